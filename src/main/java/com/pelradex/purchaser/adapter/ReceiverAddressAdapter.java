/*
 * Shows a vertical list of receiver addresses, or a single empty-state row when there are no
 * items. getItemCount and getItemViewType together choose between view type 0, the empty
 * placeholder, and type 1, an address row. createViewHolder inflates the matching layout and
 * bindViewHolder fills it. Each address row stores its ReceiverAddressData as the item view's tag,
 * and the holder's onClickEvent reads it back to report set-default, edit or delete to the
 * listener. showOperation and listener are read at bind or click time.
 */
package com.pelradex.purchaser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.model.ReceiverAddressData;

/*****************************************************
 * <p>收货地址适配器</p>
 ****************************************************/
public class ReceiverAddressAdapter extends ModelListAdapter<ReceiverAddressData, ReceiverAddressAdapter.ViewHolder> {

	/**
	 * Toggles both the per-row operation bar and the empty-state action button. Defaults to shown.
	 */
	private boolean showOperation = true;

	/**
	 * May stay null. Every callback site checks it before calling.
	 */
	private ReceiverAddressListener listener;

	public interface ReceiverAddressListener {

		void onSetDefault(ReceiverAddressData data);

		void onEdit(String addressId);

		void onDelete(String addressId);

		void onEmptyAction();

	}

	public ReceiverAddressAdapter(Context context) {
		super(context);
	}

	public void setShowOperation(boolean showOperation) {
		this.showOperation = showOperation;
	}

	public void setListener(ReceiverAddressListener listener) {
		this.listener = listener;
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		return new LinearLayoutHelper();
	}

	@Override
	public int getItemCount() {
		// An empty list still reports one item so the placeholder row is created. For example, 0
		// items gives a count of 1, and 3 items gives 3.
		if (getItems().isEmpty()) {
			return 1;
		}
		return super.getItemCount();
	}

	@Override
	public int getItemViewType(int i) {
		// The type depends only on whether the list is empty, not on the position, so every row of
		// a non-empty list is type 1.
		if (getItems().isEmpty()) {
			return 0;
		}
		return 1;
	}

	@Override
	public void bindViewHolder(ViewHolder holder, int position, int viewType) {
		if (viewType == 1) {
			final ReceiverAddressData data = (ReceiverAddressData) getItem(position);
			holder.mTxCompanyName.setText(data.getSigningCompany());

			// Null contact fields become empty strings. With a name but no phone, the text is the
			// name followed by four tabs.
			String contacts = data.getContacts() == null ? "" : data.getContacts();
			String contactsTel = data.getContactsTel() == null ? "" : data.getContactsTel();
			holder.mTxContactsInfo.setText(String.format("%s\t\t\t\t%s", contacts, contactsTel));

			String areaName = data.getAreaName() == null ? "" : data.getAreaName();
			String townName = data.getTownName() == null ? "" : data.getTownName();
			// The five parts are joined with no separator, in the order province, city, area,
			// town, street address.
			holder.mTxCompanyLocation.setText(
					String.format("%s%s%s%s%s",
							data.getProvinceName(), data.getCityName(), areaName, townName, data.getAddress())
			);

			// The selected state marks the button only when isDefault equals 1. Any other value
			// leaves it unselected.
			holder.mBtnSetDef.setSelected(data.getIsDefault() == 1);

			// The tag is the only link from a button click back to this row's data, and
			// onClickEvent depends on it.
			holder.itemView.setTag(data);
			holder.mLayoutOperation.setVisibility(showOperation ? View.VISIBLE : View.GONE);
		} else if (viewType == 0) {
			// The placeholder holder has no bound fields, so its button is looked up by id on
			// every bind.
			TextView textView = (TextView) holder.itemView.findViewById(R.id.btn_empty_data_operation);
			textView.setVisibility(showOperation ? View.VISIBLE : View.GONE);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onEmptyAction();
					}
				}
			});
		}
	}

	@Override
	public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
		if (viewType == 1) { //联系人信息
			View view = inflater.inflate(R.layout.adapter_receiver_address_item, parent, false);
			return new ViewHolder(view, viewType);
		} else if (viewType == 0) {	//列表为空
			View view = inflater.inflate(R.layout.widget_empty_data, parent, false);
			return new ViewHolder(view, viewType);
		}
		return null;
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.tx_receiver_address_company_name)
		TextView mTxCompanyName;

		@BindView(R.id.tx_receiver_address_contacts_info)
		TextView mTxContactsInfo;

		@BindView(R.id.tx_receiver_address_company_location)
		TextView mTxCompanyLocation;

		@BindView(R.id.layout_receiver_address_operation)
		RelativeLayout mLayoutOperation;

		@BindView(R.id.btn_receiver_address_set_def)
		TextView mBtnSetDef;

		@BindView(R.id.btn_receiver_address_item_edit)
		TextView mBtnEdit;

		@BindView(R.id.btn_receiver_address_item_delete)
		TextView mBtnDelete;

		public ViewHolder(View view, int viewType) {
			super(view);
			// Only address rows are bound. The placeholder holder keeps all its fields null, which
			// is fine because bindViewHolder never reads them for type 0.
			if (viewType == 1) {
				ButterKnife.bind(this, view);
			}
		}

		@OnClick({R.id.btn_receiver_address_set_def, R.id.btn_receiver_address_item_edit, R.id.btn_receiver_address_item_delete})
		public void onClickEvent(View view) {
			// Reads the data that bindViewHolder stored on the row.
			ReceiverAddressData data = (ReceiverAddressData) itemView.getTag();
			switch (view.getId()) {
				case R.id.btn_receiver_address_set_def: {
					// Tapping set-default on an address that is already the default does nothing.
					if (listener != null && data.getIsDefault() != 1) {
						listener.onSetDefault(data);
					}
					break;
				}
				case R.id.btn_receiver_address_item_edit: {
					if (listener != null) {
						listener.onEdit(data.getPk());
					}
					break;
				}
				case R.id.btn_receiver_address_item_delete: {
					if (listener != null) {
						listener.onDelete(data.getPk());
					}
					break;
				}
			}
		}

	}

}

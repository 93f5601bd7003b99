/*
 * Shows receiver addresses for the user to pick one. It puts a check mark on the entry whose pk
 * matches selectedId and a default flag on entries whose isDefault is 1. An empty item list yields
 * one placeholder row of view type 0; otherwise every row is type 1. Tapping a row passes its
 * ReceiverAddressData to the listener's onSelect, and the empty-state button calls onEmptyAction.
 * The setters take effect on rows bound after they are called.
 */
package com.pelradex.purchaser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.model.ReceiverAddressData;

/*****************************************************
 * <p>选择收货地址适配器</p>
 ****************************************************/
public class SelectReceiverAddressAdapter extends ModelListAdapter<ReceiverAddressData, SelectReceiverAddressAdapter.ViewHolder> {

	/**
	 * In this adapter it controls only the empty-state action button, since address rows have no
	 * operation bar.
	 */
	private boolean showOperation = true;

	/**
	 * Compared case-insensitively with each address pk. A null value matches no row.
	 */
	private String selectedId;

	private SelectReceiverAddressListener listener;

	public interface SelectReceiverAddressListener {

		void onSelect(ReceiverAddressData address);

		void onEmptyAction();

	}

	public SelectReceiverAddressAdapter(Context context) {
		super(context);
	}

	public void setShowOperation(boolean showOperation) {
		this.showOperation = showOperation;
	}

	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
	}

	public void setListener(SelectReceiverAddressListener listener) {
		this.listener = listener;
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		return new LinearLayoutHelper();
	}

	@Override
	public int getItemCount() {
		// Reports one item for an empty list so the placeholder is created.
		if (getItems().isEmpty()) {
			return 1;
		}
		return super.getItemCount();
	}

	@Override
	public int getItemViewType(int i) {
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
			// The default flag shows only when isDefault is exactly 1.
			holder.mTxDefaultFlag.setVisibility(data.getIsDefault() == 1 ? View.VISIBLE : View.GONE);

			String contacts = data.getContacts() == null ? "" : data.getContacts();
			String contactsTel = data.getContactsTel() == null ? "" : data.getContactsTel();
			holder.mTxContactsInfo.setText(String.format("%s\t\t\t\t%s", contacts, contactsTel));

			String areaName = data.getAreaName() == null ? "" : data.getAreaName();
			String townName = data.getTownName() == null ? "" : data.getTownName();
			holder.mTxCompanyLocation.setText(
					String.format("%s%s%s%s%s",
							data.getProvinceName(), data.getCityName(), areaName, townName, data.getAddress())
			);

			holder.itemView.setTag(data);

			// Only the matching row shows the check mark. Other rows hide it with GONE rather than
			// deselecting it, so visibility alone decides what the user sees.
			if (data.getPk().equalsIgnoreCase(selectedId)) {
				holder.mCheckBoxAddress.setSelected(true);
				holder.mCheckBoxAddress.setVisibility(View.VISIBLE);
			} else {
				holder.mCheckBoxAddress.setVisibility(View.GONE);
			}

			// listener is read when the tap happens, so a listener set after binding still
			// receives taps.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onSelect(data);
					}
				}
			});
		} else if (viewType == 0) {
			// The placeholder holder has no bound fields, so the button is found by id. It shows
			// only when showOperation is true.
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
			View view = inflater.inflate(R.layout.adapter_select_receiver_address_item, parent, false);
			return new ViewHolder(view, viewType);
		} else if (viewType == 0) {	//列表为空
			View view = inflater.inflate(R.layout.widget_empty_data, parent, false);
			return new ViewHolder(view, viewType);
		}
		return null;
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.checkBox_select_receiver_address)
		ImageView mCheckBoxAddress;

		@BindView(R.id.tx_select_receiver_address_default_flag)
		TextView mTxDefaultFlag;

		@BindView(R.id.tx_select_receiver_address_company_name)
		TextView mTxCompanyName;

		@BindView(R.id.tx_select_receiver_address_contacts_info)
		TextView mTxContactsInfo;

		@BindView(R.id.tx_select_receiver_address_company_location)
		TextView mTxCompanyLocation;

		public ViewHolder(View view, int viewType) {
			super(view);
			// Placeholder holders skip binding, which leaves all five fields null. bindViewHolder
			// reads those fields only for type 1.
			if (viewType == 1) {
				ButterKnife.bind(this, view);
			}
		}

	}

}

/*
 * Renders the settings list from SettingData entries and picks a view type from each title:
 * "footer" becomes type 2, the logout row; "header" becomes type 0; anything else becomes type 1,
 * a text row. For text rows, the title and id strings are resolved to resource ids at bind time,
 * and the resolved id becomes the item view's id. The holder's onClickItem switches on that id to
 * open a screen or show a hotline dialog. The about-us row and the footer report to the listener
 * instead. The holder is also the dialog's confirm listener and dials the number when the user
 * confirms.
 */
package com.pelradex.purchaser.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.dialog.HintFragment;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.util.ResourceUtils;
import com.pelradex.purchaser.model.SettingData;
import me.pelsatix.android.util.DensityUtil;

/*****************************************************
 * <p>设置</p>
 ****************************************************/
public class SettingListAdapter extends ModelListAdapter<SettingData, SettingListAdapter.ViewHolder> {

    /**
     * Read by this adapter's ViewHolders when showing the dialog.
     */
    private FragmentManager fragmentManager;

    /**
     * Receives the two actions the adapter does not handle itself: the about-us row and the logout
     * footer.
     */
    public interface SettingListListener {

        void onAboutUs();

        void onLogout();

    }

    private SettingListListener listener;

    /**
     * The FragmentManager is kept so any holder can show the hotline dialog.
     */
    public SettingListAdapter(Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
    }

    public void setListener(SettingListListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int i) {
        // Titles are matched case-insensitively, so "Footer" also yields the logout row.
        if (getItems().get(i).getTitle().equalsIgnoreCase("footer")) {
            return 2;
        } else if (getItems().get(i).getTitle().equalsIgnoreCase("header")) {
            return 0;
        }
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position, int viewType) {
        if (viewType == 1) {
            SettingData data = (SettingData) getItem(position);

            //资源ID
            int stringResId = ResourceUtils.getStringResource(context, data.getTitle());
            // The resolved int is used by setText as a string resource id.
            holder.titleView.setText(stringResId);
            int idResId = ResourceUtils.getIdResource(context, data.getId());
            // Replacing the item view's id with the resolved id is what lets onClickItem tell rows
            // apart through view.getId().
            holder.itemView.setId(idResId);

            if (R.id.id_mine_about_us == idResId) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This call has no null check, so setListener must be called before the
                        // about-us row can be tapped.
                        listener.onAboutUs();
                    }
                });
            } else {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every other text row sends its clicks to onClickItem, which dispatches
                        // on the id set above.
                        holder.onClickItem(v);
                    }
                });
            }
        } else if (viewType == 2) {
            TextView textView = (TextView) holder.itemView.findViewById(R.id.btn_length_bottom_operation);
            //更改按键距离底部的高度
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // The margin is set again on every bind, so a recycled footer keeps the same spacing.
            params.bottomMargin = (int) DensityUtil.dpToPx(context, 40f);
            textView.setLayoutParams(params);

            textView.setText("退出登录");
            // The listener sits on the footer's root view. Logout is skipped when no listener is
            // set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onLogout();
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == 1) { //设置
            View view = inflater.inflate(R.layout.adapter_common_textview_item, parent, false);
            return new ViewHolder(view, viewType);
        } else if (viewType == 2) { //底部按键
            View view = inflater.inflate(R.layout.widget_length_bottom_operation_btn, parent, false);
            return new ViewHolder(view, viewType);
        }
        // Only types 1 and 2 have a layout here; any other type returns null.
        return null;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements HintFragment.OnConfirmListener {

        private TextView titleView;

        public ViewHolder(View view, int viewType) {
            super(view);
            // Only text rows are bound. The footer holder leaves titleView null, and
            // bindViewHolder never reads it for type 2.
            if (viewType == 1) {
                ButterKnife.bind(this, view);
                // The cast requires the inflated layout's root to be a TextView.
                titleView = (TextView) view;
            }
        }

        @OnClick(R.id.tx_common_textView)
        public void onClickItem(View view) {
            switch (view.getId()) {
                // About-us is handled in bindViewHolder through the listener, so this case does
                // nothing.
                case R.id.id_mine_about_us: {
                    break;
                }
                case R.id.id_mine_safety_setting: {
                    ActivityNavigator.startSafetySettingActivity(view.getContext());
                    break;
                }
                case R.id.id_mine_help_centre: {    //帮助中心
                    ActivityNavigator.startHelpCentreActivity(view.getContext());
                    break;
                }
                case R.id.id_mine_mine_service_tel: {    //服务热线
                    // A new dialog is built on each tap, showing the hotline number with a call
                    // button. This holder receives the confirm through setOnConfirmListener.
                    HintFragment hintFragment = new HintFragment();
                    hintFragment.setHideTitle(true);
                    hintFragment.setContent("0512-12345678");
                    hintFragment.setContentColor(R.color.color_complete_blue);
                    hintFragment.setCancelColor(R.color.color_black_gray);
                    hintFragment.setConfirmText(view.getContext().getString(R.string.string_call_text));
                    hintFragment.setOnConfirmListener(this);
                    hintFragment.showNeatCenterDialog(fragmentManager);
                    break;
                }
            }
        }

        @Override
        public void onConfirm() {
            // Dashes are stripped so the dialer gets digits only. The string is the same one shown
            // in the dialog.
            String tel = "0512-12345678".replaceAll("-", "");
            ActivityNavigator.dialPhone(itemView.getContext(), tel);
        }
    }
}

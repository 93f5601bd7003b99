/*
 * Inflates the order delivery panel, which shows the invoicing company, the logistics mode and the
 * receiver details, and turns taps on those rows into actions. Company and logistics taps go to an
 * optional DeliveryListener. The three receiver rows all start the receiver-address picker for a
 * result, passing the pk of the address last shown. The show methods fill the rows from model
 * objects, and showLogisticsModel also decides whether the receiver rows are visible at all.
 */
package com.pelradex.purchaser.widget;

import android.app.Activity;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.model.CompanyInfoData;
import com.pelradex.purchaser.model.LogisticsModelData;
import com.pelradex.purchaser.model.ReceiverAddressData;
import com.pelradex.purchaser.util.ActivityNavigator;

public class UIOrderDeliveryView {

    @BindView(R.id.tx_order_delivery_company_name)
    TextView mTxCompanyName; // 开票公司
    @BindView(R.id.tx_order_delivery_logistics_model)
    TextView mTxLogisticsModel; // 物流方式(提示)
    @BindView(R.id.tx_order_delivery_unit_name)
    TextView mTxUnitName; // 签收单位
    @BindView(R.id.tx_order_delivery_contact_info)
    TextView mTxContactInfo; // 联系人(电话)
    @BindView(R.id.tx_order_delivery_receiver_address)
    TextView mTxReceiverAddress; // 收货地址
    @BindView(R.id.group_order_delivery_receiver_info)
    Group mGroupReceiverInfo; // 收货的信息

    /**
     * Set by showReceiverAddress and passed to the address picker; it stays null until an address
     * is shown, and a later null address does not clear it.
     */
    private String receiverPk;

    public interface DeliveryListener {
        void onCompanyClick();
        void onLogisticsClick();
    }

    /**
     * May be null; company and logistics taps are then ignored.
     */
    private DeliveryListener listener;

    private View rootView;
    private Activity activity;

    /**
     * The activity is kept because the address picker is started for a result from it; the
     * receiver group stays hidden until showLogisticsModel chooses otherwise.
     */
    public UIOrderDeliveryView(Activity activity, ViewGroup rootParent) {
        this.activity = activity;
        rootView = LayoutInflater.from(activity).inflate(
                R.layout.widget_order_delivery_view, rootParent, false);
        ButterKnife.bind(this, rootView);
        mGroupReceiverInfo.setVisibility(View.GONE);
    }

    public void setDeliveryListener(DeliveryListener listener) {
        this.listener = listener;
    }

    public View getRootView() {
        return rootView;
    }

    @OnClick({R.id.tx_order_delivery_company_name, R.id.tx_order_delivery_logistics_model,
            R.id.tx_order_delivery_unit_name, R.id.tx_order_delivery_contact_info, R.id.tx_order_delivery_receiver_address})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tx_order_delivery_company_name: {
                if (listener != null) listener.onCompanyClick();
                break;
            }
            case R.id.tx_order_delivery_logistics_model: {
                if (listener != null) listener.onLogisticsClick();
                break;
            }
            case R.id.tx_order_delivery_unit_name: {
                // The hosting activity's onActivityResult must handle request code 103 to receive
                // the chosen address.
                ActivityNavigator.startSelectReceiverAddressActivityForResult(activity,
                        receiverPk, 103);
                break;
            }
            case R.id.tx_order_delivery_contact_info: {
                ActivityNavigator.startSelectReceiverAddressActivityForResult(activity,
                        receiverPk, 103);
                break;
            }
            case R.id.tx_order_delivery_receiver_address: {
                ActivityNavigator.startSelectReceiverAddressActivityForResult(activity,
                        receiverPk, 103);
                break;
            }
            default: {
                break;
            }
        }
    }

    public void showCompanyInfo(CompanyInfoData companyInfoData) {
        // A null argument leaves the previous company name on screen.
        if (companyInfoData != null) {
            String companyName = companyInfoData.getName();
            mTxCompanyName.setText(companyName);
        }
    }

    public void showLogisticsModel(LogisticsModelData logisticsModelData) {
        if (logisticsModelData != null) {
            int type = logisticsModelData.getType();
            // Type 3 hides the receiver rows; any other type shows them.
            mGroupReceiverInfo.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
            mTxLogisticsModel.setText(logisticsModelData.getName());
        }
    }

    public void showReceiverAddress(ReceiverAddressData receiverAddress) {
        if (receiverAddress != null) {
            receiverPk = receiverAddress.getPk();
            mTxUnitName.setText(receiverAddress.getSigningCompany());
            // A missing contact name or phone becomes an empty string, and the two are separated
            // by four tabs; e.g. name A with no phone shows A followed by the tabs.
            String contacts = (receiverAddress.getContacts() == null ?  ""
                    : receiverAddress.getContacts());
            String contactsTel = (receiverAddress.getContactsTel() == null ? ""
                    : receiverAddress.getContactsTel());
            mTxContactInfo.setText(String.format("%s\t\t\t\t%s", contacts, contactsTel));
            String areaCode = receiverAddress.getAreaName();
            areaCode = (areaCode == null ? "" : areaCode);
            String townCode = receiverAddress.getTownName();
            townCode = (townCode == null ? "" : townCode);
            // Only area and town are null-guarded; with %s a null province, city or street address
            // is printed as the text null.
            mTxReceiverAddress.setText(String.format("%s%s%s%s%s",
                    receiverAddress.getProvinceName(),
                    receiverAddress.getCityName(),
                    areaCode,
                    townCode,
                    receiverAddress.getAddress()));
        } else {
            // With no address, the contact row shows a prompt asking the user to fill in the
            // receiver address, and the other two rows are blanked.
            mTxUnitName.setText("");
            mTxContactInfo.setText("请填写收货地址");
            mTxReceiverAddress.setText("");
        }
    }
}

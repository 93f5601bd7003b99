/*
 * Adds or edits a receiver address. The "_data" extra holds the address key: with a key, the
 * existing address is fetched and loaded into the form through onAddress. Region data comes from
 * local storage, or from a download when storage has none, and it feeds the district picker, whose
 * choice returns through onRegionSelected. Saving validates the form, builds a ReceiverAddressData
 * and calls add or update on the presenter. Success ends the screen with RESULT_OK; error messages
 * arrive through onMessage.
 */
package com.pelradex.purchaser.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.callback.AddressCallback;
import com.pelradex.purchaser.dialog.HintFragment;
import com.pelradex.purchaser.dialog.PickerRegionFragment;
import com.pelradex.purchaser.model.ReceiverAddressData;
import com.pelradex.purchaser.model.RegionData;
import com.pelradex.purchaser.presenter.ReceiverAddressTask;
import com.pelradex.purchaser.util.FileDownloader;
import com.pelradex.purchaser.util.TextFormatUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import me.pelsatix.android.util.ViewUtils;

/**
 * 收货地址新增/编辑界面
 */
public class EditRecAddressActivity extends BaseToolBarActivity implements PickerRegionFragment.OnRegionSelectedListener, AddressCallback {

    @BindView(R.id.editText_rec_address_company_name)
    EditText mEtCompanyName;
    @BindView(R.id.editText_rec_address_contacts)
    EditText mEtContacts;
    @BindView(R.id.editText_rec_address_mobile)
    EditText mEtContactsTel;
    @BindView(R.id.btn_rec_address_sel_district)
    TextView mBtnDistrict;
    @BindView(R.id.editText_rec_address_detail)
    EditText mEtAddressDetail;
    @BindView(R.id.checkbox_rec_address_set_def)
    CheckBox mCkBoxSetDef;
    @BindView(R.id.btn_edit_rec_address_save)
    TextView mBtnAddressSave;

    /**
     * The current region selection, written by onRegionSelected or onAddress and read by
     * validateForm. A null area blocks saving, while a null town is allowed.
     */
    private RegionData province, city, area, town;
    private ReceiverAddressTask presenter;
    /**
     * Null or empty means a new address is being added; any other value is the key of the address
     * being edited.
     */
    private String addressPk;
    private ReceiverAddressData receiverAddress;

    private PickerRegionFragment regionPicker;
    private List<RegionData> regions;
    private ActivityHandler handler;

    // 延时恢复保存按钮的可点击状态
    private static class ActivityHandler extends Handler {
        /**
         * A weak reference, so a delayed message still queued after the activity is destroyed does
         * not keep it in memory; in that case get() returns null and nothing happens.
         */
        public WeakReference<EditRecAddressActivity> activityRef;

        public ActivityHandler(EditRecAddressActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is never checked, so any message re-enables both the save button and the
            // toolbar save text.
            EditRecAddressActivity activity = activityRef.get();
            if (activity != null) {
                activity.mBtnAddressSave.setClickable(true);
                activity.setRightTextEnabled(true);
            }
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_rec_address);
        ButterKnife.bind(this);
        addressPk = getIntent().getStringExtra("_data");
        // This activity is passed both as context and as the AddressCallback; the callback methods
        // below are where the wait dialog gets dismissed.
        presenter = new ReceiverAddressTask(EditRecAddressActivity.this, EditRecAddressActivity.this);
        handler = new ActivityHandler(this);
    }

    @Override
    protected void initViews() {
        setRightText("保存");
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Only null gives the add title. An empty key shows the edit title even though initData
        // skips the query and saving adds a new address.
        if (addressPk == null) {
            super.onTitleChanged("添加地址", color);
        } else {
            super.onTitleChanged("编辑地址", color);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The wait dialog opened here is dismissed by onAddress on success or by onMessage on
        // error.
        if (addressPk != null && addressPk.length() > 0) {
            // 查询地址详情
            waitDialog.show();
            presenter.queryAddressDetail(addressPk);
        }
        // 读取省市区地域信息数据
        regions = RegionData.getStorageData();
        // If stored data is missing, regions stays null until the download succeeds and is read
        // back. On failure it stays null, and the district button only shows a toast.
        if (regions == null) {
            RegionData.loadRemoteRegionData(new FileDownloader.DownloadListener() {
                @Override
                public void onSuccess(File file) {
                    regions = RegionData.getStorageData();
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onProgress(int value) {

                }
            });
        }
    }

    @OnClick({R.id.id_toolbar_right_text, R.id.btn_rec_address_sel_district, R.id.btn_edit_rec_address_save})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.id_toolbar_right_text:
            case R.id.btn_edit_rec_address_save:
                // Validation runs first. Whatever its outcome, both save controls are disabled and
                // re-enabled 2000 ms later, so a tap at time 0 blocks further saves until 2 s.
                validateForm();
                handler.sendEmptyMessageDelayed(6, 2000);
                mBtnAddressSave.setClickable(false);
                setRightTextEnabled(false);
                ViewUtils.playClickEffect(mBtnAddressSave);
                break;
            case R.id.btn_rec_address_sel_district:
                if (regions == null) {
                    showToastMessage("地区数据异常，请稍后！");
                    return;
                }
                regionPicker = new PickerRegionFragment();
                // Town level is enabled, and the picker is preset to the current selection so an
                // edit starts from the loaded region.
                regionPicker.setShowTown(true);
                regionPicker.setProvinces(regions);
                regionPicker.selectRegionWithTown(province, city, area, town);
                regionPicker.showSinkBottomDialog(getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in the order of the form and stop at the first failure with one message. The
     * phone number is format-checked only after it is known to be non-empty.
     */
    private void validateForm() {
        if (TextUtils.isEmpty(mEtCompanyName.getText())) {
            showToastMessage("请填写签收单位");
            return;
        }
        if (TextUtils.isEmpty(mEtContacts.getText())) {
            showToastMessage("请填写收货人");
            return;
        }
        if (TextUtils.isEmpty(mEtContactsTel.getText())) {
            showToastMessage("请填写手机号码");
            return;
        }
        if (!TextFormatUtil.isMobileNumber(mEtContactsTel.getText().toString())) {
            showToast(R.string.string_mobile_format_error);
            return;
        }
        if (TextUtils.isEmpty(mBtnDistrict.getText())) {
            showToastMessage("请选择所属地区");
            return;
        }
        if (TextUtils.isEmpty(mEtAddressDetail.getText())) {
            showToastMessage("请填写详细地址");
            return;
        }
        // The district text can be non-empty while area is null, for example when a loaded address
        // has an empty area name, because onAddress then leaves area unset. That case gets a
        // confirm-only dialog instead of a toast.
        if (area == null) {
            HintFragment frag = new HintFragment();
            frag.setTitle(getString(R.string.string_hint_text));
            frag.setContent("请选择省市区");
            frag.setConfirmOnly(true);
            frag.showNeatCenterDialog(getSupportFragmentManager());
            return;
        }
        receiverAddress = new ReceiverAddressData();
        receiverAddress.setSigningCompany(mEtCompanyName.getText().toString());
        // The company key comes from the logged-in session rather than from the form.
        receiverAddress.setCompanyPk(UserSession.getInstance().getUserLoginData().getCompanyPk());
        receiverAddress.setContacts(mEtContacts.getText().toString());
        receiverAddress.setContactsTel(mEtContactsTel.getText().toString());
        // Province and city are used without null checks; they are set together with area by
        // onRegionSelected or onAddress.
        receiverAddress.setProvinceName(province.getName());
        receiverAddress.setProvince(province.getId());
        receiverAddress.setCityName(city.getName());
        receiverAddress.setCity(city.getId());
        if (area != null) {
            receiverAddress.setAreaName(area.getName());
            receiverAddress.setArea(area.getId());
        }
        if (town != null) {
            receiverAddress.setTownName(town.getName());
            receiverAddress.setTown(town.getId());
        }
        receiverAddress.setAddress(mEtAddressDetail.getText().toString());
        // Checked is stored as 1 and unchecked as 2, matching the getIsDefault() == 1 test in
        // onAddress.
        receiverAddress.setIsDefault(mCkBoxSetDef.isChecked() ? 1 : 2);
        receiverAddress.setPk(addressPk);
        // The same null-or-empty rule as initData decides between add and update.
        if (addressPk == null || addressPk.isEmpty()) {
            presenter.addAddress(receiverAddress);
        } else {
            presenter.updateAddress(receiverAddress);
        }
        // Shown after the request is issued; onAddressEmpty or onMessage dismisses it.
        waitDialog.show();
    }

    // -----------------------------------------
    // AddressCallback implements
    // -----------------------------------------

    @Override
    public void onAddress(ReceiverAddressData address) {
        waitDialog.dismiss();
        receiverAddress = address;
        mEtCompanyName.setText(address.getSigningCompany());
        mEtContacts.setText(address.getContacts());
        mEtContactsTel.setText(address.getContactsTel());
        // Missing area or town names become empty strings so the label does not contain "null".
        // With province "P", city "C", no area and town "T", the label reads "PCT".
        String areaText = address.getAreaName() == null ? "" : address.getAreaName();
        String townText = address.getTownName() == null ? "" : address.getTownName();
        mBtnDistrict.setText(String.format("%s%s%s%s", address.getProvinceName(), address.getCityName(), areaText, townText));
        mEtAddressDetail.setText(address.getAddress());
        mCkBoxSetDef.setChecked(address.getIsDefault() == 1);
        province = new RegionData(address.getProvinceName(), address.getProvince());
        city = new RegionData(address.getCityName(), address.getCity());
        // Area and town are assigned only when a name is present, so a previous value of either
        // field is kept if the loaded address has none.
        if (address.getAreaName() != null && address.getAreaName().length() > 0) {
            area = new RegionData(address.getAreaName(), address.getArea());
        }
        if (address.getTownName() != null && address.getTownName().length() > 0) {
            town = new RegionData(address.getTownName(), address.getTown());
        }
    }

    /**
     * Used as the success signal for both add and update. The caller receives RESULT_OK and this
     * screen closes.
     */
    @Override
    public void onAddressEmpty() {
        // 添加或更新成功后回调
        showToastMessage("保存成功");
        waitDialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    // -----------------------------------------

    @Override
    public void onRegionSelected(RegionData province, RegionData city, RegionData area, RegionData town) {
        this.province = province;
        this.city = city;
        this.area = area;
        this.town = town;
        String areaName = area != null ? area.getName() : "";
        String townName = town != null ? town.getName() : "";
        // The label joins the names with no separator; province and city must be non-null here.
        mBtnDistrict.setText(String.format("%s%s%s%s", province.getName(), city.getName(), areaName, townName));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker is created on each district tap, and only the latest one is released here.
        if (regionPicker != null) {
            regionPicker.release();
            regionPicker = null;
        }
    }

    @Override
    public void onMessage(String msg, String flag) {
        waitDialog.dismiss();
        // A server "parameters empty" message is replaced by a region hint when no area is
        // selected. An empty message only closes the dialog.
        if (msg.equalsIgnoreCase("参数不能为空") && area == null) {
            showToastMessage("请选择省市区");
        } else if (msg.length() > 0) {
            showToastMessage(msg);
        }
    }
}

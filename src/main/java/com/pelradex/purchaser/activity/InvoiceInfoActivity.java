/*
 * Shows one company's invoice details and, for permitted users, lets them edit and save those
 * details. Setup reads the "_type" and "_data" extras and creates the two requests. initData then
 * loads the company record into the fields through onCompanyInfo, and reads the region list from
 * storage or downloads it. The toolbar toggle or the save button runs validateAndSave, which sends
 * the update. The result arrives in onLoad on success or in onMessage otherwise. Every save tap
 * also schedules a delayed handler message that re-enables the tapped control. RESULT_OK goes back
 * to the caller after a successful save, either on back press or when the success hint is
 * confirmed.
 */
package com.pelradex.purchaser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.callback.CompanyInfoCallback;
import com.pelradex.purchaser.callback.LoadCallback;
import com.pelradex.purchaser.dialog.HintFragment;
import com.pelradex.purchaser.dialog.PickerRegionFragment;
import com.pelradex.purchaser.model.CompanyInfoData;
import com.pelradex.purchaser.model.RegionData;
import com.pelradex.purchaser.model.UserLoginData;
import com.pelradex.purchaser.presenter.CompanyInfoRequest;
import com.pelradex.purchaser.presenter.InvoiceRequest;
import com.pelradex.purchaser.util.FileDownloader;
import com.pelradex.purchaser.util.TextFormatUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import me.pelsatix.android.util.KeyboardUtils;

public class InvoiceInfoActivity extends BaseToolBarActivity
        implements HintFragment.OnConfirmListener,
        PickerRegionFragment.OnRegionSelectedListener,
        CompanyInfoCallback,
        LoadCallback {

    /**
     * Receives the delayed message posted after each save tap and re-enables both the save button
     * and the toolbar toggle.
     */
    private InvoiceInfoHandler handler;
    /**
     * True while the fields accept input; decides whether a toolbar tap enables editing or saves,
     * and whether the region picker may open.
     */
    private boolean editMode = false;
    /**
     * Set by onLoad after any successful save so that onBackPressed reports RESULT_OK to the
     * caller.
     */
    private boolean saved = false;
    /**
     * Set only after a successful save when type is not 0, so that confirming the success hint
     * finishes the screen. The missing-district hint clears it so that confirming that hint does
     * not close the screen.
     */
    private boolean finishOnSave = false;
    /**
     * From the "_type" extra. With 0, a successful save returns to read-only mode. Any other value
     * shows a hint and finishes on confirm. With 1, permitted users start editable.
     */
    private int type = 0;
    /**
     * From the "_data" extra; used both to load the record and as the pk of the saved data.
     */
    private String companyPk;

    private InvoiceRequest saver;
    private CompanyInfoRequest loader;
    private PickerRegionFragment regionPicker;
    /**
     * Stays null until stored region data exists or the download succeeds; the picker refuses to
     * open while it is null.
     */
    private List<RegionData> regions;
    /**
     * Current selection, taken from the loaded record or the picker. district can stay null when
     * the record has no area name or the picker returns none, and that blocks saving.
     */
    private RegionData province, city, district;

    @BindView(R.id.tx_invoice_info_receipt)
    TextView mTxReceipt;
    @BindView(R.id.editText_invoice_info_taxpayer_number)
    EditText mEtTaxpayerNumber;
    @BindView(R.id.btn_invoice_info_reg_district)
    TextView mBtnRegDistrict;
    @BindView(R.id.editText_invoice_info_reg_address)
    EditText mEtRegAddress;
    @BindView(R.id.editText_invoice_info_reg_tel)
    EditText mEtRegTel;
    @BindView(R.id.editText_invoice_info_bank_name)
    EditText mEtBankName;
    @BindView(R.id.editText_invoice_info_bank_account)
    EditText mEtBankAccount;
    @BindView(R.id.btn_invoice_info_save)
    TextView mBtnSave;

    @Override
    protected void initContentView(Bundle state) {
        setContentView(R.layout.activity_invoice_info);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("_type", 0);
        companyPk = getIntent().getStringExtra("_data");
        // Both requests report back to this activity through its callback methods; they must exist
        // before initData uses the loader.
        saver = new InvoiceRequest(this, this);
        loader = new CompanyInfoRequest(this, this);
        handler = new InvoiceInfoHandler(this);
    }

    @Override
    protected void initViews() {
        // Permitted users (edit permission and parent pk "-1") get the toolbar toggle, and with
        // type 1 they start editable. Everyone else starts read-only with the toggle hidden.
        setEditable(false);

        UserLoginData data = UserSession.getInstance().getUserLoginData();
        if (data != null && data.isCompanyEditPermission() && data.getParentPk().equalsIgnoreCase("-1")) {
            setRightTextHidden(false);
            if (type == 1) {
                editMode = true;
                setEditable(true);
            }
        } else {
            setRightTextHidden(true);
        }
    }

    @Override
    protected void initData(Bundle state) {
        // Dismissed by onCompanyInfo or by onMessage, whichever the load request answers with.
        waitDialog.show();
        loader.requestCompanyInfo(companyPk);

        // If the download fails, regions stays null, and tapping the region button only shows a
        // toast.
        regions = RegionData.getStorageData();
        if (regions == null) {
            // 下载地区数据
            RegionData.loadRemoteRegionData(new FileDownloader.DownloadListener() {
                @Override
                public void onSuccess(File file) {
                    regions = RegionData.getStorageData();
                }

                @Override
                public void onProgress(int percent) {}
                @Override
                public void onFailure() {}
            });
        }
    }

    @OnClick({R.id.id_toolbar_right_text, R.id.btn_invoice_info_reg_district, R.id.btn_invoice_info_save})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.id_toolbar_right_text:
                // Turning edit mode on only enables the fields. Tapping in edit mode attempts a save,
                // edit mode ends only when it succeeds, and the toggle stays disabled until message 9 arrives.
                if (!editMode) {
                    editMode = true;
                    setEditable(true);
                } else {
                    validateAndSave();
                    // The handler ignores the message code and reacts to any message. It is posted
                    // even when validation fails, so the toggle always re-enables after 2000 ms.
                    handler.sendEmptyMessageDelayed(9, 2000);
                    setRightTextEnabled(false);
                    KeyboardUtils.hideKeyboard(mBtnSave);
                }
                break;
            case R.id.btn_invoice_info_reg_district:
                // setEditable never disables this view, so this guard is what keeps the picker
                // closed in read-only mode.
                if(!editMode) return;
                if (regions == null) {
                    showToastMessage("地区数据异常，请稍后！");
                    return;
                }
                regionPicker = new PickerRegionFragment();
                regionPicker.setProvinces(regions);
                // Preselects the loaded or previously picked region; any of the three may be null.
                regionPicker.selectRegion(province, city, district);
                regionPicker.showSinkBottomDialog(getSupportFragmentManager());
                break;
            case R.id.btn_invoice_info_save:
                validateAndSave();
                handler.sendEmptyMessageDelayed(9, 2000);
                // Blocks repeat taps until the delayed message restores the button, so one save
                // tap sends one update within the 2000 ms window.
                mBtnSave.setClickable(false);
                KeyboardUtils.hideKeyboard(mBtnSave);
                break;
        }
    }

    /**
     * Switches the toolbar label, hints and enabled state together. The save button is removed
     * from layout when read-only. The region view's clickability is gated by editMode instead.
     */
    private void setEditable(boolean edit) {
        setRightText(edit ? "保存" : "编辑");
        mEtTaxpayerNumber.setHint(edit ? "请输入纳税人识别号" : "");
        mBtnRegDistrict.setHint(edit ? "请选择注册地区" : "");
        mEtRegAddress.setHint(edit ? "请输入注册地址" : "");
        mEtRegTel.setHint(edit ? "请输入联系电话" : "");
        mEtBankName.setHint(edit ? "请输入开户银行" : "");
        mEtBankAccount.setHint(edit ? "请输入银行账号" : "");
        mEtTaxpayerNumber.setEnabled(edit);
        mEtRegAddress.setEnabled(edit);
        mEtRegTel.setEnabled(edit);
        mEtBankName.setEnabled(edit);
        mEtBankAccount.setEnabled(edit);
        mBtnSave.setVisibility(edit ? View.VISIBLE : View.GONE);
    }

    /**
     * Checks the fields in order and toasts the first failure. The phone must pass either the
     * mobile or the landline format check. A district is also required. Only when everything
     * passes are the data built and sent, with the wait dialog shown.
     */
    private void validateAndSave() {
        if (TextUtils.isEmpty(mEtTaxpayerNumber.getText())) {
            showToastMessage("请输入纳税人识别号");
        } else if (TextUtils.isEmpty(mBtnRegDistrict.getText())) {
            showToastMessage("请选择注册地区");
        } else if (TextUtils.isEmpty(mEtRegAddress.getText())) {
            showToastMessage("请输入注册地址");
        } else if (TextUtils.isEmpty(mEtRegTel.getText())) {
            showToastMessage("请输入联系电话");
        } else if (!TextFormatUtil.isMobileNumber(mEtRegTel.getText().toString())
                && !TextFormatUtil.isTelephoneNumber(mEtRegTel.getText().toString())) {
            showToastMessage("请输入正确的联系电话");
        } else if (TextUtils.isEmpty(mEtBankName.getText())) {
            showToastMessage("请输入开户银行");
        } else if (TextUtils.isEmpty(mEtBankAccount.getText())) {
            showToastMessage("请输入银行账号");
        } else {
            // Covers a record loaded without an area name, or a picker selection without a
            // district.
            if (district == null) {
                finishOnSave = false;
                showHint("请选择省市区");
                return;
            }
            CompanyInfoData data = new CompanyInfoData();
            data.setOrganizationCode(mEtTaxpayerNumber.getText().toString());
            data.setProvinceName(province.getName());
            data.setProvince(province.getId());
            data.setCityName(city.getName());
            data.setCity(city.getId());
            if (district != null) {
                data.setAreaName(district.getName());
                data.setArea(district.getId());
            }
            data.setRegAddress(mEtRegAddress.getText().toString());
            data.setContactsTel(mEtRegTel.getText().toString());
            data.setBankName(mEtBankName.getText().toString());
            data.setBankAccount(mEtBankAccount.getText().toString());
            data.setPk(companyPk);
            saver.requestUpdateInvoice(data);

            waitDialog.show();
        }
    }

    /**
     * Confirm-only dialog whose confirmation arrives in onConfirm.
     */
    private void showHint(String message) {
        HintFragment hintFragment = new HintFragment();
        hintFragment.setTitle(getString(R.string.string_hint_text));
        hintFragment.setContent(message);
        hintFragment.setConfirmOnly(true);
        hintFragment.showNeatCenterDialog(getSupportFragmentManager());
    }

    /**
     * Fills every field from the loaded record. The region label joins province, city and area;
     * for example "A", "B" and a null area give "AB". district is set only for a non-empty area
     * name, so it stays null on a first load without one.
     */
    @Override
    public void onCompanyInfo(CompanyInfoData data) {
        waitDialog.dismiss();

        mTxReceipt.setText(data.getName());
        mEtTaxpayerNumber.setText(data.getOrganizationCode());
        String quxian = data.getAreaName() != null ? data.getAreaName() : "";
        mBtnRegDistrict.setText(String.format("%s%s%s", data.getProvinceName(), data.getCityName(), quxian));
        mEtRegAddress.setText(data.getRegAddress());
        mEtRegTel.setText(data.getContactsTel());
        mEtBankName.setText(data.getBankName());
        mEtBankAccount.setText(data.getBankAccount());
        province = new RegionData(data.getProvinceName(), data.getProvince());
        city = new RegionData(data.getCityName(), data.getCity());
        if (data.getAreaName() != null && data.getAreaName().length() > 0) {
            district = new RegionData(data.getAreaName(), data.getArea());
        }
    }

    /**
     * Success callback of the save request.
     */
    @Override
    public void onLoad() {
        waitDialog.dismiss();
        saved = true;
        if (type == 0) {
            showToastMessage("发票信息保存成功");
            editMode = false;
            this.setEditable(false);
        } else {
            // The screen closes only when the user confirms the hint, in onConfirm.
            finishOnSave = true;
            showHint("发票信息保存成功");
        }
    }

    /**
     * The street level is ignored. A null district yields a label without an area, and saving then
     * stops at the district check.
     */
    @Override
    public void onRegionSelected(RegionData province, RegionData city, RegionData district, RegionData street) {
        this.province = province;
        this.city = city;
        this.district = district;
        String quxian = district != null ? district.getName() : "";
        mBtnRegDistrict.setText(String.format("%s%s%s", province.getName(), city.getName(), quxian));
    }

    @Override
    public void onBackPressed() {
        // Without a successful save, back press leaves the result unset.
        if (saved) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Failure path of both requests. For the server's empty-parameter message, a missing district
     * is reported as the real cause. Any other non-empty message is shown as received. An empty
     * message only closes the wait dialog.
     */
    @Override
    public void onMessage(String message, String dataPk) {
        waitDialog.dismiss();
        if (message.equalsIgnoreCase("参数不能为空")) {
            if (district == null) {
                showToastMessage("请选择省市区");
            } else {
                showToastMessage(message);
            }
        } else if (message.length() > 0) {
            showToastMessage(message);
        }
    }

    /**
     * Confirming a validation hint does nothing here; only a hint shown after a successful save
     * with a non-zero type finishes the screen.
     */
    @Override
    public void onConfirm() {
        if (finishOnSave) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Static, and holds the activity weakly, so a pending delayed message does not keep a closed
     * activity alive; when the activity is gone, the message is dropped.
     */
    private static class InvoiceInfoHandler extends Handler {
        private WeakReference<InvoiceInfoActivity> activityRef;

        public InvoiceInfoHandler(InvoiceInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InvoiceInfoActivity activity = activityRef.get();
            if (activity != null) {
                activity.mBtnSave.setClickable(true);
                activity.setRightTextEnabled(true);
            }
        }
    }
}

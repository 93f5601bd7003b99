/*
 * Screen for entering, viewing and submitting an organization's details: name, code, contact,
 * phone, region, an avatar and two document images. Intent extras read in initContentView decide
 * the mode and editability, which initViews applies; initData loads region data and, given a
 * company id, requests stored info that onCompanyInfo writes into the fields and uses to adjust
 * editability by audit status. Images flow from showConditionSelect, which records photoTarget,
 * through onConditionSelected's ImagePicker and onActivityResult's upload to messageHandler, which
 * stores the resulting URL in the field chosen by photoTarget. submitCompany validates every input
 * and sends the data through one of three CompanyTask calls picked by mode, and results come back
 * through the callback methods.
 */
package com.pelradex.purchaser.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.base.BaseToolBarActivity;
import com.pelradex.purchaser.callback.CompanyInfoCallback;
import com.pelradex.purchaser.callback.FinishCallback;
import com.pelradex.purchaser.callback.UserLoginCallback;
import com.pelradex.purchaser.dialog.ConditionSelectFragment;
import com.pelradex.purchaser.dialog.HintFragment;
import com.pelradex.purchaser.dialog.PhotoPreviewFragment;
import com.pelradex.purchaser.dialog.PickerRegionFragment;
import com.pelradex.purchaser.model.CompanyInfoData;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.RegionData;
import com.pelradex.purchaser.model.UserLoginData;
import com.pelradex.purchaser.upload.ImageUploader;
import com.pelradex.purchaser.presenter.CompanyInfoRequest;
import com.pelradex.purchaser.presenter.CompanyTask;
import com.pelradex.purchaser.presenter.LogoutTask;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.util.BundleUtils;
import com.pelradex.purchaser.util.FileDownloader;
import com.pelradex.purchaser.util.TextFormatUtil;
import com.pelradex.purchaser.widget.CustomX5WebView;
import com.pelradex.purchaser.widget.imageview.CircularImage;
import com.pelradex.purchaser.widget.imageview.SquareCornerImage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import me.pelsatix.android.image.ImageLoader2;
import me.pelsatix.android.util.ToastUtil;
import me.pelsatix.android.util.ViewUtils;
import me.pelsatix.imagepicker.util.ImagePicker;

/**
 * @desc: 完善公司信息
 */
public class PerfectCompanyActivity extends BaseToolBarActivity implements ConditionSelectFragment.OnConditionSelectedListener,
        PickerRegionFragment.OnRegionSelectedListener, CompanyInfoCallback, UserLoginCallback, FinishCallback,
        ImageUploader.UploadCallback, CustomX5WebView.WebViewLoadListener {
    /**
     * Avatar tap opens the image picker only for an extended application; otherwise it previews
     * the current avatar URL when one exists.
     */
    @BindView(R.id.img_perfect_company_mine_avatar)
    CircularImage mImgAvatar;//头像
    @BindView(R.id.img_perfect_company_business_license)
    SquareCornerImage mImgBusinessLicense;//营业执照
    @BindView(R.id.btn_length_bottom_operation)
    TextView mBtnSubmit;//提交
    @BindView(R.id.editText_perfect_company_organization_name)
    EditText mEtOrgName;//机构名称
    @BindView(R.id.editText_perfect_company_organization_code)
    EditText mEtOrgCode;//机构编码
    @BindView(R.id.editText_perfect_company_contacts)
    EditText mEtContacts;//联系人姓名
    @BindView(R.id.editText_perfect_company_contacts_tel)
    EditText mEtContactsTel;//联系人电话
    @BindView(R.id.img_perfect_company_enterprise_authorization)
    SquareCornerImage mImgEnterAuthor;//企业授权
    @BindView(R.id.tx_perfect_company_standard_notice)
    TextView mTxStandardNotice;//规范通告
    @BindView(R.id.btn_perfect_company_select_area)
    TextView mBtnSelectArea;//所属地区
    @BindView(R.id.webview_perfect_company)
    CustomX5WebView mWebView;

    /**
     * 公司id
     */
    private String companyId;
    /**
     * 图片来源(0 头像、1 营业执照、2 企业授权)
     */
    private int photoTarget = 0;
    /**
     * 是否可编辑
     */
    private boolean editable = false;
    /**
     * 右侧按钮是否为退出
     */
    private boolean exiting = false;
    /**
     * 是否是扩展申请
     */
    private boolean isExtend = false;
    /**
     * Image URLs come either from the server in onCompanyInfo or from an upload via
     * messageHandler; submitCompany requires the license and authorization URLs, while a null
     * avatar is sent as an empty string.
     */
    private String headPortraitUrl;
    private String businessLicenseUrl;
    private String enterpriseAuthUrl;
    /**
     * 图片集合
     */
    private List<String> imageUrls;
    /**
     * 图片来源选项
     */
    private List<String> conditionItems;
    /**
     * 地区数据
     */
    private List<RegionData> regions;
    /**
     * 当前选中省
     */
    private RegionData province;
    /**
     * 当前选中市
     */
    private RegionData city;
    /**
     * 当前选中区
     */
    private RegionData district;
    /**
     * 区域选择对话框
     */
    private PickerRegionFragment regionPickerFragment;

    /**
     * mode是公司添加或更新的类型
     */
    private String mode = null;
    /**
     * All three presenters are built in initContentView with this activity as both the context and
     * the callback target.
     */
    private CompanyInfoRequest companyInfoPresenter;//公司信息presenter
    private CompanyTask companySubmitPresenter;//公司提交(添加、更新、完善)信息presenter
    private LogoutTask exitPresenter;//退出presenter
    private SubmitHandler submitHandler;
    /**
     * Static with a weak reference, so a delayed message still pending after the activity closes
     * does not keep it in memory.
     */
    private static class SubmitHandler extends Handler{
        private WeakReference<PerfectCompanyActivity> activityRef;

        public SubmitHandler(PerfectCompanyActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has already been collected, the message is dropped without effect.
            PerfectCompanyActivity activity = activityRef.get();
            if (activity != null){
                // Restores the clickability that onClickEvent removes on submit; msg.what is not
                // inspected, so any message does this.
                activity.mBtnSubmit.setClickable(true);
            }
        }
    }

    /**
     * Anonymous Handler that receives upload results; it reads photoTarget when the message
     * arrives, so the URL goes to whichever image was chosen in the most recent
     * showConditionSelect call.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj carries the key argument passed to onUploadSuccess, which is stored here as
            // the image URL.
            String url = (String) msg.obj;
            // Example: with photoTarget 1 the URL becomes businessLicenseUrl and is loaded into
            // the license image with the gray placeholder.
            if (photoTarget == 1) {//营业执照
                businessLicenseUrl = url;
                ImageLoader2.load(Glide.with(PerfectCompanyActivity.this), businessLicenseUrl, R.drawable.bg_default_gray_logo, mImgBusinessLicense);
            } else if (photoTarget == 2) {//企业授权
                enterpriseAuthUrl = url;
                ImageLoader2.load(Glide.with(PerfectCompanyActivity.this), enterpriseAuthUrl, R.drawable.bg_default_gray_logo, mImgEnterAuthor);
            } else if (photoTarget == 0) {//公司头像
                headPortraitUrl = url;
                ImageLoader2.load(Glide.with(PerfectCompanyActivity.this), headPortraitUrl, R.drawable.ic_gray_product_logo, mImgAvatar);
            }
            // The confirm-only success dialog is shown for every target, including values outside
            // 0 to 2.
            HintFragment hintFragment=new HintFragment();
            hintFragment.setTitle(getString(R.string.string_hint_text));
            hintFragment.setContent("上传成功");
            hintFragment.setConfirmOnly(true);
            hintFragment.showNeatCenterDialog(getSupportFragmentManager());
        }
    };

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView so the annotated views can be found in
        // the inflated layout.
        setContentView(R.layout.activity_perfect_company);
        ButterKnife.bind(this);
        // Missing extras leave companyId and mode null and both flags false; initViews relies on
        // these values, so this must run before it.
        companyId = getIntent().getStringExtra("_data");
        editable = getIntent().getBooleanExtra("_type", false);
        isExtend = getIntent().getBooleanExtra("_extend", false);
        mode = getIntent().getStringExtra("_mode");

        exitPresenter = new LogoutTask(this, this);
        companySubmitPresenter = new CompanyTask(this, this);
        companyInfoPresenter = new CompanyInfoRequest(this, this);
        submitHandler = new SubmitHandler(this);
    }

    @Override
    protected void initViews() {
        // Add mode forces the screen editable whatever the "_type" extra said.
        if (mode != null && mode.equalsIgnoreCase("addCompany")) {//添加公司
            editable = true;//使页面可编辑
        }
        // Three outcomes: add mode hides the right text; other editable modes show the exit text
        // and set exiting; read-only disables inputs and hides submit. onCompanyInfo may later
        // override all of this.
        if (editable) {
            if (mode != null && mode.equalsIgnoreCase("addCompany")) {//添加公司
                setRightTextHidden(true);
            } else {
                exiting = true;
                setRightText("退出");
            }
        } else {
            exiting = false;
            setInputEnabled(false);
            mBtnSubmit.setVisibility(View.GONE);
        }
        mBtnSubmit.setText(R.string.string_perfect_company_submit);
        // The notice text is read from a bundled asset file rather than from string resources.
        mTxStandardNotice.setText(TextFormatUtil.readAssetFile(this, "doc/StandardNotice.txt"));
    }

    /**
     * 设置输入框是否可编辑
     *
     * @param flag 是否可编辑
     */
    private void setInputEnabled(boolean flag) {
        // The area button is made unclickable rather than disabled, so its text keeps its normal
        // look in read-only mode.
        mEtOrgName.setEnabled(flag);
        mEtOrgCode.setEnabled(flag);
        mEtContacts.setEnabled(flag);
        mEtContactsTel.setEnabled(flag);
        mBtnSelectArea.setClickable(flag);

        // Hints are cleared when read-only so empty fields show nothing instead of an input
        // prompt.
        mEtOrgName.setHint(flag ? getString(R.string.string_perfect_company_input_organization_name) : "");
        mEtOrgCode.setHint(flag ? getString(R.string.string_perfect_company_input_organization_code) : "");
        mEtContacts.setHint(flag ? getString(R.string.string_perfect_company_input_contacts) : "");
        mEtContactsTel.setHint(flag ? getString(R.string.string_perfect_company_input_contacts_tel) : "");

        // The trailing arrow drawable appears only when the region can be changed.
        if (flag) {
            Drawable endDrawable = ContextCompat.getDrawable(this, R.drawable.ic_black_next_step);
            mBtnSelectArea.setCompoundDrawablesWithIntrinsicBounds(null, null, endDrawable, null);
        } else {
            mBtnSelectArea.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters: index 0 is camera and index 1 is album, matching the positions
        // onConditionSelected checks.
        conditionItems = new ArrayList<>();
        conditionItems.add("拍照");
        conditionItems.add("从相册中选取");
        // Cached region data is used when present; otherwise it is downloaded and read again on
        // success. On failure regions stays null and the area button only shows a toast.
        regions = RegionData.getStorageData();
        if (regions == null) {
            RegionData.loadRemoteRegionData(new FileDownloader.DownloadListener() {
                @Override
                public void onSuccess(File apkFile) {
                    // Re-reads the stored data once the download finishes; the downloaded file
                    // parameter itself is not used.
                    regions = RegionData.getStorageData();
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onProgress(int progress) {
                }
            });
        }
        // Only an existing company is loaded; imageUrls is created here, so without a company id
        // it stays null and previews without a drawable do nothing.
        if (companyId != null && companyId.length() > 0) {
            // The wait dialog shown here is dismissed when onCompanyInfo delivers the data.
            waitDialog.show();
            imageUrls = new ArrayList<>();
            companyInfoPresenter.requestCompanyInfo(companyId);//公司信息
        }
    }

    @OnClick({R.id.img_perfect_company_mine_avatar, R.id.img_perfect_company_business_license, R.id.btn_perfect_company_business_license_sample,
            R.id.img_perfect_company_enterprise_authorization, R.id.btn_perfect_company_sample_download, R.id.btn_perfect_company_select_area,
            R.id.btn_length_bottom_operation, R.id.id_toolbar_right_text})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.img_perfect_company_mine_avatar:
                // For an extended application the avatar becomes uploadable (target 0); otherwise
                // a non-empty avatar URL is only previewed.
                if (isExtend) {//扩展公司
                    showConditionSelect(0);//选择图片
                } else {
                    if (headPortraitUrl != null && headPortraitUrl.length() > 0) {
                        PhotoPreviewFragment photoFragment = new PhotoPreviewFragment();
                        photoFragment.addPhoto(headPortraitUrl);
                        photoFragment.showDialog(getSupportFragmentManager());
                    }
                }
                break;
            case R.id.img_perfect_company_business_license:
                // Editable screens pick a new license image (target 1); read-only screens preview
                // index 0 of imageUrls, where onCompanyInfo places the license.
                if (editable) {
                    showConditionSelect(1);//选择图片
                } else {
                    showPhotoPreview(0, null);//预览
                }
                break;
            case R.id.btn_perfect_company_business_license_sample:
                // Shows the bundled sample image instead of the list of uploaded images.
                showPhotoPreview(0, getResources().getDrawable(R.drawable.img_business_license_sample));
                break;
            case R.id.img_perfect_company_enterprise_authorization:
                if (editable) {
                    showConditionSelect(2);//选择图片
                } else {
                    // Index 1 of imageUrls holds the authorization image, as filled in
                    // onCompanyInfo.
                    showPhotoPreview(1, null);//预览
                }
                break;
            case R.id.btn_perfect_company_sample_download:
                // The sample download address is built from a fixed base and opened outside the
                // app.
                String sampleUrl = String.format("%s/downloadFile", "http://m.shop.example");
                openBrowser(sampleUrl);
                break;
            case R.id.btn_perfect_company_select_area:
                // Region data may still be downloading or may have failed to load; the picker
                // cannot open without it.
                if (regions == null) {//地区
                    showToastMessage("地区数据异常，请稍后！");
                    return;
                }
                regionPickerFragment = new PickerRegionFragment();
                regionPickerFragment.setProvinces(regions);
                // Preselects the current province, city and district, which onCompanyInfo or an
                // earlier selection supplied.
                regionPickerFragment.selectRegion(province, city, district);
                regionPickerFragment.showSinkBottomDialog(getSupportFragmentManager());
                break;
            case R.id.btn_length_bottom_operation:
                // The button becomes unclickable for 2000 ms whether or not validation passes;
                // SubmitHandler restores it. A submission that passes validation also disables it
                // until onMessage re-enables it.
                submitCompany();
                submitHandler.sendEmptyMessageDelayed(4, 2000);
                mBtnSubmit.setClickable(false);
                ViewUtils.playClickEffect(mBtnSubmit);
                break;
            case R.id.id_toolbar_right_text:
                // With exiting set, logout runs with the right text disabled until a callback
                // responds; otherwise a logged-in user opens invoice info with request code 301,
                // which onActivityResult uses to reload.
                if (exiting) {//退出
                    waitDialog.show();
                    setRightTextEnabled(false);
                    exitPresenter.logout();
                } else {//填写开票信息
                    if (UserSession.getInstance().isLoggedIn()) {
                        ActivityNavigator.startInvoiceInfoActivityForResult(this, 0, companyId, 301);
                    } else {
                        ActivityNavigator.startLoginActivity(PerfectCompanyActivity.this, "againLogin");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 通过外部浏览器打开链接
     *
     * @param url url链接
     */
    private void openBrowser(String url) {
        // The BROWSABLE category limits matching activities to those that accept links; if no app
        // matches, startActivity throws ActivityNotFoundException, which is not caught here.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * 显示照片预览
     *
     * @param position 位置
     * @param drawable drawable
     */
    private void showPhotoPreview(int position, Drawable drawable) {
        // Needs either an explicit drawable (a sample) or a non-empty imageUrls list; with neither
        // the dialog is not opened.
        if (drawable == null && (imageUrls == null || imageUrls.isEmpty())) {
            return;
        }
        PhotoPreviewFragment photoFragment = new PhotoPreviewFragment();
        if (drawable != null) {
            photoFragment.setDrawable(drawable);
        } else {
            photoFragment.setPhotoPaths(imageUrls);
            photoFragment.setCurrentIndex(position);
        }
        photoFragment.showDialog(getSupportFragmentManager());
    }

    /**
     * 显示条件选择对话框
     */
    private void showConditionSelect(int target) {
        // Set before the dialog opens so the later upload result lands in the right field; the
        // value persists until the next call.
        photoTarget = target;
        ConditionSelectFragment conditionFragment = new ConditionSelectFragment();
        conditionFragment.setConditions(conditionItems);
        conditionFragment.show(getSupportFragmentManager());
    }

    /**
     * 提交机构信息
     */
    private void submitCompany() {
        // Checks run in order: name, code, contact, phone presence, phone format, area text,
        // license URL, authorization URL, district. The first failure shows its message and stops;
        // for example a filled name with an empty code shows only the code prompt.
        if (TextUtils.isEmpty(mEtOrgName.getText())) {//机构名
            showToast(R.string.string_perfect_company_input_organization_name);
            return;
        } else {
            if (TextUtils.isEmpty(mEtOrgCode.getText())) {//机构代码
                showToast(R.string.string_perfect_company_input_organization_code);
                return;
            } else {
                if (TextUtils.isEmpty(mEtContacts.getText())) {//联系人
                    showToast(R.string.string_perfect_company_input_contacts);
                    return;
                } else {
                    if (TextUtils.isEmpty(mEtContactsTel.getText())) {//联系人电话
                        showToast(R.string.string_perfect_company_input_contacts_tel);
                        return;
                    } else {//验证手机号码
                        // The number passes if either the mobile or the landline check accepts it.
                        if (TextFormatUtil.isMobileNumber(mEtContactsTel.getText().toString()) || TextFormatUtil.isTelephoneNumber(mEtContactsTel.getText().toString())) {
                            // The area check reads the button text, set by onCompanyInfo or
                            // onRegionSelected, not the region objects.
                            if (TextUtils.isEmpty(mBtnSelectArea.getText())) {//验证所选地区
                                showToastMessage("请选择所属地区");
                            } else {//判断营业执照|| 企业授权
                                if (businessLicenseUrl == null || businessLicenseUrl.isEmpty()) {
                                    showToast(R.string.string_perfect_company_business_license_hint);
                                } else {
                                    if (enterpriseAuthUrl == null || enterpriseAuthUrl.isEmpty()) {
                                        showToast(R.string.string_perfect_company_enterprise_authorization_hint);
                                    } else {//校验区域数据
                                        // Submission needs a district; after server info loads,
                                        // district is set only when the stored area name is
                                        // non-empty.
                                        if(district == null){
                                            HintFragment hintFragment=new HintFragment();
                                            hintFragment.setTitle(getString(R.string.string_hint_text));
                                            hintFragment.setContent("请选择省市区");
                                            hintFragment.setConfirmOnly(true);
                                            hintFragment.showNeatCenterDialog(getSupportFragmentManager());
                                        }else {
                                            waitDialog.show();
                                            CompanyInfoData companyInfoData = new CompanyInfoData();
                                            companyInfoData.setName(mEtOrgName.getText().toString().trim());
                                            companyInfoData.setOrganizationCode(mEtOrgCode.getText().toString().trim());
                                            companyInfoData.setContacts(mEtContacts.getText().toString().trim());
                                            companyInfoData.setContactsTel(mEtContactsTel.getText().toString().trim());
                                            // province and city are assigned together with
                                            // district in both onRegionSelected and onCompanyInfo,
                                            // so they are non-null whenever this branch runs.
                                            companyInfoData.setProvinceName(province.getName());
                                            companyInfoData.setProvince(province.getId());
                                            companyInfoData.setCityName(city.getName());
                                            companyInfoData.setCity(city.getId());
                                            if (district != null) {
                                                companyInfoData.setAreaName(district.getName());
                                                companyInfoData.setArea(district.getId());
                                            }
                                            companyInfoData.setHeadPortrait(headPortraitUrl == null ? "" : headPortraitUrl);
                                            companyInfoData.setBlUrl(businessLicenseUrl);
                                            companyInfoData.setEcUrl(enterpriseAuthUrl);
                                            // Mode matching ignores case; "addCompany" sends no
                                            // company id, "updateCompany" sends one, and any other
                                            // mode including null goes through perfectCompany.
                                            if (mode != null && mode.equalsIgnoreCase("addCompany")) {//添加公司
                                                companySubmitPresenter.addSubCompany(companyInfoData);
                                            } else if (mode != null && mode.equalsIgnoreCase("updateCompany")) {
                                                companySubmitPresenter.updateCompany(companyInfoData, companyId);
                                            } else {
                                                companySubmitPresenter.perfectCompany(companyInfoData, companyId);
                                            }
                                            // Stays disabled until onMessage re-enables it; the
                                            // success callbacks leave the screen instead.
                                            mBtnSubmit.setEnabled(false);
                                        }
                                    }
                                }
                            }
                        } else {
                            showToastMessage("请输入正确的联系电话");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onUserLogin(UserLoginData userLoginData) {
        // In the completion flow (null mode) the returned perfect flag and company key are copied
        // into the stored session so the rest of the app sees the change.
        waitDialog.dismiss();
        if (mode == null) {//公司完善
            UserLoginData data=UserSession.getInstance().getUserLoginData();
            data.setIsPerfect(userLoginData.getIsPerfect());
            data.setCompanyPk(userLoginData.getCompanyPk());
            UserSession.getInstance().setUserLoginData(data);
        }
        // Going back here can also post the backHome event when exiting is set and mode is null.
        onBackPressed();
        showToastMessage("公司信息提交成功");
    }

    @Override
    public void onLogout() {
        // Reports RESULT_OK to the caller before closing, with a submission-success message.
        waitDialog.dismiss();
        setResult(RESULT_OK);
        finish();
        showToastMessage("公司信息提交成功");
    }

    @Override
    public void onRelogin() {//公司更新
        // Same as onLogout but with an update-success message.
        waitDialog.dismiss();
        setResult(RESULT_OK);
        finish();
        showToastMessage("公司信息更新成功");
    }

    @Override
    public void onCompanyInfo(CompanyInfoData companyInfoData) {
        waitDialog.dismiss();
        // Clearing first keeps a reload after the invoice screen from duplicating the preview
        // list.
        if (imageUrls != null) {
            imageUrls.clear();
        }
        // Branches on the server's audit status and perfect flag. In each branch the right text is
        // chosen and shown, except when a refused company is updated, where it is hidden. Fields
        // become editable only in the status-3 branch.
        if (companyInfoData.getIsPerfect() == 1 && companyInfoData.getAuditStatus() == 2) {
            exiting = true;
            setRightText("退出");
            setRightTextHidden(false);
        } else if (companyInfoData.getAuditStatus() == 2) {
            setRightText(getString(R.string.string_invoice_info_title));
            setRightTextHidden(false);
        } else if (companyInfoData.getAuditStatus() == 3) {
            // If the session data is absent or either check fails, fields stay as initViews left
            // them and only the right text changes.
            UserLoginData userloginData = UserSession.getInstance().getUserLoginData();//公司权限管理
            if (userloginData != null && userloginData.isCompanyEditPermission() && userloginData.getParentPk().equalsIgnoreCase("-1")) {//拥有权限且是主角色
                setInputEnabled(true);
                mBtnSubmit.setVisibility(View.VISIBLE);
                editable = true;
            }
            // Update mode hides the right text; other modes show the exit text.
            if (mode != null && mode.equalsIgnoreCase("updateCompany")) {
                setRightTextHidden(true);
            } else {
                exiting = true;
                setRightText("退出");
                setRightTextHidden(false);
            }
        }
        mEtOrgName.setText(companyInfoData.getName());
        mEtOrgCode.setText(companyInfoData.getOrganizationCode());
        mEtContacts.setText(companyInfoData.getContacts());
        mEtContactsTel.setText(companyInfoData.getContactsTel());
        // String.format prints a null argument as "null", so a missing area name is replaced with
        // an empty string.
        String areaName = companyInfoData.getAreaName();
        if(areaName == null){
            areaName = "";
        }
        mBtnSelectArea.setText(String.format("%s%s%s", companyInfoData.getProvinceName(), companyInfoData.getCityName(), areaName));
        headPortraitUrl = companyInfoData.getHeadPortrait();
        ImageLoader2.load(Glide.with(this), headPortraitUrl, R.drawable.ic_default_avatar, mImgAvatar);
        businessLicenseUrl = companyInfoData.getBlUrl();
        ImageLoader2.load(Glide.with(this), businessLicenseUrl, R.drawable.bg_default_gray_logo, mImgBusinessLicense);
        enterpriseAuthUrl = companyInfoData.getEcUrl();
        ImageLoader2.load(Glide.with(this), enterpriseAuthUrl, R.drawable.bg_default_gray_logo, mImgEnterAuthor);

        // Index 0 is the license and index 1 the authorization, matching the indexes
        // showPhotoPreview is given.
        if (imageUrls != null) {
            imageUrls.add(companyInfoData.getBlUrl());//营业执照
            imageUrls.add(companyInfoData.getEcUrl());//企业授权
        }
        // Region objects are rebuilt from name and id so the picker can preselect them; with no
        // area name, district keeps its earlier value, initially null.
        province= new RegionData(companyInfoData.getProvinceName(),companyInfoData.getProvince());
        city=new RegionData(companyInfoData.getCityName(),companyInfoData.getCity());
        if(companyInfoData.getAreaName()!=null && companyInfoData.getAreaName().length()>0) {
            district = new RegionData(companyInfoData.getAreaName(), companyInfoData.getArea());
        }
    }

    @Override
    public void onRegionSelected(RegionData selectedProvince, RegionData selectedCity, RegionData selectedDistrict, RegionData selectedTown) {
        // The town level is ignored; a null district leaves an empty area name, and submitCompany
        // will then ask for a full region.
        province = selectedProvince;
        city = selectedCity;
        district = selectedDistrict;
        String areaName = selectedDistrict != null ? selectedDistrict.getName() : "";
        mBtnSelectArea.setText(String.format("%s%s%s", selectedProvince.getName(), selectedCity.getName(), areaName));
    }

    @Override
    public void onConditionSelected(int position) {
        // Camera capture needs the camera check first; unlike the album branch it enables free
        // cropping. Positions other than 0 and 1 do nothing.
        if (position == 0) {//拍摄
            if (!BundleUtils.isCameraAvailable()) {
                ToastUtil.show(this, "没有相机权限，请设置");
                return;
            }
            new ImagePicker.Builder(this)
                    .setFreeCrop(true)
                    .setShowPreview(false)
                    .setCropEnabled(true)
                    .start();
        } else if (position == 1) {//从相册中选择
            new ImagePicker.Builder(this)
                    .setMultiSelect(false)
                    .setShowCamera(false)
                    .setShowPreview(false)
                    .setCropEnabled(true)
                    .start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a cancelled picker, is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 9000:
            case 9001: {//选择、拍照 图片
                // Only the first returned file is uploaded; the wait dialog is dismissed in
                // onUploadSuccess or onUploadError.
                ArrayList<String> imageFiles = data.getStringArrayListExtra("OutputList");
                ImageUploader imageUploader = ImageUploader.getInstance();
                // The uploader is a shared instance, so it is re-initialized and its callback
                // pointed back at this activity on every upload.
                imageUploader.init(this);
                imageUploader.setCallback(this);
                imageUploader.upload(imageFiles.get(0), null, mImgBusinessLicense, "");
                waitDialog.show();
            }
            break;
            case 301: //开票信息
                waitDialog.show();
                // Reloads company info after invoice info returns OK, since the audit state and
                // right text may have changed.
                companyInfoPresenter.requestCompanyInfo(companyId);//公司信息
                break;
            default:
                break;
        }
    }

    @Override
    public void onUploadSuccess(String key, String imageUrl) {
        // The result is handed to messageHandler instead of touching the views directly here.
        waitDialog.dismiss();
        Message msg = new Message();
        msg.obj = key;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void onUploadError(String error) {
        // The target field keeps its previous URL after a failed upload.
        waitDialog.dismiss();
        showToastMessage("图片上传失败");
    }

    @Override
    public void onFinish() {
        // Closes the screen with a logout-success message.
        waitDialog.dismiss();
        finish();
        showToastMessage("退出成功");
    }

    @Override
    public void onBackPressed() {
        // The backHome event is posted only in the completion flow (null mode) while the exit text
        // is active.
        super.onBackPressed();
        if (exiting && mode == null) {//返回首页
            EventBus.getDefault().post(new EventData("backHome"));
        }
    }

    @Override
    public void onReceivedError() {
        // A web view load error is reported as a failed template download.
        waitDialog.dismiss();
        showToastMessage("模板下载失败");
    }

    @Override
    public void onMessage(String message, String traceId) {
        waitDialog.dismiss();
        // An empty-parameter message while no district is chosen is replaced by a region prompt;
        // empty messages show nothing. Either way the right text and submit button are re-enabled
        // so the user can retry.
        if (message.equalsIgnoreCase("参数不能为空") && district == null) {
            showToastMessage("请选择省市区");
        } else if (message.length() > 0) {
            showToastMessage(message);
        }
        setRightTextEnabled(true);
        mBtnSubmit.setEnabled(true);
    }

    @Override
    public void onPageFinished() {

    }

    @Override
    public void onProgress(int newProgress) {

    }
}

/*
 * Shows a web page in a custom web view and turns the page's navigation callbacks into app
 * navigation: EventBus events, finishing activities, or starting other screens. initData reads the
 * "_url" and "_mode" extras and either builds a news detail address or loads the given URL with
 * the mine and order-list flags set on the view. When a user is logged in, the second web view
 * loads the session login page. A file request from the page stores its value callback and shows a
 * two-choice picker; the image picker's result in onActivityResult answers that callback with a
 * file URI, and onReset answers it with null. Back presses walk the page history, except on
 * certain pages where they return home or finish.
 */
package com.pelradex.purchaser.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.base.BaseActivity;
import com.pelradex.purchaser.dialog.ConditionSelectFragment;
import com.pelradex.purchaser.dialog.HintFragment;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.UserLoginData;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.util.BundleUtils;
import com.pelradex.purchaser.util.WebViewLoader;
import com.pelradex.purchaser.widget.CustomX5WebView;
import com.tencent.smtt.sdk.ValueCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.pelsatix.android.app.ActivityStack;
import me.pelsatix.android.util.ToastUtil;
import me.pelsatix.android.util.WebViewCleaner;
import me.pelsatix.imagepicker.util.ImagePicker;

/**
 * web页面处理
 */
public class WebViewActivity extends BaseActivity  implements ConditionSelectFragment.OnResetListener,
        ConditionSelectFragment.OnConditionSelectedListener, CustomX5WebView.WebViewNavigationCallback, CustomX5WebView.FileUploadListener,
        CustomX5WebView.WebViewLoadListener {
    /**
     * Only one of the two callbacks is filled per chooser request: the array form by
     * onShowFileChooser, the single form by openFileChooser. A callback is cleared once it is
     * answered.
     */
    private ValueCallback<Uri> mFileCallback;
    private ValueCallback<Uri[]> mFilesCallback;

    /**
     * Both views are filled by ButterKnife.bind in initLayout; mAssistWebView is only ever given
     * the session login page.
     */
    @BindView(R.id.id_webView) CustomX5WebView mWebView;
    @BindView(R.id.id_assist_webView) CustomX5WebView mAssistWebView;

    /**
     * Holds the starting URL; onBackPressed compares it to the cart address to choose between
     * going home and going back.
     */
    private String mUrl = "";
    /**
     * True only when "_mode" equals "mine" in any letter case; with no page history this makes
     * back finish instead of going home.
     */
    private boolean mIsMine = false;
    private String mMode = "";
    /**
     * Index order matters: 0 is "take photo" and 1 is "choose from album", matching the branches
     * in onConditionSelected. The list is built only when a URL extra is present.
     */
    private List<String> mPickerItems;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
        // The bound fields are dereferenced by initViews and initData, so those must run after
        // this binding.
        ButterKnife.bind(this);
        enableHardwareAcceleration();
    }

    @Override
    protected void initViews() {
        // Only the main web view gets listeners, so navigation, load and upload callbacks never
        // come from the assist view.
        mWebView.setOnWebViewBackCallback(this);
        mWebView.setOnWebViewLoadListener(this);
        mWebView.setOnWebViewFileUploadListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("_url");
        mMode = intent.getStringExtra("_mode");
        // Runs before the main page load starts; when logged out the assist view stays empty.
        if (UserSession.getInstance().isLoggedIn()) {
            WebViewLoader.loadSessionLoginPage(mAssistWebView, null);
        }
        // A null or empty "_url" falls back to a news page, e.g. categoryPk "3" and contentPk "17"
        // give the base address followed by "/news/newsDetail/3/17"; an absent extra is formatted
        // as the text "null".
        if (mUrl == null || mUrl.length() <= 0) {
            mUrl = String.format("%s/news/newsDetail/%s/%s",
                    "http://m.mall.example", intent.getStringExtra("categoryPk"), intent.getStringExtra("contentPk"));
            mWebView.setIsMine(false);
            mWebView.setIsOrderList(false);
            mWebView.loadUrl(mUrl);
        } else {
            mPickerItems = new ArrayList<>();
            mPickerItems.add("拍照");
            mPickerItems.add("从相册中选取");
            mIsMine = "mine".equalsIgnoreCase(mMode);
            mWebView.setIsMine(mIsMine);
            // Matches when the base address plus "/purchaser/myOrder" appears anywhere in the URL,
            // so sub-pages of the order list also count.
            mWebView.setIsOrderList(mUrl.contains(String.format("%s/purchaser/myOrder", "http://m.mall.example")));
            mWebView.loadUrl(mUrl);
        }
        // The wait dialog stays up until onPageFinished dismisses it.
        waitDialog.show();
    }

    //开启硬件加速
    private void enableHardwareAcceleration() {
        try {
            // Any exception from parsing the SDK string is swallowed, leaving the window flags
            // unchanged.
            if(Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch(Exception e) {

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fires on every focus gain in "adLink" mode, not only the first, so returning to this
        // screen posts the event again.
        if (hasFocus && "adLink".equalsIgnoreCase(mMode)) {
            EventBus.getDefault().post(new EventData("adLink"));
        }
    }

    @Override
    public void onBackPressed() {
        // With history: starting on the cart page (exact match, trailing slash included) and now
        // on the order list, or being on any search URL, goes home instead of back; otherwise one
        // step back. Without history, "mine" or "home" mode just finishes and other modes go home.
        if (mWebView.canGoBack()){
            String cartUrl = String.format("%s/cart/", "http://m.mall.example");
            String orderUrl = String.format("%s/purchaser/myOrder/", "http://m.mall.example");
            String search = String.format("%s/news/search", "http://m.mall.example");
            if ((cartUrl.equalsIgnoreCase(mUrl) && orderUrl.equalsIgnoreCase(mWebView.getUrl()))
                    || mWebView.getUrl().contains(search)) {
                onHome();
            } else {
                mWebView.goBack();
            }
        } else if (mIsMine || "home".equalsIgnoreCase(mMode)) {
            finish();
        } else {
            onHome();
        }
    }

    /**
     * 返回首页
     */
    @Override
    public void onHome() {
        // Finishes every activity but the main one, this one included, then posts "backHome" for
        // the main screen to react to.
        ActivityStack.getInstance().finishAllExcept(MainNewActivity.class);
        EventBus.getDefault().post(new EventData("backHome"));
    }

    /**
     * 跳转到我的采购页面
     */
    @Override
    public void onPurchaser(String keyword) {
        // The keyword is not used; only the "backMine" event is posted.
        finish();
        EventBus.getDefault().post(new EventData("backMine"));
    }

    /**
     * 返回首页
     */
    @Override
    public void onSearch(String keyword) {
        // The keyword travels in the event; the activity stack is then cleared and the web view
        // wiped.
        EventBus.getDefault().post(new EventData("backFiber", keyword));
        ActivityStack.getInstance().finishAllExcept(MainNewActivity.class);
        WebViewCleaner.clear(mWebView);
    }

    /**
     * 跳转到购物车页面
     */
    @Override
    public void onCart() {
        EventBus.getDefault().post(new EventData("backCart"));
        ActivityStack.getInstance().finishAllExcept(MainNewActivity.class);
    }

    /**
     * 跳转到登录页面
     */
    @Override
    public void onLogin() {
        // The session is cleared and "userLogout" posted before the login screen starts, so
        // listeners see the logged-out state first.
        UserSession.getInstance().logout();
        EventBus.getDefault().post(new EventData("userLogout"));
        ActivityNavigator.startLoginActivity(this, "normalLogin");
        finish();
    }

    /**
     * 跳转到完善企业信息页面或是审核结果页面
     */
    @Override
    public void onCompanyInfo() {
        UserLoginData userLoginData = UserSession.getInstance().getUserLoginData();
        if (userLoginData != null) {
            // isPerfect 0, or isPerfect 1 with auditStatus 2, opens the company form; e.g.
            // isPerfect 1 with auditStatus 0 opens the audit status screen. With auditStatus 2 and
            // any other isPerfect value nothing starts. The activity finishes in every case, null
            // login data included.
            if ((userLoginData.getIsPerfect() == 0)
                    || (userLoginData.getIsPerfect() == 1 && userLoginData.getAuditStatus() == 2)) {
                ActivityNavigator.startPerfectCompanyActivity(this, null, true, true);
            } else if (userLoginData.getAuditStatus() != 2) {
                ActivityNavigator.startAuditStatusActivity(this);
            }
        }
        finish();
    }

    /**
     * 跳转到审核结果页面
     */
    @Override
    public void onRegisterAudit() {
        ActivityNavigator.startAuditStatusActivity(this);
        finish();
    }

    /**
     * 点击商品详情
     */
    @Override
    public void onProductDetail(String goodsId, String sellerId) {
        ActivityNavigator.startGoodsDetailsActivity(this, goodsId, sellerId, null);
    }

    /**
     * 点击店铺详情
     */
    @Override
    public void onShopDetail(String sellerId) {
        ActivityNavigator.startStoreDetailsActivity(this, sellerId, null);
    }

    @Override
    public void onEbankOpen() {
        // Opens a fixed external address in whatever browsable app handles it; this call is not
        // wrapped in a try.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse("https://ebank.suzhoubank.com/corporplat/"));
        startActivity(intent);
    }

    @Override
    public void onHdnLink(String link) {
        String hdnLink = link;
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Clearing component and selector leaves resolution to the data URI and the browsable
        // category alone.
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setData(Uri.parse(hdnLink));
        try {
            // startActivity throws when no installed app handles the link; the dialog then offers
            // to open a download page on confirm.
            startActivity(intent);
        } catch (Exception e) {
            HintFragment hintFragment = new HintFragment();
            hintFragment.setHideTitle(true);
            hintFragment.setContent("未安装建行惠懂你APP，是否下载？");
            hintFragment.setOnConfirmListener(new HintFragment.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.ccb.leye&channel=0002160650432d595942&fromcase=60001"));
                    startActivity(intent);
                }
            });
            hintFragment.showNeatCenterDialog(getSupportFragmentManager());
        }
    }

    /**
     * 关闭当前页面
     */
    @Override
    public void onHelpCenter() {
        finish();
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onPageFinished() {
        // Closes the wait dialog shown at the end of initData.
        waitDialog.dismiss();
    }

    @Override
    public void onReceivedError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback) {
        // The picker dialog reports a choice to onConditionSelected or a cancel to onReset, which
        // answers this stored callback.
        mFilesCallback = filePathCallback;
        ConditionSelectFragment fragment = new ConditionSelectFragment();
        fragment.setConditions(mPickerItems);
        fragment.show(getSupportFragmentManager());
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        mFileCallback = uploadMsg;
        ConditionSelectFragment fragment = new ConditionSelectFragment();
        fragment.setConditions(mPickerItems);
        fragment.show(getSupportFragmentManager());
    }

    @Override
    public void onConditionSelected(int index) {
        // Without camera access the pending callback is answered with null through onReset, so the
        // page is not left waiting. Both branches enable cropping; the album branch picks a single
        // image and hides the camera.
        if (index == 0) {
            if (!BundleUtils.isCameraAvailable()) {
                ToastUtil.show(this, "没有相机权限，请设置");
                onReset();
                return;
            }
            new ImagePicker.Builder(this).setFreeCrop(true).setShowPreview(false).setCropEnabled(true).start();
        } else if (index == 1) {
            new ImagePicker.Builder(this).setMultiSelect(false).setShowCamera(false).setShowPreview(false).setCropEnabled(true).start();
        }
    }

    @Override
    public void onReset() {
        // Answering with null tells the page the request ended without a file; nulling the field
        // keeps a callback from being answered twice.
        if (mFilesCallback != null){
            mFilesCallback.onReceiveValue(null);
            mFilesCallback = null;
        }
        if (mFileCallback != null) {
            mFileCallback.onReceiveValue(null);
            mFileCallback = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as a cancel, releases the pending request with null.
        if (resultCode != Activity.RESULT_OK) {
            onReset();
        } else  {
            // Only these two request codes are handled; other codes leave any pending callback
            // untouched.
            if (requestCode == 9000
                    || requestCode == 9001) {
                if (data != null) {
                    // The picker returns paths under "OutputList"; the first path becomes a file
                    // URI.
                    ArrayList<String> pathList = data.getStringArrayListExtra("OutputList");
                    String path = pathList.get(0);
                    Uri uri = Uri.fromFile(new File(path));
                    // The array callback is answered first; the single callback is used only when
                    // no array callback is pending.
                    if (mFilesCallback != null) {
                        mFilesCallback.onReceiveValue(new Uri[]{uri});
                        mFilesCallback = null;
                    } else {
                        if (mFileCallback != null) {
                            mFileCallback.onReceiveValue(uri);
                            mFileCallback = null;
                        }
                    }
                } else {
                    onReset();
                }
            }
        }
    }
}

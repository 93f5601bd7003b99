/*
 * Wraps the X5 web view so that link taps inside a page are sent to native screens instead of
 * loading in place. The attribute constructors apply a fixed set of settings and attach the two
 * inner clients. Those clients read the listener fields and flags at call time, so a setter takes
 * effect for any event after it. WebClient tests each requested URL against an ordered chain of
 * patterns and calls the matching navigation callback, and only a URL that matches none is loaded
 * in the view. ChromeClient forwards load progress and file-chooser requests to the other two
 * listeners.
 */
package com.pelradex.purchaser.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.pelradex.purchaser.util.ActivityNavigator;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import me.pelsatix.android.logging.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CustomX5WebView extends WebView {

    private WebViewLoadListener loadListener;
    private WebViewNavigationCallback navigationCallback;
    private FileUploadListener fileUploadListener;
    /**
     * Kept for the ActivityNavigator calls made from WebClient, which need a Context to start a
     * screen or dial.
     */
    private Context context;
    /**
     * When true, WebClient treats a jump from a product or shop detail page to the bare gallery
     * address as a back step; see shouldOverrideUrlLoading.
     */
    private boolean isMine=false;
    private boolean isOrderList=false;


    /**
     * Only the attribute constructors run initSettings, so a view built here keeps the SDK default
     * settings and has neither WebClient nor ChromeClient attached; none of the listeners are
     * called for it.
     */
    public CustomX5WebView(Context context) {
        super(context);
        this.context=context;
    }

    public CustomX5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        // Settings and clients are applied before the host can set any listener; the clients read
        // the listener fields on each event, so listeners set later are still used.
        initSettings();
        // getView() is the view the SDK draws into, and that view, not this wrapper, is made
        // clickable.
        getView().setClickable(true);
    }

    public CustomX5WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnWebViewBackCallback(WebViewNavigationCallback callback) {
        this.navigationCallback = callback;
    }

    public void setOnWebViewLoadListener(WebViewLoadListener listener) {
        this.loadListener = listener;
    }

    public void setOnWebViewFileUploadListener(FileUploadListener listener){
        this.fileUploadListener = listener;
    }

    public void setIsMine(boolean isMine){
        this.isMine=isMine;
    }

    public void setIsOrderList(boolean isOrderList){
        this.isOrderList=isOrderList;
    }

    /**
     * Image loading starts blocked here and is unblocked in ChromeClient.onProgressChanged once
     * progress reaches 100; nothing blocks it again, so later pages in the same view fetch images
     * straight away.
     */
    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setBuiltInZoomControls(true); //支持放大缩小
        settings.setBlockNetworkImage(true); //把图片加载放在最后加载渲染
        settings.setJavaScriptEnabled(true); //支持js
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        settings.setDomStorageEnabled(true); //DOM Storage
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        settings.setAllowFileAccess(true);// 设置可以访问文件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
        settings.setSupportZoom(true); //支持缩放
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview中缓存
        // These two clients are the only path by which the load, navigation and upload listeners
        // get called; replacing either client elsewhere would cut them off.
        setWebViewClient(new WebClient());
        setWebChromeClient(new ChromeClient());
    }

    private class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The engine reports progress on a 0 to 100 scale, and the value is forwarded
            // unchanged.
            if (null != loadListener) {
                loadListener.onProgress(newProgress);
            }
            // Each page load that reaches 100 clears the block flag again; nothing here sets it
            // back to true.
            if (newProgress == 100) {
                view.getSettings().setBlockNetworkImage(false);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (null!=fileUploadListener){
                fileUploadListener.onShowFileChooser(filePathCallback);
            }
            // Returning true claims the request, so the engine shows no chooser of its own; the
            // listener then has to answer filePathCallback once, with null to cancel.
            return true;
        }

        /**
         * Older entry point for the same chooser. It passes the single-Uri callback to
         * openFileChooser.
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
            if (null!=fileUploadListener){
                fileUploadListener.openFileChooser(valueCallback);
            }
        }

    }

    /**
     * The array callback comes from onShowFileChooser and the single-Uri callback from
     * openFileChooser; the implementer answers whichever one it is given.
     */
    public interface FileUploadListener{

        void onShowFileChooser(ValueCallback<Uri[]> filePathCallback);

        void openFileChooser(ValueCallback<Uri> uploadFile);
    }

    private class WebClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 默认处理：证书错误时取消加载
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every path ends in the same return true, so the engine never loads a URL on its own.
            // A matched URL goes to a callback or to ActivityNavigator and the page stays put,
            // while only an unmatched URL is loaded through view.loadUrl. If navigationCallback is
            // null, a URL that matches a callback branch is dropped.
            DebugLog.d("webView", url);
            // Branch order matters: exact matches on the shop host come first, and each
            // contains-check is placed so that a broader pattern cannot catch a narrower one. For
            // example, the exact '/register' check cannot match a '/registerAudit' address, which
            // falls to the next branch.
            if (url.equalsIgnoreCase(String.format("%s/", "http://m.shop.example"))) {
                if (null != navigationCallback) {
                    navigationCallback.onHome();
                }
            } else if (url.equalsIgnoreCase(String.format("%s/companyInfo", "http://m.shop.example"))) { // 公司信息
                if (null != navigationCallback) {
                    navigationCallback.onCompanyInfo();
                }
            } else if (url.equalsIgnoreCase(String.format("%s/purchaser", "http://m.shop.example"))) { // 进入采购商webView
                if (null != navigationCallback) {
                    navigationCallback.onPurchaser(url);
                }
            } else if (url.contains(String.format("%s/login", "http://m.shop.example"))) { // 免登陆跳转登陆页面
                if (null != navigationCallback) {
                    navigationCallback.onLogin();
                }
            } else if (url.equalsIgnoreCase(String.format("%s/register", "http://m.shop.example"))) { // 注册协议
                if (null != navigationCallback) {
                    navigationCallback.onHelpCenter();
                }
            } else if (url.contains(String.format("%s/registerAudit", "http://m.shop.example"))) { // 注册
                if (null != navigationCallback) {
                    navigationCallback.onRegisterAudit();
                }
            } else if (url.contains(String.format("/purchaser/helpCenter"))) { // 帮助中心
                if (null != navigationCallback) {
                    navigationCallback.onHelpCenter();
                }
            } else if (url.contains(String.format("/gallery/productDetail")) && !url.contains("/yarn/gallery/productDetail/")) { // 产品详情
                if (null != navigationCallback) {
                    // The id is everything after the last slash, so '/gallery/productDetail/123'
                    // gives '123'. A trailing slash gives an empty id, and a query string without
                    // slashes stays attached.
                    String productId = url.substring(url.lastIndexOf("/") + 1);
                    navigationCallback.onProductDetail(productId, "cf");
                }
            } else if (url.contains(String.format("/yarn/gallery/productDetail/"))) { // 纱线产品详情
                if (null != navigationCallback) {
                    String productId = url.substring(url.lastIndexOf("/") + 1);
                    navigationCallback.onProductDetail(productId, "sx");
                }
            } else if (url.contains(String.format("/gallery/shopDetail/"))) { // 店铺
                if (null != navigationCallback) {
                    String shopId = url.substring(url.lastIndexOf("/") + 1);
                    navigationCallback.onShopDetail(shopId);
                }
            } else if (!url.contains(String.format("/gallery/searchProduct"))
                    && !url.contains(String.format("/gallery/brandArea"))
                    && url.contains(String.format("%s/gallery/", "http://m.shop.example"))) { // 搜索
                if (null != navigationCallback) {
                    // Example: a URL ending '/gallery/a%20b' yields 'a%20b', which decodes to 'a
                    // b'. A URL ending in '/gallery/' gives an empty keyword, and a one-character
                    // keyword is passed on without decoding; both still reach onSearch.
                    String keyword = url.substring(url.lastIndexOf("/") + 1).trim();
                    if (!keyword.isEmpty() && keyword.length() > 1) {
                        try {
                            keyword = URLDecoder.decode(keyword, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    navigationCallback.onSearch(keyword);
                }
            } else if (url.equalsIgnoreCase(String.format("%s/cart", "http://m.shop.example"))) {// 购物车
                if (null != navigationCallback) {
                    navigationCallback.onCart();
                }
            }else if(isMine && (
                    getUrl().contains("/gallery/productDetail/")||getUrl().contains("/gallery/shopDetail/")
                    )&& url.equalsIgnoreCase(String.format("%s/gallery", "http://m.shop.example"))) { // 产品详情页返回前页
                // Reached only when isMine is set, the page now shown (getUrl) is a product or
                // shop detail page, and the target is the bare gallery address; this from-to pair
                // is reported through onHelpCenter.
                if (null != navigationCallback) {
                    navigationCallback.onHelpCenter();
                }
            }else if(getUrl().contains("/direct/goodsDetail/")&&url.contains("/direct/recentQuotation")) { // 产品详情页返回
                if (null != navigationCallback) {
                    navigationCallback.onHelpCenter();
                }
            } else if(url.contains("financial/forgetPayPassword")){//忘记支付密码
                // Handled without navigationCallback, so it works even when no callback is set.
                ActivityNavigator.startForgetPayPasswordActivity(context);


            }else if (url.contains("tel:")) {//点击打电话
                String phoneNumber = url.substring(url.indexOf("tel:") + 4);
                if (phoneNumber.startsWith("//")) {
                    phoneNumber = phoneNumber.substring(2);
                }
                ActivityNavigator.dialPhone(context, phoneNumber);
            }else if (url.equalsIgnoreCase("https://ebank.suzhoubank.com/corporplat/")) { // 企业网银
                if (null != navigationCallback) {
                    navigationCallback.onEbankOpen();
                }
            }  else if(url.contains("hdn://market/")){//自定义协议链接
                if (null != navigationCallback) {
                    navigationCallback.onHdnLink(url);
                }
            } else {
                // Only a URL that no branch claimed is loaded, and it loads in this same view.
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // The listener gets no arguments, so it cannot tell which URL finished.
            if (loadListener != null) {
                loadListener.onPageFinished();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Error details are not forwarded; the listener only learns that some resource failed,
            // and that can be a sub-resource rather than the main page.
            if (loadListener != null) {
                loadListener.onReceivedError();
            }
        }
    }

    /**
     * Implemented by the host screen. Each method answers one branch of shouldOverrideUrlLoading,
     * and onHelpCenter is shared by the register, help-centre and both back-step branches.
     */
    public interface WebViewNavigationCallback {

        void onEbankOpen();

        void onRegisterAudit();

        void onPurchaser(String url);

        void onHelpCenter();

        void onSearch(String keyword);

        /**
         * productType is one of the two tags passed by shouldOverrideUrlLoading, chosen by whether
         * the path is under '/yarn/'.
         */
        void onProductDetail(String productId, String productType);

        void onShopDetail(String shopId);

        void onCart();

        void onLogin();

        void onCompanyInfo();

        void onHdnLink(String link);

        void onHome();
    }

    /**
     * onProgress carries the engine's 0 to 100 value, while onPageFinished and onReceivedError
     * carry no details.
     */
    public interface WebViewLoadListener {

        void onPageFinished();

        void onReceivedError();

        void onProgress(int progress);
    }


}

/*
 * Records every URL loaded into the main screen's hidden web view and checks the session pages in
 * order. A connectivity broadcast makes the app fetch a token and load sessionLogin with the
 * user's session id, then appLogin with the registration id. A WebViewActivity that intercepts a
 * login link then makes the same hidden view load appLogout, then appLogin again. The @Config line
 * installs RecordingWebView for every WebView in the test, so the shadow of main_reset_webview is
 * the one extracted and read.
 */
package com.pelradex.purchaser.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.model.UserLoginData;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.widget.CustomX5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The session pages of the main screen's hidden web view (WebViewLoader): sessionLogin and appLogin
 * when a token arrives, appLogout and appLogin at logout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SessionPagesTest.RecordingWebView.class)
public class SessionPagesTest {

    /** A web view that keeps every URL it is told to load, in order. */
    @Implements(android.webkit.WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Held per shadow, so each WebView has its own list; only the main screen's hidden view's
         * list is read.
         */
        final List<String> loads = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
            // Records before delegating, so the base shadow still keeps its own state for the
            // load.
            loads.add(url);
            super.loadUrl(url, additionalHttpHeaders);
        }
    }

    @Test
    public void sessionPagesLoadAtTokenAndAtLogout() throws Exception {
        TestBackend.grantPermissions();
        // The returned user's session id is the segment expected in the sessionLogin URL.
        UserLoginData user = TestBackend.login("13812345678");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class, launcher).setup();
        MainNewActivity main = controller.get();
        // Shadow.extract returns the RecordingWebView behind the platform view that
        // CustomX5WebView wraps.
        List<String> loads = ((RecordingWebView) Shadow.extract(
                ((CustomX5WebView) main.findViewById(R.id.main_reset_webview)).getView())).loads;

        // the network comes up: the app gets a token, then opens the H5 session and the app login
        loads.clear();
        // A CONNECTIVITY_ACTION broadcast carrying a connected Wi-Fi NetworkInfo, as the system
        // would send it.
        Intent connected = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        main.sendBroadcast(connected);
        // The token arrives asynchronously, so the test waits for exactly two loads before
        // checking their order.
        TestBackend.idleUntil(() -> loads.size() == 2);
        // Read after the loads, since appLogin's last segment is this registration id.
        String token = UserSession.getInstance().getRegistrationId();
        assertEquals("[http://m.shop.example/sessionLogin/" + user.getSessionId() + ", http://m.shop.example/appLogin/" + token + "]",
                loads.toString());

        // a page's login link logs out: the H5 site is logged out and the app login page loads again
        loads.clear();
        // Mode "normal" opens a plain page whose WebViewClient handles the login link.
        ActivityNavigator.startWebViewActivity(main, "http://m.shop.example/purchaser", "normal");
        Activity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        android.webkit.WebView view = (android.webkit.WebView) ((CustomX5WebView) page.findViewById(R.id.id_webView)).getView();
        // Calls the client directly as if the page navigated to the login link; the loads land on
        // the main screen's hidden view, not this page's.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://m.shop.example/login");
        assertEquals("[http://m.shop.example/appLogout, http://m.shop.example/appLogin/" + token + "]", loads.toString());

        // Destroys the main screen so its receivers and web view do not outlive the test.
        controller.pause().stop().destroy();
    }
}

/*
 * Drives WebViewActivity under Robolectric through its CustomX5WebView views, opening each page
 * the way ActivityNavigator.startWebViewActivity does from a bare host activity. Link taps go
 * straight to the page's WebViewClient.shouldOverrideUrlLoading. A page load is acted out by
 * pushing the last loaded URL onto the shadow history and calling onPageFinished, and the file
 * input is driven through the WebChromeClient. What the page tells other screens is caught by an
 * EventBus subscriber registered around each test. Assertions then compare the first non-"update"
 * event key, whether the activity finished, which Intent it started and which URL it loaded last.
 */
package com.pelradex.purchaser.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.dialog.ConditionSelectFragment;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.UserLoginData;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.widget.CustomX5WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import de.greenrobot.event.EventBus;
import me.pelsatix.imagepicker.view.ImagePickerActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In-app web pages (WebViewActivity with CustomX5WebView): loading, link routing, Back by mode and
 * the page's file input.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Records the event the page posts to the other screens (one per action at most). What main
     * screens of earlier tests, still registered, post in answer comes after it and is left out.
     */
    public static class Events {
        /**
         * Holds at most one entry, because onEvent adds only while the list is empty; tests clear
         * it between actions so the next action's event can be recorded.
         */
        final List<String> keys = new ArrayList<>();

        /**
         * Called by EventBus by this method name for each posted EventData; events whose key
         * starts with "update" are dropped even when the list is empty.
         */
        public void onEvent(EventData event) {
            // screens left open by earlier tests may still post their own refresh events
            if (keys.isEmpty() && !event.getKey().startsWith("update")) {
                // A key with a value is stored as "key:value", so backFiber with 涤纶 becomes
                // "backFiber:涤纶"; a null value leaves the bare key.
                keys.add(event.getKey() + (event.getValue() == null ? "" : ":" + event.getValue()));
            }
        }
    }

    /**
     * One subscriber per test instance; it must be unregistered in tearDown because the default
     * EventBus outlives the test and would keep feeding this list.
     */
    private final Events events = new Events();
    /**
     * Only the caller for ActivityNavigator, so the Intent it starts can be read back from this
     * activity's shadow.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.grantPermissions();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered after the host is set up, so only events from the test body are recorded.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void pageLoadsWithTheSessionPageInTheAssistViewWhenLoggedIn() throws Exception {
        UserLoginData user = TestBackend.login("13812345678");
        // Opened in "mine" mode.
        WebViewActivity activity = open("http://m.shop.example/purchaser/myOrder", "mine");

        assertEquals("http://m.shop.example/purchaser/myOrder", shadowOf(page(activity, R.id.id_webView)).getLastLoadedUrl());
        // When logged in, the assist view loads the sessionLogin path with the current session id
        // appended.
        assertEquals("http://m.shop.example/sessionLogin/" + user.getSessionId(),
                shadowOf(page(activity, R.id.id_assist_webView)).getLastLoadedUrl());
        // The latest dialog is the wait dialog shown while the main view loads; it must close once
        // pageLoads reports the page finished.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        pageLoads(page(activity, R.id.id_webView));
        assertFalse(wait.isShowing());

        UserSession.getInstance().logout();
        activity = open("http://m.shop.example/purchaser/myOrder", "mine");
        // After logout the assist view is never given a URL, so its last loaded URL is null.
        assertNull(shadowOf(page(activity, R.id.id_assist_webView)).getLastLoadedUrl());
    }

    @Test
    public void linksInThePageRouteToTheAppsScreens() throws Exception {
        // The companyInfo cases below depend on which user is logged in, so this login must come
        // first.
        TestBackend.login("13812345678");
        // route's format is "<started screen> [<event>] [finish] [other loaded URL]": here nothing
        // was started, backHome was posted and the page closed.
        assertEquals(" [backHome] finish", route("http://m.shop.example/"));
        assertEquals(" [backMine] finish", route("http://m.shop.example/purchaser"));
        assertEquals(" [] finish", route("http://m.shop.example/register"));
        assertEquals(" [] finish", route("http://m.shop.example/purchaser/helpCenter"));
        assertEquals("AuditStatusActivity [] finish", route("http://m.shop.example/registerAudit"));
        // The started screen got "123" as _data and "cf" as _mode; no event was posted and the
        // page stayed open.
        assertEquals("GoodsDetailsActivity 123 cf []", route("http://m.shop.example/gallery/productDetail/123"));
        assertEquals("GoodsDetailsActivity 456 sx []", route("http://m.shop.example/yarn/gallery/productDetail/456"));
        assertEquals("StoreDetailsActivity 789 []", route("http://m.shop.example/gallery/shopDetail/789"));
        assertEquals(" [backFiber:涤纶] finish", route("http://m.shop.example/gallery/" + URLEncoder.encode("涤纶", "utf-8")));
        assertEquals(" [backCart] finish", route("http://m.shop.example/cart"));
        assertEquals("ForgetPayPasswordActivity []", route("http://m.shop.example/financial/forgetPayPassword"));
        // Intents without a component are shown as action plus data string, as with this dial
        // intent.
        assertEquals("android.intent.action.DIAL tel:0512-12345678 []", route("tel://0512-12345678"));
        assertEquals("android.intent.action.VIEW https://ebank.suzhoubank.com/corporplat/ []",
                route("https://ebank.suzhoubank.com/corporplat/"));
        assertEquals("android.intent.action.VIEW hdn://market/pay?no=1 []", route("hdn://market/pay?no=1"));
        // any other link loads in the page itself
        assertEquals(" [] http://m.shop.example/news/2", route("http://m.shop.example/news/2"));

        // company info: the form for a company not yet filled in, nothing for a checked one
        assertEquals(" [] finish", route("http://m.shop.example/companyInfo"));
        TestBackend.login("13987654321");
        // "null" means the Intent carried a _data extra whose value is null, since route prints
        // hasExtra("_data") even for a null string.
        assertEquals("PerfectCompanyActivity null [] finish", route("http://m.shop.example/companyInfo"));

        // login: the session ends, the other screens hear of it, and the login screen opens
        assertEquals("LoginActivity normalLogin [userLogout] finish", route("http://m.shop.example/login"));
        // The login link also ends the local session, not just the screens' state.
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void backWalksTheHistoryThenGoesHomeOrFinishesByMode() throws Exception {
        // Logged out, so the assist view loads nothing in this test.
        UserSession.getInstance().logout();
        WebViewActivity activity = open("http://m.shop.example/news/1", "normal");
        android.webkit.WebView view = page(activity, R.id.id_webView);
        pageLoads(view);
        // click fails unless the client handles the link; this one is loaded by the page itself,
        // so pageLoads is needed to put it into the history.
        click(view, "http://m.shop.example/news/2");
        pageLoads(view);
        // With two pages in the history, the first Back goes back one page instead of closing.
        activity.onBackPressed();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // Once there is nothing left to go back to, Back posts backHome and finishes.
        activity.onBackPressed();
        assertEquals("[backHome]", events.keys.toString());
        assertTrue(activity.isFinishing());

        // from a search page Back goes home at once
        events.keys.clear();
        // A fresh activity with its own view, so its goBack count starts at zero.
        activity = open("http://m.mall.example/news/list", "normal");
        view = page(activity, R.id.id_webView);
        pageLoads(view);
        click(view, "http://m.mall.example/news/search?keyword=pta");
        pageLoads(view);
        // With a search URL current, Back skips the history even though it holds two pages.
        activity.onBackPressed();
        assertEquals(0, shadowOf(view).getGoBackInvocations());
        assertEquals("[backHome]", events.keys.toString());

        // "mine" and "home" pages only close
        events.keys.clear();
        // Neither page is loaded here; Back finishes without posting anything.
        for (String mode : new String[]{"mine", "home"}) {
            activity = open("http://m.shop.example/purchaser/myOrder", mode);
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
        assertEquals("[]", events.keys.toString());

        // an ad's page tells the ad overlay it is shown, and Back goes home
        activity = open("http://m.mall.example/promotion/1", "adLink");
        // The adLink event goes out only once the window gains focus, not when the screen is
        // created.
        activity.onWindowFocusChanged(true);
        assertEquals("[adLink]", events.keys.toString());
        events.keys.clear();
        activity.onBackPressed();
        assertEquals("[backHome]", events.keys.toString());
    }

    @Test
    public void fileInputPicksAnImageForThePage() throws Exception {
        WebViewActivity activity = open("http://m.shop.example/purchaser/upload", "normal");
        android.webkit.WebView view = page(activity, R.id.id_webView);
        // Starts as an empty array, so the null asserted at the end shows the callback really ran
        // with null.
        AtomicReference<Uri[]> chosen = new AtomicReference<>(new Uri[0]);

        // the page's file input asks; the user takes "从相册中选取" and the picker returns a file
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, chosen::set, null);
        // Runs the main looper so the ConditionSelectFragment is shown and its list laid out
        // before rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = chooser(activity).getView().findViewById(R.id.id_condition_select_recyclerView);
        // Row 0 is "拍照", so row 1 is the album choice clicked next.
        assertEquals("拍照", ((TextView) list.getChildAt(0).findViewById(R.id.id_condition_select_item_textView)).getText().toString());
        list.getChildAt(1).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        File file = new File(activity.getCacheDir(), "licence.jpg");
        // The picker's answer is a list of paths under "OutputList"; the page gets the first back
        // as Uri.fromFile, as asserted below.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("OutputList", new ArrayList<>(Collections.singletonList(file.getPath()))));
        assertArrayEquals(new Uri[]{Uri.fromFile(file)}, chosen.get());

        // the picker closed without a choice: the page hears that no file was chosen
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, chosen::set, null);
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) chooser(activity).getView().findViewById(R.id.id_condition_select_recyclerView)).getChildAt(1).performClick();
        picker = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled result with no data leaves the page's callback called with null.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertNull(chosen.get());
    }

    /** Opens a page as the app's screens do (ActivityNavigator.startWebViewActivity). */
    private WebViewActivity open(String url, String mode) {
        // startWebViewActivity only starts the Intent on the host; it is read back and built here.
        ActivityNavigator.startWebViewActivity(host, url, mode);
        // getNextStartedActivity removes the Intent it returns, so each open reads the one it has
        // just started.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Set before the activity is built, so it is in place while the activity is created.
        UserSession.getInstance().setPendingAction(1);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** Taps the link in a freshly opened page; says what was started, which events went out, and whether the page closed. */
    private String route(String link) {
        // Cleared so only this link's event is reported.
        events.keys.clear();
        // Every link gets a fresh page on news/1; the last loaded URL differs from it only when
        // the link loaded in the page.
        WebViewActivity activity = open("http://m.shop.example/news/1", "normal");
        android.webkit.WebView view = page(activity, R.id.id_webView);
        click(view, link);
        Intent next = shadowOf(activity).getNextStartedActivity();
        String started = "";
        if (next != null && next.getComponent() != null) {
            // The greedy ".*\\." strips up to the last dot, so ".activity.GoodsDetailsActivity"
            // becomes "GoodsDetailsActivity"; _data and _mode are appended when present.
            started = next.getComponent().getShortClassName().replaceFirst(".*\\.", "")
                    + (next.hasExtra("_data") ? " " + next.getStringExtra("_data") : "")
                    + (next.getStringExtra("_mode") != null ? " " + next.getStringExtra("_mode") : "");
        } else if (next != null) {
            // No component, as with tel: or bank links: reported as action and data string.
            started = next.getAction() + " " + next.getDataString();
        }
        String loaded = shadowOf(view).getLastLoadedUrl();
        return started + " " + events.keys + (activity.isFinishing() ? " finish" : "")
                + (loaded.equals("http://m.shop.example/news/1") ? "" : " " + loaded);
    }

    private static void click(android.webkit.WebView view, String link) {
        // A false return means the WebView would load the link itself; every link used here must
        // be handled by the client, so that fails the test.
        if (!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link)) {
            throw new AssertionError("the page would load " + link + " by itself");
        }
    }

    /** The host's part once the view has fetched the URL it was given: the page enters the history and finishes loading. */
    private static void pageLoads(android.webkit.WebView view) {
        // The URL is pushed before onPageFinished, so the history already holds the page when the
        // client handles the finish.
        shadowOf(view).pushEntryToHistory(shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl());
    }

    private static ConditionSelectFragment chooser(WebViewActivity activity) {
        // The chooser is found by the tag "ConditionSelectFragment".
        return (ConditionSelectFragment) activity.getSupportFragmentManager().findFragmentByTag("ConditionSelectFragment");
    }

    private static android.webkit.WebView page(Activity activity, int id) {
        // CustomX5WebView wraps the real view; getView is cast to android.webkit.WebView so
        // Robolectric's WebView shadow can be used on it.
        return (android.webkit.WebView) ((CustomX5WebView) activity.findViewById(id)).getView();
    }
}

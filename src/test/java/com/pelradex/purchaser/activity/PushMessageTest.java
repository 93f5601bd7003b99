/*
 * Drives the push SDK's JPushInterface as if a notification were opened or a message received,
 * then checks where the app's receivers send it. In the first test the app is not running, so the
 * started intent is built into MainNewActivity, which in turn starts WebViewActivity on the news
 * URL. The second test sends the same events to a running main screen through newIntent, and
 * forwards a message to a local receiver registered with JPushManager. setUp runs before each
 * test, so every test starts with TestBackend started and permissions granted.
 */
package com.pelradex.purchaser.activity;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.jpush.JPushManager;
import com.pelradex.purchaser.widget.CustomX5WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages, as the push SDK broadcasts them to the app's receiver: an opened notification shows
 * its news page, and a message received while the app runs goes on to the main screen's receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Application context, set fresh in setUp, used for opening the notification when no activity
     * exists yet.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.grantPermissions();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void openedNotificationStartsTheAppOnItsNewsPage() throws Exception {
        // Worked example: categoryPk 3 and value 17 become the last two path segments, giving
        // /news/newsDetail/3/17.
        JPushInterface.openNotification(app, "{\"categoryPk\":\"3\",\"value\":\"17\"}");
        // Runs the queued broadcast so the receiver's startActivity is recorded before
        // getNextStartedActivity reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // Building the main screen from the receiver's intent stands in for the cold start; setup
        // takes it through create, start and resume.
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        MainNewActivity main = controller.get();

        // The main screen forwards the notification by starting WebViewActivity, which is built
        // here from that intent.
        Activity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("http://m.mall.example/news/newsDetail/3/17", webView(page).getUrl());

        // Back on the news page (no mode, no history) goes to the main screen's home tab
        ((BottomNavigationView) main.findViewById(R.id.id_main_bottom_navigation_view)).setSelectedItemId(R.id.id_main_navigation_mall);
        // The mall tab was selected just before, so ending on the home tab shows that Back changed
        // it, not the default.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(R.id.id_main_navigation_home,
                ((BottomNavigationView) main.findViewById(R.id.id_main_bottom_navigation_view)).getSelectedItemId());
        // Ends the main screen's lifecycle so it does not carry into the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void notificationOpenedWhileRunningOpensItsPageAndMessagesReachTheMainScreen() throws Exception {
        // Ordinary launcher start, unrelated to push, so the main screen is already running when
        // the notification arrives.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class, launcher).setup();
        MainNewActivity main = controller.get();

        JPushInterface.openNotification(main, "{\"categoryPk\":\"3\",\"value\":\"18\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // Hands the receiver's intent to the running main screen through onNewIntent instead of
        // building a second one.
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("3", news.getStringExtra("categoryPk"));
        // The notification's "value" reaches the page as the "contentPk" extra, here 18.
        assertEquals("18", news.getStringExtra("contentPk"));

        // a notification without its news keys opens no page
        JPushInterface.openNotification(main, "{\"categoryPk\":\"3\"}");
        shadowOf(Looper.getMainLooper()).idle();
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        // Null means the main screen started nothing for a notification lacking "value".
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        // a message goes on inside the app, as the main screen's receiver takes it
        List<Intent> messages = new ArrayList<>();
        BroadcastReceiver listener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messages.add(intent);
            }
        };
        // Registered before the message is sent and removed only after the looper is idled, so the
        // broadcast has a receiver when it is delivered.
        JPushManager.getInstance(main).register(listener, new IntentFilter("com.pelradex.purchaser.jpush.MESSAGE_RECEIVED_ACTION"));
        JPushInterface.receiveMessage(main, "PTA价格提醒", "{\"categoryPk\":\"3\",\"value\":\"18\"}");
        shadowOf(Looper.getMainLooper()).idle();
        JPushManager.getInstance(main).unregister(listener);
        // Title and extras JSON both arrive unchanged, joined here by one space.
        assertEquals("PTA价格提醒 {\"categoryPk\":\"3\",\"value\":\"18\"}",
                messages.get(0).getStringExtra("message") + " " + messages.get(0).getStringExtra("extras"));
        controller.pause().stop().destroy();
    }

    /**
     * CustomX5WebView wraps the real view; getView returns the platform WebView, cast so its URL
     * can be read.
     */
    private static android.webkit.WebView webView(Activity activity) {
        return (android.webkit.WebView) ((CustomX5WebView) activity.findViewById(R.id.id_webView)).getView();
    }
}

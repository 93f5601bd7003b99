/*
 * Logs in, fetches an access token through a TokenTask, then starts the help centre with the same
 * Intent the navigator builds for it. It reads the RecyclerView's rows as plain text, taps one
 * group to expand it from three rows to five, and then taps an entry. That tap must start
 * WebViewActivity with the entry's page URL and the "mine" mode in its extras.
 */
package com.pelradex.purchaser.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.callback.AccessTokenCallback;
import com.pelradex.purchaser.model.AccessTokenData;
import com.pelradex.purchaser.presenter.TokenTask;
import com.pelradex.purchaser.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The help centre lists the stand-in's help menus; an entry opens its help page.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpCentreTest {

    /** Held as the main screen holds it: replies reach only a presenter that is still held. */
    private TokenTask tokenTask;

    @Test
    public void helpMenusExpandAndAnEntryOpensItsPage() throws Exception {
        TestBackend.login("13812345678");
        fetchToken();
        // A bare Activity is enough as a host: ActivityNavigator only needs something to start
        // from. shadowOf(host) then hands back the Intent it built, extras included, and the help
        // centre is built from that Intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the Mine page's settings item "帮助中心" starts it
        ActivityNavigator.startHelpCentreActivity(host);
        UserSession.getInstance().setPendingAction(1);
        HelpCentreActivity help = Robolectric.buildActivity(HelpCentreActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = help.findViewById(R.id.help_centre_recyclerView);

        // The rows arrive from a reply handled on the main looper, so the count is polled instead
        // of read at once; three rows are the three top-level menus.
        TestBackend.idleUntil(() -> list.getChildCount() == 3);
        assertEquals("[新手指南, 采购流程, 支付与账户]", texts(list).toString());
        // Child 1 is 采购流程. Its tap inserts its two entries right below it, so the list grows from
        // 3 to 5 rows and 支付与账户 moves to position 4.
        list.getChildAt(1).performClick();
        TestBackend.idleUntil(() -> list.getChildCount() == 5);
        assertEquals("[新手指南, 采购流程, 如何下单, 如何查看订单, 支付与账户]", texts(list).toString());

        // After the expansion, child 3 is 如何查看订单, the second entry of 采购流程; its page ends in h202.
        list.getChildAt(3).performClick();
        // getNextStartedActivity removes the Intent from the shadow's queue, so each started
        // Intent can be read only once.
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.shop.example/purchaser/helpDetail/h202", page.getStringExtra("_url"));
        assertEquals("mine", page.getStringExtra("_mode"));
    }

    /** The access token the main screen fetches at start, without which the list is not served. */
    private void fetchToken() throws Exception {
        // A mutable holder that the anonymous callback can set and done::get can read, since a
        // plain local boolean could not be changed from inside the callback.
        AtomicBoolean done = new AtomicBoolean();
        tokenTask = new TokenTask(RuntimeEnvironment.getApplication(), new AccessTokenCallback() {
            @Override
            public void onAccessToken(AccessTokenData data) {
                done.set(true);
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            public void onMessage(String message, String param) {
            }
        });
        // requestToken only sends the request; the reply comes through onAccessToken while
        // TestBackend.idleUntil runs the looper.
        tokenTask.requestToken();
        TestBackend.idleUntil(done::get);
    }

    /**
     * Every child is cast to TextView, so this expects each row to be a bare TextView.
     * getChildCount counts only the rows the RecyclerView has laid out.
     */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}

/*
 * Opens TransactionDetailsActivity for a logged-in user and checks its paged list and filters
 * through the adapter's item count. Each step waits on TestBackend.idleUntil for an expected
 * count. The first test expects a page of 10, then 14 after scrolling to the end, no growth on a
 * second scroll, and a reload to 10 on a userLogin event. The second test narrows the list with
 * the date and status popups and resets it with the all tab. Helpers idle the main looper before
 * reading views, because binding and popups happen in posted work.
 */
package com.pelradex.purchaser.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.activity.TransactionDetailsActivity;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.model.EventData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Transactions (TransactionDetailsActivity, reached from the credit account) against the stand-in's
 * 14 transactions of 苏州恒远纺织: 10 a page; 4 within half a month, one of them failed.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionDetailsTest {

    private ActivityController<TransactionDetailsActivity> controller;
    /**
     * Set in setUp and read by every helper; it is the screen's only list.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestBackend.login("13812345678");
        TestBackend.token();
        UserSession.getInstance().setPendingAction(1);
        controller = Robolectric.buildActivity(TransactionDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransactionDetailsActivity.class)).setup();
        list = controller.get().findViewById(R.id.id_recyclerView);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void firstPageOnceThenTheNextPageByOffsetThenRefresh() throws Exception {
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // One real second and an idle loop give a repeated first-page request time to land; the
        // count staying at 10 shows the first page was added only once.
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("first page shown once", 10, list.getAdapter().getItemCount());
        assertEquals("交易号：JY100001", rowText(0, R.id.tx_trade_list_item_order_number));

        // Reaching the end requests the next page from offset 10, which holds the remaining 4
        // rows: 10 + 4 = 14.
        scrollToEnd();
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 14);
        // The last page was short, so a second scroll to the end must not request more; the count
        // stays at 14.
        scrollToEnd();
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("the last page loads no more", 14, list.getAdapter().getItemCount());

        // A userLogin event reloads from offset 0, replacing the 14 rows with the first 10.
        EventBus.getDefault().post(new EventData("userLogin"));
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void dateAndStatusFiltersNarrowTheListAndAllClearsThem() throws Exception {
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        Activity activity = controller.get();

        activity.findViewById(R.id.btn_transaction_details_tab_date).performClick();
        // Half a month keeps the 4 recent transactions.
        pick("半个月");
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 4);

        activity.findViewById(R.id.btn_transaction_details_tab_status).performClick();
        // Status combines with the date filter: of those 4 recent rows, 1 failed.
        pick("交易失败");
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("交易失败", rowText(0, R.id.tx_trade_list_item_status_name));

        // The all tab clears both filters, so the first unfiltered page of 10 returns.
        activity.findViewById(R.id.btn_transaction_details_tab_all).performClick();
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 10);
    }

    /** Taps the option with this text in the filter popup that is showing. */
    private void pick(String option) {
        // The filter tab opens its popup in posted work, so idling first makes it the latest
        // popup; an unknown option makes find return null and the click throws.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View button = find(content, option);
        button.performClick();
    }

    private String rowText(int position, int id) {
        // Idles so the row is bound; findViewHolderForAdapterPosition returns null for a row that
        // is not laid out, and this would throw.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its last row, as a user's fling that comes to rest there. */
    private void scrollToEnd() {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A jump alone leaves no scroll in progress; this small smooth scroll and one second of
        // looper time let a scroll run and come to rest at the end.
        list.smoothScrollBy(0, 10);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text; null when none
     * matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Opens the order list the way the transaction menu does and checks its tabbed, paged lists
 * against the seed buyer's orders. setUp logs in, builds the menu with one myOrder entry, taps it
 * and builds OrderListActivity from the intent that tap started. Each order fills three rows (shop
 * with status, goods with boxes, amount footer), so row counts are three times the order count.
 * The helpers reach each tab's RecyclerView through the pager adapter's active fragment and read
 * its rows back as text.
 */
package com.pelradex.purchaser.trade;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.activity.OrderDetailsActivity;
import com.pelradex.purchaser.activity.OrderListActivity;
import com.pelradex.purchaser.activity.TransactionManageActivity;
import com.pelradex.purchaser.app.UserSession;

import me.pelsatix.android.adapter.TabPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders (OrderListActivity from the transaction menu, its status tabs, OrderDetailsActivity) against the
 * stand-in's orders of the seed buyer c2001: twelve, newest first, two of them 待审核 and three 已完成.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class OrderListTest {

    /**
     * Built fresh in setUp for every test, from the intent the menu tap started.
     */
    private OrderListActivity orders;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.token();
        TestBackend.login("13812345678");
        UserSession.getInstance().setPendingAction(1);
        TransactionManageActivity menu = Robolectric.buildActivity(TransactionManageActivity.class,
                new Intent().putExtra("_data", "[{\"enText\":\"myOrder\",\"text\":\"我的订单\"}]")).setup().get();
        // The menu's single entry is in the view with this id; tapping it starts the order list,
        // which Robolectric records but does not create.
        tap(menu.findViewById(R.id.btn_account_manage_receiver_address));
        orders = Robolectric.buildActivity(OrderListActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    @Test
    public void ordersAreListedByShopAndATapShowsTheOrder() throws Exception {
        // 30 rows are the first page: ten orders at three rows each.
        TestBackend.idleUntil(() -> list(0).getAdapter().getItemCount() == 30);
        assertEquals("供应商：恒泰化纤旗舰店 待审核", rows(0).get(0));
        assertEquals("涤纶短纤 棉型 x20", rows(0).get(1));
        assertEquals("应付金额：¥0", rows(0).get(2));
        assertEquals("供应商：华彩纱线直营店 待审核", rows(0).get(3));

        // Child 1 is the first order's goods row; tapping it opens that order's details.
        tap(list(0).getChildAt(1));
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, next).setup().get();
        TestBackend.idleUntil(() -> text(details.findViewById(R.id.tx_order_details_number)).length() > 0);
        assertEquals("PO20240527162000001 下单时间：2024-05-27 16:20:00 供应商：恒泰化纤旗舰店 涤纶短纤 棉型",
                text(details.findViewById(R.id.tx_order_details_number)) + " "
                        + text(details.findViewById(R.id.tx_order_details_create_date)) + " "
                        + text(details.findViewById(R.id.tx_order_details_supplier_name)) + " "
                        + text(details.findViewById(R.id.tx_order_details_product_name)));
    }

    @Test
    public void eachTabListsTheOrdersOfItsStatus() throws Exception {
        TestBackend.idleUntil(() -> list(0).getAdapter().getItemCount() == 30);
        TabLayout tabs = orders.findViewById(R.id.tabLayout_order_list);
        // The tab strip is the TabLayout's first child and holds the tabs in order, so child n is
        // tab n.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        // 6 rows mean two orders, so two shop titles are expected.
        TestBackend.idleUntil(() -> rows(1).size() == 6);
        assertEquals("[供应商：恒泰化纤旗舰店 待审核, 供应商：华彩纱线直营店 待审核]", titles(1).toString());
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        TestBackend.idleUntil(() -> rows(2).size() == 3);
        assertEquals("[供应商：锦华纺织专营店 待付款]", titles(2).toString());
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(7));
        TestBackend.idleUntil(() -> rows(7).size() == 9);
        // Tab 7 lists three orders; their times, read from the order numbers, come newest first.
        assertEquals("[2024-05-15 13:25:00, 2024-05-12 09:40:00, 2024-05-08 16:05:00]", times(7).toString());
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(5));
        TestBackend.idleUntil(() -> rows(5).size() == 3);
        assertEquals("[2024-05-20 15:40:00]", times(5).toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLast() throws Exception {
        TestBackend.idleUntil(() -> list(0).getAdapter().getItemCount() == 30);
        RecyclerView list = list(0);
        scrollToEnd(list);
        // 36 = 12 orders × 3: the second page adds the last two orders.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 36);
        scrollToEnd(list);
        shadowOf(Looper.getMainLooper()).idle();
        // Real time passes so a load started by the second drag could finish off the main thread,
        // and idling then delivers it; the count stays 36 because no page follows.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(36, list.getAdapter().getItemCount());
        List<String> rows = rows(0);
        // With three rows per order, the third row from the end is the last order's shop row.
        assertEquals("供应商：华彩纱线直营店 已关闭", rows.get(rows.size() - 3));
    }

    // ------------------------------------------------------------------------------------------

    /** The list of the tab at this index (its fragment's). */
    private RecyclerView list(int tab) {
        ViewPager pager = orders.findViewById(R.id.viewPager_order_list);
        // The pager's adapter keeps the fragment of each tab; its view holds the tab's list.
        return ((TabPagerAdapter) pager.getAdapter()).getActiveFragment(tab).getView().findViewById(R.id.id_recyclerView);
    }

    /** Each row the tab's list shows: a shop row "supplier status", a goods row "product xboxes", a footer. */
    private List<String> rows(int tab) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = list(tab);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are told apart by which view they hold: status for a shop row, boxes for a
            // goods row, the cost amount for a footer.
            if (row.findViewById(R.id.tx_order_list_item_status_name) != null) {
                rows.add(text(row.findViewById(R.id.tx_order_list_item_supplier_name)) + " "
                        + text(row.findViewById(R.id.tx_order_list_item_status_name)));
            } else if (row.findViewById(R.id.tx_order_list_item_boxes) != null) {
                rows.add(text(row.findViewById(R.id.tx_order_list_item_product_name)) + " "
                        + text(row.findViewById(R.id.tx_order_list_item_boxes)));
            } else if (row.findViewById(R.id.tx_order_list_item_cost_amount) != null) {
                rows.add(text(row.findViewById(R.id.tx_order_list_item_cost_amount)));
            }
        }
        return rows;
    }

    private List<String> titles(int tab) {
        List<String> titles = new ArrayList<>();
        for (String row : rows(tab)) {
            if (row.startsWith("供应商：")) {
                titles.add(row);
            }
        }
        return titles;
    }

    /** The order time of each order the tab lists, read from the order each goods row opens. */
    private List<String> times(int tab) {
        List<String> times = new ArrayList<>();
        RecyclerView list = list(tab);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object orderNumber = list.getChildAt(i).getTag();
            // Goods rows carry the order number as a tag; rows without a tag starting with PO are
            // skipped.
            if (orderNumber instanceof String && ((String) orderNumber).startsWith("PO")) {
                // The 14 digits after PO are read as year, month, day, hour, minute and second;
                // the details test shows a number whose digits begin with its order time.
                String digits = ((String) orderNumber).substring(2, 16);
                times.add(String.format("%s-%s-%s %s:%s:%s", digits.substring(0, 4), digits.substring(4, 6),
                        digits.substring(6, 8), digits.substring(8, 10), digits.substring(10, 12), digits.substring(12, 14)));
            }
        }
        return times;
    }

    /** The user drags the list up past its end and lets go. */
    private static void scrollToEnd(RecyclerView list) {
        // Jumping to the last item first makes the drag start at the end of the list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down, a 100 px upward move and an up at the list's centre make the drag past the end
        // that asks for more.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, y - 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

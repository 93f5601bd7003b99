/*
 * Drives the purchase list tab of the main activity under Robolectric against a test shop server
 * whose cart for a new buyer is seeded with four lines, then checks the shown rows, totals,
 * dialogs and the server's cart. JUnit runs setUp before each test: it starts the server, reopens
 * ButterKnife's tap guard, seeds preferences and the cart, logs in and launches the activity, and
 * tearDown destroys that activity afterwards. Tests act through tap, which clicks and then drains
 * the main looper so posted work has run. They read back through view, rows and row, which look
 * into the fragment's RecyclerView, and through line and pks, which read the server's cart.
 */
package com.pelradex.purchaser.trade;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.activity.AddOrderActivity;
import com.pelradex.purchaser.activity.MainNewActivity;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.fragment.PurchaseListFragment;
import com.pelradex.purchaser.util.DateUtils;
import com.pelradex.purchaser.util.PrefsCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.ShopServer;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The purchase list (PurchaseListFragment, the main screen's third tab) of a buyer whose cart the stand-in
 * holds: two fibre lines of one store, a delisted line of another and a yarn line of a third.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PurchaseListTest {

    /**
     * Server returned by TestBackend.start; line and pks read its cart for the buyer, and the
     * third test closes its session.
     */
    private ShopServer server;
    /**
     * Id of the fresh buyer from newBuyer, used both to seed its cart and to log in.
     */
    private String buyer;
    /**
     * Kept so tearDown can run the activity through pause, stop and destroy after each test.
     */
    private ActivityController<MainNewActivity> controller;
    private MainNewActivity main;

    @Before
    public void setUp() throws Exception {
        // Started before anything logs in or loads, since login, the cart and the tab's loads all
        // go through it.
        server = TestBackend.start();
        // a tap lost with the looper of an earlier test leaves ButterKnife's one-tap-at-a-time guard shut
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        TestBackend.grantPermissions();
        TestBackend.token();
        // a returning user who has agreed to the notice, with no ad stored and today's draw done
        PrefsCache prefs = PrefsCache.getInstance(RuntimeEnvironment.getApplication(), "VersionInfo");
        prefs.putInt("VersionCode", 1);
        prefs.putInt("MIITNotifyStatus", 1);
        prefs.putString("endTime", "");
        prefs.putString("date", DateUtils.formatNow(DateUtils.datePattern));
        prefs.commit();
        // A new buyer per test, so a cart changed by one test never reaches the next.
        buyer = TestBackend.newBuyer();
        // Each pair is a goods pk and a box count; the cart line's pk is "t" plus the goods pk,
        // which is why pks later reads values such as tcf1002.
        for (String[] line : new String[][] {{"cf1002", "3"}, {"cf1015", "2"}, {"sx2001", "10"}, {"cf1001", "2"}}) {
            // The true argument makes fastjson keep the keys in insertion order.
            JSONObject cartLine = new JSONObject(true);
            cartLine.put("pk", "t" + line[0]);
            cartLine.put("goodsPk", line[0]);
            cartLine.put("boxes", Integer.parseInt(line[1]));
            cartLine.put("cartType", "1");
            cartLine.put("insertTime", "2024-05-27 08:00:00");
            // Added straight to the server's cart list before login, so the first load of the tab
            // already sees all four lines.
            server.trade.cart(server.user(buyer)).add(cartLine);
        }
        // Logs in only after the cart is filled, so the session the app holds belongs to this
        // buyer.
        TestBackend.login(buyer);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher intent starts the activity as the app's entry point; setup drives it
        // through create, start, resume and visible.
        controller = Robolectric.buildActivity(MainNewActivity.class, launch).setup();
        main = controller.get();
        // Drains whatever the launch posted, so each test starts from a settled main screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Releases the activity so the next test builds its own.
        controller.pause().stop().destroy();
    }

    @Test
    public void theCartIsListedByShopChangedCheckedOutAndDeleted() throws Exception {
        // Opens the third tab through the bottom navigation; its cart loads asynchronously, hence
        // the wait that follows.
        tap(main.findViewById(R.id.id_main_navigation_purchase_list));
        // Seven rows are three shop headers plus the four cart lines.
        TestBackend.idleUntil(() -> rows().size() == 7);
        // Weights are boxes times a per-box weight: 3 × 0.25 t = 0.75 t, 2 × 0.25 t = 0.5 t, 10 ×
        // 25 kg = 250 kg. The delisted line shows no count or weight because its boxes layout is
        // hidden.
        assertEquals("[恒泰化纤旗舰店, 涤纶短纤 中长型 3 重量：0.75吨, 涤纶短纤 棉型 2 重量：0.5吨, 锦华纺织专营店, 已下架 涤纶短纤 中长型, "
                + "华彩纱线直营店, 环锭纺 原生涤纶32S环锭纱 10 重量：250千克]", rows().toString());
        TextView badge = main.findViewById(R.id.tv_purchase_list_count);
        // The badge counts cart lines, four here, and is filled asynchronously, so it is waited
        // for.
        TestBackend.idleUntil(() -> badge.getText().toString().equals("4"));

        // all on-shelf lines: 0.75 t × 7180 + 0.5 t × 7350 + 250 kg × 18.6
        tap(view(R.id.checkbox_purchase_list_select_all));
        // 5385 + 3675 + 4650 = 13710; the delisted line is left out.
        assertEquals("总价：¥13710", total());
        // The add button raises cf1002 from 3 to 4 boxes, so its weight becomes 4 × 0.25 t = 1 t
        // and the server's line follows.
        tap(row("涤纶短纤 中长型").findViewById(R.id.btn_compute_edit_add));
        TestBackend.idleUntil(() -> rows().contains("涤纶短纤 中长型 4 重量：1吨"));
        assertEquals(4, line("cf1002").getIntValue("boxes"));
        // After the change no line counts as selected any more, so the total falls back to 0.
        assertEquals("总价：¥0", total());

        // Tapping the count field opens the box-count dialog; add then confirm takes the yarn from
        // 10 to 11 boxes, 11 × 25 kg = 275 kg.
        tap(row("环锭纺 原生涤纶32S环锭纱 10").findViewById(R.id.et_compute_edit_input));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("修改购买箱数", ((TextView) dialog.findViewById(R.id.tx_alter_buy_count_title_name)).getText().toString());
        tap(dialog.findViewById(R.id.btn_alter_buy_count_add));
        tap(dialog.findViewById(R.id.btn_alter_buy_count_confirm));
        TestBackend.idleUntil(() -> rows().contains("环锭纺 原生涤纶32S环锭纱 11 重量：275千克"));

        // Tapping the weight opens a dialog prefilled with the current 0.5; the new weight is
        // stored while the box count stays at 2.
        tap(row("涤纶短纤 棉型").findViewById(R.id.editText_purchase_list_item_weight));
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("0.5", ((EditText) dialog.findViewById(R.id.et_alter_buy_weight_input)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_alter_buy_weight_input)).setText("2.5");
        tap(dialog.findViewById(R.id.btn_alter_buy_count_confirm));
        TestBackend.idleUntil(() -> rows().contains("涤纶短纤 棉型 2 重量：2.5吨"));
        tap(row("涤纶短纤 棉型").findViewById(R.id.checkBox_purchase_list_item_goods));
        // Only this line is selected now: 2.5 t × 7350 = 18375.
        assertEquals("总价：¥18375", total());

        // Checkout opens the order screen with the selected line's pk in _data and 0 in _type.
        tap(view(R.id.btn_purchase_list_close_account));
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(AddOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("tcf1001 0", order.getStringExtra("_data") + " " + order.getIntExtra("_type", -1));

        // in edit mode the delisted line may be selected too; what is selected is deleted
        TextView edit = view(R.id.btn_simple_toolbar_right);
        // Edit mode relabels the toolbar button; it switches back once the deletion below ends
        // edit mode.
        tap(edit);
        assertEquals("完成", edit.getText().toString());
        // The cotton-type line is still selected from the checkout above, so two lines are
        // selected when delete is tapped.
        tap(row("已下架 涤纶短纤 中长型").findViewById(R.id.checkBox_purchase_list_item_goods));
        tap(view(R.id.btn_purchase_list_delete_goods));
        assertEquals("是否删除？", hint());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.id_hint_confirm_btn));
        // Both lines go: the four rows left are two shops and their one line each, and the
        // delisted line's shop disappears with it.
        TestBackend.idleUntil(() -> rows().size() == 4);
        assertEquals("商品删除成功", toast());
        assertEquals("编辑", edit.getText().toString());
        assertEquals("[tcf1002, tsx2001]", pks());
        // The badge follows the server's cart, now down to two lines.
        TestBackend.idleUntil(() -> badge.getText().toString().equals("2"));
    }

    @Test
    public void theTotalCountsSelectedOnShelfLinesAndTheChecksStopBadInput() throws Exception {
        tap(main.findViewById(R.id.id_main_navigation_purchase_list));
        TestBackend.idleUntil(() -> rows().size() == 7);
        // Outside edit mode a delisted line has no checkbox, so it can never be part of a
        // checkout.
        assertFalse(row("已下架 涤纶短纤 中长型").findViewById(R.id.checkBox_purchase_list_item_goods).isShown());
        // Checkout with nothing selected stops at a hint dialog instead of starting the order
        // screen.
        tap(view(R.id.btn_purchase_list_close_account));
        assertEquals("请选择下单商品", hint());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.id_hint_confirm_btn));

        View shop = row("恒泰化纤旗舰店").findViewById(R.id.checkBox_purchase_list_item_shop);
        // The shop checkbox selects both of its lines: 5385 + 3675 = 9060.
        tap(shop);
        assertEquals("总价：¥9060", total());
        tap(row("环锭纺 原生涤纶32S环锭纱 10").findViewById(R.id.checkBox_purchase_list_item_goods));
        // Adding the yarn's 4650 gives 13710; with every on-shelf line now selected, select-all
        // turns on by itself.
        assertEquals("总价：¥13710", total());
        assertTrue(((android.widget.CheckBox) view(R.id.checkbox_purchase_list_select_all)).isChecked());
        tap(row("涤纶短纤 中长型").findViewById(R.id.checkBox_purchase_list_item_goods));
        // Unselecting the 0.75 t line takes 5385 off, 13710 − 5385 = 8325, and its shop is no
        // longer selected.
        assertEquals("总价：¥8325", total());
        assertFalse(shop.isSelected());

        tap(row("涤纶短纤 棉型").findViewById(R.id.editText_purchase_list_item_weight));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText weight = dialog.findViewById(R.id.et_alter_buy_weight_input);
        View confirm = dialog.findViewById(R.id.btn_alter_buy_count_confirm);
        // An empty weight, a zero and a weight above 100,000 are each refused with a toast;
        // tapConfirm waits between them so each tap is taken.
        weight.setText("");
        tapConfirm(confirm);
        assertEquals("输入不能为空", toast());
        weight.setText("0");
        tapConfirm(confirm);
        assertEquals("请输入大于0的数字", toast());
        // The field keeps at most five decimals: the seven typed are cut to 1.12345 as they are
        // entered.
        weight.setText("1.1234567");
        assertEquals("1.12345", weight.getText().toString());
        weight.setText("100000.5");
        tapConfirm(confirm);
        assertEquals("重量不能超过100,000", toast());
        // No weight reached the server, since every confirm above was refused.
        assertEquals(null, line("cf1001").getString("weight"));

        tap(row("涤纶短纤 棉型").findViewById(R.id.et_compute_edit_input));
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_alter_buy_count_input)).setText("0");
        tapConfirm(dialog.findViewById(R.id.btn_alter_buy_count_confirm));
        assertEquals("请输入大于0的数字", toast());
        tap(dialog.findViewById(R.id.btn_alter_buy_count_less));
        assertEquals("1", ((EditText) dialog.findViewById(R.id.et_alter_buy_count_input)).getText().toString());
        tap(dialog.findViewById(R.id.btn_alter_buy_count_cancel));
        // Cancel drops the dialog's value, and the server still holds the seeded 2 boxes.
        assertEquals(2, line("cf1001").getIntValue("boxes"));

        tap(view(R.id.btn_simple_toolbar_right));
        // Select-all tapped twice selects everything and then nothing, so delete finds no line and
        // only shows a hint.
        tap(view(R.id.checkbox_purchase_list_select_all));
        tap(view(R.id.checkbox_purchase_list_select_all));
        tap(view(R.id.btn_purchase_list_delete_goods));
        assertEquals("请选择要删除的商品", hint());
    }

    @Test
    public void anEmptyCartLeadsToTheMallAndAFailedLoadOffersARefresh() throws Exception {
        // Closing the buyer's session on the server makes the tab's first load fail.
        String sessionId = UserSession.getInstance().getSessionId();
        server.closeSession(sessionId);
        tap(main.findViewById(R.id.id_main_navigation_purchase_list));
        // The failed load turns the list into one error row, which rows reads as message plus
        // button text.
        TestBackend.idleUntil(() -> rows().contains("网络异常~ 刷新一下"));
        assertEquals("登录失效，请重新登录", toast());

        // Clears the cart and logs in again so the refresh succeeds but finds nothing.
        server.trade.cart(server.user(buyer)).clear();
        TestBackend.login(buyer);
        tap(textView(list(), "刷新一下"));
        TestBackend.idleUntil(() -> rows().contains("进货单是空的 逛逛商城"));
        // With an empty cart the bottom bar with total and checkout is hidden.
        assertFalse(view(R.id.layout_purchase_list_bottom).isShown());
        tap(textView(list(), "逛逛商城"));
        // The empty row's button switches the main pager to page 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.id_main_container_viewpager)).getCurrentItem());
    }

    // ------------------------------------------------------------------------------------------

    /** A view of the purchase list tab. */
    private <T extends View> T view(int id) {
        // Finds the tab's fragment among the activity's fragments; one whose view is not yet
        // created is passed over, and no match fails the test. The result type is inferred from
        // the caller, so a wrong one fails with a ClassCastException.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PurchaseListFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no purchase list");
    }

    private RecyclerView list() {
        return view(R.id.recyclerView_purchase_list);
    }

    /**
     * Each row the list shows: a shop's name; a goods line as its status, name, boxes and weight; the
     * empty or error row as its message and button.
     */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        RecyclerView list = list();
        // Only children the RecyclerView has laid out are read; the tall screen in @Config gives
        // room for every row of these carts at once.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tx_purchase_list_item_shop_name) != null) {
                rows.add(text(row, R.id.tx_purchase_list_item_shop_name));
            } else if (row.findViewById(R.id.tx_purchase_list_goods_item_product_name) != null) {
                // A visible status label puts the delisted mark in front of the name.
                String line = (row.findViewById(R.id.tx_purchase_list_goods_item_updown_status).isShown() ? "已下架 " : "")
                        + text(row, R.id.tx_purchase_list_goods_item_product_name);
                // Count and weight are added only when the boxes layout is shown, which it is not
                // for a delisted line.
                if (row.findViewById(R.id.layout_purchase_list_boxes_count).isShown()) {
                    line += " " + text(row, R.id.et_compute_edit_input) + " " + text(row, R.id.tx_purchase_list_goods_item_goods_weight);
                }
                rows.add(line);
            } else if (row.findViewById(R.id.tx_empty_data_message) != null) {
                // Children of any other kind add nothing.
                rows.add(text(row, R.id.tx_empty_data_message) + " " + text(row, R.id.btn_empty_data_operation));
            }
        }
        return rows;
    }

    /** The row whose text (as {@link #rows} gives it) starts with this. */
    private View row(String start) {
        RecyclerView list = list();
        List<String> rows = rows();
        // Pairs each shop or goods child with its entry in rows by counting them in the same
        // order, and returns the first whose text starts with the given prefix. For example, the
        // prefix of the 3-box line matches that line and not the delisted one, whose text begins
        // with the delisted mark.
        for (int i = 0, at = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tx_purchase_list_item_shop_name) == null
                    && row.findViewById(R.id.tx_purchase_list_goods_item_product_name) == null) {
                continue;
            }
            if (rows.get(at++).startsWith(start)) {
                return row;
            }
        }
        throw new AssertionError("no row " + start + " in " + rows);
    }

    private JSONObject line(String goodsPk) {
        // Reads the server's cart directly rather than what the screen shows; the first line with
        // the goods pk wins, and null means it is not in the cart.
        for (JSONObject line : server.trade.cart(server.user(buyer))) {
            if (line.getString("goodsPk").equals(goodsPk)) {
                return line;
            }
        }
        return null;
    }

    private String pks() {
        List<String> pks = new ArrayList<>();
        // Collects the pk of each cart line in the server's list order, as in "[tcf1002,
        // tsx2001]".
        for (JSONObject line : server.trade.cart(server.user(buyer))) {
            pks.add(line.getString("pk"));
        }
        return pks.toString();
    }

    private String total() {
        return ((TextView) view(R.id.tx_purchase_list_total_price)).getText().toString();
    }

    private static TextView textView(View view, String text) {
        // Depth-first search for a TextView whose whole text equals the given text; null when none
        // matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String hint() {
        // Reads the latest dialog's message; null when that dialog has no hint message view.
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.id_hint_content_textView);
        return content == null ? null : content.getText().toString();
    }

    private static String toast() {
        // The app's toasts carry a custom view, so the message is read from its text view rather
        // than from the toast's own text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tx_toast_message)).getText().toString();
    }

    /** Taps the dialog's confirm button, then lets the 2 s in which it takes no tap pass. */
    private static void tapConfirm(View confirm) {
        tap(confirm);
        // Without this wait the next confirm tap in the test would be ignored and its toast never
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void tap(View view) {
        view.performClick();
        // Drains the main looper so the work the click posted (dialogs, loads, redraws) has run
        // before the test reads anything.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

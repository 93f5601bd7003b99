/*
 * Drives the order screen in Robolectric against a local shop server. Each test seeds a buyer and
 * opens AddOrderActivity, either with comma-separated cart line pks (_type 0) or with a buy-now
 * goods JSON (_type 1), and waits until the goods, company and mode are shown. It then steers the
 * child screens for logistics mode, receiver address and invoice company: it captures each started
 * intent, builds or answers that screen, and hands the result back with receiveResult. Amounts are
 * read as one joined string from the account views, and every tap idles the main looper so posted
 * work is done before asserting.
 */
package com.pelradex.purchaser.trade;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.activity.AddOrderActivity;
import com.pelradex.purchaser.activity.EditRecAddressActivity;
import com.pelradex.purchaser.activity.InvoiceManageActivity;
import com.pelradex.purchaser.activity.LogisticsModelActivity;
import com.pelradex.purchaser.activity.OrderListActivity;
import com.pelradex.purchaser.activity.SelectReceiverAddressActivity;
import com.pelradex.purchaser.activity.WebViewActivity;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.callback.AddressCallback;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.model.ReceiverAddressData;
import com.pelradex.purchaser.presenter.ReceiverAddressTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.ShopServer;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checkout (AddOrderActivity, as the purchase list's 结算 and goods details' buy now start it) with the
 * logistics mode, invoice company and address screens it opens, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class CheckoutTest {

    /**
     * Kept from setUp so a test can read server-side state, such as the buyer's cart after
     * submitting.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // Every test starts the server afresh and takes a token; the login itself comes later, in
        // the test or in buyerWithCart.
        server = TestBackend.start();
        TestBackend.token();
    }

    @Test
    public void cartLinesAreOrderedAndTheOrdersAreListed() throws Exception {
        String buyer = buyerWithCart();
        // _data lists the cart line pks that buyerWithCart built as "t" plus the goods pk; _type 0
        // marks a cart checkout, while the buy-now tests pass 1 with a goods JSON instead.
        AddOrderActivity order = checkout(new Intent().putExtra("_data", "tcf1002,tsx2001").putExtra("_type", 0));
        assertEquals("苏州恒远纺织有限公司 买家自提", text(order, R.id.tx_order_delivery_company_name) + " "
                + text(order, R.id.tx_order_delivery_logistics_model));
        // Under the default self-pickup mode the receiving unit row is hidden; it appears once a
        // delivering mode brings in an address, as the freight test shows.
        assertFalse(order.findViewById(R.id.tx_order_delivery_unit_name).isShown());
        assertEquals("[供应商\t\t\t\t恒泰化纤旗舰店, 涤纶短纤 中长型 ¥7180 x3包, 供应商\t\t\t\t华彩纱线直营店, 环锭纺 原生涤纶32S环锭纱 ¥18.6 x10箱]",
                goods(order).toString());
        // goods 2 t × 7180 + 250 kg × 18.6, admin fees 2 × 15 + 250 × 0.05, load fees 2 × 20 + 250 × 0.02
        assertEquals("¥19010 ¥0 应付总额：¥19097.5", costs(order));

        // a login again reloads the lines, companies and modes; the amounts are counted afresh
        EventBus.getDefault().post(new EventData("userLogin"));
        // The reload after login shows a wait dialog. Checking that it is showing before waiting
        // proves a reload really ran, so the equal amounts below are recounted and not left over.
        android.app.Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        TestBackend.idleUntil(() -> !wait.isShowing());
        assertEquals("¥19010 ¥0 应付总额：¥19097.5", costs(order));

        // A valid submit ends in a success hint dialog; its confirm button, not the submit, is
        // what opens the web order page.
        tap(order.findViewById(R.id.btn_add_goods_order_list));
        TestBackend.idleUntil(() -> "下单成功".equals(hint()));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.id_hint_confirm_btn));
        Intent web = shadowOf(order).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The URL and mode extras are joined with a space so one assertion checks both.
        assertEquals("http://m.market.example/purchaser/myOrder mine", web.getStringExtra("_url") + " " + web.getStringExtra("_mode"));
        // After ordering, the screen finishes and the server has taken the ordered lines out,
        // leaving this buyer's cart empty.
        assertTrue(order.isFinishing());
        assertTrue(server.trade.cart(server.user(buyer)).isEmpty());

        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // One order is made per supplier, so the two cart lines from two shops give two orders,
        // both awaiting review.
        TestBackend.idleUntil(() -> statuses(orders).size() == 2);
        assertEquals("[供应商：华彩纱线直营店 待审核, 供应商：恒泰化纤旗舰店 待审核]", statuses(orders).toString());
    }

    @Test
    public void freightIsPricedLineByLineForTheModeAndTheAddressRegion() throws Exception {
        buyerWithCart();
        // The first address is marked default (1), so it is the one used when a delivering mode is
        // picked. The second is in a region where, as shown below, no freight route exists.
        addAddress("盛泽仓", "320000", "江苏省", "320500", "苏州市", "320509", "吴江区", 1);
        addAddress("均安仓", "440000", "广东省", "440600", "佛山市", "440606", "顺德区", 2);
        AddOrderActivity order = checkout(new Intent().putExtra("_data", "tcf1002,tsx2001").putExtra("_type", 0));

        chooseMode(order, "平台物流");
        // Freight is priced only after the chosen mode comes back, so the test waits for the
        // freight part of the costs to move from ¥0 to ¥160.
        TestBackend.idleUntil(() -> costs(order).startsWith("¥19010 ¥160 "));
        assertEquals("盛泽仓 江苏省苏州市吴江区1号", text(order, R.id.tx_order_delivery_unit_name) + " "
                + text(order, R.id.tx_order_delivery_receiver_address));
        // 2 t at the ≥ 1 t step's 40 a tonne; 250 kg is under the first step, so it pays the route's low price
        assertEquals("[¥40 ¥80, -- ¥80]", freights(order).toString());
        // 19010 goods + 160 freight + 42.5 admin fees + 45 load fees = 19257.5, using the fees
        // traced in the first test.
        assertEquals("¥19010 ¥160 应付总额：¥19257.5", costs(order));
        assertTrue(order.findViewById(R.id.btn_add_goods_order_list).isClickable());

        chooseAddress(order, "均安仓");
        TestBackend.idleUntil(() -> "该地区线路未维护，请联系供应商".equals(toast()));
        // An address without a route makes the submit button unclickable and zeroes every line's
        // freight, shown as ¥0 price and ¥0 cost.
        assertFalse(order.findViewById(R.id.btn_add_goods_order_list).isClickable());
        assertEquals("[¥0 ¥0, ¥0 ¥0]", freights(order).toString());

        // The routed address is restored before the mode switch, so the factory-delivery freight
        // is priced for it.
        chooseAddress(order, "盛泽仓");
        chooseMode(order, "厂家配送");
        // weight × price on every line, and no admin fee
        TestBackend.idleUntil(() -> costs(order).equals("¥19010 ¥90 应付总额：¥19145"));
        // The second line is 0.25 t × 40 = 10, so freight is 80 + 10 = 90, and payable is 19010 +
        // 90 + 45 load fees = 19145, with no admin fee.
        assertEquals("[¥40 ¥80, ¥40 ¥10]", freights(order).toString());
        assertTrue(order.findViewById(R.id.btn_add_goods_order_list).isClickable());
    }

    @Test
    public void theInvoiceCompanyIsTheLastApprovedAndNeedsItsBankAccount() throws Exception {
        TestBackend.login("13812345678");
        UserSession.getInstance().setPendingAction(1);
        // Buy now passes its single line as JSON: goods pk, boxes and weight.
        AddOrderActivity order = checkout(new Intent().putExtra("_data", "{\"goodsPk\":\"cf1003\",\"boxes\":2,\"weight\":\"0.44\"}")
                .putExtra("_type", 1));
        TestBackend.idleUntil(() -> text(order, R.id.tx_order_delivery_company_name).length() > 0);
        assertEquals("苏州恒远纺织南通分公司", text(order, R.id.tx_order_delivery_company_name));
        // The preselected company (c2005, as the pick intent shows) is refused at submit with a
        // toast asking for the invoice details; no order is made.
        tapSubmit(order);
        assertEquals("请完善发票信息", toast());

        tap(order.findViewById(R.id.tx_order_delivery_company_name));
        ShadowActivity.IntentForResult pick = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(InvoiceManageActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The invoice screen gets the current company pk as _data, with request code 101. The pk
        // it returns in _data replaces the company shown.
        assertEquals("c2005 101", pick.intent.getStringExtra("_data") + " " + pick.requestCode);
        shadowOf(order).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("_data", "c2001"));
        assertEquals("苏州恒远纺织有限公司", text(order, R.id.tx_order_delivery_company_name));
    }

    @Test
    public void withoutAnAddressSubmitAsksForOneAndBuyNowIsOrdered() throws Exception {
        String buyer = TestBackend.newBuyer();
        // A fresh buyer has no receiver address, which is the case this test covers.
        TestBackend.login(buyer).setAddressEditPermission(true);
        UserSession.getInstance().setPendingAction(1);
        AddOrderActivity order = checkout(new Intent().putExtra("_data", "{\"goodsPk\":\"sx2003\",\"boxes\":5,\"weight\":\"125\"}")
                .putExtra("_type", 1));
        // 125 kg × 15.2, admin fee 125 × 0.05, load fee 125 × 0.02
        assertEquals("¥1900 ¥0 应付总额：¥1908.75", costs(order));

        chooseMode(order, "平台物流");
        // Picking a delivering mode with no address makes the screen ask for one in a hint dialog
        // instead of pricing freight.
        TestBackend.idleUntil(() -> "请填写收货地址".equals(hint()));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.id_hint_confirm_btn));
        ShadowActivity.IntentForResult add = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(EditRecAddressActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(104, add.requestCode);
        // No _data means the edit screen is opened to add a new address, not to edit one.
        assertNull(add.intent.getStringExtra("_data"));
        // Submit without an address is refused with a toast; tapSubmit also lets the 2 s guard
        // pass for the later submit.
        tapSubmit(order);
        assertEquals("请填写收货地址", toast());

        // one added there: the list is read again and the freight asked, and the list's success is no freight error
        addAddress("盛泽仓", "320000", "江苏省", "320500", "苏州市", "320509", "吴江区", 1);
        // RESULT_OK with no data intent is enough, because the screen reads the address list again
        // itself.
        shadowOf(order).receiveResult(add.intent, Activity.RESULT_OK, null);
        // The new default address is routed and 125 kg is under the first weight step, so freight
        // is the route's low price of 80: 1900 + 80 + 6.25 + 2.5 = 1988.75.
        TestBackend.idleUntil(() -> costs(order).equals("¥1900 ¥80 应付总额：¥1988.75"));
        assertNull(hint());

        // Self-pickup is chosen back before the submit that should place the single buy-now order.
        chooseMode(order, "买家自提");
        tapSubmit(order);
        TestBackend.idleUntil(() -> "下单成功".equals(hint()));
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        TestBackend.idleUntil(() -> statuses(orders).size() == 1);
        assertEquals("[供应商：锦华纺织专营店 待审核]", statuses(orders).toString());
    }

    // ------------------------------------------------------------------------------------------

    /**
     * A new buyer, logged in with address editing allowed, whose cart holds 3 boxes of cf1002 weighed at 2 t
     * (tcf1002) and 10 boxes of sx2001 (tsx2001); returns the mobile.
     */
    private String buyerWithCart() throws Exception {
        String buyer = TestBackend.newBuyer();
        // Each row holds a goods pk, a box count and an optional weight. sx2001 has none, so its
        // weight comes from the server's goods data (250 kg in the amounts above).
        for (String[] line : new String[][] {{"cf1002", "3", "2"}, {"sx2001", "10", null}}) {
            // fastjson's ordered constructor keeps the keys in insertion order.
            JSONObject cartLine = new JSONObject(true);
            cartLine.put("pk", "t" + line[0]);
            cartLine.put("goodsPk", line[0]);
            cartLine.put("boxes", Integer.parseInt(line[1]));
            if (line[2] != null) {
                cartLine.put("weight", line[2]);
            }
            cartLine.put("cartType", "1");
            cartLine.put("insertTime", "2024-05-27 08:00:00");
            // Lines go straight into the server's cart for this user, bypassing the app's
            // add-to-cart.
            server.trade.cart(server.user(buyer)).add(cartLine);
        }
        TestBackend.login(buyer).setAddressEditPermission(true);
        UserSession.getInstance().setPendingAction(1);
        return buyer;
    }

    /** Opens the order screen and waits for its goods, company and mode. */
    private static AddOrderActivity checkout(Intent intent) throws Exception {
        // setClass aims the caller's intent at AddOrderActivity and keeps its extras; setup()
        // takes the activity through create, start and resume.
        AddOrderActivity order = Robolectric.buildActivity(AddOrderActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), AddOrderActivity.class)).setup().get();
        // Goods, company and default mode may arrive at different times, and tests read them at
        // once, so all three must be filled before returning.
        TestBackend.idleUntil(() -> goods(order).size() > 0 && text(order, R.id.tx_order_delivery_logistics_model).length() > 0
                && text(order, R.id.tx_order_delivery_company_name).length() > 0);
        return order;
    }

    /** Picks the logistics mode in its screen and brings the choice back. */
    private static void chooseMode(AddOrderActivity order, String name) throws Exception {
        tap(order.findViewById(R.id.tx_order_delivery_logistics_model));
        ShadowActivity.IntentForResult started = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(LogisticsModelActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(102, started.requestCode);
        // Robolectric only records the started intent, so the mode screen is built from it here
        // and its result is handed back below.
        LogisticsModelActivity modes = Robolectric.buildActivity(LogisticsModelActivity.class, started.intent).setup().get();
        RecyclerView list = modes.findViewById(R.id.id_recyclerView);
        // The wait ends only when exactly three modes are laid out.
        TestBackend.idleUntil(() -> list.getChildCount() == 3);
        assertEquals("厂家配送 平台物流 买家自提", text(list.getChildAt(0)) + " " + text(list.getChildAt(1)) + " " + text(list.getChildAt(2)));
        // A name not in the list taps nothing, and the finishing check below then fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).equals(name)) {
                tap(list.getChildAt(i));
            }
        }
        assertTrue(modes.isFinishing());
        // The mode screen's own result code and intent are forwarded, so the order screen handles
        // them as a real return.
        shadowOf(order).receiveResult(started.intent, shadowOf(modes).getResultCode(), shadowOf(modes).getResultIntent());
        assertEquals(name, text(order, R.id.tx_order_delivery_logistics_model));
    }

    /** Taps the receiver, picks the address with this name in its screen and brings the choice back. */
    private static void chooseAddress(AddOrderActivity order, String name) throws Exception {
        tap(order.findViewById(R.id.tx_order_delivery_receiver_address));
        ShadowActivity.IntentForResult started = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(SelectReceiverAddressActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(103, started.requestCode);
        SelectReceiverAddressActivity select = Robolectric.buildActivity(SelectReceiverAddressActivity.class, started.intent).setup().get();
        RecyclerView list = select.findViewById(R.id.receiver_address_recyclerView);
        // Waits for exactly two addresses, so this helper only fits tests that added two.
        TestBackend.idleUntil(() -> list.getChildCount() == 2);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are matched by their company name field, the name addAddress stored as the
            // signing company.
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tx_select_receiver_address_company_name)).getText().toString())) {
                tap(list.getChildAt(i));
            }
        }
        shadowOf(order).receiveResult(started.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(name, text(order, R.id.tx_order_delivery_unit_name));
    }

    /** Adds an address of the logged-in user's company through the app's address call. */
    private static void addAddress(String name, String province, String provinceName, String city, String cityName,
                                   String area, String areaName, int isDefault) throws Exception {
        // A one-element array lets the anonymous callback set a flag that the waiting lambda can
        // read.
        boolean[] done = new boolean[1];
        ReceiverAddressTask task = new ReceiverAddressTask(RuntimeEnvironment.getApplication(), new AddressCallback() {
            @Override
            public void onAddress(ReceiverAddressData data) {
            }

            @Override
            public void onAddressEmpty() {
                // Here the add call reports completion through onAddressEmpty, so that callback
                // alone ends the wait; the others are left empty.
                done[0] = true;
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            public void onMessage(String message, String param) {
            }
        });
        ReceiverAddressData address = new ReceiverAddressData();
        address.setSigningCompany(name);
        // The address belongs to the logged-in user's company, so a login must come first.
        address.setCompanyPk(UserSession.getInstance().getUserLoginData().getCompanyPk());
        address.setContacts("周敏");
        address.setContactsTel("13962501234");
        address.setProvince(province);
        address.setProvinceName(provinceName);
        address.setCity(city);
        address.setCityName(cityName);
        address.setArea(area);
        address.setAreaName(areaName);
        address.setAddress("1号");
        // 1 makes this the default address; other values leave it as a plain entry.
        address.setIsDefault(isDefault);
        task.addAddress(address);
        TestBackend.idleUntil(() -> task != null && done[0]);
    }

    /** The goods block: each supplier row, and each goods row as name, price and boxes. */
    private static List<String> goods(AddOrderActivity order) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = order.findViewById(R.id.add_order_recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Supplier headers are plain TextViews, goods rows are recognised by their product
            // name view, and any other row is skipped. Only laid-out children are read, so rows
            // off screen would not be counted.
            if (row instanceof TextView) {
                rows.add(text(row));
            } else if (row.findViewById(R.id.tx_order_details_goods_item_product_name) != null) {
                rows.add(text(row.findViewById(R.id.tx_order_details_goods_item_product_name)) + " "
                        + text(row.findViewById(R.id.tx_order_details_goods_item_price)) + " "
                        + text(row.findViewById(R.id.btn_order_details_goods_item_total_boxes)));
            }
        }
        return rows;
    }

    /** Each goods row's freight: price a tonne and the line's freight. */
    private static List<String> freights(AddOrderActivity order) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = order.findViewById(R.id.add_order_recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only goods rows carry the transport views; each gives its price per tonne and the
            // line's freight, "--" where no per-tonne price applies.
            if (row.findViewById(R.id.tx_order_details_goods_item_transport_price) != null) {
                rows.add(text(row.findViewById(R.id.tx_order_details_goods_item_transport_price)) + " "
                        + text(row.findViewById(R.id.tx_order_details_goods_item_transport_cost)));
            }
        }
        return rows;
    }

    /** The goods amount, the freight and the amount payable. */
    private static String costs(AddOrderActivity order) {
        // Goods total, freight total and payable amount are joined with spaces into the one string
        // the tests compare.
        return text(order, R.id.tx_order_account_goods_total_cost) + " " + text(order, R.id.tx_order_account_transport_cost)
                + " " + text(order, R.id.tx_add_order_expend_total_amount);
    }

    /** Each order the first tab lists: its shop row. */
    private static List<String> statuses(OrderListActivity orders) {
        List<String> rows = new ArrayList<>();
        collect(orders.getWindow().getDecorView(), rows);
        return rows;
    }

    private static void collect(View view, List<String> rows) {
        // isShown skips shop rows inside hidden pages or parents, so only orders visible on the
        // current tab count. A matching shop row is not searched further.
        if (view.getId() == R.id.layout_order_list_item_shop_item && view.isShown()) {
            rows.add(text(view.findViewById(R.id.tx_order_list_item_supplier_name)) + " "
                    + text(view.findViewById(R.id.tx_order_list_item_status_name)));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    /** Taps submit, then lets the 2 s in which it takes no tap pass. */
    private static void tapSubmit(AddOrderActivity order) {
        tap(order.findViewById(R.id.btn_add_goods_order_list));
        // Advancing the main looper's clock by 2 s lets the next submit tap be accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String hint() {
        // Null when no dialog has been shown or the latest one has no hint content view, such as a
        // wait dialog.
        if (ShadowDialog.getLatestDialog() == null) {
            return null;
        }
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.id_hint_content_textView);
        return content == null ? null : content.getText().toString();
    }

    private static String toast() {
        // The app's toasts use a custom view, so the message is read from its text view; null when
        // no toast has been shown.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tx_toast_message)).getText().toString();
    }

    private static void tap(View view) {
        // The looper is idled so work the click posted runs before the caller asserts.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

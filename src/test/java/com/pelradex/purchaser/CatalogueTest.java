/*
 * Robolectric UI tests that drive the mall list, goods details, store details and collections
 * screens against a local ShopServer started and logged into through TestBackend. launch and
 * openMall write the preferences a returning user has, set a token and build MainNewActivity into
 * the main field, which pressBack and settle() then use. tap, click, find and texts walk the shown
 * view tree and lay each RecyclerView out tall enough that every row is bound, so assertions can
 * read whole lists as flattened text. settle draws frames so drawers slide; startNext builds
 * whatever activity the last click asked for. Server state such as follows can carry over between
 * tests.
 */
package com.pelradex.purchaser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelradex.purchaser.activity.AddOrderActivity;
import com.pelradex.purchaser.activity.CollectionListActivity;
import com.pelradex.purchaser.activity.GoodsDetailsActivity;
import com.pelradex.purchaser.activity.LoginActivity;
import com.pelradex.purchaser.activity.MainNewActivity;
import com.pelradex.purchaser.activity.StoreDetailsActivity;
import com.pelradex.purchaser.app.GlobalContext;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.fragment.FiberMallFragment;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.util.PrefsCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import backend.ShopServer;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall, goods and store pages and the collections, against the catalogue of the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Login account of the buyer; lastSearchKey also reads the server's search history under this
     * same key.
     */
    private static final String BUYER = "13812345678";

    /**
     * Set by launch; pressBack and settle() act on it, so each test must call launch or openMall
     * before using them.
     */
    private MainNewActivity main;

    /**
     * Follows one mall list through keyword search, the price-sort toggle, clearing with the 全部
     * tab, paging by scroll and a keyword posted on the event bus, checking both the rows and what
     * reached the server.
     */
    @Test
    public void mallListsSearchesSortsAndPagesGoods() throws Exception {
        // start returns the server so the test can read the searches it recorded.
        ShopServer server = TestBackend.start();
        TestBackend.login(BUYER);
        FiberMallFragment mall = openMall();
        RecyclerView list = mall.getView().findViewById(R.id.id_recyclerView);
        // fibre goods, newest first, one page of 10
        TestBackend.idleUntil(() -> rows(list).size() == 10);
        assertEquals("涤纶短纤 棉型 ¥7350", rows(list).get(0));

        EditText box = mall.getView().findViewById(R.id.editText_fiber_mall_search_box);
        box.setText("粘胶");
        tap(mall.getView().findViewById(R.id.btn_fiber_mall_search_goods));
        TestBackend.idleUntil(() -> rows(list).size() == 3);
        // a closed goods item whose price shows only in opening hours
        assertEquals("[粘胶短纤 棉型 ¥13200, 粘胶短纤 中长型 ¥12950, 粘胶短纤 毛型 **]", rows(list).toString());
        // The keyword must reach the server, not just filter locally; lastSearchKey gives the
        // newest entry of the buyer's history.
        assertEquals("粘胶", lastSearchKey(server));

        // The first tap sorts by price ascending: the ** item first, then 12950, then 13200.
        tap(mall.getView().findViewById(R.id.filter_goods_list_tab_price_sort));
        TestBackend.idleUntil(() -> rows(list).get(0).startsWith("粘胶短纤 毛型"));
        assertEquals("[粘胶短纤 毛型 **, 粘胶短纤 中长型 ¥12950, 粘胶短纤 棉型 ¥13200]", rows(list).toString());
        // A second tap flips the order to descending, putting the ** item last again.
        tap(mall.getView().findViewById(R.id.filter_goods_list_tab_price_sort));
        TestBackend.idleUntil(() -> rows(list).get(0).startsWith("粘胶短纤 棉型"));
        assertEquals("[粘胶短纤 棉型 ¥13200, 粘胶短纤 中长型 ¥12950, 粘胶短纤 毛型 **]", rows(list).toString());

        // 全部 clears the keyword; scrolling to the end loads the last 4 (fewer than 10: no more pages)
        tap(mall.getView().findViewById(R.id.filter_goods_list_tab_all));
        TestBackend.idleUntil(() -> rows(list).size() == 10);
        assertEquals("", box.getText().toString());
        // Each drag moves a screen's length; together they pass the tenth row so the next page is
        // asked for, giving 10 + 4 = 14 rows.
        for (int i = 0; i < 4; i++) {
            swipeUp(list);
        }
        TestBackend.idleUntil(() -> rows(list).size() == 14);
        assertEquals("丙纶短纤 三维中空 ¥8800", rows(list).get(13));

        // a search page hands its keyword back
        EventBus.getDefault().post(new EventData("backFiber", "锦纶"));
        // The posted keyword both fills the search box and runs a new search, as the three checks
        // below show.
        TestBackend.idleUntil(() -> rows(list).size() == 2);
        assertEquals("[锦纶短纤 毛型 ¥15800, 锦纶短纤 棉型 ¥16100]", rows(list).toString());
        assertEquals("锦纶", box.getText().toString());
        assertEquals("锦纶", lastSearchKey(server));
    }

    /**
     * Without a session, prices, stock and box counts show as **, and buying or following opens
     * the login screen in againLogin mode.
     */
    @Test
    public void loggedOutSeesNoPricesAndIsSentToLogIn() throws Exception {
        TestBackend.start();
        // Clears any session an earlier test left on the shared UserSession instance.
        UserSession.getInstance().logout();
        FiberMallFragment mall = openMall();
        RecyclerView list = mall.getView().findViewById(R.id.id_recyclerView);
        TestBackend.idleUntil(() -> rows(list).size() == 10);
        assertEquals("涤纶短纤 棉型 **", rows(list).get(0));

        // 选购 → log in first
        List<View> choose = new ArrayList<>();
        // find visits shown views only and lays the list out tall first, so every row's 选购 button
        // is collected; index 0 belongs to the first row.
        find(list, view -> view.getId() == R.id.btn_mall_goods_list_item_choose_buy, choose);
        tap(choose.get(0));
        // getNextStartedActivity pops the queued intent, so the next call sees the intent after
        // it.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("againLogin", login.getStringExtra("_mode"));

        // the details hide price, stock and boxes; following asks for a login
        click(list, "涤纶短纤 棉型");
        // startNext consumes the details intent the click queued and builds that activity.
        GoodsDetailsActivity details = (GoodsDetailsActivity) startNext(main);
        View page = details.getWindow().getDecorView();
        // The store name appears only once the goods reply has been bound to the page.
        TestBackend.idleUntil(() -> texts(page).contains("恒泰化纤旗舰店"));
        assertEquals("**", ((TextView) page.findViewById(R.id.tx_goods_details_product_price)).getText().toString());
        assertEquals("**", ((TextView) page.findViewById(R.id.tx_goods_details_supply_quantity)).getText().toString());
        assertEquals("**", ((TextView) page.findViewById(R.id.tx_goods_details_boxes_count)).getText().toString());
        tap(page.findViewById(R.id.btn_goods_details_collection));
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the attribute filter drawer, picks chips, confirms and checks how the list narrows,
     * and checks that back closes the two nested drawers one at a time.
     */
    @Test
    public void attributeFilterNarrowsTheMallList() throws Exception {
        TestBackend.login(BUYER);
        FiberMallFragment mall = openMall();
        View page = mall.getView();
        RecyclerView list = page.findViewById(R.id.id_recyclerView);
        TestBackend.idleUntil(() -> rows(list).size() == 10);
        DrawerLayout outer = page.findViewById(R.id.fiber_mall_drawerLayout);

        // swiped open before the filter is first made, the drawer closes on back
        outer.openDrawer(Gravity.RIGHT);
        // Without drawn frames the drawer would not finish opening, and the back check below would
        // test nothing.
        settle();
        pressBack();
        assertFalse(outer.isDrawerOpen(Gravity.RIGHT));

        // the fibre group, three chips each until unfolded
        tap(page.findViewById(R.id.filter_goods_list_tab_attr));
        settle();
        RecyclerView chips = page.findViewById(R.id.recyclerView_goods_attr_filter);
        DrawerLayout inner = page.findViewById(R.id.drawerLayout_goods_attr_filter);
        // 优等品 is the last chip, so its arrival means every group has loaded.
        TestBackend.idleUntil(() -> texts(chips).contains("优等品"));
        assertTrue(outer.isDrawerOpen(Gravity.RIGHT));
        // Each group title is followed by a 更多 or 全部 chip and then three values.
        assertEquals("[品牌, 更多, 恒泰, 锦华, 远东, 品名, 全部, 涤纶短纤, 粘胶短纤, 锦纶短纤, 品种, 更多, 棉型, 中长型, 毛型, "
                + "规格系列, 更多, 1.2D×38mm, 1.4D×38mm, 1.5D×38mm, 产品等级, 全部, 优等品, 一等品, 二等品]", texts(chips).toString());

        click(chips, "恒泰");
        click(chips, "涤纶短纤");
        tap(page.findViewById(R.id.btn_goods_attr_filter_confirm));
        settle();
        // Brand and product name together leave only the two polyester items of that brand.
        TestBackend.idleUntil(() -> rows(list).size() == 2);
        assertEquals("[涤纶短纤 棉型 ¥7350, 涤纶短纤 中长型 ¥7180]", rows(list).toString());
        // Confirming both applies the filter and closes the outer drawer.
        assertFalse(outer.isDrawerOpen(Gravity.RIGHT));

        // 品种 更多 unfolds it; 全部 opens every variety A-Z in the inner drawer; back closes it, then the filter
        tap(page.findViewById(R.id.filter_goods_list_tab_attr));
        settle();
        click(chips, "更多");
        settle();
        // Clicking by id takes the first shown view with that id.
        click(chips, R.id.tx_goods_attr_filter_item_all);
        settle();
        assertTrue(inner.isDrawerOpen(Gravity.RIGHT));
        View picker = page.findViewById(R.id.indexable_Layout_goods_attr_more_content);
        // The section letters D, M, S and Z appear twice: as headers among the varieties and again
        // as a separate run after them.
        assertEquals("[D, 低熔点, M, 棉型, 毛型, S, 三维中空, Z, 中长型, D, M, S, Z]", texts(picker).toString());
        // The first back closes only the inner drawer, leaving the outer one open.
        pressBack();
        assertFalse(inner.isDrawerOpen(Gravity.RIGHT));
        assertTrue(outer.isDrawerOpen(Gravity.RIGHT));
        pressBack();
        assertFalse(outer.isDrawerOpen(Gravity.RIGHT));

        // 棉型 picked there narrows the list further
        tap(page.findViewById(R.id.filter_goods_list_tab_attr));
        settle();
        click(chips, R.id.tx_goods_attr_filter_item_all);
        settle();
        click(picker, "棉型");
        // 确定 is looked for inside the title view only, so no other 确定 on the page can be clicked
        // by mistake.
        click(page.findViewById(R.id.goods_attr_more_titleView), "确定");
        settle();
        assertFalse(inner.isDrawerOpen(Gravity.RIGHT));
        // The picked 棉型 shows right after the 品种 title, ahead of the group's own 棉型 chip.
        assertTrue(texts(chips).toString().contains("品种, 棉型, 棉型"));
        tap(page.findViewById(R.id.btn_goods_attr_filter_confirm));
        settle();
        // Brand, product name and variety together leave one row.
        TestBackend.idleUntil(() -> rows(list).size() == 1);
        assertEquals("[涤纶短纤 棉型 ¥7350]", rows(list).toString());

        // reset, confirm: no filter
        tap(page.findViewById(R.id.filter_goods_list_tab_attr));
        settle();
        tap(page.findViewById(R.id.btn_goods_attr_filter_reset));
        settle();
        // After reset, the brand group again shows 更多 as the second text.
        assertEquals("更多", texts(chips).get(1));
        tap(page.findViewById(R.id.btn_goods_attr_filter_confirm));
        settle();
        // With no filter the first page of ten rows comes back.
        TestBackend.idleUntil(() -> rows(list).size() == 10);
    }

    /**
     * Walks the goods details page: its texts, the parameter dialog, follow and unfollow, the
     * hotline, the store link, box-count checks and the two buy paths.
     */
    @Test
    public void goodsDetailsShowFollowAndBuy() throws Exception {
        ShopServer server = TestBackend.start();
        TestBackend.login(BUYER);
        FiberMallFragment mall = openMall();
        RecyclerView list = mall.getView().findViewById(R.id.id_recyclerView);
        TestBackend.idleUntil(() -> rows(list).size() == 10);
        click(list, "涤纶短纤 棉型");
        GoodsDetailsActivity details = (GoodsDetailsActivity) startNext(main);
        View page = details.getWindow().getDecorView();
        // The price is bound from the reply, so its text marks the page as loaded.
        TestBackend.idleUntil(() -> texts(page).contains("¥7350"));
        // texts lists shown texts in view-tree order, so this pins both content and layout order.
        assertEquals("[商品详情, 进货单, 涤纶短纤 棉型, 挂牌价(元/吨), ¥7350, 基础参数, 品牌, 恒泰, 规格, 1.4D×38mm 半光, 区分号, 3211, "
                + "批号, CF2401, 包装形式, 1-146, 供货量(吨), 36.5吨, 箱数, 146 包, 箱重, 250 千克, "
                + "仓库地址：江苏省苏州市吴江区盛泽镇西二环路 88 号, 备注, 纺纱、无纺布, 恒泰化纤旗舰店, 0家企业收藏, 进入店铺, 供应商热线, "
                + "关注, 加入进货单, 立即购买]", texts(page).toString());

        // 基础参数
        tap(page.findViewById(R.id.btn_goods_details_base_param));
        settle(details);
        assertTrue(texts(dialogView()).toString().contains("规格大类, 细旦, 规格系列, 1.4D×38mm, 等级, 优等品"));
        click(dialogView(), "关闭");
        settle(details);

        // follow, then (after the button's two-second lock) unfollow
        View follow = page.findViewById(R.id.btn_goods_details_collection);
        tap(follow);
        TestBackend.idleUntil(() -> follow.isSelected());
        assertEquals("商品关注成功", toast());
        // the stand-in keeps it: the page opened again shows it followed
        GoodsDetailsActivity again = Robolectric.buildActivity(GoodsDetailsActivity.class, details.getIntent()).setup().get();
        TestBackend.idleUntil(() -> again.findViewById(R.id.btn_goods_details_collection).isSelected());
        // Advances the main looper's clock instead of sleeping, so posted delays expire at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(follow);
        TestBackend.idleUntil(() -> !follow.isSelected());
        assertEquals("关注已取消", toast());

        // 供应商热线 → the store's number → the dialler
        tap(page.findViewById(R.id.btn_goods_details_provider));
        settle(details);
        assertEquals("[客服热线, 0512-63501234, 取消, 呼叫]", texts(dialogView()).toString());
        click(dialogView(), "呼叫");
        // The call button hands the number to the dialler rather than calling directly.
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0512-63501234", dial.getDataString());

        // the store link
        click(page, "恒泰化纤旗舰店");
        Intent store = shadowOf(details).getNextStartedActivity();
        assertEquals(StoreDetailsActivity.class.getName(), store.getComponent().getClassName());
        // _data carries the store key of this goods item.
        assertEquals("s3001", store.getStringExtra("_data"));

        // 加入进货单: the box count is checked before anything is sent
        tap(page.findViewById(R.id.btn_goods_details_add_purchase_list));
        settle(details);
        View picker = dialogView();
        // 0.25吨 is one box at the 250 千克 box weight shown above, so the picker starts at one box.
        assertEquals("0.25吨", ((TextView) picker.findViewById(R.id.tx_picker_goods_count_weight)).getText().toString());
        View confirm = picker.findViewById(R.id.btn_picker_goods_count_confirm);
        EditText count = picker.findViewById(R.id.et_compute_edit_input);
        count.setText("");
        tap(confirm);
        // An empty count is refused with a toast before any request is sent.
        assertEquals("请输入箱数", toast());
        count.setText("0");
        settle(details);
        settle(details);
        tap(confirm);
        // Zero is refused as well; only whole counts above zero pass.
        assertEquals("箱数必须为大于0的整数", toast());
        // 147 is one more than the 146 boxes in stock, so the weight label turns into a stock
        // warning.
        count.setText("147");
        assertEquals("商品库存不足", ((TextView) picker.findViewById(R.id.tx_picker_goods_count_weight)).getText().toString());
        // Over stock, confirm stops taking clicks at all.
        assertFalse(confirm.isClickable());
        click(picker, "关闭");
        settle(details);

        // 立即购买 4 boxes: the order screen gets the goods, the count and their weight
        tap(page.findViewById(R.id.btn_goods_details_now_buy));
        settle(details);
        picker = dialogView();
        ((EditText) picker.findViewById(R.id.et_compute_edit_input)).setText("4");
        // 4 boxes × 250 kg = 1000 kg, shown as 1吨.
        assertEquals("1吨", ((TextView) picker.findViewById(R.id.tx_picker_goods_count_weight)).getText().toString());
        tap(picker.findViewById(R.id.btn_picker_goods_count_confirm));
        Intent order = shadowOf(details).getNextStartedActivity();
        assertEquals(AddOrderActivity.class.getName(), order.getComponent().getClassName());
        // _data is JSON with the box count, the goods key and the weight in tonnes as a string,
        // 1.0 for four boxes.
        assertEquals("{\"boxes\":4,\"goodsPk\":\"cf1001\",\"weight\":\"1.0\"}", order.getStringExtra("_data"));
        // Details finishes once it has handed over to the order screen.
        assertTrue(details.isFinishing());

        // toolbar 进货单: back to the main screen's cart tab
        click(list, "涤纶短纤 中长型");
        GoodsDetailsActivity other = (GoodsDetailsActivity) startNext(main);
        TestBackend.idleUntil(() -> texts(other.getWindow().getDecorView()).contains("¥7180"));
        // Clicks the first 进货单 text, the toolbar one, which precedes the buy button in tree order.
        click(other.getWindow().getDecorView(), "进货单");
        assertTrue(other.isFinishing());
        // Finishing details lands on the main screen with the purchase-list tab selected.
        assertEquals(R.id.id_main_navigation_purchase_list,
                ((BottomNavigationView) main.findViewById(R.id.id_main_bottom_navigation_view)).getSelectedItemId());
    }

    /**
     * Opens a store from a goods page and checks its header, goods of both blocks, its own search
     * and filter, following, the intro and the album preview.
     */
    @Test
    public void storePageShowsItsGoodsInfoAndAlbum() throws Exception {
        TestBackend.login(BUYER);
        FiberMallFragment mall = openMall();
        RecyclerView list = mall.getView().findViewById(R.id.id_recyclerView);
        TestBackend.idleUntil(() -> rows(list).size() == 10);
        click(list, "锦纶短纤 毛型");
        GoodsDetailsActivity details = (GoodsDetailsActivity) startNext(main);
        TestBackend.idleUntil(() -> texts(details.getWindow().getDecorView()).contains("锦华纺织专营店"));
        click(details.getWindow().getDecorView(), "锦华纺织专营店");
        StoreDetailsActivity store = (StoreDetailsActivity) startNext(details);
        View page = store.getWindow().getDecorView();
        TestBackend.idleUntil(() -> texts(page).contains("锦华纺织专营店"));
        // Only the first nine texts are compared, minus the follow label, whose state depends on
        // earlier tests.
        assertEquals("[搜索, 锦华纺织专营店, 开店时间：08:30 ~ 17:30, 周日休息，订单顺延至周一处理。, 商品, 简介, 联系, 相册]",
                texts(page).subList(0, 9).stream().filter(text -> !text.contains("关注")).collect(Collectors.toList()).toString());

        // 商品: its goods of both blocks
        RecyclerView goods = page.findViewById(R.id.id_recyclerView);
        // Nine goods across fibre and yarn belong to this store.
        TestBackend.idleUntil(() -> rows(goods).size() == 9);
        assertEquals("[锦纶短纤 毛型 ¥15800, 粘胶短纤 中长型 ¥12950, 腈纶短纤 毛型 ¥14300, 锦纶短纤 棉型 ¥16100, "
                + "气流纺 普梳棉21S气流纱 ¥15.2, 腈纶短纤 中长型 ¥14050, 涡流纺 天丝40S涡流纱 ¥38.9, 涤纶短纤 低熔点 ¥9320, "
                + "环锭纺 再生涤纶32S环锭纱 ¥16.9]", rows(goods).toString());

        // its own search
        ((EditText) page.findViewById(R.id.editText_title_search_box)).setText("纱");
        tap(page.findViewById(R.id.btn_title_search_right_text));
        // The store search matches the three yarn items containing 纱.
        TestBackend.idleUntil(() -> rows(goods).size() == 3);
        assertEquals("[气流纺 普梳棉21S气流纱 ¥15.2, 涡流纺 天丝40S涡流纱 ¥38.9, 环锭纺 再生涤纶32S环锭纱 ¥16.9]",
                rows(goods).toString());

        // its own filter: both groups, the store's own yarn brands, raw material level 2 once level 1 is picked
        tap(page.findViewById(R.id.filter_goods_list_tab_all));
        // 全部 clears the store search and brings all nine goods back.
        TestBackend.idleUntil(() -> rows(goods).size() == 9);
        tap(page.findViewById(R.id.filter_goods_list_tab_attr));
        settle(store);
        RecyclerView chips = page.findViewById(R.id.recyclerView_goods_attr_filter);
        // 40S is among the last chips, so its arrival means the filter has loaded.
        TestBackend.idleUntil(() -> texts(chips).contains("40S"));
        assertTrue(texts(chips).toString().contains("产品等级, 全部, 优等品, 一等品, 二等品, 品牌, 全部, 纱线商品, 金梭, 银河, 工艺"));
        // Clicks the first chip reading exactly 棉; its level-two values load afterwards, so the
        // test waits for 普梳棉.
        click(chips, "棉");
        TestBackend.idleUntil(() -> texts(chips).contains("普梳棉"));
        // the fibre group has gone
        assertEquals("[品牌, 全部, 纱线商品, 金梭, 银河, 工艺, 全部, 环锭纺, 气流纺, 紧密纺, 原料一级, 棉, 涤纶, 棉, 粘胶, "
                + "原料二级, 全部, 精梳棉, 普梳棉, 规格, 全部, 21S, 32S, 40S]", texts(chips).toString());
        click(chips, "普梳棉");
        tap(page.findViewById(R.id.btn_goods_attr_filter_confirm));
        settle(store);
        TestBackend.idleUntil(() -> rows(goods).size() == 1);
        // Only the open-end yarn uses combed-free 普梳棉 among the nine goods.
        assertEquals("[气流纺 普梳棉21S气流纱 ¥15.2]", rows(goods).toString());

        // follow / unfollow flips (the buyer follows this store in the seed; other tests may have changed that)
        TextView follow = page.findViewById(R.id.btn_store_details_company_collection);
        // Two flips leave the follow state as it began, whatever earlier tests left it.
        for (int i = 0; i < 2; i++) {
            // The state is read before the tap so the expected label and toast can be chosen.
            boolean followed = "已关注".equals(follow.getText().toString());
            tap(follow);
            TestBackend.idleUntil(() -> follow.getText().toString().equals(followed ? "关注" : "已关注"));
            assertEquals(followed ? "关注已取消" : "店铺关注成功", toast());
            // the button's two-second lock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }

        // 简介; 相册 and its two photos in the preview
        click(page, "简介");
        settle(store);
        // The intro is matched with its two leading full-width spaces.
        assertTrue(texts(page).contains("　　嘉兴锦华纺织有限公司，锦纶、腈纶短纤与混纺纱线一站式供应。"));
        click(page, "相册");
        settle(store);
        List<View> album = new ArrayList<>();
        // Album photos are found by id, since they show no text to click.
        find(page, view -> view.getId() == R.id.img_company_introduce_album, album);
        tap(album.get(0));
        settle(store);
        // The preview counter shows the first of two photos.
        assertEquals("[1/2]", texts(dialogView()).toString());
    }

    /**
     * The store's replies arrive before its window is laid out, and the pages must still fill in
     * once it is shown.
     */
    @Test
    public void storeReplyBeforeTheFirstLayoutWaitsForThePages() throws Exception {
        TestBackend.login(BUYER);
        launch();
        // Set as startNext does before building an activity.
        UserSession.getInstance().setPendingAction(1);
        Intent intent = new Intent(main, StoreDetailsActivity.class).putExtra("_data", "s3003");
        ActivityController<StoreDetailsActivity> controller = Robolectric.buildActivity(StoreDetailsActivity.class, intent);
        // Created, started and resumed but not made visible, so the window has no layout yet.
        StoreDetailsActivity store = controller.create().start().resume().get();
        // the replies are in (the wait dialog goes with the store's) before the window is laid out
        Dialog wait = ShadowDialog.getLatestDialog();
        long asked = System.currentTimeMillis();
        // Waits for the wait dialog to close and for 1.5 s of wall time, so every reply is in
        // before layout.
        TestBackend.idleUntil(() -> !wait.isShowing() && System.currentTimeMillis() - asked > 1500);
        // visible attaches and lays out the window only now, after the replies.
        controller.visible();
        View page = store.getWindow().getDecorView();
        TestBackend.idleUntil(() -> texts(page).contains("华彩纱线直营店"));
        click(page, "联系");
        settle(store);
        // The 联系 page must show the contact data that arrived before layout.
        assertTrue(texts(page).containsAll(Arrays.asList("联系人：陈明", "电话号码：0575-85309876", "QQ号码：800123403")));
    }

    /**
     * Lists and cancels the buyer's followed goods and stores, both from the details page and by
     * swiping a row.
     */
    @Test
    public void collectionsListAndCancelGoodsAndStores() throws Exception {
        // logged in through the stand-in, whose login data hold the 我的收藏 menu and its children
        TestBackend.token();
        // The login reply is what carries the 我的收藏 menu, so the login goes through the app rather
        // than only setting a token.
        TestBackend.loginThroughApp(BUYER);
        launch();
        tap(main.findViewById(R.id.id_main_navigation_mine));
        TestBackend.idleUntil(() -> texts(main.getWindow().getDecorView()).contains("我的收藏"));
        // Drops intents queued during launch so startNext picks up the one this click starts.
        shadowOf(main).clearNextStartedActivities();
        click(main.getWindow().getDecorView(), "我的收藏");
        CollectionListActivity collections = (CollectionListActivity) startNext(main);
        View page = collections.getWindow().getDecorView();
        List<View> lists = new ArrayList<>();
        // Each page of the pager holds a recycler; the first is goods, the second stores.
        find(page.findViewById(R.id.collection_list_viewPager), view -> view.getId() == R.id.id_recyclerView, lists);
        View goods = lists.get(0);
        View stores = lists.get(1);

        // the buyer's goods (seed), latest collected first; a delisted one shows so, without its price
        TestBackend.idleUntil(() -> texts(goods).contains("已下架"));
        assertEquals("[更新时间：2024-05-26 09:30:00, 涤纶短纤 中长型, 3D×51mm 有光(3D×51mm), CF2402 3212 一等品, 1-88, ¥7180, 查看, "
                + "取消\n关注, 更新时间：2024-05-17 10:00:00, 气流纺 普梳棉21S气流纱, 棉, 普梳棉 21S, ¥15.2, 查看, 取消\n关注, "
                + "更新时间：2024-05-13 09:30:00, 已下架, 涤纶短纤 中长型, 1.5D×38mm 本白(1.5D×38mm), CF2415 3225 一等品, 1-30, "
                + "取消\n关注]", texts(goods).toString());

        // opened from here and unfollowed there: gone from here
        click(goods, "涤纶短纤 中长型");
        GoodsDetailsActivity details = (GoodsDetailsActivity) startNext(collections);
        View follow = details.findViewById(R.id.btn_goods_details_collection);
        TestBackend.idleUntil(follow::isSelected);
        tap(follow);
        // Unfollowing on details removes the row from the list still open underneath.
        TestBackend.idleUntil(() -> !texts(goods).contains("¥7180"));
        details.finish();

        // swiped and cancelled here
        List<View> rows = new ArrayList<>();
        find(goods, view -> view.getId() == R.id.menuView_collection_goods_list_item, rows);
        // The swipe reveals the row's cancel button, which is off screen otherwise.
        swipeLeft(rows.get(0), collections);
        tap(rows.get(0).findViewById(R.id.btn_collection_goods_list_item_cancel));
        TestBackend.idleUntil(() -> !texts(goods).contains("¥15.2"));
        assertEquals("取消成功", toast());
        // After two removals the delisted item is first, its 已下架 label second after its timestamp.
        assertEquals("已下架", texts(goods).get(1));

        // the followed stores
        tap(page.findViewById(R.id.tab_collection_store));
        TestBackend.idleUntil(() -> texts(stores).contains("锦华纺织专营店"));
        // The follow time is matched by a pattern so the test holds whatever time is stored.
        assertTrue(texts(stores).toString().matches(
                "\\[关注时间：[-0-9: ]+, 开店, 锦华纺织专营店, 开店时间：08:30--17:30, 进店, 取消\n关注]"));
        rows.clear();
        find(stores, view -> view.getId() == R.id.swipeMenuView_collection_store_list_item, rows);
        swipeLeft(rows.get(0), collections);
        tap(rows.get(0).findViewById(R.id.btn_collection_store_list_item_cancel));
        // 暂无数据 is the empty-list text once the only followed store is cancelled.
        TestBackend.idleUntil(() -> texts(stores).contains("暂无数据"));
        assertEquals("取消成功", toast());
    }

    /** Swipes a row left, as a finger does, and lets it settle. */
    private static void swipeLeft(View row, Activity activity) {
        // Every event of one gesture shares this down time.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 600, 20, 0));
        // Ten moves from x 550 to 100 in 50-pixel steps; each event's time grows by the distance,
        // 600 - x ms.
        for (int x = 550; x >= 100; x -= 50) {
            row.dispatchTouchEvent(MotionEvent.obtain(down, down + (600 - x), MotionEvent.ACTION_MOVE, x, 20, 0));
        }
        // The up lands at 600 ms where the last move ended.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, 100, 20, 0));
        settle(activity);
        // A positive scroll proves the row stayed open on its menu.
        assertTrue(row.getScrollX() > 0);
    }

    private void pressBack() {
        // Goes straight to main's onKeyDown, so main decides which drawer the key closes.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** Starts the activity the given one asked for, as the system does. */
    private static Activity startNext(Activity from) throws ClassNotFoundException {
        // Pops the intent the given activity queued; null here would mean nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        UserSession.getInstance().setPendingAction(1);
        // setup creates, starts, resumes and shows the activity named by the intent's component.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }

    /** The text of the toast shown last. */
    private static String toast() {
        // The toast uses a custom view, so its text is read from the message view inside it.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tx_toast_message)).getText().toString();
    }

    /** What the dialog shown last shows. */
    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Lets drawers finish sliding: a second of frames, each drawn (a drawer moves on when it is drawn, which the
     * host does on a device).
     */
    private void settle() {
        settle(main);
    }

    /**
     * Uses the given activity's window, for pages other than main.
     */
    private static void settle(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the root's size so each draw covers the whole window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each come to about a second of looper time.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** The texts a view shows, its lists laid out tall enough to show every row. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden views and all their children are skipped, so only what shows is collected.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof RecyclerView) {
            // Laying the list out tall first makes it bind every row before its children are read.
            layoutTall((RecyclerView) view);
        }
        // Empty texts are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Clicks the view as a user's tap does: one tap a frame. */
    private static void tap(View view) {
        // performClick then idle runs the click and everything it posts before returning.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the (first) visible view showing this text, or the nearest of its parents that takes clicks. */
    private static void click(View root, String text) {
        click(root, text, 0);
    }

    /** Clicks the visible view showing this text, skipping the first ones. */
    private static void click(View root, String text, int skip) {
        List<View> found = new ArrayList<>();
        find(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()), found);
        // The error lists the texts found so a failing test shows what was on screen.
        if (found.size() <= skip) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        View view = found.get(skip);
        // Climbs to the nearest ancestor that takes clicks, stopping at the root when its parent
        // is no View.
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Clicks the visible view with this id. */
    private static void click(View root, int id) {
        List<View> found = new ArrayList<>();
        find(root, view -> view.getId() == id, found);
        if (found.isEmpty()) {
            throw new AssertionError("no view " + id + " in " + texts(root));
        }
        // Only the first shown match is clicked.
        tap(found.get(0));
    }

    private static void find(View view, Predicate<View> match, List<View> found) {
        // Same shown-only walk as collectTexts, matching views instead of collecting texts.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof RecyclerView) {
            layoutTall((RecyclerView) view);
        }
        if (match.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), match, found);
            }
        }
    }

    private static void layoutTall(RecyclerView list) {
        // Width is at least 1080; the height of 20000 is exact so the list binds every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(Math.max(list.getWidth(), 1080), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        // Keeps the list's own left and top, changing only its size.
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(), list.getTop() + 20000);
    }

    /**
     * Starts the app as the launcher does for a returning user (this version's guide seen, the privacy notice agreed),
     * with a token, and taps the mall tab.
     */
    private FiberMallFragment openMall() throws Exception {
        launch();
        tap(main.findViewById(R.id.id_main_navigation_mall));
        // The mall fragment is looked up among the fragments after the tab tap, since the tab is
        // what adds it.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FiberMallFragment) {
                return (FiberMallFragment) fragment;
            }
        }
        throw new AssertionError("no mall page");
    }

    /** Starts the app as the launcher does for a returning user, with a token. */
    private void launch() throws Exception {
        TestBackend.grantPermissions();
        PrefsCache prefs = PrefsCache.getInstance(RuntimeEnvironment.getApplication(), "VersionInfo");
        // The stored code matches the running version, so the guide is not shown.
        prefs.putInt("VersionCode", (Integer) GlobalContext.getInstance().getVersionInfo().first);
        prefs.putInt("MIITNotifyStatus", 1);
        // no launch ad stored by an earlier home page (one preferences file holds every key)
        prefs.putString("endTime", "");
        // Written before the activity is built, so it reads these values on start.
        prefs.commit();
        TestBackend.token();
        // ACTION_MAIN builds the main screen as the launcher opens it.
        main = Robolectric.buildActivity(MainNewActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    private static String lastSearchKey(ShopServer server) {
        List<String> keys = server.catalogue.searchKeys(BUYER);
        // Null when the buyer has searched nothing; otherwise the newest key.
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }

    /** Drags the list up by a screen, slowly enough not to fling. */
    private static void swipeUp(RecyclerView list) {
        // The list is laid out at 1080×1920 so one drag covers one screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        long time = SystemClock.uptimeMillis();
        long down = time;
        list.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, 500, 1800, 0));
        // Seventeen moves from y 1700 to 100, 200 ms apart.
        for (int y = 1700; y >= 100; y -= 100) {
            time += 200;
            list.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        // A one-second pause before the up leaves no speed, so the list does not fling.
        time += 1000;
        list.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_UP, 500, 100, 0));
    }

    /** The rows the goods list shows: product name and price. */
    private static List<String> rows(RecyclerView list) {
        // Laid out 20000 high so every row is bound and counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tx_mall_goods_list_item_product_name);
            // Children without a name view are skipped, so only goods rows are returned.
            if (name != null) {
                rows.add(name.getText() + " " + ((TextView) row.findViewById(R.id.tx_mall_goods_list_item_price)).getText());
            }
        }
        return rows;
    }
}

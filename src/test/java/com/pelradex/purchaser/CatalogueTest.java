package com.pelradex.purchaser;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelradex.purchaser.activity.MainNewActivity;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.callback.AccessTokenCallback;
import com.pelradex.purchaser.fragment.FiberMallFragment;
import com.pelradex.purchaser.model.AccessTokenData;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.presenter.TokenTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.ShopServer;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The mall, goods and store pages and the collections, against the catalogue of the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    private static final String BUYER = "13812345678";

    /** Held as the app holds it, so that its reply is delivered. */
    private TokenTask tokenTask;
    private MainNewActivity main;

    @Test
    public void mallListsSearchesSortsAndPagesGoods() throws Exception {
        ShopServer server = TestBackend.start();
        TestBackend.login(BUYER);
        FiberMallFragment mall = openMall();
        RecyclerView list = mall.getView().findViewById(R.id.id_recyclerView);
        // fibre goods, newest first, one page of 10
        TestBackend.idleUntil(() -> rows(list).size() == 10);
        assertEquals("涤纶短纤 棉型 ¥7350", rows(list).get(0));

        EditText box = mall.getView().findViewById(R.id.editText_fiber_mall_search_box);
        box.setText("粘胶");
        mall.getView().findViewById(R.id.btn_fiber_mall_search_goods).performClick();
        TestBackend.idleUntil(() -> rows(list).size() == 3);
        // a closed goods item whose price shows only in opening hours
        assertEquals("[粘胶短纤 棉型 ¥13200, 粘胶短纤 中长型 ¥12950, 粘胶短纤 毛型 **]", rows(list).toString());
        assertEquals("粘胶", lastSearchKey(server));

        mall.getView().findViewById(R.id.filter_goods_list_tab_price_sort).performClick();
        TestBackend.idleUntil(() -> rows(list).get(0).startsWith("粘胶短纤 毛型"));
        assertEquals("[粘胶短纤 毛型 **, 粘胶短纤 中长型 ¥12950, 粘胶短纤 棉型 ¥13200]", rows(list).toString());
        mall.getView().findViewById(R.id.filter_goods_list_tab_price_sort).performClick();
        TestBackend.idleUntil(() -> rows(list).get(0).startsWith("粘胶短纤 棉型"));
        assertEquals("[粘胶短纤 棉型 ¥13200, 粘胶短纤 中长型 ¥12950, 粘胶短纤 毛型 **]", rows(list).toString());

        // 全部 clears the keyword; scrolling to the end loads the last 4 (fewer than 10: no more pages)
        mall.getView().findViewById(R.id.filter_goods_list_tab_all).performClick();
        TestBackend.idleUntil(() -> rows(list).size() == 10);
        assertEquals("", box.getText().toString());
        for (int i = 0; i < 4; i++) {
            swipeUp(list);
        }
        TestBackend.idleUntil(() -> rows(list).size() == 14);
        assertEquals("丙纶短纤 三维中空 ¥8800", rows(list).get(13));

        // a search page hands its keyword back
        EventBus.getDefault().post(new EventData("backFiber", "锦纶"));
        TestBackend.idleUntil(() -> rows(list).size() == 2);
        assertEquals("[锦纶短纤 毛型 ¥15800, 锦纶短纤 棉型 ¥16100]", rows(list).toString());
        assertEquals("锦纶", box.getText().toString());
        assertEquals("锦纶", lastSearchKey(server));
    }

    /** Starts the app as the launcher does, with a token, and taps the mall tab. */
    private FiberMallFragment openMall() throws Exception {
        TestBackend.grantPermissions();
        UserSession.getInstance().setRegistrationId(null);
        tokenTask = new TokenTask(RuntimeEnvironment.getApplication(), new AccessTokenCallback() {
            @Override
            public void onAccessToken(AccessTokenData data) {
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            public void onMessage(String message, String param) {
            }
        });
        tokenTask.requestToken();
        TestBackend.idleUntil(() -> UserSession.getInstance().getRegistrationId() != null);
        main = Robolectric.buildActivity(MainNewActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        main.findViewById(R.id.id_main_navigation_mall).performClick();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FiberMallFragment) {
                return (FiberMallFragment) fragment;
            }
        }
        throw new AssertionError("no mall page");
    }

    private static String lastSearchKey(ShopServer server) {
        List<String> keys = server.catalogue.searchKeys(BUYER);
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }

    /** Drags the list up by a screen, slowly enough not to fling. */
    private static void swipeUp(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        long time = SystemClock.uptimeMillis();
        long down = time;
        list.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, 500, 1800, 0));
        for (int y = 1700; y >= 100; y -= 100) {
            time += 200;
            list.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        time += 1000;
        list.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_UP, 500, 100, 0));
    }

    /** The rows the goods list shows: product name and price. */
    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tx_mall_goods_list_item_product_name);
            if (name != null) {
                rows.add(name.getText() + " " + ((TextView) row.findViewById(R.id.tx_mall_goods_list_item_price)).getText());
            }
        }
        return rows;
    }
}

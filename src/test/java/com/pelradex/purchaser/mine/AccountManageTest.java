/*
 * Builds AccountManageActivity the way the Mine tab's 账户管理 entry does, after TestBackend.login.
 * Its "_data" extra is the children of the login data's purchaser menu whose enText is
 * "accountManagement". Each test taps buttons and reads the next started Intent from the screen's
 * shadow. One checks which screen each button opens; the other makes the device offline with a
 * null active network and then logs out, expecting a toast first and LoginActivity second.
 */
package com.pelradex.purchaser.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.activity.AccountManageActivity;
import com.pelradex.purchaser.activity.CompanyManageActivity;
import com.pelradex.purchaser.activity.LoginActivity;
import com.pelradex.purchaser.activity.MineAccountActivity;
import com.pelradex.purchaser.activity.ReceiverAddressActivity;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.model.MineCategoryData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account management (AccountManageActivity), opened from the Mine tab's 账户管理 with that menu's
 * children from the login data.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManageTest {

    /**
     * Built anew in setUp for each test.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        TestBackend.login("13812345678");
        UserSession.getInstance().setPendingAction(1);
        // Stays null when no menu matches; the screen then gets a null "_data" extra.
        String children = null;
        // getPurMenus is JSON text parsed into a list of MineCategoryData.
        for (MineCategoryData menu : JSON.parseArray(UserSession.getInstance().getUserLoginData().getPurMenus(), MineCategoryData.class)) {
            // If several menus match, the last one wins, since each match overwrites children.
            if (menu.getEnText().equals("accountManagement")) {
                children = menu.getChildren();
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountManageActivity.class).putExtra("_data", children);
        screen = Robolectric.buildActivity(AccountManageActivity.class, intent).setup().get();
    }

    @Test
    public void oneButtonPerChildOpensItsScreen() {
        assertEquals("我的账户", button(R.id.btn_account_manage_mine_por).getText().toString());
        assertEquals("收货地址", button(R.id.btn_account_manage_receiver_address).getText().toString());
        assertEquals("公司管理", button(R.id.btn_account_manage_company_setting).getText().toString());

        tap(button(R.id.btn_account_manage_mine_por));
        assertEquals(MineAccountActivity.class.getName(), next().getComponent().getClassName());
        tap(button(R.id.btn_account_manage_receiver_address));
        Intent addresses = next();
        assertEquals(ReceiverAddressActivity.class.getName(), addresses.getComponent().getClassName());
        // -1 is only the default, so it shows up if the _type extra is missing; the address list
        // is opened with 0.
        assertEquals(0, addresses.getIntExtra("_type", -1));
        tap(button(R.id.btn_account_manage_company_setting));
        assertEquals(CompanyManageActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void offlineTellsSoAndLoggedOutGoesToLogin() {
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored for the logged-out half.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the screen treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(button(R.id.btn_account_manage_company_setting));
        // Offline, nothing is started; the message is read from the custom toast view.
        assertNull(next());
        assertEquals("网络不可用", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tx_toast_message)).getText().toString());

        // The network comes back before logout, so the login redirect is tested online.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        UserSession.getInstance().logout();
        tap(button(R.id.btn_account_manage_company_setting));
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    private TextView button(int id) {
        TextView button = screen.findViewById(id);
        // Every button used must be visible for this user's menu, or the test fails here.
        assertEquals(View.VISIBLE, button.getVisibility());
        return button;
    }

    private Intent next() {
        // Returns null when nothing was started, and removes the Intent it returns.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void tap(View view) {
        view.performClick();
        // Runs work posted by the click before anything is asserted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}

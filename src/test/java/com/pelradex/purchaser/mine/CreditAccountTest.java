/*
 * One Robolectric test logs a user in and opens the credit account screen. It waits for the single
 * row from TestBackend, checks that row's texts, and checks that the toolbar's right text starts
 * the transaction details screen.
 */
package com.pelradex.purchaser.mine;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.activity.MineAccountActivity;
import com.pelradex.purchaser.activity.TransactionDetailsActivity;
import com.pelradex.purchaser.app.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The credit account (MineAccountActivity, from account management's 我的账户): the company's credit
 * goods from the stand-in; the toolbar's right text opens the transactions.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditAccountTest {

    @Test
    public void creditGoodsAreListedAndTheRightTextOpensTransactions() throws Exception {
        // The same login, token and pending-action steps the other screen tests take before
        // building a screen.
        TestBackend.login("13812345678");
        TestBackend.token();
        UserSession.getInstance().setPendingAction(1);
        ActivityController<MineAccountActivity> controller = Robolectric.buildActivity(MineAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineAccountActivity.class)).setup();
        MineAccountActivity account = controller.get();
        RecyclerView list = account.findViewById(R.id.mine_account_recyclerView);
        // Both conditions are required, so the text reads below find the goods name view in the
        // only row.
        TestBackend.idleUntil(() -> list.getChildCount() == 1
                && list.getChildAt(0).findViewById(R.id.tx_mine_account_item_economics_goods_name) != null);

        View row = list.getChildAt(0);
        assertEquals("化纤白条", text(row, R.id.tx_mine_account_item_economics_goods_name));
        // Amounts carry a "元" suffix, and the available amount keeps its decimal, as in 320000.5元.
        assertEquals("500000元", text(row, R.id.tx_mine_account_item_platform_amount));
        assertEquals("320000.5元", text(row, R.id.tx_mine_account_item_available_amount));
        // The usage period shows both dates joined by " 至 ".
        assertEquals("2026-01-01 至 2027-01-01", text(row, R.id.tx_mine_account_item_use_limit));

        account.findViewById(R.id.id_toolbar_right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the recorded intent is checked; the transactions screen itself is never built.
        assertEquals(TransactionDetailsActivity.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        // Tears the screen down because nothing else here does.
        controller.pause().stop().destroy();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

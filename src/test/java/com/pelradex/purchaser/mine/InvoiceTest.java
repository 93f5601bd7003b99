/*
 * Robolectric tests drive the invoice company list as the order screen opens it, then that
 * company's invoice screens, against TestBackend's company map. setUp snapshots the map, logs in
 * through the app and starts the main screen until region data is stored. It then opens the list
 * with company key c2001 in "_data" and waits for rows. The tests walk from the list to the
 * empty-info screen to the info form, each step checked by started. back hands each finished
 * screen's result to the screen before it, and restoreCompanies puts the map back.
 */
package com.pelradex.purchaser.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.contrarywind.view.WheelView;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.activity.InvoiceInfoAbnormalActivity;
import com.pelradex.purchaser.activity.InvoiceInfoActivity;
import com.pelradex.purchaser.activity.InvoiceManageActivity;
import com.pelradex.purchaser.activity.MainNewActivity;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.model.RegionData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The invoice company (InvoiceManageActivity, as the order screen opens it for result) and a company's
 * invoice info (InvoiceInfoAbnormalActivity, InvoiceInfoActivity) against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    /**
     * Backend company map as JSON, parsed back after each test.
     */
    private String companies;
    private InvoiceManageActivity manage;
    /**
     * The only controller destroyed in teardown; the list and the screens built by started are
     * not.
     */
    private ActivityController<MainNewActivity> controller;

    @Before
    public void setUp() throws Exception {
        companies = JSON.toJSONString(TestBackend.start().companies());
        TestBackend.grantPermissions();
        TestBackend.token();
        // the app starts at its main screen, which sets up its storage and fetches the region tree
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Logs in before the main screen starts, unlike the company list tests, which start it
        // logged out.
        logIn("13812345678");
        controller = Robolectric.buildActivity(MainNewActivity.class, launch).setup();
        TestBackend.idleUntil(() -> RegionData.getStorageData() != null);
        UserSession.getInstance().setPendingAction(1);
        manage = Robolectric.buildActivity(InvoiceManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvoiceManageActivity.class).putExtra("_data", "c2001")).setup().get();
        // Waits for at least one row, since every test starts from the filled list.
        TestBackend.idleUntil(() -> rows().size() > 0);
    }

    /** The stand-in serves every test of the run: its companies go back as they were. */
    @After
    public void restoreCompanies() throws Exception {
        controller.pause().stop().destroy();
        TestBackend.start().companies().clear();
        TestBackend.start().companies().putAll(JSON.parseObject(companies, new TypeReference<LinkedHashMap<String, JSONObject>>() {
        }));
    }

    @Test
    public void approvedCompaniesAreListedAndTheOnePickedGoesBack() {
        // Each row is the name plus a status text; the sub-company without invoice info comes
        // first.
        assertEquals("[苏州恒远纺织南通分公司 未完善, 苏州恒远纺织有限公司 已完善]", rows().toString());
        tap(MineTabTest.find(manage.findViewById(R.id.id_recyclerView), "苏州恒远纺织有限公司"));
        // Picking a complete company finishes the list at once, with RESULT_OK and that company's
        // key.
        assertTrue(manage.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
        assertEquals("c2001", shadowOf(manage).getResultIntent().getStringExtra("_data"));
    }

    @Test
    public void missingInvoiceInfoIsAddedAndTheResultGoesBackToTheOrder() throws Exception {
        // Tapping the incomplete status opens the empty-info screen with request code 102.
        tap(MineTabTest.find(manage.findViewById(R.id.id_recyclerView), "未完善"));
        InvoiceInfoAbnormalActivity abnormal = started(manage, InvoiceInfoAbnormalActivity.class, 102);
        assertEquals("暂无发票信息", text(abnormal, R.id.tx_empty_data_message));
        // The empty-state button opens the info form with request code 101.
        tap(abnormal.findViewById(R.id.btn_empty_data_operation));
        InvoiceInfoActivity info = started(abnormal, InvoiceInfoActivity.class, 101);
        // The receipt field fills with the company name after the backend replies.
        TestBackend.idleUntil(() -> text(info, R.id.tx_invoice_info_receipt).equals("苏州恒远纺织南通分公司"));
        assertTrue(info.findViewById(R.id.editText_invoice_info_bank_account).isEnabled());

        ((EditText) info.findViewById(R.id.editText_invoice_info_bank_name)).setText("中国银行通州支行");
        ((EditText) info.findViewById(R.id.editText_invoice_info_bank_account)).setText("6216610200016587");
        tap(info.findViewById(R.id.btn_invoice_info_save));
        // hint returns null until the dialog shows, so idleUntil polls until the success text
        // appears.
        TestBackend.idleUntil(() -> "发票信息保存成功".equals(hint()));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.id_hint_confirm_btn));
        assertTrue(info.isFinishing());
        // c2005 is the incomplete sub-company's key. The bank fields are read from the backend to
        // confirm that the save reached it.
        assertEquals("中国银行通州支行|6216610200016587", TestBackend.start().company("c2005").getString("bankName")
                + "|" + TestBackend.start().company("c2005").getString("bankAccount"));

        // Results travel back down the chain. The form's result finishes the empty-info screen,
        // and that screen's result finishes the list with RESULT_OK.
        back(abnormal, info);
        assertTrue(abnormal.isFinishing());
        back(manage, abnormal);
        assertTrue(manage.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
    }

    @Test
    public void theInvoiceFormIsCheckedFieldByFieldInItsOrder() throws Exception {
        // The complete company opens the form read-only, with an edit toggle in the toolbar.
        tap(MineTabTest.find(manage.findViewById(R.id.id_recyclerView), "已完善"));
        InvoiceInfoActivity info = started(manage, InvoiceInfoActivity.class, 101);
        TestBackend.idleUntil(() -> text(info, R.id.editText_invoice_info_bank_account).equals("6222020200112345678"));
        assertFalse(info.findViewById(R.id.editText_invoice_info_bank_account).isEnabled());
        TextView toggle = info.findViewById(R.id.id_toolbar_right_text);
        assertEquals("编辑", toggle.getText().toString());
        tap(toggle);
        assertEquals("保存", toggle.getText().toString());

        View save = info.findViewById(R.id.btn_invoice_info_save);
        // Expected toasts in the same order as ids: index i is the message for an empty field i.
        String[] fields = {"请输入纳税人识别号", "请输入注册地址", "请输入联系电话", "请输入开户银行", "请输入银行账号"};
        int[] ids = {R.id.editText_invoice_info_taxpayer_number, R.id.editText_invoice_info_reg_address,
                R.id.editText_invoice_info_reg_tel, R.id.editText_invoice_info_bank_name, R.id.editText_invoice_info_bank_account};
        List<String> kept = new ArrayList<>();
        // Keeps each field's value, then empties it, so every check below fails.
        for (int id : ids) {
            kept.add(text(info, id));
            ((EditText) info.findViewById(id)).setText("");
        }
        // a save from the toggle that fails the checks leaves the form in edit mode
        tap(toggle);
        // The first failing check is reported on the first field.
        assertEquals(fields[0], toast());
        // Each pass saves, expects the toast for field i, the first one still empty, then restores
        // field i. The next save then reports field i + 1.
        for (int i = 0; i < ids.length; i++) {
            tap(save);
            assertEquals(fields[i], toast());
            ((EditText) info.findViewById(ids[i])).setText(kept.get(i));
            // The phone field gets two extra rounds: a short number must give the format message,
            // and a number in area-code form must pass.
            if (ids[i] == R.id.editText_invoice_info_reg_tel) {
                ((EditText) info.findViewById(ids[i])).setText("051263");
                tap(save);
                assertEquals("请输入正确的联系电话", toast());
                ((EditText) info.findViewById(ids[i])).setText("0512-63201234");
            }
        }

        // The district picker with only the province moved two rows.
        tap(info.findViewById(R.id.btn_invoice_info_reg_district));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        turn((WheelView) picker.findViewById(R.id.id_wheel_province), 2);
        tap(picker.findViewById(R.id.id_confirm_button));
        // The district wheel was never turned, and the text shows only province and city.
        assertEquals("广东省东莞市", text(info, R.id.btn_invoice_info_reg_district));
        tap(save);
        // The save is refused with a hint, and the backend city stays as before.
        assertEquals("请选择省市区", hint());
        assertEquals("苏州市", TestBackend.start().company("c2001").getString("cityName"));
    }

    /** Logs in through the app's login call, which also sets the menu permissions. */
    private void logIn(String mobile) throws Exception {
        TestBackend.loginThroughApp(mobile);
        UserSession.getInstance().setPendingAction(1);
    }

    /** Builds the screen this one started for result with this request code. */
    private static <T extends Activity> T started(Activity from, Class<T> screen, int requestCode) {
        // The recorded start must target this screen class with this request code, or the test
        // fails here.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /** Delivers the finished screen's result to the screen that started it. */
    private static void back(Activity to, Activity finished) {
        // The finished screen's own start intent lets Robolectric match the original request;
        // idling runs the receiver's onActivityResult.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each row as "name status". */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        RecyclerView list = manage.findViewById(R.id.id_recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.tx_invoice_manage_item_company_name) + " "
                    + text(list.getChildAt(i), R.id.tx_invoice_manage_item_status));
        }
        return rows;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String hint() {
        // Null when there is no dialog or it is closed, so callers can poll.
        if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
            return null;
        }
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.id_hint_content_textView);
        // Null when the latest dialog is not a hint dialog.
        return content == null ? null : content.getText().toString();
    }

    private static String toast() {
        // Reads the message view of the latest toast's custom view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tx_toast_message)).getText().toString();
    }

    /** A tap on the row that many rows below the selected one. */
    private static void turn(WheelView wheel, int rows) {
        // Offset from the centre by 36 dp per row. For example, density 1 and height 200 with two
        // rows give y = 172.
        float y = wheel.getHeight() / 2f + rows * 36 * wheel.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view) {
        // Idles after the click so posted work runs before the next assertion.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Drives the receiver address screens under Robolectric on a 2400dp-tall screen, so lists lay out
 * every row at once. setUp launches and then destroys the main screen while logged out, so the
 * region data the district picker reads is stored. Each test then logs in through logIn, builds
 * one screen and waits with TestBackend.idleUntil for its rows, reading them through selectRows or
 * manageRows. Started screens are checked by class and request code through started, and feedback
 * through toast and hint. Tests that count rows from zero use TestBackend.newBuyer; form tests
 * build EditRecAddressActivity from the intent the list started and hand its result back with
 * receiveResult.
 */
package com.pelradex.purchaser.trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.activity.EditRecAddressActivity;
import com.pelradex.purchaser.activity.LoginActivity;
import com.pelradex.purchaser.activity.MainNewActivity;
import com.pelradex.purchaser.activity.ReceiverAddressActivity;
import com.pelradex.purchaser.activity.SelectReceiverAddressActivity;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.callback.AddressCallback;
import com.pelradex.purchaser.model.ReceiverAddressData;
import com.pelradex.purchaser.model.RegionData;
import com.pelradex.purchaser.presenter.ReceiverAddressTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Receiver addresses: choosing one for an order (SelectReceiverAddressActivity), managing them
 * (ReceiverAddressActivity) and the address form (EditRecAddressActivity), against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class AddressTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.grantPermissions();
        TestBackend.token();
        // the app starts at its main screen (logged out), which sets up its storage and fetches the region tree
        UserSession.getInstance().logout();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<MainNewActivity> main = Robolectric.buildActivity(MainNewActivity.class, launch).setup();
        // Waits for region data, then destroys the main screen so only the screens a test builds
        // stay live; idling runs the teardown work.
        TestBackend.idleUntil(() -> RegionData.getStorageData() != null);
        main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAddressTappedGoesBackToTheOrderAndManageAndAddOpenTheirScreens() throws Exception {
        logIn("13812345678");
        SelectReceiverAddressActivity select = Robolectric.buildActivity(SelectReceiverAddressActivity.class,
                new Intent().putExtra("_data", "ad0002")).setup().get();
        RecyclerView list = select.findViewById(R.id.receiver_address_recyclerView);
        TestBackend.idleUntil(() -> list.getChildCount() == 3);
        // Three rows: the first carries the default flag, the second the check mark for the
        // address passed in, the third neither.
        assertEquals("[默认 苏州恒远纺织有限公司 江苏省苏州市吴江区盛泽镇纺织路88号2号仓库, ✓ 萧山恒远经编厂 浙江省杭州市萧山区衙前镇衙前工业园区5号, "
                + "顺德恒远针织厂 广东省佛山市顺德区均安镇均安大道18号]", selectRows(list).toString());

        tap(select.findViewById(R.id.id_toolbar_right_text));
        // The manage link starts ReceiverAddressActivity for result with request code 102 and
        // _type 1.
        assertEquals(1, started(select, ReceiverAddressActivity.class, 102).getIntExtra("_type", -1));
        tap(select.findViewById(R.id.btn_receiver_address_add));
        // Add starts the form with request code 101 and no _data, which makes it a new address.
        assertNull(started(select, EditRecAddressActivity.class, 101).getStringExtra("_data"));

        // Tapping a row returns it: the screen finishes with RESULT_OK, _type selectAddress and
        // that row's address as a parcel.
        tap(list.getChildAt(1));
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("selectAddress", shadowOf(select).getResultIntent().getStringExtra("_type"));
        ReceiverAddressData chosen = shadowOf(select).getResultIntent().getParcelableExtra("_data");
        assertEquals("ad0002 陈海", chosen.getPk() + " " + chosen.getContacts());
    }

    @Test
    public void addressesAreMadeDefaultEditedAndDeletedAfterConfirm() throws Exception {
        String buyer = TestBackend.newBuyer();
        logIn(buyer);
        // A fresh buyer gets two addresses through the address call; the first is sent with
        // isDefault 1.
        addAddress("常熟仓", "320000", "江苏省", "320500", "苏州市", "320509", "吴江区", 1);
        addAddress("萧山仓", "330000", "浙江省", "330100", "杭州市", "330109", "萧山区", 2);
        ReceiverAddressActivity manage = Robolectric.buildActivity(ReceiverAddressActivity.class,
                new Intent().putExtra("_type", 0)).setup().get();
        RecyclerView list = manage.findViewById(R.id.receiver_address_recyclerView);
        TestBackend.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("[常熟仓 默认, 萧山仓]", manageRows(list).toString());
        // With _type 0 the manage screen shows its add button.
        assertTrue(manage.findViewById(R.id.btn_receiver_address_add).isShown());

        // Setting the second row as default moves the flag off the first once the reply arrives.
        tap(list.getChildAt(1).findViewById(R.id.btn_receiver_address_set_def));
        TestBackend.idleUntil(() -> "[常熟仓, 萧山仓 默认]".equals(manageRows(list).toString()));
        assertEquals("操作成功", toast());

        tap(list.getChildAt(0).findViewById(R.id.btn_receiver_address_item_edit));
        // Edit starts the form with request code 101 and the address key in _data.
        String editedPk = started(manage, EditRecAddressActivity.class, 101).getStringExtra("_data");
        tap(list.getChildAt(0).findViewById(R.id.btn_receiver_address_item_delete));
        assertEquals("确认要删除吗？", hint());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.id_hint_cancel_btn));
        // Cancel in the confirm dialog deletes nothing.
        assertEquals(2, list.getChildCount());
        tap(list.getChildAt(0).findViewById(R.id.btn_receiver_address_item_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.id_hint_confirm_btn));
        // Only the address that was made default remains.
        TestBackend.idleUntil(() -> "[萧山仓 默认]".equals(manageRows(list).toString()));
        assertTrue(editedPk.startsWith("ad"));

        tap(manage.findViewById(R.id.btn_receiver_address_add));
        assertNull(started(manage, EditRecAddressActivity.class, 101).getStringExtra("_data"));
        UserSession.getInstance().logout();
        tap(manage.findViewById(R.id.btn_receiver_address_add));
        // Once logged out, add opens the login flow with _mode againLogin instead of the form.
        assertEquals("againLogin", shadowOf(manage).getNextStartedActivity().getStringExtra("_mode"));
        shadowOf(manage).clearNextStartedActivities();
        ConnectivityManager connectivity = (ConnectivityManager) manage.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(manage.findViewById(R.id.btn_receiver_address_add));
        // Still logged out but with no network, add starts nothing and shows a toast, so the
        // network check comes before the login check.
        assertNull(shadowOf(manage).getNextStartedActivity());
        assertEquals("网络不可用", toast());
    }

    @Test
    public void anAddressIsAddedWithItsTownAndEditedLater() throws Exception {
        String buyer = TestBackend.newBuyer();
        logIn(buyer);
        ReceiverAddressActivity manage = Robolectric.buildActivity(ReceiverAddressActivity.class,
                new Intent().putExtra("_type", 0)).setup().get();
        RecyclerView list = manage.findViewById(R.id.receiver_address_recyclerView);
        // A buyer with no addresses gets one empty-data row, whose button starts the form for
        // result.
        TestBackend.idleUntil(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.btn_empty_data_operation) != null);
        tap(list.getChildAt(0).findViewById(R.id.btn_empty_data_operation));
        ShadowActivity.IntentForResult add = shadowOf(manage).getNextStartedActivityForResult();
        EditRecAddressActivity form = Robolectric.buildActivity(EditRecAddressActivity.class, add.intent).setup().get();
        assertEquals("添加地址", text(form, R.id.id_toolbar_title_text));
        fill(form, "盛泽新仓", "周敏", "13962501234", "舜湖路6号");
        tap(form.findViewById(R.id.btn_rec_address_sel_district));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Turning the town wheel two rows picks a town, which the district button then shows after
        // province, city and district.
        turn(picker.findViewById(R.id.id_wheel_town), 2);
        tap(picker.findViewById(R.id.id_confirm_button));
        assertEquals("江苏省苏州市吴江区平望镇", text(form, R.id.btn_rec_address_sel_district));
        ((CheckBox) form.findViewById(R.id.checkbox_rec_address_set_def)).setChecked(true);
        // The form saves from the toolbar's right text; it finishes with RESULT_OK after the save
        // reply.
        tap(form.findViewById(R.id.id_toolbar_right_text));
        TestBackend.idleUntil(form::isFinishing);
        assertEquals("保存成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // The manage screen gets the form's result as the screen that started it and reloads its
        // list.
        shadowOf(manage).receiveResult(add.intent, Activity.RESULT_OK, null);
        TestBackend.idleUntil(() -> list.getChildAt(0).findViewById(R.id.tx_receiver_address_company_location) != null);
        // The row's location is the picked region text followed by the detail line.
        assertEquals("江苏省苏州市吴江区平望镇舜湖路6号", text(list.getChildAt(0), R.id.tx_receiver_address_company_location));
        assertEquals("[盛泽新仓 默认]", manageRows(list).toString());

        tap(list.getChildAt(0).findViewById(R.id.btn_receiver_address_item_edit));
        EditRecAddressActivity edit = Robolectric.buildActivity(EditRecAddressActivity.class,
                shadowOf(manage).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("编辑地址", text(edit, R.id.id_toolbar_title_text));
        // The edit form loads the address after a request, so the wait is for the name field to
        // fill.
        TestBackend.idleUntil(() -> text(edit, R.id.editText_rec_address_company_name).equals("盛泽新仓"));
        assertEquals("周敏 13962501234 江苏省苏州市吴江区平望镇 舜湖路6号 true", text(edit, R.id.editText_rec_address_contacts) + " "
                + text(edit, R.id.editText_rec_address_mobile) + " " + text(edit, R.id.btn_rec_address_sel_district) + " "
                + text(edit, R.id.editText_rec_address_detail) + " "
                + ((CheckBox) edit.findViewById(R.id.checkbox_rec_address_set_def)).isChecked());
        ((EditText) edit.findViewById(R.id.editText_rec_address_detail)).setText("舜湖路8号");
        // This form also saves from its save button.
        tap(edit.findViewById(R.id.btn_edit_rec_address_save));
        TestBackend.idleUntil(edit::isFinishing);
        // The earlier request intent is reused because only the result reaches the manage screen.
        shadowOf(manage).receiveResult(add.intent, Activity.RESULT_OK, null);
        TestBackend.idleUntil(() -> text(list.getChildAt(0), R.id.tx_receiver_address_company_location).endsWith("舜湖路8号"));
        // Editing changes the one row in place; no second address appears.
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void theAddressFormIsCheckedFieldByFieldInItsOrder() throws Exception {
        logIn(TestBackend.newBuyer());
        // An intent without _data opens the form for a new address.
        EditRecAddressActivity form = Robolectric.buildActivity(EditRecAddressActivity.class, new Intent()).setup().get();
        View save = form.findViewById(R.id.btn_edit_rec_address_save);
        int[] fields = {R.id.editText_rec_address_company_name, R.id.editText_rec_address_contacts, R.id.editText_rec_address_mobile};
        String[] values = {"盛泽新仓", "周敏", "1396250123"};
        String[] messages = {"请填写签收单位", "请填写收货人", "请填写手机号码"};
        // Each pass saves with the next field empty, checks its message, then fills it, so the
        // fields are checked in array order.
        for (int i = 0; i < fields.length; i++) {
            tapSave(save);
            assertEquals(messages[i], toast());
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        tapSave(save);
        // The mobile number filled in the loop has 10 digits, so the next check is its format.
        assertEquals("手机号格式不正确", toast());
        ((EditText) form.findViewById(R.id.editText_rec_address_mobile)).setText("13962501234");
        tapSave(save);
        assertEquals("请选择所属地区", toast());

        tap(form.findViewById(R.id.btn_rec_address_sel_district));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Two rows down the province wheel lands on a province whose picked text has a city but no
        // district.
        turn(picker.findViewById(R.id.id_wheel_province), 2);
        tap(picker.findViewById(R.id.id_confirm_button));
        assertEquals("广东省东莞市", text(form, R.id.btn_rec_address_sel_district));
        tapSave(save);
        assertEquals("请填写详细地址", toast());
        ((EditText) form.findViewById(R.id.editText_rec_address_detail)).setText("东城大道1号");
        tapSave(save);
        // With no district picked, save shows a hint dialog instead of a toast, and the form stays
        // open.
        assertEquals("请选择省市区", hint());
        assertTrue(!form.isFinishing());
    }

    // ------------------------------------------------------------------------------------------

    /** A logged-in user whose login data grants address editing, as the login's menus do. */
    private static void logIn(String mobile) throws Exception {
        // TestBackend.login returns the login data, on which address editing is turned on.
        TestBackend.login(mobile).setAddressEditPermission(true);
        UserSession.getInstance().setPendingAction(1);
    }

    /** Adds an address of the logged-in user's company through the app's address call. */
    private static void addAddress(String name, String province, String provinceName, String city, String cityName,
                                   String area, String areaName, int isDefault) throws Exception {
        // An array so the anonymous callback can set the flag; onAddressEmpty is the callback this
        // wait treats as the end of the add call.
        boolean[] done = new boolean[1];
        ReceiverAddressTask task = new ReceiverAddressTask(RuntimeEnvironment.getApplication(), new AddressCallback() {
            @Override
            public void onAddress(ReceiverAddressData data) {
            }

            @Override
            public void onAddressEmpty() {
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
        // The company key comes from the session, so the address belongs to the logged-in user's
        // company.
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
        address.setIsDefault(isDefault);
        task.addAddress(address);
        TestBackend.idleUntil(() -> task != null && done[0]);
    }

    private static void fill(Activity form, String company, String contacts, String mobile, String detail) {
        ((EditText) form.findViewById(R.id.editText_rec_address_company_name)).setText(company);
        ((EditText) form.findViewById(R.id.editText_rec_address_contacts)).setText(contacts);
        ((EditText) form.findViewById(R.id.editText_rec_address_mobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.editText_rec_address_detail)).setText(detail);
    }

    /** Each row of the choice list: its default flag or its check mark, name and location. */
    private static List<String> selectRows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The default flag wins over the check mark when both are shown.
            String mark = row.findViewById(R.id.tx_select_receiver_address_default_flag).isShown() ? "默认 "
                    : row.findViewById(R.id.checkBox_select_receiver_address).isShown() ? "✓ " : "";
            rows.add(mark + text(row, R.id.tx_select_receiver_address_company_name) + " "
                    + text(row, R.id.tx_select_receiver_address_company_location));
        }
        return rows;
    }

    /** Each row of the manage list: its name, and 默认 when its default button is on. */
    private static List<String> manageRows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.tx_receiver_address_company_name)
                    + (row.findViewById(R.id.btn_receiver_address_set_def).isSelected() ? " 默认" : ""));
        }
        return rows;
    }

    /** Builds the screen this one started for result with this request code and returns its intent. */
    private static Intent started(Activity from, Class<? extends Activity> screen, int requestCode) {
        // Takes the oldest intent started for result; fails with a null pointer if none was
        // started, or on another class or request code.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    /** A tap on the row that many rows below the selected one. */
    private static void turn(WheelView wheel, int rows) {
        // Each wheel row is taken as 36dp, scaled to pixels by the screen density: at density 1,
        // rows 2 means 72px below the wheel's centre.
        float y = wheel.getHeight() / 2f + rows * 36 * wheel.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and point make a tap, not a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // Searches the whole window, including the toolbar.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String hint() {
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.id_hint_content_textView);
        // Null when the newest dialog has no hint text view.
        return content == null ? null : content.getText().toString();
    }

    private static String toast() {
        // The app's toasts use a custom view, so the message is read from its text view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tx_toast_message)).getText().toString();
    }

    /** Taps save, then lets the 2 s in which it takes no tap pass. */
    private static void tapSave(View save) {
        tap(save);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void tap(View view) {
        // Idles after the click so its posted work, such as starting a screen or showing a dialog,
        // runs before the next check.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Exercises PerfectCompanyActivity against TestBackend. The screen is reached from
 * MainNewActivity, launched as from the launcher with the Mine tab selected, or built directly as
 * the audit status screen opens it. Form fields are typed into their EditTexts, and regions are
 * picked by touching WheelView rows in the picker dialog. Images pass through the source dialog, a
 * faked image picker result and the upload's success dialog. After a submit the company is read
 * back from TestBackend.companies and each uploaded image is fetched by URL and compared byte for
 * byte. Submits change that shared company map, so it is snapshotted as JSON before each test and
 * put back after.
 */
package com.pelradex.purchaser.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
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
import com.pelradex.purchaser.activity.InvoiceInfoActivity;
import com.pelradex.purchaser.activity.MainNewActivity;
import com.pelradex.purchaser.activity.PerfectCompanyActivity;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Company details (PerfectCompanyActivity) as the main screen opens it: to complete a new user's
 * company, or read-only from the Mine tab's header; images picked and uploaded to the stand-in, the
 * region picker over the stand-in's region tree.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailsTest {

    /**
     * Set only by open(); tests that build the screen directly leave it null.
     */
    private ActivityController<MainNewActivity> controller;
    private Activity main;
    private PerfectCompanyActivity screen;
    /**
     * JSON text of the company map taken before the test.
     */
    private String companies;

    @Before
    public void keepCompanies() throws Exception {
        // Serialized to text, so later changes to the live map cannot reach the snapshot.
        companies = JSON.toJSONString(TestBackend.start().companies());
    }

    /** The stand-in serves every test of the run: its companies go back as they were. */
    @After
    public void restoreCompanies() throws Exception {
        if (controller != null) {
            // Takes the main activity through pause, stop and destroy.
            controller.pause().stop().destroy();
        }
        // The same map TestBackend returns is cleared and refilled, so anything holding that map
        // sees the restored companies.
        TestBackend.start().companies().clear();
        // The TypeReference parses back into a LinkedHashMap of JSONObject, keeping the snapshot's
        // key order.
        TestBackend.start().companies().putAll(JSON.parseObject(companies, new TypeReference<LinkedHashMap<String, JSONObject>>() {
        }));
    }

    @Test
    public void aNewUserCompletesTheCompanyAndItGoesToAudit() throws Exception {
        // Without header: a user whose company is not filled in is sent straight to this form by
        // the Mine tab.
        open("13987654321", false);
        assertEquals("退出", ((TextView) screen.findViewById(R.id.id_toolbar_right_text)).getText().toString());
        assertTrue(text(R.id.tx_perfect_company_standard_notice).startsWith("规范通告："));

        // The avatar goes through "拍照"; the other two images through "从相册中选取".
        File avatar = upload(R.id.img_perfect_company_mine_avatar, "拍照");
        type("苏州新纺贸易有限公司", "91320509MA1NEW0002", "孙丽", "13987654321");
        // One row below the first province, the first city; the area text and the stored area
        // below follow from this choice.
        pickRegion(1, 0);
        assertEquals("浙江省杭州市萧山区", text(R.id.btn_perfect_company_select_area));
        File licence = upload(R.id.img_perfect_company_business_license, "从相册中选取");
        File authorization = upload(R.id.img_perfect_company_enterprise_authorization, "从相册中选取");

        tap(screen.findViewById(R.id.btn_length_bottom_operation));
        // A successful submit closes the screen, so the wait ends on isFinishing.
        TestBackend.idleUntil(() -> screen.isFinishing());
        assertEquals("公司信息提交成功", toast());
        // The local login data is marked as filled in after the submit.
        assertEquals(1, UserSession.getInstance().getUserLoginData().getIsPerfect());
        // This user's company is stored in TestBackend under "c2002".
        JSONObject company = TestBackend.start().company("c2002");
        // Joined into one string so a single assertion shows name, area and audit status.
        assertEquals("苏州新纺贸易有限公司|330109|1", company.getString("name") + "|" + company.getString("area")
                + "|" + company.getIntValue("auditStatus"));
        // Uploaded images are served under TestBackend's base URL at /upload/image/.
        assertTrue(company.getString("blUrl").startsWith(TestBackend.start().baseUrl() + "/upload/image/"));
        assertUploaded(avatar, company.getString("headPortrait"));
        assertUploaded(licence, company.getString("blUrl"));
        assertUploaded(authorization, company.getString("ecUrl"));
    }

    @Test
    public void theFormIsCheckedFieldByFieldInItsOrder() throws Exception {
        open("13987654321", false);
        View submit = screen.findViewById(R.id.btn_length_bottom_operation);
        // Each submit reports the first missing or wrong field, in form order, so the fields are
        // filled one at a time.
        tap(submit);
        assertEquals("请输入公司名称", toast());
        type("苏州新纺贸易有限公司", "", "", "");
        tap(submit);
        assertEquals("请输入统一社会信用代码", toast());
        type("苏州新纺贸易有限公司", "91320509MA1NEW0002", "", "");
        tap(submit);
        assertEquals("请输入联系人", toast());
        type("苏州新纺贸易有限公司", "91320509MA1NEW0002", "孙丽", "");
        tap(submit);
        assertEquals("请输入联系电话", toast());
        // "0512" fails the phone check, while the "0512-63201234" below passes it.
        type("苏州新纺贸易有限公司", "91320509MA1NEW0002", "孙丽", "0512");
        tap(submit);
        assertEquals("请输入正确的联系电话", toast());
        type("苏州新纺贸易有限公司", "91320509MA1NEW0002", "孙丽", "0512-63201234");
        tap(submit);
        assertEquals("请选择所属地区", toast());
        pickRegion(2, 0);
        // The area text shows a province and city only.
        assertEquals("广东省东莞市", text(R.id.btn_perfect_company_select_area));
        tap(submit);
        assertEquals("请上传营业执照", toast());
        upload(R.id.img_perfect_company_business_license, "从相册中选取");
        tap(submit);
        assertEquals("请上传企业授权书", toast());
        upload(R.id.img_perfect_company_enterprise_authorization, "从相册中选取");
        tap(submit);
        // With every field and image present but only province and city picked, the last check
        // appears in a hint dialog, not a toast.
        assertEquals("请选择省市区", dialogText(R.id.id_hint_content_textView));
        // Nothing was submitted: c2002's isPerfect is still 0.
        assertEquals(0, TestBackend.start().company("c2002").getIntValue("isPerfect"));
    }

    @Test
    public void theHeaderOpensTheApprovedCompanyReadOnlyWithPreviewsAndInvoiceInfo() throws Exception {
        // Header path: this user's company is opened from the Mine tab's company header.
        open("13812345678", true);
        // Waits until the backend's company data has filled the form.
        TestBackend.idleUntil(() -> text(R.id.editText_perfect_company_organization_name).equals("苏州恒远纺织有限公司"));
        assertEquals("江苏省苏州市吴江区", text(R.id.btn_perfect_company_select_area));
        // Read-only: fields are disabled and the submit button is gone.
        assertFalse(screen.findViewById(R.id.editText_perfect_company_contacts).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_length_bottom_operation).getVisibility());

        tap(screen.findViewById(R.id.img_perfect_company_enterprise_authorization));
        ViewPager preview = ShadowDialog.getLatestDialog().findViewById(R.id.id_photo_preview_viewpager);
        // The preview pages through two images and opens at index 1 for the authorization image.
        assertEquals(2, preview.getAdapter().getCount());
        assertEquals(1, preview.getCurrentItem());

        TextView invoice = screen.findViewById(R.id.id_toolbar_right_text);
        assertEquals("开票信息", invoice.getText().toString());
        tap(invoice);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(InvoiceInfoActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("c2001", started.intent.getStringExtra("_data"));
        // Invoice info is opened for a result with request code 301 and the company id as _data.
        assertEquals(301, started.requestCode);

        // opened from here, the invoice info is edited and saved in place
        UserSession.getInstance().setPendingAction(1);
        InvoiceInfoActivity info = Robolectric.buildActivity(InvoiceInfoActivity.class, started.intent).setup().get();
        TextView toggle = info.findViewById(R.id.id_toolbar_right_text);
        // Waits until the district field has been filled from the backend.
        TestBackend.idleUntil(() -> ((TextView) info.findViewById(R.id.btn_invoice_info_reg_district)).length() > 0);
        // The first tap switches to editing, the second saves; the wait ends when the toggle reads
        // "编辑".
        tap(toggle);
        tap(toggle);
        TestBackend.idleUntil(() -> "编辑".equals(toggle.getText().toString()));
        assertEquals("发票信息保存成功", toast());
    }

    @Test
    public void aRefusedCompanyOpensEditableForItsManagerAndTheExitLinkLogsOut() throws Exception {
        // This test logs in through the app instead of calling open().
        TestBackend.token();
        TestBackend.loginThroughApp("13700002222");
        UserSession.getInstance().setPendingAction(1);
        // as the audit status screen opens a refused company (ActivityNavigator.startPerfectCompanyActivity)
        screen = Robolectric.buildActivity(PerfectCompanyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PerfectCompanyActivity.class).putExtra("_data", "c2004").putExtra("_type", false).putExtra("_extend", true)).setup().get();
        // Waits until the company has loaded into the form.
        TestBackend.idleUntil(() -> text(R.id.editText_perfect_company_organization_name).equals("盛泽永丰贸易有限公司"));
        assertTrue(screen.findViewById(R.id.editText_perfect_company_organization_name).isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_length_bottom_operation).getVisibility());

        TextView exit = screen.findViewById(R.id.id_toolbar_right_text);
        assertEquals("退出", exit.getText().toString());
        // Kept before exit so the test can check that TestBackend no longer knows the session.
        String sessionId = UserSession.getInstance().getSessionId();
        tap(exit);
        TestBackend.idleUntil(() -> screen.isFinishing());
        // A null user for the old session shows the backend ended it.
        assertEquals(null, TestBackend.start().sessionUser(sessionId));
    }

    /**
     * Starts the app from its launcher logged in as this user and taps 我的: a user without a company
     * is sent to complete it; with header, the Mine tab shows and its company header is tapped.
     */
    private void open(String mobile, boolean header) throws Exception {
        // Permissions, login and token are all set up before MainNewActivity is built.
        TestBackend.grantPermissions();
        TestBackend.login(mobile);
        TestBackend.token();
        // A launcher Intent limited to this app's package, as the home screen would send.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup takes the main activity through create, start and resume.
        controller = Robolectric.buildActivity(MainNewActivity.class, launch).setup();
        main = controller.get();
        ((BottomNavigationView) main.findViewById(R.id.id_main_bottom_navigation_view))
                .setSelectedItemId(R.id.id_main_navigation_mine);
        if (header) {
            // Waits for the Mine tab's company header to appear.
            TestBackend.idleUntil(() -> main.findViewById(R.id.layout_mine_company_info) != null);
            // Drops Intents started so far, so the next read is the one the header tap starts.
            shadowOf(main).clearNextStartedActivities();
            tap(main.findViewById(R.id.layout_mine_company_info));
        }
        // Without header, this is what the Mine tab started on its own; either way it must be
        // PerfectCompanyActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PerfectCompanyActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(PerfectCompanyActivity.class, intent).setup().get();
        // Waits until the region tree has loaded, which pickRegion needs.
        TestBackend.idleUntil(() -> RegionData.getStorageData() != null);
    }

    /**
     * An empty string clears the field, so tests pass "" for fields not filled yet.
     */
    private void type(String name, String code, String contacts, String tel) {
        ((EditText) screen.findViewById(R.id.editText_perfect_company_organization_name)).setText(name);
        ((EditText) screen.findViewById(R.id.editText_perfect_company_organization_code)).setText(code);
        ((EditText) screen.findViewById(R.id.editText_perfect_company_contacts)).setText(contacts);
        ((EditText) screen.findViewById(R.id.editText_perfect_company_contacts_tel)).setText(tel);
    }

    /** Opens the region picker, taps the province and city that many rows below the first, confirms. */
    private void pickRegion(int province, int city) {
        tap(screen.findViewById(R.id.btn_perfect_company_select_area));
        // The dialog's decor view is searched for the two wheels and the confirm button.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        turn((WheelView) dialog.findViewById(R.id.id_wheel_province), province);
        turn((WheelView) dialog.findViewById(R.id.id_wheel_city), city);
        tap(dialog.findViewById(R.id.id_confirm_button));
    }

    /** A tap on the row that many rows below the selected one. */
    private static void turn(WheelView wheel, int rows) {
        // Half the height plus 36 dp per row, converted with the display density; at density 1.0
        // with rows 2 the tap lands 72 pixels below the centre.
        float y = wheel.getHeight() / 2f + rows * 36 * wheel.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same time and point make a tap, not a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
        // Lets the wheel settle on the tapped row before the next wheel is turned.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the image, picks the source in the dialog, returns a picked photo from the image picker
     * and waits for the upload's "上传成功"; answers the photo.
     */
    private File upload(int image, String source) throws Exception {
        // The file name includes the view id, so each image field gets its own file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + image + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The height depends on the id: an id leaving remainder 5 mod 16 gives an 8x13 PNG.
            Bitmap.createBitmap(8, 8 + image % 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(screen.findViewById(image));
        // find locates the source's text in the dialog, and item climbs to its list row, which is
        // what takes the click.
        tap(item(MineTabTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), source)));
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picker's answer is the photo path under "OutputList".
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("OutputList", picked));
        TestBackend.idleUntil(() -> "上传成功".equals(dialogText(R.id.id_hint_content_textView)));
        // Confirming closes the success hint, so later checks see only the next dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.id_hint_confirm_btn));
        return photo;
    }

    /** The image at this URL (where the form sent it) is the photo that was picked. */
    private static void assertUploaded(File photo, String url) throws Exception {
        // The bytes come from the URL itself, as the form uploaded them.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), readAll(in));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies 4096-byte chunks until read stops returning data.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The row of a list that holds this view (what a tap on the text hits). */
    private static View item(View view) {
        // Climbs parents until the view's parent is the RecyclerView, giving the row itself.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String dialogText(int id) {
        // Null while no dialog is showing, so idleUntil conditions built on it stay false until
        // one appears.
        if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
            return null;
        }
        TextView view = ShadowDialog.getLatestDialog().findViewById(id);
        // Null also when the showing dialog has no view with this id.
        return view == null ? null : view.getText().toString();
    }

    private static String toast() {
        // Toasts here use a custom view, so the text is read from tx_toast_message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tx_toast_message)).getText().toString();
    }

    private static void tap(View view) {
        // Runs work posted by the click before anything is asserted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

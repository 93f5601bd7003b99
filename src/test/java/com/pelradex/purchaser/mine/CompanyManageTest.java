/*
 * Robolectric tests drive the company list screen against TestBackend's company map. setUp
 * snapshots that map as JSON, logs out, and starts the main screen, then waits until the region
 * tree is stored. Each test logs in, builds the list through build, which records its controller.
 * It taps a row or the toolbar text, and started turns the intent the list recorded into a real
 * company screen. Saved changes land in the backend map, and the tests read them back from there.
 * restoreCompanies destroys every recorded activity and puts the snapshot back, so later tests in
 * the run see the original companies.
 */
package com.pelradex.purchaser.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.pelradex.purchaser.activity.CompanyManageActivity;
import com.pelradex.purchaser.activity.MainNewActivity;
import com.pelradex.purchaser.activity.PerfectCompanyActivity;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.model.RegionData;
import com.pelradex.purchaser.model.UserLoginData;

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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Manage companies (CompanyManageActivity, from account management's 公司管理): the user's company and
 * its sub-companies; a refused one is corrected, a new one added, both through PerfectCompanyActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyManageTest {

    /**
     * Backend company map serialized to a string before each test. restoreCompanies parses it into
     * new objects, so edits made during the test cannot reach the snapshot.
     */
    private String companies;
    /**
     * The list screen under test. open and the permission test set it, and rows, row, started and
     * returnResult read it, so those helpers only work after one of them has run.
     */
    private CompanyManageActivity manage;
    /**
     * Controllers that teardown pauses, stops and destroys: the main screen from setUp and each
     * list from build. Company screens built by started are not added here.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Taken first, before any step of the test can change the map.
        companies = JSON.toJSONString(TestBackend.start().companies());
        TestBackend.grantPermissions();
        TestBackend.token();
        // Starts each test logged out; every test then logs in on its own, through open or
        // TestBackend.login.
        UserSession.getInstance().logout();
        // the app starts at its main screen, which sets up its storage and fetches the region tree
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Recorded so that teardown destroys the main screen as well.
        controllers.add(Robolectric.buildActivity(MainNewActivity.class, launch).setup());
        // Blocks until the region tree is stored, so every test starts after it is in place.
        TestBackend.idleUntil(() -> RegionData.getStorageData() != null);
    }

    /** The stand-in serves every test of the run: its companies go back as they were. */
    @After
    public void restoreCompanies() throws Exception {
        // Destroys in the order built: the main screen first, then each list screen.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // Clearing before putAll also drops companies a test created, such as the add test's new
        // sub-company, instead of only overwriting the changed ones.
        TestBackend.start().companies().clear();
        // The TypeReference rebuilds a LinkedHashMap of JSONObject values, so insertion order and
        // value type match what companies() and company() hand out.
        TestBackend.start().companies().putAll(JSON.parseObject(companies, new TypeReference<LinkedHashMap<String, JSONObject>>() {
        }));
    }

    /**
     * Row tap must start the company screen with request code 103, and the screen must load the
     * stored contact editable with the add text hidden. Saving a new contact must write it,
     * together with audit status 1, to key c2006.
     */
    @Test
    public void aRefusedSubCompanyIsCorrectedAndGoesToAuditAgain() throws Exception {
        open("13812345678");
        // Names in the order of the list's attached item views: the head company first, then its
        // two sub-companies.
        assertEquals("[苏州恒远纺织有限公司, 苏州恒远纺织南通分公司, 苏州恒远纺织绍兴分公司]", rows().toString());

        tap(row("苏州恒远纺织绍兴分公司"));
        // started asserts the request code. Code 103 here against 102 from the add text is what
        // tells the edit path from the add path.
        PerfectCompanyActivity screen = started(103);
        // The form fills after a backend reply, so the test waits for the stored contact before
        // checking whether the field is enabled.
        TestBackend.idleUntil(() -> text(screen, R.id.editText_perfect_company_contacts).equals("钱芳"));
        assertTrue(screen.findViewById(R.id.editText_perfect_company_contacts).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.id_toolbar_right_text).getVisibility());
        ((EditText) screen.findViewById(R.id.editText_perfect_company_contacts)).setText("周敏");
        // The screen finishes only after the save call returns, so idleUntil polls isFinishing.
        tap(screen.findViewById(R.id.btn_length_bottom_operation));
        TestBackend.idleUntil(screen::isFinishing);

        // Read from the backend map rather than the screen, so the check covers what was actually
        // sent.
        JSONObject company = TestBackend.start().company("c2006");
        // Joined with "|" so a single assertion reports both values on failure, e.g. the contact
        // followed by "|1".
        assertEquals("周敏|1", company.getString("contacts") + "|" + company.getIntValue("auditStatus"));
    }

    /**
     * The toolbar's right text must read as the add action and start the company screen with
     * request code 102. After a full form, area and two uploads, the returned result must make the
     * list show a fourth row. The backend must hold the new company under parent c2001 with status
     * 1 and the picked area.
     */
    @Test
    public void addAddsASubCompanyThatWaitsForAudit() throws Exception {
        open("13812345678");
        TextView add = manage.findViewById(R.id.id_toolbar_right_text);
        assertEquals("新增", add.getText().toString());
        // The right text is the add button when the user holds the edit permission.
        tap(add);
        PerfectCompanyActivity screen = started(102);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_length_bottom_operation).getVisibility());

        ((EditText) screen.findViewById(R.id.editText_perfect_company_organization_name)).setText("苏州恒远纺织佛山分公司");
        ((EditText) screen.findViewById(R.id.editText_perfect_company_organization_code)).setText("91440606MA4XYZ0007");
        ((EditText) screen.findViewById(R.id.editText_perfect_company_contacts)).setText("吴刚");
        ((EditText) screen.findViewById(R.id.editText_perfect_company_contacts_tel)).setText("13800007777");
        // The area button opens a wheel dialog; being the newest dialog, it is what
        // getLatestDialog returns.
        tap(screen.findViewById(R.id.btn_perfect_company_select_area));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Province moved two rows and city one, while the district wheel stays on its first row;
        // the expected text below has all three parts.
        turn((WheelView) picker.findViewById(R.id.id_wheel_province), 2);
        turn((WheelView) picker.findViewById(R.id.id_wheel_city), 1);
        tap(picker.findViewById(R.id.id_confirm_button));
        // The three selections joined with no separator.
        assertEquals("广东省佛山市顺德区", text(screen, R.id.btn_perfect_company_select_area));
        // Both images are uploaded through the album path before saving.
        upload(screen, R.id.img_perfect_company_business_license);
        upload(screen, R.id.img_perfect_company_enterprise_authorization);
        tap(screen.findViewById(R.id.btn_length_bottom_operation));
        TestBackend.idleUntil(screen::isFinishing);

        // The list learns of the new company only when this result reaches it, after which it
        // reloads.
        returnResult(screen);
        // The new company comes last in the list, at index 3.
        TestBackend.idleUntil(() -> rows().size() == 4);
        assertEquals("苏州恒远纺织佛山分公司", rows().get(3));
        // Searched by name because the backend assigns the new key. The loop keeps the last match,
        // and added stays null if nothing matches, so the next line would throw.
        JSONObject added = null;
        for (JSONObject company : TestBackend.start().companies().values()) {
            added = company.getString("name").equals("苏州恒远纺织佛山分公司") ? company : added;
        }
        // The parent is the logged-in head company c2001. area holds the stored value the picker
        // produced, not the displayed text.
        assertEquals("c2001|1|440606", added.getString("parentPk") + "|" + added.getIntValue("auditStatus") + "|" + added.getString("area"));
    }

    /**
     * The same user logged in directly gets no edit permission. The add text is hidden, and the
     * company screen opens read-only without a save button. A second user with no companies then
     * sees the empty-data row.
     */
    @Test
    public void withoutTheEditPermissionNothingIsAddedOrEditedAndNoCompanyShowsTheEmptyRow() throws Exception {
        // Unlike open, this uses TestBackend.login. Through open, the same number gets the add
        // text shown.
        UserLoginData user = TestBackend.login("13812345678");
        assertFalse(user.isCompanyEditPermission());
        UserSession.getInstance().setPendingAction(1);
        // Built through build, so teardown still destroys it.
        manage = build(new Intent(RuntimeEnvironment.getApplication(), CompanyManageActivity.class));
        // No loading dialog is tracked here, so the test waits for the three rows instead.
        TestBackend.idleUntil(() -> rows().size() == 3);
        assertEquals(View.GONE, manage.findViewById(R.id.id_toolbar_right_text).getVisibility());
        tap(row("苏州恒远纺织绍兴分公司"));
        PerfectCompanyActivity screen = started(103);
        TestBackend.idleUntil(() -> text(screen, R.id.editText_perfect_company_contacts).equals("钱芳"));
        // Without the permission, the same row still opens the same screen, but the fields are
        // disabled and the bottom button is hidden.
        assertFalse(screen.findViewById(R.id.editText_perfect_company_contacts).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_length_bottom_operation).getVisibility());

        // A second login and list inside the same test; the first list stays alive until teardown.
        open("13987654321");
        // MineTabTest.find locates the empty-data text anywhere under the list.
        TestBackend.idleUntil(() -> MineTabTest.find(manage.findViewById(R.id.id_recyclerView), "暂无数据") != null);
    }

    /** Logs in through the app's login call (which also sets the menu permissions), opens the list. */
    private void open(String mobile) throws Exception {
        // Goes through the app's own login call so that the menu permissions are set as in real
        // use.
        TestBackend.loginThroughApp(mobile);
        UserSession.getInstance().setPendingAction(1);
        manage = build(new Intent(RuntimeEnvironment.getApplication(), CompanyManageActivity.class));
        // Grabbed right after build, while the list's loading dialog is still the latest. The wait
        // ends when that dialog closes, which is when the list has its data.
        android.app.Dialog wait = ShadowDialog.getLatestDialog();
        TestBackend.idleUntil(() -> !wait.isShowing());
    }

    /** Opens the list (it subscribes to the event bus, so it is closed after the test). */
    private CompanyManageActivity build(Intent intent) {
        // setup takes the activity through create, start and resume, so the list starts loading at
        // once.
        ActivityController<CompanyManageActivity> controller = Robolectric.buildActivity(CompanyManageActivity.class, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The company screen the list started for this request code. */
    private PerfectCompanyActivity started(int requestCode) {
        // Consumes the next recorded start-for-result, so a second call would see the one after
        // it.
        ShadowActivity.IntentForResult started = shadowOf(manage).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // Robolectric does not launch the intent, so the test builds the screen from it. This
        // screen is not recorded in controllers.
        return Robolectric.buildActivity(PerfectCompanyActivity.class, started.intent).setup().get();
    }

    /** Delivers what the finished company screen set as its result back to the list. */
    private void returnResult(PerfectCompanyActivity screen) {
        // Passing the company screen's own start intent lets Robolectric match the original
        // request and deliver its code, result code and data to the list.
        shadowOf(manage).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Names of the company rows as displayed.
     */
    private List<String> rows() {
        List<String> names = new ArrayList<>();
        RecyclerView list = manage.findViewById(R.id.id_recyclerView);
        // Only attached children are visited, so rows scrolled out of view would be missed.
        // Children with any other id are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getId() == R.id.btn_company_list_item) {
                names.add(((TextView) row).getText().toString());
            }
        }
        return names;
    }

    /**
     * The view under the list showing this exact text, as MineTabTest.find returns it.
     */
    private View row(String name) {
        return MineTabTest.find(manage.findViewById(R.id.id_recyclerView), name);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap on the row that many rows below the selected one. */
    private static void turn(WheelView wheel, int rows) {
        // Offset from the wheel's centre by 36 dp per row. For example, density 1 and height 200
        // with two rows give y = 100 + 2 * 36 = 172.
        float y = wheel.getHeight() / 2f + rows * 36 * wheel.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point and time form a tap rather than a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
        // Idling the looper lets the wheel apply its selection before the next step reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a photo for the image from the album and waits for its upload. */
    private static void upload(PerfectCompanyActivity screen, int image) throws Exception {
        // The image id is in the file name, so the two uploads write separate files.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "manage" + image + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes an 8 by 8 PNG so the app receives a real image file to upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(screen.findViewById(image));
        // Finds the album option by its text in the chooser dialog.
        View source = MineTabTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选取");
        // Walks up to the item directly inside the dialog's RecyclerView, so the tap lands on the
        // whole item rather than its label.
        while (!(source.getParent() instanceof RecyclerView)) {
            source = (View) source.getParent();
        }
        tap(source);
        // The picker is never run; the test answers its request itself, with the photo path under
        // the "OutputList" extra.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("OutputList", picked));
        // The upload ends with a hint dialog. The wait needs the latest dialog to be showing, to
        // have the hint text view, and for that view to show the success text.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.id_hint_content_textView) != null
                && "上传成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_hint_content_textView)).getText().toString()));
        // Closing the hint lets the next upload's chooser become the latest dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.id_hint_confirm_btn));
    }

    private static void tap(View view) {
        // Idling after the click runs work the click posted before any assertion.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

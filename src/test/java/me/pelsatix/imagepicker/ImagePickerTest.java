package me.pelsatix.imagepicker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.activity.PerfectCompanyActivity;
import com.pelradex.purchaser.app.UserSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.pelsatix.imagepicker.view.ImageCropActivity;
import me.pelsatix.imagepicker.view.ImagePickerActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The image picker as the company form opens it, against a media store that serves real image files.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        MediaProvider.rows.clear();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        TestBackend.start();
        TestBackend.grantPermissions();
        TestBackend.login("13812345678");
    }

    @Test
    public void albumPickReturnsTheCroppedImage() throws Exception {
        media("DCIM/Camera", "a.jpg", 60, 40);
        File shot = media("Pictures/Screenshots", "s.png", 30, 50);

        ShadowActivity.IntentForResult open = chooseSource(1);
        assertEquals(9000, open.requestCode);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, open.intent).setup().get();
        assertEquals(Arrays.asList("全部图片 2张", "Screenshots 1张", "Camera 1张"), showFolders(picker));

        clickFolder("Screenshots");
        RecyclerView grid = picker.findViewById(R.id.picker_grid);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).performClick();

        crop(picker);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<String> paths = shadowOf(picker).getResultIntent().getStringArrayListExtra("OutputList");
        assertEquals(1, paths.size());
        // the largest middle square of the 30x50 screenshot, saved as a JPEG
        assertJpeg(paths.get(0), 30, 30);
    }

    @Test
    public void takenPhotoIsCroppedAndReturned() throws Exception {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capturing);

        ShadowActivity.IntentForResult open = chooseSource(0);
        assertEquals(9001, open.requestCode);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, open.intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.picker_grid);
        grid.getChildAt(0).performClick();

        // the camera app writes its photo where the picker asked
        ShadowActivity.IntentForResult capture = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.pelradex.purchaser.picker.fileprovider/take_photo_external/", output.toString().replace(output.getLastPathSegment(), ""));
        try (OutputStream out = new FileOutputStream(new File(picker.getExternalCacheDir(), "TakePhoto/" + output.getLastPathSegment()))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, null);

        crop(picker);
        ArrayList<String> paths = shadowOf(picker).getResultIntent().getStringArrayListExtra("OutputList");
        assertEquals(1, paths.size());
        // free crop keeps the whole photo
        assertJpeg(paths.get(0), 64, 48);
    }

    /** Runs the crop screen the caller started (request 69), taps done, and hands the result back. */
    private static Intent crop(Activity caller) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(69, started.requestCode);
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, started.intent).setup().get();
        crop.findViewById(R.id.done_text).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(caller).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        return shadowOf(crop).getResultIntent();
    }

    /** Asserts the file is a JPEG (its first bytes) of the given size. */
    private static void assertJpeg(String path, int width, int height) throws IOException {
        byte[] head = new byte[3];
        try (InputStream in = new FileInputStream(path)) {
            assertEquals(3, in.read(head));
        }
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, head);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    private static void clickFolder(String name) {
        RecyclerView list = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.folder_name)).getText().toString().equals(name)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no folder " + name);
    }

    /** Opens the company form as "add company", taps the business licence and picks a source. */
    private ShadowActivity.IntentForResult chooseSource(int position) throws Exception {
        UserSession.getInstance().setPendingAction(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerfectCompanyActivity.class)
                .putExtra("_mode", "addCompany");
        PerfectCompanyActivity company = Robolectric.buildActivity(PerfectCompanyActivity.class, intent).setup().get();
        company.findViewById(com.pelradex.purchaser.R.id.img_perfect_company_business_license).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                company.getSupportFragmentManager().findFragmentByTag("ConditionSelectFragment");
        RecyclerView items = dialog.getDialog().findViewById(com.pelradex.purchaser.R.id.id_condition_select_recyclerView);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(company).getNextStartedActivityForResult();
    }

    /** Opens the folder list and reads its rows as "name count". */
    private List<String> showFolders(ImagePickerActivity picker) throws Exception {
        TextView folderButton = picker.findViewById(R.id.picker_folder);
        folderButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = (RecyclerView) popup.getContentView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.folder_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.image_num)).getText());
        }
        return rows;
    }

    /** Writes a real image (PNG or JPEG by its suffix) and indexes it in the media store. */
    private File media(String dir, String name, int width, int height) throws IOException {
        File file = image(dir, name, width, height);
        MediaProvider.rows.add(file);
        return file;
    }

    private File image(String dir, String name, int width, int height) throws IOException {
        File folder = new File(storage.getRoot(), dir);
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /**
     * The system media store as the picker's loader queries it: one row per indexed image file, filtered by
     * the MIME types asked for, newest first, and telling its cursors when the store changes.
     */
    public static class MediaProvider extends ContentProvider {
        static final List<File> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = rows.size() - 1; i >= 0; i--) {
                File file = rows.get(i);
                String mime = file.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
                if (selectionArgs != null && !Arrays.asList(selectionArgs).contains(mime)) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case MediaStore.Images.Media.DATA: row[c] = file.getPath(); break;
                        case MediaStore.Images.Media.DISPLAY_NAME: row[c] = file.getName(); break;
                        case MediaStore.Images.Media.DATE_ADDED: row[c] = i; break;
                        default: row[c] = i + 1;
                    }
                }
                cursor.addRow(row);
            }
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}

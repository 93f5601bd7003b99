/*
 * Tests the image picker as the company form opens it, along with its crop screen and its image
 * previews, with a media store that serves real image files. setUp clears and registers
 * MediaProvider under the media store authority, starts the test backend and logs in. media and
 * image write green PNG or JPEG files under a temporary folder, and only media also indexes them
 * in the provider. crop runs a crop screen the caller started and feeds its result back, so the
 * caller's own result handling runs. showFolders, clickFolder and folderRow work the folder list
 * popup.
 */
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
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.isseiaoki.simplecropview.CropImageView;
import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.activity.PerfectCompanyActivity;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.dialog.PhotoPreviewFragment;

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
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.ShopServer;
import me.pelsatix.imagepicker.adapter.PictureAdapter;
import me.pelsatix.imagepicker.util.ImagePicker;
import me.pelsatix.imagepicker.view.GpsInfoPreviewFragment;
import me.pelsatix.imagepicker.view.ImageCropActivity;
import me.pelsatix.imagepicker.view.ImagePickerActivity;
import me.pelsatix.imagepicker.widget.PreviewViewPager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The image picker (me.pelsatix.imagepicker) as the company form opens it, its crop screen and previews,
 * against a media store that serves real image files.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    /**
     * Root for every image file written, discarded after each test.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // The rows list is static and would otherwise keep the previous test's images.
        MediaProvider.rows.clear();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        TestBackend.start();
        TestBackend.grantPermissions();
        TestBackend.login("13812345678");
    }

    @Test
    public void albumPickReturnsTheCroppedImage() throws Exception {
        // Two indexed images in two folders; the screenshot is 30x50.
        media("DCIM/Camera", "a.jpg", 60, 40);
        File shot = media("Pictures/Screenshots", "s.png", 30, 50);

        // Position 1 is the album, started with request 9000; position 0 in the next test is the
        // camera, with request 9001.
        ShadowActivity.IntentForResult open = chooseSource(1);
        assertEquals(9000, open.requestCode);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, open.intent).setup().get();
        // Only indexed images are in these folders, so the total is 2 and each folder holds one.
        assertEquals(Arrays.asList("全部图片 2张", "Screenshots 1张", "Camera 1张"), showFolders(picker));

        // Row 1 is Screenshots, so the grid then holds only the screenshot.
        clickFolder(1);
        RecyclerView grid = picker.findViewById(R.id.picker_grid);
        assertEquals("Screenshots", ((TextView) picker.findViewById(R.id.picker_folder)).getText().toString());
        assertEquals(Arrays.asList(shot.getPath()), ((PictureAdapter) grid.getAdapter()).getPaths());
        // Tapping the image goes on to the crop screen.
        grid.getChildAt(0).performClick();
        crop(picker);

        // The picker ends itself once crop feeds the crop result back to it.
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
        // A camera activity answering ACTION_IMAGE_CAPTURE in the default category lets the
        // picker's capture intent resolve to an activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capturing);

        ShadowActivity.IntentForResult open = chooseSource(0);
        assertEquals(9001, open.requestCode);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, open.intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.picker_grid);
        // The first cell starts the camera.
        grid.getChildAt(0).performClick();

        // the camera app writes its photo to the file the picker hands it through its file provider
        ShadowActivity.IntentForResult capture = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 64x48 JPEG through the provider URI handed to the camera, as a camera app
        // would.
        try (OutputStream out = picker.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers the capture result under the intent that started it, so the picker goes on to
        // the crop screen.
        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, null);
        crop(picker);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<String> paths = shadowOf(picker).getResultIntent().getStringArrayListExtra("OutputList");
        assertEquals(1, paths.size());
        // free crop keeps the whole photo
        assertJpeg(paths.get(0), 64, 48);
    }

    @Test
    public void cropSavesTheFramedPartAsJpeg() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // 20x60, in three bands from the top: red, green, blue
        Bitmap bands = Bitmap.createBitmap(20, 60, Bitmap.Config.ARGB_8888);
        // Pixels for one 20x20 band, refilled with each colour in turn.
        int[] band = new int[20 * 20];
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            Arrays.fill(band, colours[i]);
            // Band i fills rows i × 20 to i × 20 + 19: red at 0, green at 20, blue at 40.
            bands.setPixels(band, 0, 20, 0, i * 20, 20, 20);
        }
        File file = new File(storage.getRoot(), "bands.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bands.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // A 1:1 frame on 20x60 is the largest middle square, 20x20, which covers the green band.
        ImageCropActivity.startCrop(host, file.getPath(), CropImageView.CropMode.RATIO_1_1);
        String square = crop(host).getStringExtra("outputPath");
        assertJpeg(square, 20, 20);
        int middle = BitmapFactory.decodeFile(square).getPixel(10, 10);
        // Loose bounds, since JPEG saving shifts colours slightly.
        assertTrue(Color.green(middle) > 200 && Color.red(middle) < 60 && Color.blue(middle) < 60);

        // a photo stored sideways (EXIF orientation: turn 90 degrees) is cropped upright
        File sideways = image("camera", "sideways.jpg", 40, 20);
        ExifInterface exif = new ExifInterface(sideways.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        ImageCropActivity.startCrop(host, sideways.getPath(), CropImageView.CropMode.FREE);
        // A 40x20 image turned 90 degrees is 20x40, and free crop keeps all of it.
        assertJpeg(crop(host).getStringExtra("outputPath"), 20, 40);

        // an image that cannot be read (here gone since it was picked) leaves nothing to crop: done ends as back does
        ImageCropActivity.startCrop(host, new File(storage.getRoot(), "gone.jpg").getPath(), CropImageView.CropMode.RATIO_1_1);
        // Built by hand rather than through crop, which expects RESULT_OK.
        ImageCropActivity empty = Robolectric.buildActivity(ImageCropActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        empty.findViewById(R.id.done_text).performClick();
        assertTrue(empty.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
    }

    @Test
    public void pickerPreviewsWhenAskedAndPicksThePreviewedImage() throws Exception {
        File photo = media("DCIM/Camera", "p.jpg", 40, 30);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the builder's defaults ask for the preview
        new ImagePicker.Builder(host).start();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView grid = picker.findViewById(R.id.picker_grid);
        // Two cells: the camera cell and the one indexed photo.
        TestBackend.idleUntil(() -> grid.getChildCount() == 2);

        // Cell 1 is the photo, which opens the preview instead of the crop screen.
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.preview_layout).getVisibility());
        assertEquals("1/1", ((TextView) picker.findViewById(R.id.preview_title)).getText().toString());
        PreviewViewPager pager = picker.findViewById(R.id.preview_pager);
        // instantiateItem returns the page fragment for position 0, whose image must be the 40x30
        // photo.
        assertShows(((Fragment) pager.getAdapter().instantiateItem(pager, 0)), 40, 30);

        picker.findViewById(R.id.preview_done).performClick();
        // Done in the preview hands the previewed path to the crop screen.
        Intent crop = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(photo.getPath(), crop.getStringExtra(ImageCropActivity.EXTRA_IMAGE_PATH));
    }

    @Test
    public void photoPreviewPagesRemoteImages() throws Exception {
        ShopServer server = TestBackend.start();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PhotoPreviewFragment preview = new PhotoPreviewFragment();
        // Two image URLs from the server, with the second to be shown first.
        preview.setPhotoPaths(new ArrayList<>(Arrays.asList(server.imageUrl("licence"), server.imageUrl("authorization"))));
        preview.setCurrentIndex(1);
        preview.showDialog(host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        PreviewViewPager pager = preview.getView().findViewById(com.pelradex.purchaser.R.id.id_photo_preview_viewpager);
        assertEquals(1, pager.getCurrentItem());
        // The page for index 1 must show the server's 64x64 authorization image.
        Bitmap shown = assertShows((Fragment) pager.getAdapter().instantiateItem(pager, 1), 64, 64);
        Bitmap served;
        // Decoded separately from the same URL, so the shown pixel is compared with what the
        // server sends.
        try (InputStream in = new URL(server.imageUrl("authorization")).openStream()) {
            served = BitmapFactory.decodeStream(in);
        }
        assertEquals(served.getPixel(0, 0), shown.getPixel(0, 0));
    }

    @Test
    public void gpsInfoPreviewShowsItsImageAndFourLines() throws Exception {
        File photo = image("gps", "g.png", 32, 24);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Arguments are the image path, GPS number, SIM number, GPS type and an empty remark.
        GpsInfoPreviewFragment fragment = GpsInfoPreviewFragment.getInstance(photo.getPath(), "G-01", "S-02", "3", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        View view = fragment.getView();
        assertEquals("GPS编号 : G-01", ((TextView) view.findViewById(R.id.preview_gps_number_txt)).getText().toString());
        assertEquals("SIM编号 : S-02", ((TextView) view.findViewById(R.id.preview_sim_number_txt)).getText().toString());
        assertEquals("GPS类型 : 3", ((TextView) view.findViewById(R.id.preview_gps_type_txt)).getText().toString());
        // An empty remark is shown as 无.
        assertEquals("备注 : 无", ((TextView) view.findViewById(R.id.preview_gps_remark_txt)).getText().toString());
        ImageView image = view.findViewById(R.id.preview_gps_image);
        // The image loads asynchronously, so the test waits for a bitmap drawable.
        TestBackend.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals("32x24", shown.getWidth() + "x" + shown.getHeight());
    }

    @Test
    public void folderListGroupsByFolderAndSortsByCount() throws Exception {
        // Only a, d, e and f are indexed; B and c exist only on disk next to a, and notes.txt is
        // not an image.
        media("DCIM/Camera", "a.jpg", 8, 8);
        image("DCIM/Camera", "B.JPG", 8, 8);
        image("DCIM/Camera", "c.png", 8, 8);
        new FileOutputStream(new File(storage.getRoot(), "DCIM/Camera/notes.txt")).close();
        File backup = media("Backup/Camera", "d.PNG", 8, 8);
        media("Pictures/Shots", "e.jpeg", 8, 8);
        media("Pictures/Shots", "f.jpg", 8, 8);

        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        // every image of a folder counts (upper-case suffixes too), same-named folders stay apart
        assertEquals(Arrays.asList("全部图片 6张", "Camera 3张", "Shots 2张", "Camera 1张"), showFolders(picker));
        // Row 3 is the one-image Backup/Camera folder.
        clickFolder(3);
        RecyclerView grid = picker.findViewById(R.id.picker_grid);
        assertEquals(Arrays.asList(backup.getPath()), ((PictureAdapter) grid.getAdapter()).getPaths());

        // a change in the media store reloads the list
        media("Download", "g.jpg", 8, 8);
        for (String name : new String[]{"h.jpg", "i.jpg", "j.jpg"}) {
            image("Download", name, 8, 8);
        }
        // The provider's cursors are registered on this URI, so the notification makes the picker
        // reload.
        picker.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        // The reload shows all images again, so ten grid paths (six + four) mean it has finished.
        TestBackend.idleUntil(() -> ((PictureAdapter) grid.getAdapter()).getPaths().size() == 10);
        assertEquals(Arrays.asList("全部图片 10张", "Download 4张", "Camera 3张", "Shots 2张", "Camera 1张"), showFolders(picker));
    }

    /** Waits until the preview page shows its image, zoomable, and returns the bitmap shown. */
    private static Bitmap assertShows(Fragment page, int width, int height) throws Exception {
        // Waits for the page's bitmap, since it loads asynchronously.
        ImageView image = page.getView().findViewById(R.id.preview_image);
        TestBackend.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        // The matrix scale type is what lets the image be zoomed.
        assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(width + "x" + height, shown.getWidth() + "x" + shown.getHeight());
        return shown;
    }

    /** Runs the crop screen the caller started (request 69), taps done, and hands the result back. */
    private static Intent crop(Activity caller) {
        // The caller must have started the crop screen for a result with request 69 just before
        // this call.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(69, started.requestCode);
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, started.intent).setup().get();
        crop.findViewById(R.id.done_text).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Feeding the result back runs the caller's result handling, for example the picker
        // finishing with OutputList.
        shadowOf(caller).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // The crop screen's own result, whose outputPath is the saved file.
        return shadowOf(crop).getResultIntent();
    }

    /** Asserts the file is a JPEG (its first bytes) of the given size. */
    private static void assertJpeg(String path, int width, int height) throws IOException {
        byte[] head = new byte[3];
        try (InputStream in = new FileInputStream(path)) {
            // A file shorter than three bytes fails here.
            assertEquals(3, in.read(head));
        }
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, head);
        // Decoded as well, so the size check uses the real pixels.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    /** Opens the company form as "add company", taps the business licence and picks a source. */
    private ShadowActivity.IntentForResult chooseSource(int position) throws Exception {
        // Set before the form opens, since the form reads the session as it starts.
        UserSession.getInstance().setPendingAction(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerfectCompanyActivity.class)
                .putExtra("_mode", "addCompany");
        PerfectCompanyActivity company = Robolectric.buildActivity(PerfectCompanyActivity.class, intent).setup().get();
        // Tapping the business licence opens the source choice dialog.
        company.findViewById(com.pelradex.purchaser.R.id.img_perfect_company_business_license).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) company.getSupportFragmentManager().findFragmentByTag("ConditionSelectFragment");
        RecyclerView items = dialog.getDialog().findViewById(com.pelradex.purchaser.R.id.id_condition_select_recyclerView);
        // Taps the list item at the given position.
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The form starts the picker for a result.
        return shadowOf(company).getNextStartedActivityForResult();
    }

    /** Opens the folder list and reads its rows as "name count", scrolling down it. */
    private static List<String> showFolders(ImagePickerActivity picker) {
        // Tapping the folder label opens the folder list in a popup window.
        picker.findViewById(R.id.picker_folder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<String> rows = new ArrayList<>();
        // Goes by adapter count, not by child count, so rows not yet laid out are read too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = folderRow(list, i);
            rows.add(((TextView) row.findViewById(R.id.folder_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.image_num)).getText());
        }
        return rows;
    }

    /** Taps a row of the open folder list. */
    private static void clickFolder(int row) {
        folderRow((RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), row)
                .performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View folderRow(RecyclerView list, int row) {
        // Scrolling and draining the looper lays the row out, so its view holder exists.
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    /** Writes a real image (PNG or JPEG by its suffix) and indexes it in the media store. */
    private File media(String dir, String name, int width, int height) throws IOException {
        // Writes the file, then makes it visible to the picker's media query.
        File file = image(dir, name, width, height);
        MediaProvider.rows.add(file);
        return file;
    }

    private File image(String dir, String name, int width, int height) throws IOException {
        File folder = new File(storage.getRoot(), dir);
        // Creates the folder path, for example DCIM/Camera, under the temporary root.
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (OutputStream out = new FileOutputStream(file)) {
            // The suffix test ignores case, so d.PNG is written as PNG and B.JPG as JPEG.
            bitmap.compress(name.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /**
     * The system media store as the picker's loader queries it: one row per indexed image file, newest
     * first, and its cursors hear when the store changes.
     */
    private static class MediaProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; tests reach its rows only
         * through this list.
         */
        static final List<File> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Walks backwards so the last indexed file comes first: for [a, s] the cursor holds s
            // with DATE_ADDED 1 and a with 0.
            for (int i = rows.size() - 1; i >= 0; i--) {
                File file = rows.get(i);
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case MediaStore.Images.Media.DATA: row[c] = file.getPath(); break;
                        case MediaStore.Images.Media.DISPLAY_NAME: row[c] = file.getName(); break;
                        // DATE_ADDED is the file's index, so later files count as newer.
                        case MediaStore.Images.Media.DATE_ADDED: row[c] = i; break;
                        // Any other column requested gets the index plus one, a non-zero number
                        // per row.
                        default: row[c] = i + 1;
                    }
                }
                cursor.addRow(row);
            }
            // Lets notifyChange on the queried URI reach the cursor and so trigger the picker's
            // reload.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts are ignored: the store changes only through the static rows list.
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

/*
 * Lets the user crop one local image and returns the saved result to the caller. startCrop
 * launches it for a result under REQUEST_CROP; onCreate reads the path and crop mode, initView
 * decodes a downsampled, EXIF-rotated bitmap into the crop view, and registerListener wires the
 * buttons. Pressing done saves the cropped bitmap to the file ImageFiles supplies and returns its
 * path under EXTRA_OUTPUT_PATH with RESULT_OK; the back arrow finishes without setting a result,
 * which Android reports as RESULT_CANCELED.
 */
package me.pelsatix.imagepicker.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import me.pelsatix.imagepicker.R;
import me.pelsatix.imagepicker.util.BitmapUtils;
import me.pelsatix.imagepicker.util.FileUtils;
import me.pelsatix.imagepicker.util.ImageFiles;

public class ImageCropActivity extends AppCompatActivity {
    /**
     * Callers compare this code in onActivityResult to recognise the crop result.
     */
    public static final int REQUEST_CROP = 69;
    public static final String EXTRA_IMAGE_PATH = "imagePath";
    public static final String EXTRA_CROP_MODE = "cropMode";
    public static final String EXTRA_OUTPUT_PATH = "outputPath";
    private static final int PROGRESS_DIALOG_ID = 1000;

    private Toolbar toolbar;
    private TextView doneText;
    private CropImageView cropImageView;

    private File mImageFile;
    private CropImageView.CropMode mCropMode;

    /**
     * The crop mode enum travels as a Serializable extra; passing null is allowed and falls back
     * to a 1:1 ratio.
     */
    public static void startCrop(Activity activity, String imagePath, CropImageView.CropMode cropMode) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
        intent.putExtra(EXTRA_CROP_MODE, cropMode);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        Intent intent = getIntent();
        // The path extra is required: new File throws a NullPointerException when it is missing.
        mImageFile = new File(intent.getStringExtra(EXTRA_IMAGE_PATH));
        mCropMode = (CropImageView.CropMode) intent.getSerializableExtra(EXTRA_CROP_MODE);
        if (mCropMode == null) {
            mCropMode = CropImageView.CropMode.RATIO_1_1;
        }
        initView();
        // initView must run first, because the listeners are attached to the toolbar and done text
        // it looks up.
        registerListener();
    }

    public void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        doneText = (TextView) findViewById(R.id.done_text);
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        cropImageView.setCropMode(mCropMode);
        cropImageView.setHandleSizeInDp(10);

        FileInputStream fis = null;
        try {
            // The sample factor shrinks the decode: with 2, each dimension is halved and the
            // bitmap holds a quarter of the pixels, keeping large photos within memory.
            int inSampleSize = BitmapUtils.calculateInSampleSize(mImageFile);
            // Decode bitmap with inSampleSize set
            fis = new FileInputStream(mImageFile);

            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inSampleSize = inSampleSize;
            Bitmap sampledBitmap = BitmapFactory.decodeStream(fis, null, option);
            // Returning here, like the IOException and OutOfMemoryError branches, leaves the crop
            // view without an image; the done handler copes with that.
            if (sampledBitmap == null) {
                // error.. image could not be read
                return;
            }
            // The modulo keeps the angle below a full turn, for example 450 becomes 90.
            int rotateDegree = FileUtils.getExifRotation(mImageFile) % 360;
            // Rotate bitmap depends on meta data
            sampledBitmap = BitmapUtils.rotateBitmap(sampledBitmap, rotateDegree);
            cropImageView.setImageBitmap(sampledBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early return, so the stream is closed whether or
            // not decoding succeeded.
            FileUtils.closeQuietly(fis);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Built when showDialog is called with this id; it is indeterminate and cannot be
        // cancelled by the user.
        if (id == PROGRESS_DIALOG_ID) {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.save_ing));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            return progressDialog;
        }
        return super.onCreateDialog(id);
    }

    public void registerListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(PROGRESS_DIALOG_ID);
                Bitmap cropBitmap = cropImageView.getCroppedBitmap();
                // An image that could not be read leaves the view empty: nothing to save, so end as back does.
                if (cropBitmap == null) {
                    finish();
                    return;
                }
                File outputFile = ImageFiles.getCropImageFile(ImageCropActivity.this);
                BitmapUtils.saveBitmap(cropBitmap, outputFile);
                // Recycling comes after saveBitmap, since a recycled bitmap's pixels can no longer
                // be written out.
                if (cropBitmap.isRecycled() == false) {
                    cropBitmap.recycle();
                }
                Intent resultIntent = new Intent().putExtra(EXTRA_OUTPUT_PATH, outputFile.getPath());
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });

    }
}

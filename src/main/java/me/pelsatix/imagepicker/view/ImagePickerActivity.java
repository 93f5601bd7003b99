/*
 * Lets the user pick pictures from the device's albums, grouped by folder, or take a new one with
 * the camera, and returns the chosen paths to the calling activity. start packs the ImagePicker
 * settings into extras; onCreate reads them back with defaults, builds the grid, the folder popup
 * and the preview overlay, then loads folders in the background. PictureAdapter and FolderAdapter
 * report taps, selection changes and camera requests through the listener methods. Every way to
 * finish passes through onPicked, which sends a single picture to ImageCropActivity or returns the
 * list at once. The camera and crop screens answer in onActivityResult, and photoPath must outlive
 * a recreation of this screen between onTakePhoto and that answer.
 */
package me.pelsatix.imagepicker.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.pelsatix.imagepicker.R;
import me.pelsatix.imagepicker.adapter.FolderAdapter;
import me.pelsatix.imagepicker.adapter.PictureAdapter;
import me.pelsatix.imagepicker.model.GpsRecord;
import me.pelsatix.imagepicker.util.BitmapUtils;
import me.pelsatix.imagepicker.util.GridSpacingDecoration;
import me.pelsatix.imagepicker.util.ImageFiles;
import me.pelsatix.imagepicker.util.ImageLoader2;
import me.pelsatix.imagepicker.util.ImagePicker;
import me.pelsatix.imagepicker.widget.PreviewViewPager;

/**
 * 图片选择：按文件夹浏览相册、拍照、预览，选中后按设置裁剪。
 * The caller gets RESULT_OK with the chosen (or cropped) paths in EXTRA_OUTPUT_LIST, under
 * REQUEST_PICK, or REQUEST_PICK_OR_TAKE when the camera tile is shown.
 */
public class ImagePickerActivity extends AppCompatActivity implements PictureAdapter.PictureListener,
        FolderAdapter.OnItemClickListener {
    /**
     * Request codes the caller sees: start uses 9001 when the camera tile is shown and 9000
     * otherwise, so the caller can tell which setup ran.
     */
    public static final int REQUEST_PICK = 9000;
    public static final int REQUEST_PICK_OR_TAKE = 9001;
    public static final String EXTRA_OUTPUT_LIST = "OutputList";

    /**
     * Request code for the camera intent; onActivityResult tells it apart from
     * ImageCropActivity.REQUEST_CROP.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    /**
     * Extra keys written by start and read back in onCreate; both sides must use the same keys.
     */
    private static final String EXTRA_MAX_COUNT = "maxCount";
    private static final String EXTRA_MULTI_SELECT = "multiSelect";
    private static final String EXTRA_SHOW_CAMERA = "showCamera";
    private static final String EXTRA_SHOW_PREVIEW = "showPreview";
    private static final String EXTRA_CROP_ENABLED = "cropEnabled";
    private static final String EXTRA_FREE_CROP = "freeCrop";
    private static final String EXTRA_CROP_OPTIONS = "cropOptions";
    private static final String STATE_PHOTO_PATH = "photoPath";

    /**
     * Read once in onCreate. cropOptions is null when the extra is missing, and onPicked passes it
     * to the crop screen unchanged unless freeCrop is set.
     */
    private int maxCount;
    private boolean multiSelect;
    private boolean showPreview;
    private boolean cropEnabled;
    private boolean freeCrop;
    private CropImageView.CropMode cropOptions;

    private TextView doneText;
    private TextView folderText;
    private TextView previewText;
    private RecyclerView pictureGrid;
    private PictureAdapter pictureAdapter;
    private FolderAdapter folderAdapter;
    private PopupWindow folderPopup;

    private View previewLayout;
    private PreviewViewPager previewPager;
    private TextView previewTitle;
    private TextView previewCheck;
    /**
     * The list the preview pager shows. showPreview replaces it, and the page adapter, the preview
     * bar, the selection toggle and the preview done button all index into it with the pager's
     * current position.
     */
    private List<String> previewPaths = new ArrayList<>();

    /**
     * The file the camera writes the photo to; kept across a restart of this screen.
     */
    private String photoPath;

    /**
     * Launches the picker for a result; the request code depends only on isShowCamera.
     */
    public static void start(Activity activity, ImagePicker picker) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, picker.getMaxCount());
        intent.putExtra(EXTRA_MULTI_SELECT, picker.isMultiSelect());
        intent.putExtra(EXTRA_SHOW_CAMERA, picker.isShowCamera());
        intent.putExtra(EXTRA_SHOW_PREVIEW, picker.isShowPreview());
        intent.putExtra(EXTRA_CROP_ENABLED, picker.isCropEnabled());
        intent.putExtra(EXTRA_FREE_CROP, picker.isFreeCrop());
        intent.putExtra(EXTRA_CROP_OPTIONS, picker.getCropOptions());
        activity.startActivityForResult(intent, picker.isShowCamera() ? REQUEST_PICK_OR_TAKE : REQUEST_PICK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        Intent intent = getIntent();
        // Defaults when an extra is missing: at most 9 pictures, single select, camera tile shown,
        // preview and cropping on, fixed-shape crop.
        maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, 9);
        multiSelect = intent.getBooleanExtra(EXTRA_MULTI_SELECT, false);
        boolean showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        showPreview = intent.getBooleanExtra(EXTRA_SHOW_PREVIEW, true);
        cropEnabled = intent.getBooleanExtra(EXTRA_CROP_ENABLED, true);
        freeCrop = intent.getBooleanExtra(EXTRA_FREE_CROP, false);
        cropOptions = (CropImageView.CropMode) intent.getSerializableExtra(EXTRA_CROP_OPTIONS);
        // Brings back the camera file path when the screen was recreated while the camera app was
        // in front, so the result handler adds the right file.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString(STATE_PHOTO_PATH);
        }

        // initView must run first, because the load callback writes to folderAdapter, folderText
        // and pictureAdapter.
        initView(showCamera);
        loadFolders();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PHOTO_PATH, photoPath);
    }

    private void initView(boolean showCamera) {
        findViewById(R.id.picker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneText = (TextView) findViewById(R.id.picker_done);
        folderText = (TextView) findViewById(R.id.picker_folder);
        previewText = (TextView) findViewById(R.id.picker_preview);
        // 多选时才有“完成”和“预览”
        doneText.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        previewText.setVisibility(multiSelect && showPreview ? View.VISIBLE : View.GONE);
        doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps with nothing selected are ignored; the selection is copied into a new list
                // before it is passed on.
                if (pictureAdapter.getSelectedPaths().size() > 0) {
                    onPicked(new ArrayList<>(pictureAdapter.getSelectedPaths()));
                }
            }
        });
        previewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pictureAdapter.getSelectedPaths().size() > 0) {
                    // Previews only the selected pictures, starting from the first.
                    showPreview(new ArrayList<>(pictureAdapter.getSelectedPaths()), 0);
                }
            }
        });

        pictureGrid = (RecyclerView) findViewById(R.id.picker_grid);
        pictureGrid.setLayoutManager(new GridLayoutManager(this, 3));
        // 4 dp between cells, converted with the screen density; at density 3.0 this gives 12 px.
        int spacing = (int) (4 * getResources().getDisplayMetrics().density);
        pictureGrid.addItemDecoration(new GridSpacingDecoration(3, spacing, false));
        pictureAdapter = new PictureAdapter(this, maxCount, multiSelect, showCamera, showPreview);
        pictureAdapter.setPictureListener(this);
        pictureGrid.setAdapter(pictureAdapter);
        // Called once up front so the done label and the enabled states match the adapter's
        // starting selection before any change is reported.
        onChange(pictureAdapter.getSelectedPaths());

        folderAdapter = new FolderAdapter(this);
        folderAdapter.setOnItemClickListener(this);
        RecyclerView folderList = new RecyclerView(this);
        folderList.setLayoutManager(new LinearLayoutManager(this));
        folderList.setAdapter(folderAdapter);
        // The popup spans the full width and three fifths of the screen height; multiplying before
        // dividing keeps integer precision, e.g. 1920 px gives 1152 px.
        folderPopup = new PopupWindow(folderList, ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels * 3 / 5);
        folderPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Taps outside go on to the screen, so the folder button closes the list again.
        BitmapUtils.setTouchModal(folderPopup, false);
        folderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (folderPopup.isShowing()) {
                    folderPopup.dismiss();
                } else {
                    View bottomBar = findViewById(R.id.picker_bottom_bar);
                    // Anchored to the bottom and lifted by the bottom bar's height, so the list
                    // sits just above the bar.
                    folderPopup.showAtLocation(bottomBar, Gravity.BOTTOM, 0, bottomBar.getHeight());
                }
            }
        });

        previewLayout = findViewById(R.id.preview_layout);
        previewPager = (PreviewViewPager) findViewById(R.id.preview_pager);
        previewTitle = (TextView) findViewById(R.id.preview_title);
        previewCheck = (TextView) findViewById(R.id.preview_check);
        // The selection toggle in the preview exists only in multi-select mode.
        previewCheck.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        findViewById(R.id.preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewLayout.setVisibility(View.GONE);
            }
        });
        previewCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePreviewSelection();
            }
        });
        findViewById(R.id.preview_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 多选确定已选的图片；单选（或多选未选）确定当前预览的图片
                if (multiSelect && pictureAdapter.getSelectedPaths().size() > 0) {
                    onPicked(new ArrayList<>(pictureAdapter.getSelectedPaths()));
                } else {
                    ArrayList<String> paths = new ArrayList<>();
                    // In single-select mode, or in multi-select with nothing chosen, the page on
                    // screen is taken.
                    paths.add(previewPaths.get(previewPager.getCurrentItem()));
                    onPicked(paths);
                }
            }
        });
        // Keeps the index title and the check mark matching the page after each swipe.
        previewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePreviewBar();
            }
        });
    }

    private void loadFolders() {
        // The first entry of the loaded list fills the folder button and the grid, so the list
        // must hold at least one entry for get(0).
        new ImageLoader2(this, 1).loadImages(new ImageLoader2.LoadCallback() {
            @Override
            public void loadComplete(List<GpsRecord> simRecords) {
                folderAdapter.setFolders(simRecords);
                // 排在最前的是“全部图片”
                GpsRecord first = simRecords.get(0);
                folderText.setText(first.getGpsNumber());
                pictureAdapter.setPaths(first.getPictures());
            }
        });
    }

    @Override
    public void onItemClick(String name, ArrayList<String> paths) {
        // Picking a folder closes the popup, relabels the folder button, swaps the grid contents
        // and scrolls back to the top.
        folderPopup.dismiss();
        folderText.setText(name);
        pictureAdapter.setPaths(paths);
        pictureGrid.scrollToPosition(0);
    }

    @Override
    public void onTakePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles the capture intent, the user gets a toast and photoPath
        // stays as it was.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.picker_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        File photoFile = ImageFiles.getTakePhotoFile(this);
        // Set before the camera starts; the camera writes into this file, and onActivityResult
        // reads the photo from this path rather than from the returned intent.
        photoPath = photoFile.getAbsolutePath();
        // 通过FileProvider把文件交给相机应用写入（file:// 地址不能交给其他应用）
        Uri photoUri = FileProvider.getUriForFile(this, getPackageName() + ".picker.fileprovider", photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Lets the receiving camera app write through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    public void onChange(List<String> paths) {
        // Runs on every selection change; e.g. 2 chosen with a maximum of 9 fills 2 and 9 into the
        // label's format string.
        doneText.setText(getString(R.string.picker_done_count, paths.size(), maxCount));
        doneText.setEnabled(paths.size() > 0);
        previewText.setEnabled(paths.size() > 0);
        // This method first runs from initView before previewLayout is looked up, hence the null
        // check.
        if (previewLayout != null && previewLayout.getVisibility() == View.VISIBLE) {
            updatePreviewBar();
        }
    }

    @Override
    public void onPictureClick(String path, int position) {
        // With preview on, a tap opens the whole current folder list at the tapped position;
        // otherwise the tapped picture is picked at once.
        if (showPreview) {
            showPreview(pictureAdapter.getPaths(), position);
        } else {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            onPicked(paths);
        }
    }

    private void showPreview(List<String> paths, int position) {
        // A new adapter is set on every call; getItem and getCount read the field, so it must not
        // be swapped without setting a new adapter.
        previewPaths = paths;
        previewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ImagePreviewFragment.getInstance(previewPaths.get(position));
            }

            @Override
            public int getCount() {
                return previewPaths.size();
            }
        });
        // Set after the adapter, so the position is checked against the new page count.
        previewPager.setCurrentItem(position);
        previewLayout.setVisibility(View.VISIBLE);
        updatePreviewBar();
    }

    private void updatePreviewBar() {
        int position = previewPager.getCurrentItem();
        // The title counts from 1, e.g. position 0 of 5 pictures shows 1 and 5.
        previewTitle.setText(getString(R.string.picker_preview_index, position + 1, previewPaths.size()));
        previewCheck.setSelected(pictureAdapter.isSelected(previewPaths.get(position)));
    }

    private void togglePreviewSelection() {
        // Works on the selected-paths list from the adapter and hands it back through
        // setSelectedPaths.
        String path = previewPaths.get(previewPager.getCurrentItem());
        ArrayList<String> selectedPaths = pictureAdapter.getSelectedPaths();
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else if (selectedPaths.size() >= maxCount) {
            Toast.makeText(this, getString(R.string.message_max_num, maxCount), Toast.LENGTH_LONG).show();
            return;
        } else {
            selectedPaths.add(path);
        }
        pictureAdapter.setSelectedPaths(selectedPaths);
    }

    /**
     * One picture is cropped first when cropping is on; otherwise the paths are returned as they
     * are.
     */
    private void onPicked(ArrayList<String> paths) {
        // Only a single path is cropped, so a multi-select list is returned uncropped even with
        // cropping on; freeCrop replaces cropOptions with FREE.
        if (cropEnabled && paths.size() == 1) {
            ImageCropActivity.startCrop(this, paths.get(0), freeCrop ? CropImageView.CropMode.FREE : cropOptions);
        } else {
            returnResult(paths);
        }
    }

    private void returnResult(ArrayList<String> paths) {
        Intent data = new Intent();
        // The caller reads the paths from EXTRA_OUTPUT_LIST under RESULT_OK.
        data.putStringArrayListExtra(EXTRA_OUTPUT_LIST, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or crop screen leaves the picker open as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO) {
            ArrayList<String> paths = new ArrayList<>();
            // The new photo goes through onPicked, so it is cropped when cropping is on, otherwise
            // returned straight away.
            paths.add(photoPath);
            onPicked(paths);
        } else if (requestCode == ImageCropActivity.REQUEST_CROP) {
            ArrayList<String> paths = new ArrayList<>();
            // The cropped file's path is returned in place of the picture that was chosen.
            paths.add(data.getStringExtra(ImageCropActivity.EXTRA_OUTPUT_PATH));
            returnResult(paths);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open preview first; only a second back leaves the screen.
        if (previewLayout.getVisibility() == View.VISIBLE) {
            previewLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the popup keeps its window from outliving the activity it was shown on.
        folderPopup.dismiss();
        super.onDestroy();
    }
}

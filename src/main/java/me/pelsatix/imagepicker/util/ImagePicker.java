/*
 * Collects picker options through Builder and launches ImagePickerActivity with them. build copies
 * the Builder's fields into a new ImagePicker, whose fields are private with getters only. start
 * passes that picker, together with the launching activity, to ImagePickerActivity.start.
 */
package me.pelsatix.imagepicker.util;

import android.app.Activity;

import com.isseiaoki.simplecropview.CropImageView;

import me.pelsatix.imagepicker.view.ImagePickerActivity;

public class ImagePicker {

    private Activity activity;
    private int maxCount;
    private boolean multiSelect;
    private boolean showCamera;
    private boolean showPreview;
    private boolean cropEnabled;
    private boolean freeCrop;

    private CropImageView.CropMode cropOptions;

    private ImagePicker(Builder builder) {
        this.activity = builder.activity;
        this.multiSelect = builder.multiSelect;
        this.maxCount = builder.maxCount;
        this.showCamera = builder.showCamera;
        this.showPreview = builder.showPreview;
        this.cropOptions = builder.cropOptions;
        this.cropEnabled = builder.cropEnabled;
        this.freeCrop = builder.freeCrop;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isShowPreview() {
        return showPreview;
    }

    public CropImageView.CropMode getCropOptions() {
        return cropOptions;
    }

    public boolean isCropEnabled() {
        return cropEnabled;
    }

    public boolean isFreeCrop() {
        return freeCrop;
    }

    /**
     * Passes this picker itself, so ImagePickerActivity.start receives every option along with the
     * launching activity.
     */
    public void start() {
        ImagePickerActivity.start(activity, this);
    }

    public static class Builder {

        private Activity activity;
        /**
         * Defaults: up to 9 items, with camera tile, preview and cropping on and multi-select and
         * free crop off; cropOptions stays null, as no Builder method sets it.
         */
        private int maxCount = 9;
        private boolean multiSelect;
        private boolean showCamera = true;
        private boolean showPreview = true;
        private boolean cropEnabled = true;
        private boolean freeCrop = false;

        private CropImageView.CropMode cropOptions;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public Builder setMultiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder setShowPreview(boolean showPreview) {
            this.showPreview = showPreview;
            return this;
        }

        public Builder setCropEnabled(boolean cropEnabled) {
            this.cropEnabled = cropEnabled;
            return this;
        }

        public Builder setFreeCrop(boolean freeCrop) {
            this.freeCrop = freeCrop;
            return this;
        }

        public ImagePicker build() {
            return new ImagePicker(this);
        }

        /**
         * Shortcut for build() followed by start(); each call makes a new ImagePicker.
         */
        public void start() {
            ImagePicker picker = build();
            picker.start();
        }
    }

}

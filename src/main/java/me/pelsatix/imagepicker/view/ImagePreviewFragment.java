/*
 * Shows one picture, from a local file or a URL, in a zoomable view. getInstance stores the path
 * in the arguments bundle, which onCreateView reads back, so a fragment the framework recreates
 * still has its path. Glide decodes the picture into a bitmap in the background, and the attacher
 * is refreshed once the bitmap is set.
 */
package me.pelsatix.imagepicker.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

import me.pelsatix.imagepicker.R;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 单张图片预览，可缩放
 */
public class ImagePreviewFragment extends Fragment {
    public static final String PATH = "path";

    /**
     * The path travels in the arguments rather than a field, so it survives when the pager
     * recreates the fragment.
     */
    public static ImagePreviewFragment getInstance(String imagePath) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PATH, imagePath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_preview, container, false);
        final ImageView imageView = (ImageView) rootView.findViewById(R.id.preview_image);

        // Attached before the bitmap arrives; update is called again once the image is set, so
        // zooming fits the new picture.
        final PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageView);
        String imagePath = getArguments().getString(PATH);
        // Remote images are loaded by URL, local ones from the file
        Glide.with(container.getContext()).load(!imagePath.contains("http") ? new File(imagePath) : imagePath).asBitmap().into(new SimpleTarget<Bitmap>(480, 800) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                imageView.setImageBitmap(resource);
                mAttacher.update();
            }
        });
        return rootView;
    }
}

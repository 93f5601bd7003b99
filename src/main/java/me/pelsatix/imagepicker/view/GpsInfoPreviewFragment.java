/*
 * Shows one image with a GPS number, SIM number, GPS type and remark beneath it. getInstance packs
 * all five values into the arguments bundle under the public keys, and onCreateView reads them
 * back, so the fragment must be built through getInstance or getArguments() returns null. Glide
 * loads the image into a fixed-size target, and a PhotoViewAttacher adds zooming.
 */
package me.pelsatix.imagepicker.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

import me.pelsatix.imagepicker.R;
import uk.co.senab.photoview.PhotoViewAttacher;

public class GpsInfoPreviewFragment extends Fragment {
    public static final String PATH = "path";
    public static final String GPS_NUMBER = "gpsNumber";
    public static final String SIM_NUMBER = "simNumber";
    public static final String GPS_TYPE = "gpsType";
    public static final String GPS_REMARK = "gpsRemark";

    /**
     * The GPS type is taken as a string, so a caller holding the integer from GpsRecord converts
     * it first; the text values may be null, but the image path may not.
     */
    public static GpsInfoPreviewFragment getInstance(String imagePath, String gpsNumber, String simNumber,
                                                     String gpsType, String gpsRemark) {
        GpsInfoPreviewFragment fragment = new GpsInfoPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PATH, imagePath);
        bundle.putString(GPS_NUMBER, gpsNumber);
        bundle.putString(SIM_NUMBER, simNumber);
        bundle.putString(GPS_TYPE, gpsType);
        bundle.putString(GPS_REMARK, gpsRemark);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gps_info_preview, container, false);
        final ImageView imageView = (ImageView) rootView.findViewById(R.id.preview_gps_image);
        TextView gpsNumberTxt = (TextView) rootView.findViewById(R.id.preview_gps_number_txt);
        TextView simNumberTxt = (TextView) rootView.findViewById(R.id.preview_sim_number_txt);
        TextView gpsTypeTxt = (TextView) rootView.findViewById(R.id.preview_gps_type_txt);
        TextView gpsRemarkTxt = (TextView) rootView.findViewById(R.id.preview_gps_remark_txt);

        // String.format renders a missing argument as the text null, so absent numbers or types
        // appear literally rather than blank.
        gpsNumberTxt.setText(String.format("GPS编号 : %s", getArguments().getString(GPS_NUMBER)));
        simNumberTxt.setText(String.format("SIM编号 : %s", getArguments().getString(SIM_NUMBER)));
        gpsTypeTxt.setText(String.format("GPS类型 : %s", getArguments().getString(GPS_TYPE)));

        String gpsRemarkStr = getArguments().getString(GPS_REMARK);
        // Only the remark gets a fallback: a null or empty remark is replaced by a placeholder
        // word.
        if (gpsRemarkStr == null || gpsRemarkStr.length() == 0) {
            gpsRemarkStr = "无";
        }
        gpsRemarkTxt.setText(String.format("备注 : %s", gpsRemarkStr));

        // The attacher wraps the view before the image arrives; update() in the callback makes it
        // recompute its zoom bounds for the new bitmap.
        final PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageView);
        // Must be non-null, since contains is called on it below.
        String imagePath = getArguments().getString(PATH);
        // Remote images are loaded by URL, local ones from the file
        Glide.with(container.getContext()).load(!imagePath.contains("http") ? new File(imagePath) : imagePath).asBitmap().into(new SimpleTarget<Bitmap>(480, 800) {
            // Glide decodes to fit the 480 by 800 bound given to the target, not the view's
            // measured size.
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                imageView.setImageBitmap(resource);
                mAttacher.update();
            }
        });
        mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View v, float x, float y) {

            }
        });
        return rootView;
    }
}

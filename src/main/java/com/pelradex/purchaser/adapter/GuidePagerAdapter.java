/*
 * Builds guide pages from a list of drawable resource ids, showing each one in the image view of
 * an inflated page layout. A tap on the last page's image calls the finish listener.
 */
package com.pelradex.purchaser.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelradex.purchaser.R;

import java.util.List;

/**
 * Pages of the guide, one image each.
 */
public class GuidePagerAdapter extends PagerAdapter {

    private Context context;
    private List<Integer> imageResIds;
    private OnFinishListener finishListener;

    public GuidePagerAdapter(List<Integer> imageResIds, Context context) {
        this.imageResIds = imageResIds;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return imageResIds == null ? 0 : imageResIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_guide_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.id_guide_imageView);
        imageView.setImageResource(imageResIds.get(position));

        // Only the last page gets a click listener. finishListener is read at tap time, so
        // setOnFinishListener can be called after the pages are built.
        if(position == getCount() - 1){
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(finishListener != null){
                        finishListener.onFinish();
                    }
                }
            });
        }

        container.addView(view);
        // The page view itself is the key object, so isViewFromObject can compare by identity and
        // destroyItem can remove it directly.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOnFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}

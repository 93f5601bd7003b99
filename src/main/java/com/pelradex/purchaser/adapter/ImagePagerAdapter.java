package com.pelradex.purchaser.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.break_;
import android.support.v4.app.long_;

import java.util.List;

import me.pelsatix.imagepicker.view.ImagePreviewFragment;

public class ImagePagerAdapter extends break_
{
    private List<String> images;

    public ImagePagerAdapter(long_ fm, List<String> images)
    {
        super(fm);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position)
    {
        // One preview fragment is created per image path. The position must be below getCount.
        return ImagePreviewFragment.getInstance(images.get(position));
    }

    @Override
    public int getCount()
    {
        // A null list gives zero pages instead of failing.
        return images == null ? 0 : images.size();
    }
}

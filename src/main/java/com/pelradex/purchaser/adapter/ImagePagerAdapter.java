/*
 * Pages through image paths, with one preview fragment per path from
 * ImagePreviewFragment.getInstance. A null list gives no pages.
 */
package com.pelradex.purchaser.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import java.util.List;

import me.pelsatix.imagepicker.view.ImagePreviewFragment;

public class ImagePagerAdapter extends FragmentPagerAdapter
{
    private List<String> images;

    public ImagePagerAdapter(FragmentManager fm, List<String> images)
    {
        super(fm);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position)
    {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
        return ImagePreviewFragment.getInstance(images.get(position));
    }

    @Override
    public int getCount()
    {
        return images == null ? 0 : images.size();
    }
}

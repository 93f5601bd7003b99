// Stand-in for com.youth.banner 1.4's loader.ImageLoader (only the 2.x banner API is served on
// Maven Central): the banner asks it to show one item of its list in one page's image view.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public abstract class ImageLoader {

    /**
     * Shows the item path (one element of the banner's image list) in imageView.
     */
    public abstract void displayImage(Context context, Object path, View imageView);
}

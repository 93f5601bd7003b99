// Stand-in for com.youth.banner 1.4's OnBannerListener (only the 2.x banner API is served on Maven
// Central): told which page of the banner was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {

    /**
     * @param position index of the clicked page in the list given to Banner.setImages
     */
    void OnBannerClick(int position);
}

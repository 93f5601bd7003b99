/*
 * Supplies exactly one row to a virtual-layout list: a banner carousel of BannerData images with a
 * title search bar. Each bind hands the current items to the banner, sizes it from the screen
 * width and starts it; tapping a slide with a non-empty link opens that link in the web view
 * screen. The title bar is configured only on the first bind that has data, using the listener set
 * beforehand.
 */
package com.pelradex.purchaser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.DefaultLayoutHelper;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.model.BannerData;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.widget.UITitleSearchView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import me.pelsatix.imagepicker.util.DisplayUtil;

/**
 * banner LayoutHelper adapter
 */
public class BannerAdapter extends ModelListAdapter<BannerData, RecyclerView.ViewHolder> {
    /**
     * Read only on the first bind with data, so it must be set before that bind; later calls do
     * not reach the title view.
     */
    private UITitleSearchView.SearchListener mTitleListener;

    public void setTitleListener(UITitleSearchView.SearchListener titleListener) {
        mTitleListener = titleListener;
    }

    /**
     * Cleared only after a bind with at least one item, so binds on an empty list leave the title
     * bar unconfigured until data arrives.
     */
    private boolean mFirstBind = true;

    public BannerAdapter(Context context) {
        super(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        DefaultLayoutHelper layoutHelper = new DefaultLayoutHelper();
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // Always one row, even with no items; bindBanner then returns early and the banner stays
        // empty.
        return 1;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        bindBanner((ViewHolder) holder, position, viewType);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return createBannerViewHolder(inflater, parent, viewType);
    }

    public ViewHolder createBannerViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_item_banner, parent, false));
    }

    public void bindBanner(ViewHolder holder, int position, int viewType) {
        int bannerSize = getItems().size();
        if (bannerSize == 0) {
            return;
        }
        holder.mBannerView.setImages(getItems());
        holder.mBannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The banner's position is used directly as an index into the current item list.
                BannerData bannerData = getItems().get(position);
                if (bannerData.getLinkUrl() != null && bannerData.getLinkUrl().length() > 0) {
                    ActivityNavigator.openWebViewUrl(context, bannerData.getLinkUrl());
                }
            }
        });
        // Height follows screen width at 315/750 plus 5 px, e.g. a 1080 px wide screen gives
        // (int)(1080 / 750 * 315) + 5 = 453 + 5 = 458 px.
        int height = (int) (DisplayUtil.getScreenWidth(context) / 750f * 315) + 5;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        holder.mBannerView.setLayoutParams(params);
        // A single image does not autoplay; two or more rotate.
        holder.mBannerView.isAutoPlay(bannerSize > 1);
        holder.mBannerView.start();
        if (mFirstBind) {
            mFirstBind = false;
            if (UserSession.getInstance().isLoggedIn()) {
                // Logged-in users see the right icon, others the right text.
                holder.mTitleView.showRightIcon();
            } else {
                holder.mTitleView.showRightText();
            }
            holder.mTitleView.setOnTitleViewListener(mTitleListener);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner_view) Banner mBannerView;
        @BindView(R.id.title_itemView) UITitleSearchView mTitleView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            initBanner();
        }

        /**
         * Style, image loader, transition and timing are set once when the holder is created, so
         * bindBanner only supplies data and size.
         */
        private void initBanner() {
            //设置样式
            mBannerView.setBannerStyle(1);

            //设置图片加载器
            mBannerView.setImageLoader(new BannerImageLoader());

            mBannerView.setBannerAnimation(Transformer.Default);
            // Time between pages in milliseconds while autoplaying.
            mBannerView.setDelayTime(3000);
            //设置指示器位置（当banner模式中有指示器时）
            mBannerView.setIndicatorGravity(6);
        }
    }
}

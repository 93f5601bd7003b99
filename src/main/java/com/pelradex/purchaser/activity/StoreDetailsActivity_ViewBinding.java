/*
 * Binds StoreDetailsActivity's view fields to their layout ids with Butter Knife and routes clicks
 * on the follow button and the notice text to onClickEvent. The constructor looks up each view in
 * source and casts it to its field's type. unbind reverses this by clearing the fields and
 * removing both click listeners.
 */
package com.pelradex.purchaser.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.widget.FixedTabLayout;
import com.pelradex.purchaser.widget.NoScrollViewPager;
import com.pelradex.purchaser.widget.UITitleSearchView;

public class StoreDetailsActivity_ViewBinding implements Unbinder {
    private StoreDetailsActivity target;

    /**
     * These keep the two clickable views so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View collectionView;
    private View notificationView;

    public StoreDetailsActivity_ViewBinding(StoreDetailsActivity target, View source) {
        this.target = target;

        View view;
        // The message string names the field, so a missing or mistyped view reports which field
        // failed.
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.store_details_drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.store_details_title_itemView, "field 'mTitleView'", UITitleSearchView.class);
        target.mTxCompanyName = Utils.findRequiredViewAsType(source, R.id.tx_store_details_company_name, "field 'mTxCompanyName'", TextView.class);
        target.mTxOpeningTime = Utils.findRequiredViewAsType(source, R.id.tx_store_details_opening_time, "field 'mTxOpeningTime'", TextView.class);
        // This view serves both as a field and as a click source, so it is looked up once and then
        // cast separately.
        view = Utils.findRequiredView(source, R.id.btn_store_details_company_collection, "field 'mBtnCompanyCollection' and method 'onClickEvent'");
        target.mBtnCompanyCollection = Utils.castView(view, R.id.btn_store_details_company_collection, "field 'mBtnCompanyCollection'", TextView.class);
        collectionView = view;
        // Clicks pass through Butter Knife's debouncing listener before reaching onClickEvent,
        // which picks its branch by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClickEvent(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tx_store_details_notification, "field 'mTxNotification' and method 'onClickEvent'");
        target.mTxNotification = Utils.castView(view, R.id.tx_store_details_notification, "field 'mTxNotification'", TextView.class);
        notificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onClickEvent(view);
            }
        });
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_store_details, "field 'mTabLayout'", FixedTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.store_details_viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        StoreDetailsActivity target = this.target;
        // A second unbind throws instead of running the teardown twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDrawerLayout = null;
        target.mTitleView = null;
        target.mTxCompanyName = null;
        target.mTxOpeningTime = null;
        target.mBtnCompanyCollection = null;
        target.mTxNotification = null;
        target.mTabLayout = null;
        target.mViewPager = null;

        // Removing the listeners drops the anonymous classes that point back at the activity
        // through target.
        collectionView.setOnClickListener(null);
        collectionView = null;
        notificationView.setOnClickListener(null);
        notificationView = null;

    }
}

/*
 * Builds the header of the user's own page: an avatar, a four-column category grid and a row of
 * order shortcut buttons. The constructor inflates the layout without attaching it, so the caller
 * must add getRootView() to a parent itself. bindCategories fills the grid and loads the avatar
 * from the current session. Each button click first checks the session and sends a logged-out user
 * to the login screen, whatever was tapped; otherwise the button opens its page through
 * ActivityNavigator.
 */
package com.pelradex.purchaser.widget;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.adapter.MineCategoryAdapter;
import com.pelradex.purchaser.app.UserSession;
import com.pelradex.purchaser.model.MineCategoryData;
import com.pelradex.purchaser.model.UserLoginData;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.widget.imageview.CircularImage;
import me.pelsatix.android.image.ImageLoader2;

import java.util.List;

/**
 * A plain holder, not a View subclass; it owns the inflated hierarchy and exposes it through
 * getRootView.
 */
public class UIMineHeaderView {

    @BindView(R.id.mine_category_recyclerView)
    RecyclerView mCategoryRecyclerView;
    @BindView(R.id.view_mine_divider)
    View mViewDivider;
    @BindView(R.id.tx_mine_role_name)
    TextView mTxRoleName;
    @BindView(R.id.tx_mine_member_badge)
    TextView mTxMemberBadge;
    @BindView(R.id.btn_mine_all_order)
    TextView mBtnAllOrder;
    @BindView(R.id.btn_mine_wait_pay)
    TextView mBtnWaitPay;
    @BindView(R.id.btn_mine_wait_confirm)
    TextView mBtnWaitConfirm;
    @BindView(R.id.btn_mine_wait_receive)
    TextView mBtnWaitReceive;
    @BindView(R.id.img_mine_user_avatar)
    CircularImage mUserAvatar;

    private MineCategoryAdapter categoryAdapter;
    private String userRole;
    private View rootView;
    private Activity activity;

    public UIMineHeaderView(Activity context, ViewGroup parent) {
        this.activity = context;
        // attachToRoot is false: the parent only supplies layout params, and the returned view is
        // not yet in the hierarchy.
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_mine_header_view, parent, false);
        // Binding has to come before initCategories, which uses mCategoryRecyclerView.
        ButterKnife.bind(this, rootView);

        initCategories();
    }

    private void initCategories() {
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(activity, 4);
        mCategoryRecyclerView.setHasFixedSize(true);
        mCategoryRecyclerView.setLayoutManager(mGridLayoutManager);
        categoryAdapter = new MineCategoryAdapter(activity);
        mCategoryRecyclerView.setAdapter(categoryAdapter);
        // userRole is set only here, to 'pur', so the wait-confirm button always takes the first
        // branch in onClickEvent.
        userRole = "pur";
    }

    public void bindCategories(List<MineCategoryData> categories) {
        categoryAdapter.replaceAll(categories);
        // A full notify follows replaceAll, so the whole grid redraws on each call.
        categoryAdapter.notifyDataSetChanged();

        UserLoginData userData = UserSession.getInstance().getUserLoginData();
        // With no login data the avatar view is left unchanged; otherwise ImageLoader2 gets the
        // avatar URL together with the default avatar resource.
        if (userData != null){
            ImageLoader2.load(Glide.with(activity), userData.getAvatarUrl(), R.drawable.ic_default_avatar, mUserAvatar);
        }
    }

    public View getRootView() {
        return rootView;
    }

    @OnClick({
            R.id.layout_mine_company_info, R.id.btn_mine_all_order, R.id.btn_mine_wait_pay,
            R.id.btn_mine_wait_confirm, R.id.btn_mine_wait_receive
    })
    public void onClickEvent(View view) {
        if (!UserSession.getInstance().isLoggedIn()) {
            // The login check runs for every bound button, including company info, and
            // 'againLogin' is passed to the login screen as its extra argument.
            ActivityNavigator.startLoginActivity(activity,"againLogin");
        }else{
            switch (view.getId()) {
                case R.id.btn_mine_all_order: // 全部订单
                    // Each order button passes its own fixed code, which openWebViewByCode turns
                    // into the page to open.
                    ActivityNavigator.openWebViewByCode(activity, 200);
                    break;
                case R.id.btn_mine_wait_pay: // 待付款
                    ActivityNavigator.openWebViewByCode(activity, 201);
                    break;
                case R.id.btn_mine_wait_confirm: // 待确认
                    if (userRole.equalsIgnoreCase("pur")) { // 采购商
                        ActivityNavigator.openWebViewByCode(activity, 203);
                    } else if (userRole.equalsIgnoreCase("sup")) { // 供应商
                    }
                    break;
                case R.id.btn_mine_wait_receive: // 待收货
                    ActivityNavigator.openWebViewByCode(activity, 204);
                    break;
                case R.id.layout_mine_company_info: // 完善公司信息
                    // The company key is read from the session's login data at click time, not
                    // from anything cached in this class.
                    ActivityNavigator.startPerfectCompanyActivity(activity, UserSession.getInstance().getUserLoginData().getCompanyPk(), false,false);
                    break;
            }
        }


    }






}

/*
 * Runs a swipe-through onboarding guide of four image pages and then opens the main screen.
 * Reaching the last page shows a skip button and starts a countdown begun with 3, and leaving that
 * page hides the button and cancels the countdown. The skip click, the countdown's completion and
 * its error all go through onFinish. A flag lets onFinish act only once, and onDestroy cancels any
 * countdown still running.
 */
package com.pelradex.purchaser.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.adapter.GuidePagerAdapter;
import com.pelradex.purchaser.base.BaseActivity;
import com.pelradex.purchaser.util.ActivityNavigator;
import com.pelradex.purchaser.util.DateUtils;
import com.pelradex.purchaser.widget.ZoomOutPageTransformer;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class GuideViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, GuidePagerAdapter.OnFinishListener {

    private GuidePagerAdapter pagerAdapter;

    @BindView(R.id.viewPager_guide)
    ViewPager viewPager;

    @BindView(R.id.btn_guide_view_skip)
    TextView mBtnSkip;

    private Subscription countdownSubscription;

    /**
     * Index of the final page, set from the page list size in initViews; with four pages it is 3.
     */
    private int lastPageIndex = 0;
    /**
     * Cleared by the first onFinish, so later calls do nothing, for example a skip tap that races
     * the countdown's completion.
     */
    private boolean canSkip = true;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        List<Integer> pageIds = new ArrayList<>();
        pageIds.add(R.drawable.guide_one);
        pageIds.add(R.drawable.guide_two);
        pageIds.add(R.drawable.guide_three);
        pageIds.add(R.drawable.guide_four);

        lastPageIndex = pageIds.size() - 1;

        pagerAdapter = new GuidePagerAdapter(pageIds, this);
        pagerAdapter.setOnFinishListener(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.btn_guide_view_skip)
    public void onClickEvent(View view) {
        onFinish();
    }

    @Override
    public void onPageSelected(int position) {
        // Example with four pages: selecting position 3 starts the countdown and shows skip.
        // Moving back to 2 while the button is visible cancels the countdown and hides the button.
        if (position == lastPageIndex) {
            startCountdown();
            mBtnSkip.setVisibility(View.VISIBLE);
        }

        // Because of the visibility check, the cancel-and-hide step runs only when leaving the
        // last page, not on every move between earlier pages.
        if (position != lastPageIndex && mBtnSkip.getVisibility() == View.VISIBLE) {
            cancelCountdown();
            mBtnSkip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its completion cannot start the main screen after this activity
        // is destroyed.
        cancelCountdown();
    }

    private void startCountdown() {
        // When the countdown completes or fails, the guide goes through onFinish, which starts
        // the main screen and closes the guide.
        countdownSubscription = DateUtils.countdownSeconds(3).subscribe(new Subscriber() {

            public void updateCountdown(Integer seconds) {
                // The label shows only positive counts here; the zero text is set in onCompleted.
                if (seconds > 0) {
                    mBtnSkip.setText(String.format("跳过 %ds", seconds));
                }
            }

            @Override
            public void onCompleted() {
                mBtnSkip.setText("跳过 0s");
                onFinish();
            }

            @Override
            public void onError(Throwable e) {
                onFinish();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onNext(Object o) {
                // Values arrive untyped because the subscriber is raw; each one is treated as the
                // remaining seconds.
                updateCountdown((Integer) o);
            }
        });
    }

    private void cancelCountdown() {
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
    }

    @Override
    public void onFinish() {
        if (canSkip) {
            canSkip = false;
            cancelCountdown();
            ActivityNavigator.startMainNewActivity(this, false);
            finish();
        }
    }
}

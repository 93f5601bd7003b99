/*
 * Runs the first-launch guide: four full-screen images in a pager, with a three-second countdown
 * that starts when the last page is shown. The page listener starts the countdown and shows the
 * skip button on the last page, and cancels and hides them on any other page. Pausing the fragment
 * cancels a running countdown and resuming starts a fresh one. onFinish is reached from the skip
 * button, the adapter's finish callback, and the countdown's completion or error. It acts only
 * once: it removes this fragment and asks the host Refreshable to refresh.
 */
package com.pelradex.purchaser.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.adapter.GuidePagerAdapter;
import com.pelradex.purchaser.base.BaseFragment;
import com.pelradex.purchaser.callback2.Refreshable;
import com.pelradex.purchaser.util.DateUtils;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class GuideViewFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        GuidePagerAdapter.OnFinishListener {

    @BindView(R.id.viewPager_guide)
    ViewPager viewPager;
    @BindView(R.id.btn_guide_view_skip)
    TextView mBtnSkip;

    private GuidePagerAdapter pagerAdapter;

    private Subscription subscription;

    /**
     * Index of the final guide page, set in lazyLoad from the image count (four images give 3).
     * onPageSelected compares against it.
     */
    private int lastIndex = 0;

    /**
     * 引导页第一次开始
     */
    private boolean notStarted = true;

    /**
     * 倒计时因暂停而中断
     */
    private boolean countdownPaused = false;

    /**
     * Stays null unless the attached context implements Refreshable. In that case finishing the
     * guide removes the fragment without notifying anyone.
     */
    private Refreshable guideListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Refreshable) {
            guideListener = (Refreshable) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_guide, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void lazyLoad() {
        List<Integer> views = new ArrayList<>();
        views.add(R.drawable.guide_one);
        views.add(R.drawable.guide_two);
        views.add(R.drawable.guide_three);
        views.add(R.drawable.guide_four);
        // Derived from the list size so the last-page test stays correct if images are added or
        // removed.
        lastIndex = views.size() - 1;

        pagerAdapter = new GuidePagerAdapter(views, activity);
        pagerAdapter.setOnFinishListener(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    @OnClick({R.id.btn_guide_view_skip, })
    public void onClickEvent(View view) {
        onFinish();
    }

    /**
     * 引导页开始加载数据
     */
    private void loadDataIfReady() {
        // Stops the countdown first so its subscriber no longer writes to the skip button or calls
        // onFinish once the fragment is being removed.
        cancelCountdown();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();

        if (guideListener != null) {
            guideListener.refresh();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The skip button's visibility marks that the countdown belongs to the last page. Leaving
        // that page cancels and hides only while the button is visible.
        if (position == lastIndex) {
            startCountdown();
            mBtnSkip.setVisibility(View.VISIBLE);
        }
        if (position != lastIndex && mBtnSkip.getVisibility() == View.VISIBLE) {
            cancelCountdown();
            mBtnSkip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (countdownPaused) {
            countdownPaused = false;
            startCountdown();
        }
    }

    @Override
    public void onPause() {
        // A non-null subscription means a countdown is running, because cancelCountdown nulls it.
        // Only then is the pause recorded for onResume.
        if (subscription != null) {
            cancelCountdown();
            countdownPaused = true;
        }
        super.onPause();
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onFinish() {
        if (notStarted) {
            notStarted = false;
            loadDataIfReady();
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Always counts from 3, so a countdown resumed after a pause starts over rather than
        // continuing from where it stopped.
        subscription = DateUtils.countdownSeconds(3).subscribe(
                new Subscriber() {
                    @Override
                    public void onNext(Object aLong) {
                        updateCountdown((Integer) aLong);
                    }

                    @Override
                    public void onCompleted() {
                        onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        onFinish();
                    }

                    public void updateCountdown(Integer seconds) {
                        // Only positive values are shown: a value of 2 shows "跳过 2s", while 0
                        // leaves the previous text in place until completion calls onFinish.
                        if (seconds > 0) {
                            mBtnSkip.setText(String.format("跳过 %ds", seconds));
                        }
                    }
                });
    }

    private void cancelCountdown() {
        if (subscription != null) {
            subscription.unsubscribe();
            // Nulling the field is what lets onPause and this method tell whether a countdown is
            // still live.
            subscription = null;
        }
    }

}

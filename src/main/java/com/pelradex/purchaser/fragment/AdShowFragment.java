/*
 * Shows an ad image with a skip button that counts down, and removes itself when the countdown
 * observable completes or fails. setAdData must be called before the view is created, because
 * onViewCreated loads imageUrl. The countdown starts from lazyLoad. Completion, an error, a skip
 * tap and an "adLink" event all go through closeAd, which removes the fragment, cancels the
 * countdown and asks the hosting Refreshable to refresh. Tapping the image opens linkUrl in
 * WebViewActivity with mode "adLink".
 */
package com.pelradex.purchaser.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelradex.purchaser.R;
import com.pelradex.purchaser.activity.WebViewActivity;
import com.pelradex.purchaser.base.BaseFragment;
import com.pelradex.purchaser.callback2.Refreshable;
import com.pelradex.purchaser.model.EventData;
import com.pelradex.purchaser.util.DateUtils;
import de.greenrobot.event.EventBus;
import me.pelsatix.android.image.ImageLoader2;

import rx.Subscriber;
import rx.Subscription;

public class AdShowFragment extends BaseFragment {
    @BindView(R.id.btn_ad_show_skip)
    TextView mBtnSkip;
    @BindView(R.id.img_ad_content)
    ImageView mImgAdContent;

    private String imageUrl;
    private String linkUrl;
    private Subscription countdownSubscription;
    /**
     * Holds the host activity only when it implements Refreshable. Otherwise it stays null and
     * closeAd skips the refresh callback.
     */
    private Refreshable listener;

    public void setAdData(String imageUrl, String url) {
        this.imageUrl = imageUrl;
        this.linkUrl = url;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Refreshable) {
            listener = (Refreshable)context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ad_show, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister call in onDestroy, so onEventMainThread receives events while
        // the fragment lives.
        EventBus.getDefault().register(this);
        ImageLoader2.load(Glide.with(activity), imageUrl, R.color.transparent_color, mImgAdContent);
    }

    @Override
    public void lazyLoad() {
        loadDataIfReady();
    }

    private void loadDataIfReady() {
        // The subscription is kept so that stopCountdown can cancel it from closeAd or onDestroy.
        countdownSubscription = DateUtils.countdownSeconds(3)
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // Values emitted by the countdown are cast to Integer, the type
                        // showCountdown expects.
                        showCountdown((Integer) o);
                    }

                    @Override
                    public void onCompleted() {
                        closeAd();
                        // Shows the final zero label, which showCountdown never writes because it
                        // skips values that are not positive.
                        mBtnSkip.setText("跳过 0s");
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeAd();
                    }

                    public void showCountdown(Integer seconds) {
                        // Only positive values update the label; a zero is left for onCompleted to
                        // show.
                        if (seconds.intValue() > 0) {
                            mBtnSkip.setText(String.format("跳过 %ds", seconds));
                        }
                    }
                });
    }

    private void stopCountdown() {
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
    }

    @OnClick({R.id.btn_ad_show_skip, R.id.img_ad_content})
    public void onClickEvent(View view) {
        int viewId = view.getId();
        // Both bound views send their clicks here, and the view id chooses the action.
        if (viewId == R.id.btn_ad_show_skip) {
            // do skip ad fragment;
            closeAd();
        } else if (viewId == R.id.img_ad_content) {
            // An empty or null link makes a tap on the image do nothing.
            if (!TextUtils.isEmpty(linkUrl)) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("_url", linkUrl);
                intent.putExtra("_mode", "adLink");
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing WebViewActivity in the task to the
                // top instead of stacking another one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        }
    }

    private void closeAd() {
        // With no fragment manager, for example once the fragment is detached, nothing is removed,
        // the countdown is not stopped and no refresh is sent.
        if (getFragmentManager() == null) {
            return;
        }

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(this);
        // commitAllowingStateLoss lets the removal run even after the host has saved its state,
        // where a plain commit would throw.
        transaction.commitAllowingStateLoss();
        stopCountdown();

        if (listener != null) {
            listener.refresh();
        }
    }

    /**
     * EventBus calls this on the main thread, and an event keyed "adLink" closes the ad.
     */
    public void onEventMainThread(EventData event) {
        if (event.getKey().equalsIgnoreCase("adLink")) {
            closeAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its callbacks no longer touch views after the fragment is
        // destroyed.
        stopCountdown();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a right-side dialog with a banner image over a see-through black window background, and
 * closes it after a delay through a Handler message. The timer is posted in onViewCreated, removed
 * in onPause, and posted again in onResume if none is pending. Time spent paused therefore does
 * not count, and the full 5000 ms starts again on return. Tapping the banner opens a web page and
 * closes the dialog, while the close button only closes it.
 */
package com.pelradex.purchaser.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelradex.purchaser.R;
import com.pelradex.purchaser.util.ActivityNavigator;

import java.lang.ref.WeakReference;

/**
 * Shows a fixed banner, and it dismisses itself after 5 seconds unless a click comes first.
 */
public class PromotionActionDialogFragment extends RightSideDialogFragment {

    @BindView(R.id.img_promotion_action_banner)
    ImageView mImgBanner;

    /**
     * A static Handler holding only a weak reference, so a pending message does not keep the
     * fragment alive. It posts only message code 101.
     */
    private DismissHandler dismissHandler;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the superclass has set the window's size and gravity. It replaces that opaque
        // black background with black at alpha 90 out of 255.
        Window window = getDialog().getWindow();
        Drawable drawable = new ColorDrawable(Color.BLACK);
        drawable.setAlpha(90);
        window.setBackgroundDrawable(drawable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_promotion_action,
                container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dismissHandler = new DismissHandler(this);
        dismissHandler.sendEmptyMessageDelayed(101, 5000);

        mImgBanner.setImageResource(R.drawable.ic_homepage_promotion_action);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hasMessages check keeps the first resume after onViewCreated from queueing a second
        // timer.
        if (!dismissHandler.hasMessages(101)) {
            dismissHandler.sendEmptyMessageDelayed(101, 5000);
        }
    }

    @Override
    public void onPause() {
        dismissHandler.removeMessages(101);
        super.onPause();
    }

    @OnClick({R.id.img_promotion_action_banner,
            R.id.btn_promotion_action_close})
    public void onClickEvent(View view) {

        switch (view.getId()) {
            case R.id.img_promotion_action_banner:
                // The page address is built from a fixed base and opened in a web view.
                String url = String.format(
                        "%s/lottery", "http://m.shop.example");
                ActivityNavigator.openWebViewUrl(view.getContext(), url);
                // falls through: opening the banner also closes the dialog
            case R.id.btn_promotion_action_close:
                dismiss();
                // Removing the pending message stops the timer from calling dismiss again later.
                dismissHandler.removeMessages(101);
                break;
        }
    }

    private static class DismissHandler extends Handler {
        private WeakReference<PromotionActionDialogFragment> fragmentRef;

        public DismissHandler(PromotionActionDialogFragment fragment) {
            super();
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // If the fragment has already been collected, the message is ignored.
            PromotionActionDialogFragment mFragment = this.fragmentRef.get();
            if (mFragment != null) {
                mFragment.dismiss();
            }
        }
    }

}

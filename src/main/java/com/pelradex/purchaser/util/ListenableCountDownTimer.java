/*
 * Forwards the Android CountDownTimer callbacks to an optional TimerListener, so callers can
 * follow a countdown without subclassing.
 */
package com.pelradex.purchaser.util;

import android.os.CountDownTimer;

public class ListenableCountDownTimer extends CountDownTimer {

    private TimerListener listener; // 总提醒

    public ListenableCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) { // 总提醒
        // Until setListener is called, or after it is set to null, ticks and the finish are
        // dropped silently.
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() { // 截至时提醒
        if (listener != null) {
            listener.onFinish();
        }
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    // 定义倒计时Listener，包含每次提醒和截至提醒两个方法
    public static interface TimerListener {
        public void onTick(long millisUntilFinished);

        public void onFinish();
    }

}

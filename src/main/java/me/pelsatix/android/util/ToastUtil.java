/*
 * Shows messages in one shared Toast with a custom layout, posting all work to a Handler on the
 * main looper so callers on any thread can use it. The first call inflates the layout and creates
 * the Toast. Later calls only replace the text of the kept TextView and show the same Toast again.
 */
package me.pelsatix.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import me.pelsatix.android.ResourceIds;

/**
 * 吐丝工具类
 */
public class ToastUtil {

    private static Toast toast = null;

    private static TextView messageView = null;

    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 吐司消息
     *
     * @param context 上下文
     * @param message 消息内容
     */
    public static void show(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * 吐司消息
     *
     * @param context  上下文
     * @param message  消息内容
     * @param duration 持续时间
     */
    public static void show(final Context context, final CharSequence message, final int duration) {
        // A null context silently shows nothing.
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Once the toast exists, the duration passed here is ignored; the one from the
                // first call stays for all later messages.
                if (toast != null) {
                    messageView.setText(message);
                } else {
                    // The layout is inflated, and the toast itself is created, with the
                    // application context.
                    RelativeLayout layout = (RelativeLayout) View.inflate(appContext, ResourceIds.Layout.toast_layout, null);
                    messageView = (TextView) layout.findViewById(ResourceIds.Id.tx_toast_message);
                    messageView.setText(message);
                    toast = Toast.makeText(appContext, message, duration);
                    toast.setView(layout);
                    toast.setMargin(0, 0);
                    // FILL gravity with zero margins stretches the toast's view over its whole
                    // area.
                    toast.setGravity(Gravity.FILL, 0, 0);
                }
                toast.show();
            }
        });
    }
}

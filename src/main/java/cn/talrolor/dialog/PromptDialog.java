package cn.talrolor.dialog;

import android.content.Context;

import cn.do_.log.AppLogger;

/**
 * A prompt shown by the SDK; extra is what its confirm hands on.
 */
public final class PromptDialog {
    public String extra;

    public static void onConfirmed(PromptDialog dialog, Context context, String key) {
        AppLogger.info("PromptDialog", "confirmed key:" + key + ",extra:" + dialog.extra);
    }
}

/*
 * handleArp only writes the tag and the current arpId to the debug log; nothing changes.
 */
package cn.zenvenix.core;

import android.content.Context;

import cn.do_.log.AppLogger;

/**
 * Holds the id that ArpCallback records.
 */
public final class IdStore {
    public String arpId;

    public void handleArp(Context context, String tag) {
        AppLogger.debug("IdStore", "handleArp tag:" + tag + ",arpId:" + arpId);
    }
}

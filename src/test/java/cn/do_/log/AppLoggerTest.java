/*
 * Checks AppLogger's output through Robolectric's ShadowLog. info logs "[tag] message" at INFO,
 * and errorOrThrow logs at ERROR with the exception's text on the next line, both under the
 * "JCore-IMPL" tag. A last assertion ties the daemon service name getter to its static field.
 */
package cn.do_.log;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.List;

import cn.do_.service.DaemonServiceConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {

    @Test
    public void writesEntriesThroughFeatureFlags() {
        // Clears entries from earlier tests so the count of 2 is exact.
        ShadowLog.clear();
        AppLogger.info("connect", "started");
        AppLogger.errorOrThrow("connect", "failed", new IOException("reset"));

        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("JCore-IMPL");
        assertEquals(2, items.size());
        assertEquals(Log.INFO, items.get(0).type);
        assertEquals("[connect] started", items.get(0).msg);
        assertEquals(Log.ERROR, items.get(1).type);
        assertTrue(items.get(1).msg.startsWith("[connect] failed\njava.io.IOException: reset"));

        // getDaemonServiceName must return the static daemonServiceName field as it is.
        assertEquals(DaemonServiceConfig.daemonServiceName, DaemonServiceConfig.getDaemonServiceName());
    }
}

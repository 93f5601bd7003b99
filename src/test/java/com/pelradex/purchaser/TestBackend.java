package com.pelradex.purchaser;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the backend stand-in on a free loopback port and points the app's API base URL at it.
 */
public final class TestBackend {

    private static ShopServer server;

    public static synchronized ShopServer start() throws IOException {
        if (server == null) {
            server = new ShopServer();
            System.setProperty("purchaser.api.url", server.start(0));
        }
        return server;
    }

    /** Runs the main looper until the condition holds (replies come from a background thread). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}

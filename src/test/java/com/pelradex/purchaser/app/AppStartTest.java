/*
 * Checks two start-up pieces: that the manifest's application is GlobalContext and
 * GlobalContext.getInstance returns that same object, and that TokenTask gets a token from
 * TestBackend. The token must land in UserSession as the registration id and reach the callback on
 * the main thread.
 */
package com.pelradex.purchaser.app;

import android.os.Looper;

import com.pelradex.purchaser.TestBackend;
import com.pelradex.purchaser.callback.AccessTokenCallback;
import com.pelradex.purchaser.model.AccessTokenData;
import com.pelradex.purchaser.presenter.TokenTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Held here as a screen holds its presenter: replies reach only a presenter that is still held. */
    private TokenTask tokenTask;

    @Test
    public void manifestApplicationStarts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalContext);
        GlobalContext app = GlobalContext.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        // getVersionInfo returns a pair whose first element is compared as the Integer 1.
        assertEquals(Integer.valueOf(1), app.getVersionInfo().first);
    }

    @Test
    public void tokenTaskStoresTheTokenFromTheBackend() throws Exception {
        TestBackend.start();
        // AtomicReferences let the anonymous callback hand its data and thread back to the test
        // body.
        final AtomicReference<AccessTokenData> received = new AtomicReference<>();
        final AtomicReference<Thread> thread = new AtomicReference<>();
        AccessTokenCallback callback = new AccessTokenCallback() {
            @Override
            public void onAccessToken(AccessTokenData data) {
                // The thread is recorded so the test can check the reply came on the main looper's
                // thread.
                thread.set(Thread.currentThread());
                received.set(data);
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            public void onMessage(String message, String param) {
                // Any message from the task counts as a failure, with its text in the error.
                throw new AssertionError(message + " " + param);
            }
        };
        tokenTask = new TokenTask(RuntimeEnvironment.getApplication(), callback);
        tokenTask.requestToken();
        // Runs until the callback has stored the token data.
        TestBackend.idleUntil(() -> received.get() != null);

        assertNotNull(received.get().getToken());
        assertEquals(received.get().getToken(), UserSession.getInstance().getRegistrationId());
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }
}

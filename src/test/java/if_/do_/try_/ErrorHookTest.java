/*
 * Checks how RxJavaPlugins.onError reports errors when no error handler is set: each reaches the
 * current thread's uncaught exception handler at once. A null becomes a NullPointerException with
 * a fixed message, an IOException arrives wrapped in UndeliverableException, and an
 * IllegalStateException arrives as is. It also checks that the plugins are not in lockdown and
 * that onBeforeBlocking returns false.
 */
package if_.do_.try_;

import io.reactivex.exceptions.UndeliverableException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ErrorHookTest {

    @Test
    public void errorsReachTheThreadsHandlerAsKnownTypes() {
        Thread thread = Thread.currentThread();
        // The previous handler is kept so the finally block can put it back for the tests that
        // follow.
        Thread.UncaughtExceptionHandler previous = thread.getUncaughtExceptionHandler();
        List<Throwable> caught = new ArrayList<>();
        // Replaces the handler with one that records each throwable, so the calls below can be
        // checked in order.
        thread.setUncaughtExceptionHandler((t, e) -> caught.add(e));
        try {
            IOException unknown = new IOException("disk");
            IllegalStateException known = new IllegalStateException("state");
            RxJavaPlugins.onError(null);
            RxJavaPlugins.onError(unknown);
            RxJavaPlugins.onError(known);

            // Each of the three calls reached the handler exactly once.
            assertEquals(3, caught.size());
            assertTrue(caught.get(0) instanceof NullPointerException);
            assertEquals("onError called with null. Null values are generally not allowed in 2.x operators and sources.",
                    caught.get(0).getMessage());
            assertTrue(caught.get(1) instanceof UndeliverableException);
            assertSame(unknown, caught.get(1).getCause());
            assertSame(known, caught.get(2));
            assertFalse(RxJavaPlugins.isLockdown());
            assertFalse(RxJavaPlugins.onBeforeBlocking());
        } finally {
            thread.setUncaughtExceptionHandler(previous);
        }
    }
}

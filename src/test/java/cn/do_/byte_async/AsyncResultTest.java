/*
 * Checks that AsyncResult keeps the result set by the first of its posted tasks and ignores the
 * one set later, and that it then counts as done.
 */
package cn.do_.byte_async;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AsyncResultTest {

    @Test
    public void keepsTheFirstResultOfItsTasks() {
        AsyncResult result = new AsyncResult(1, 2, null);
        // Nothing has run yet, so getResult(1000) gives null.
        assertNull(result.getResult(1000));

        result.post(() -> {
            result.setResult("first");
            return null;
        });
        result.post(() -> {
            result.setResult("second");
            return null;
        });
        // Posts are spaced 2 s apart through the handler, whose looper follows the test clock.
        shadowOf(result.handler.getLooper()).idleFor(Duration.ofSeconds(5));

        // The second task has also run by now but did not replace "first".
        assertEquals("first", result.getResult(5000));
        assertTrue(result.isDone());
    }
}

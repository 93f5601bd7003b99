/*
 * Calls a static method, a constructor and instance methods through ReflectInvoker, and checks
 * that it refuses argument and class arrays of different lengths.
 */
package cn.do_.reflect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ReflectInvokerTest {

    @Test
    public void invokesAndChecksArgumentCounts() throws Exception {
        // parseInt's int result comes back boxed, so it equals Integer 42.
        assertEquals(42, ReflectInvoker.invokeStatic(Integer.class, "parseInt",
                new Object[]{"42"}, new Class[]{String.class}));
        StringBuilder builder = ReflectInvoker.newInstance(StringBuilder.class,
                new Object[]{"ab"}, new Class<?>[]{String.class});
        // append returns the same builder, which now holds "abc"; the next call passes null args
        // and classes to reach the no-argument toString.
        assertEquals("abc", ReflectInvoker.invokeMethod(builder, "append",
                new Object[]{"c"}, new Class[]{String.class}).toString());
        assertEquals("abc", ReflectInvoker.invokeMethod(builder, "toString", null, null));

        try {
            // One argument with null classes must throw the exact message checked below.
            ReflectInvoker.invokeMethod(builder, "append", new Object[]{"c"}, null);
            fail();
        } catch (Exception e) {
            assertEquals("argClasses' size is not equal to args' size", e.getMessage());
        }
    }
}

/*
 * Checks that currentTimestamp returns 14 digits in yyyyMMddHHmmss form, and that they parse to a
 * moment between the clock readings taken before and after the call.
 */
package cn.do_.time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TimestampFormatTest {

    @Test
    public void formatsTheCurrentTime() throws Exception {
        // Rounded down to a whole second because the stamp drops milliseconds, e.g. 12345678 ms
        // becomes 12345000.
        long before = System.currentTimeMillis() / 1000 * 1000;
        String stamp = TimestampFormat.currentTimestamp();
        long after = System.currentTimeMillis();

        assertTrue(stamp, stamp.matches("\\d{14}"));
        long parsed = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).parse(stamp).getTime();
        assertTrue(parsed >= before && parsed <= after);
    }
}

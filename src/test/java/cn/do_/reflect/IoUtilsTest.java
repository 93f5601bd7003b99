/*
 * Round-trips text through gzip and gunzip, reads a whole stream into a byte array, and checks
 * that shuffledCopy returns the same elements.
 */
package cn.do_.reflect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class IoUtilsTest {

    @Test
    public void gzipsReadsAndShuffles() throws Exception {
        // Encoded as UTF-8, so the Chinese characters take several bytes each.
        byte[] text = "采购商 purchaser purchaser purchaser".getBytes(StandardCharsets.UTF_8);
        byte[] packed = IoUtils.gzip(text);
        // The packed bytes differ in length from the input, showing that gzip changed them.
        assertNotEquals(text.length, packed.length);
        assertArrayEquals(text, IoUtils.gunzip(packed));

        byte[] big = new byte[5000];
        Arrays.fill(big, (byte) 7);
        // All 5000 bytes must come back unchanged.
        assertArrayEquals(big, IoUtils.readAllBytes(new ByteArrayInputStream(big)));

        List<Integer> numbers = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8);
        LinkedList<Integer> shuffled = IoUtils.shuffledCopy(numbers);
        assertEquals(numbers.size(), shuffled.size());
        // With eight distinct values, equal size and equal sets mean each value appears once; the
        // order is not checked.
        assertEquals(new HashSet<>(numbers), new HashSet<>(shuffled));
    }
}

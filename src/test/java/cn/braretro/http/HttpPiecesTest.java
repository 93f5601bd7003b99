package cn.braretro.http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpPiecesTest {

    @Test
    public void hostVerifierAcceptsOnlyTheExpectedHost() {
        DefaultHostVerifier verifier = new DefaultHostVerifier("api.example.com");
        assertTrue(verifier.verify("api.example.com", null));
        assertFalse(verifier.verify("API.example.com", null));
        assertFalse(verifier.verify("", null));
        assertFalse(new DefaultHostVerifier(null).verify("api.example.com", null));
    }

    @Test
    public void requestBodyIsTheStringOrBytesSetElseNone() {
        RequestConfig config = new RequestConfig("http://127.0.0.1/report");
        assertNull(config.getBodyBytes());

        config.setBody("");
        assertNull(config.getBodyBytes());

        config.setBody("{\"a\":1}");
        assertArrayEquals("{\"a\":1}".getBytes(StandardCharsets.UTF_8), config.getBodyBytes());

        byte[] bytes = {1, 2, 3};
        config.setBody(bytes);
        assertSame(bytes, config.getBodyBytes());
    }
}

/*
 * Tests two HTTP helpers. DefaultHostVerifier accepts a session only when the requested host
 * equals its configured host and the session's peer certificate was issued for that host.
 * RequestConfig turns a string or byte body into bytes. A dynamic proxy implements SSLSession, so
 * no real TLS connection is needed.
 */
package cn.braretro.http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Base64;

import javax.net.ssl.SSLSession;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpPiecesTest {

    /** A self-signed certificate issued for api.example.com alone. */
    private static final String CERTIFICATE = "MIIBaTCCAQ+gAwIBAgIIOaP/+3NhYyswCgYIKoZIzj0EAwIwGjEYMBYGA1UEAxMP"
            + "YXBpLmV4YW1wbGUuY29tMCAXDTI2MTIxNzEyMzUzOFoYDzIxMjYxMTIzMTIzNTM4"
            + "WjAaMRgwFgYDVQQDEw9hcGkuZXhhbXBsZS5jb20wWTATBgcqhkjOPQIBBggqhkjO"
            + "PQMBBwNCAATRdlr6AV68eGfVdC3Z6VYl86vXVBS13ISVD3FU2CNi3S6jF0q/lMJp"
            + "ZhYqDhNecvES23wU86uo/3bf6cAcxvqooz0wOzAdBgNVHQ4EFgQUmDg0G6hytpOM"
            + "/P5pn9VRRX38MMowGgYDVR0RBBMwEYIPYXBpLmV4YW1wbGUuY29tMAoGCCqGSM49"
            + "BAMCA0gAMEUCIAvwvjRjpVO9Dbm8z2tIYstOfcqQ92OGuZZocaTRhPm1AiEAxx/I"
            + "OHxt+uAIqX1XYKatKV9IYkimjMG9PiMVPdkoEO0=";

    @Test
    public void hostVerifierAcceptsOnlyTheExpectedHost() throws Exception {
        // Decodes the Base64 text and parses it as an X.509 certificate, which the proxy session
        // then reports as its only peer certificate.
        final Certificate certificate = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(CERTIFICATE)));
        // Every SSLSession method other than getPeerCertificates returns null from this handler.
        SSLSession session = (SSLSession) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SSLSession.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return "getPeerCertificates".equals(method.getName()) ? new Certificate[]{certificate} : null;
                    }
                });
        DefaultHostVerifier verifier = new DefaultHostVerifier("api.example.com");
        assertTrue(verifier.verify("api.example.com", session));
        // The host comparison is case-sensitive here: an uppercase variant of the configured host
        // is refused.
        assertFalse(verifier.verify("API.example.com", session));
        // An empty host is refused, and a verifier built with a null host refuses even the host
        // the certificate names.
        assertFalse(verifier.verify("", session));
        assertFalse(new DefaultHostVerifier(null).verify("api.example.com", session));
        // The expected host is refused when the session's certificate was issued for another one.
        assertFalse(new DefaultHostVerifier("shop.example.com").verify("shop.example.com", session));
    }

    @Test
    public void requestBodyIsTheStringOrBytesSetElseNone() {
        // With only a URL and no body set, getBodyBytes is null.
        RequestConfig config = new RequestConfig("http://127.0.0.1/report");
        assertNull(config.getBodyBytes());

        // An empty string counts as no body.
        config.setBody("");
        assertNull(config.getBodyBytes());

        config.setBody("{\"a\":1}");
        // String bodies come back encoded as UTF-8.
        assertArrayEquals("{\"a\":1}".getBytes(StandardCharsets.UTF_8), config.getBodyBytes());

        byte[] bytes = {1, 2, 3};
        config.setBody(bytes);
        // assertSame checks that a byte body is handed back as the same array instance.
        assertSame(bytes, config.getBodyBytes());
    }
}

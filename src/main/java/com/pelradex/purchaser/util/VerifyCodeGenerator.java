/*
 * Lazily created shared generator that produces five-digit numeric codes from one reused
 * StringBuilder and Random, and builds the image address for a code under the "/appVcode/" path.
 */
package com.pelradex.purchaser.util;

import java.util.Random;

public class VerifyCodeGenerator {

    private static VerifyCodeGenerator instance;

    public static VerifyCodeGenerator getInstance() {
        // The instance is created on the first call and returned by every later call.
        if(instance == null) {
            instance = new VerifyCodeGenerator();
        }
        return instance;
    }

    private static final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    private StringBuilder codeBuilder = new StringBuilder();
    private Random random = new Random();

    public String buildCodeImageUrl(String code) {
        // The code is appended as-is, not URL-encoded. The host comes from the system property
        // purchaser.market.url, by default the market site.
        return new StringBuffer()
                .append(System.getProperty("purchaser.market.url", "http://www.market.example"))
                .append("/appVcode/")
                .append(code)
                .append("/142/40")
                .toString();
    }

    public String generateCode() {
        // The shared builder is emptied first so each code starts from nothing.
        codeBuilder.delete(0, codeBuilder.length());
        // Each of the five positions draws a digit uniformly from 0–9, and leading zeros are kept,
        // so "04917" is a possible code.
        for (int i = 0; i < 5; i++) {
            codeBuilder.append(DIGITS[random.nextInt(DIGITS.length)]);
        }
        return codeBuilder.toString();
    }

}

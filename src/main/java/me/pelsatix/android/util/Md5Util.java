/*
 * Turns a string into a 32-character lowercase hexadecimal MD5 digest. If MD5 cannot be obtained,
 * it returns the decimal String.hashCode instead, so callers can get either format.
 */
package me.pelsatix.android.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具类
 */
public class Md5Util {

    /**
     * 计算MD5值
     *
     * @param input 字符串
     * @return 字符串的MD5值
     */
    public static String md5(String input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(input.getBytes());
            return toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(input.hashCode());
        }
    }

    /**
     * 二进制数据转为十六进制字符串
     * <p/>
     * 二进制数据转化为2位字符串时，必然为自然正整数，在0x~fx范围内，转化为字符串的时候必定是1位或2位字符
     *
     * @param input 二进制数据
     * @return 十六进制字符串
     */
    private static String toHex(byte[] input) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < input.length; i++) {
            // Masking turns the signed byte into 0..255, so byte -1 becomes 255 and is written
            // "ff". Values below 0x10 get a leading '0', so each byte always takes two characters.
            int num = input[i] & 0xFF;
            if (num < 0x10) {
                builder.append('0');
            }
            builder.append(Integer.toHexString(num));
        }
        return builder.toString();
    }
}

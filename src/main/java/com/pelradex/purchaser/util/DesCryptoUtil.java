/*
 * Wraps text in a two-layer transport format. A fresh random 24-character key encrypts the UTF-8
 * message with Triple DES in CBC mode, and the ciphertext is Base64-encoded. The key is then put
 * in front of that text and the whole string is Base64-encoded again by Base64Codec.
 * decryptWithKey undoes these steps in reverse order and reads the key back from the first 24
 * characters, so both sides must keep that key length.
 */
package com.pelradex.purchaser.util;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加密传输工具类
 *
 */
public class DesCryptoUtil {

    /**
     * 加密传输密钥库 DES24位密钥的库
     */
    private static final String charMap[] = {"g", "h", "i", "j", "k", "l", "m", "n", "p", "o", "a", "b", "c", "d", "e", "f"};

    private static final char[] hexDigits = {   // 用来将字节转换成 16 进制表示的字符
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * One shared generator serves every randomKey call.
     */
    private static final SecureRandom secureRandom = new SecureRandom();

    /**
     * 生成随机DES 24位密钥
     *
     * @return 24位密钥
     */
    public static String randomKey() {
        String key = "";
        // Each of the 24 picks is an index from 0 to 15 into charMap, so the key is 24 ASCII
        // letters and its UTF-8 form is exactly the 24 bytes DESedeKeySpec reads as the Triple DES
        // key.
        for (int i = 0; i < 24; i++) {
            int charMapIndex = secureRandom.nextInt(16);
            key += charMap[charMapIndex];
        }
        return key;
    }


    /**
     * 官方JDK实现
     *
     * @param message 要加密的内容
     * @param key     DES24位密钥
     * @return 字符数组
     */
    public static byte[] desEncrypt(String message, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        Key desKey = keyFactory.generateSecret(dks);
        // The IV is the key's first 8 bytes, so desDecrypt must derive it the same way from the
        // same key.
        IvParameterSpec iv = new IvParameterSpec(key.substring(0, 8).getBytes("UTF-8"));
        cipher.init(Cipher.ENCRYPT_MODE, desKey, iv);
        // PKCS5 padding rounds up to the 8-byte block, so "hi" (2 bytes) encrypts to 8 bytes.
        return cipher.doFinal(message.getBytes("UTF-8"));
    }


    /**
     * DES加密并BASE64编码
     *
     * @param message 要加密的内容
     * @return 字符数组 就是密钥和编码后的字符加在一起
     */
    public static String encryptAndEncode(String message) throws Exception {
        String key = randomKey();
        // Tracing "hi": 8 ciphertext bytes become 12 Base64 characters, the key adds 24 for a
        // total of 36, and the outer encoding turns those into 48 characters.
        return base64EncodeString(key + base64EncodeBytes(desEncrypt(message, key)));
    }


    /**
     * Mirrors desEncrypt; only the same 24-character key reproduces both the key bytes and the
     * 8-byte IV, so any other key will not recover the message.
     */
    public static byte[] desDecrypt(byte data[], String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        Key deskey = keyFactory.generateSecret(dks);
        IvParameterSpec iv = new IvParameterSpec(key.substring(0, 8).getBytes("UTF-8"));
        cipher.init(Cipher.DECRYPT_MODE, deskey, iv);
        return cipher.doFinal(data);
    }


    /**
     * BASE64解码后拆出DES密钥并解密
     *
     * @param encodeKey 加密后的加密传输的字符串
     * @return 第一项为DES24位密钥，第二项为解密后的内容
     */
    public static String[] decryptWithKey(String encodeKey) throws Exception {
        String[] result = new String[2];
        String srcString = base64DecodeString(encodeKey);
        if (srcString != null) {
            // The first 24 characters are the key that encryptAndEncode put in front; decoded text
            // shorter than 24 characters makes substring throw.
            result[0] = srcString.substring(0, 24);
            byte[] bytes = base64DecodeBytes(srcString.substring(24, srcString.length()));
            result[1] = new String(desDecrypt(bytes, result[0]), "UTF-8");
            return result;
        } else {
            return null;
        }
    }

    /**
     * BASE64编码
     *
     * @param data 字符串类型
     * @return String 字符串
     */
    public static String base64EncodeString(String data) {
        // getBytes() here and new String in base64DecodeString both use the platform default
        // charset, so for non-ASCII text both ends must share it.
        return new String(Base64Codec.encodeBytes(data.getBytes()));
    }

    /**
     * BASE64编码
     *
     * @param data 字符数组
     * @return String 字符串
     */
    public static String base64EncodeBytes(byte[] data) {
        return new String(Base64Codec.encodeBytes(data));
    }


    /**
     * BASE64解码
     *
     * @param data 字符串
     * @return String 字符串
     */
    public static String base64DecodeString(String data) {
        return new String(Base64Codec.decodeString(data));
    }

    /**
     * BASE64解码
     *
     * @param data 字符串
     * @return 字符数组
     */
    public static byte[] base64DecodeBytes(String data) {
        return Base64Codec.decodeString(data);
    }


}

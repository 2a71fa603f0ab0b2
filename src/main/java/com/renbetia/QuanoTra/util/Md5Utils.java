/*
 * Hashes UTF-8 text with MD5 and spells the 16-byte digest as 32 lower-case hex characters.
 */
package com.renbetia.QuanoTra.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具类
 */
public class Md5Utils {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * 字符串（UTF-8）的 MD5，返回 32 位小写十六进制，例："123456" -> "e10adc3949ba59abbe56e057f20f883e"
     */
    public static String encode(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(text.getBytes(Charset.forName("UTF-8")));
            char[] hex = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Masking after the shift handles Java's signed bytes, e.g. byte 0xE1 (-31) shifts
                // to -2, masked to 14 gives 'e', and its low nibble 1 gives '1'.
                hex[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0x0f];
                hex[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0f];
            }
            return new String(hex);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}

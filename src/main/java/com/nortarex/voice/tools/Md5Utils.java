/*
 * Hashes a string with MD5 into 32 hex characters, returning an empty string for null or empty
 * input or when MD5 is unavailable.
 */
package com.nortarex.voice.tools;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {
    private Md5Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 计算字符串的 MD5（小写十六进制）。
     */
    public static String md5Hex(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which is UTF-8 on Android, so the same
            // text gives the same hash across devices.
            byte[] md5bytes = messageDigest.digest(input.getBytes());
            StringBuilder hexValue = new StringBuilder();
            for (byte md5byte : md5bytes) {
                int value = md5byte & 0xff;
                // 将十进制转为十六进制的字符串形式
                String str = Integer.toHexString(value);
                // toHexString drops leading zeros, so byte 0x0a gives "a" and is padded to "0a" to
                // keep two digits per byte.
                if (str.length() == 1) {
                    hexValue.append('0');
                }
                hexValue.append(str);
            }
            return hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}

/*
 * Encodes a Bitmap as a single-line Base64 string of its JPEG bytes.
 */
package com.nortarex.voice.tools;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class BitmapBase64Utils {
    private BitmapBase64Utils() {
        // Throwing here also blocks instances created through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 将 Bitmap 转为 Base64 字符串。
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // Stays null when bitmap is null or an IOException occurs.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 keeps the most detail, but JPEG has no alpha channel, so
                // transparency is not preserved.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // NO_WRAP leaves out the line breaks that Base64.DEFAULT would insert every 76
                // characters.
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }
}

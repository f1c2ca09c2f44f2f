/*
 * Decodes a Base64 image, writes the raw bytes to a file at the given path, then registers that
 * file with the MediaStore images collection through the application context. Each failure is
 * printed and ends the method quietly, so callers get no signal of success.
 */
package com.nortarex.voice.tools;

import android.provider.MediaStore;
import android.util.Base64;

import com.nortarex.voice.ZJApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图库保存（Base64 转字节并写入文件与 MediaStore）。
 */
public final class GalleryImageSaver {

    /**
     * 将 Base64 图片保存到指定文件路径，并插入到媒体库。
     *
     * @param base64ImGString Base64 字符串
     * @param path            本地文件路径
     */
    public static void saveBase64Image(String base64ImGString, String path) {
        if (base64ImGString == null) {
            return;
        }

        byte[] data = null;
        try {
            // Malformed Base64 throws IllegalArgumentException here; it is caught, data stays null
            // and the method returns.
            data = Base64.decode(base64ImGString, Base64.DEFAULT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (data == null) {
            return;
        }

        // 处理负数字节值
        for (int i = 0; i < data.length; i++) {
            if (data[i] < 0) {
                data[i] += 256;
            }
        }

        OutputStream os = null;
        try {
            // FileOutputStream creates or truncates the file, and its directory must already
            // exist.
            os = new FileOutputStream(path);
            os.write(data);
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Returning skips the media insert, but the finally block still closes the stream
            // first.
            return;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }

        File f = new File(path);
        try {
            // insertImage decodes the file and stores a copy in the gallery, titled with the file
            // name and with no description.
            MediaStore.Images.Media.insertImage(
                    ZJApplication.context.getContentResolver(),
                    f.getAbsolutePath(),
                    f.getName(),
                    null
            );
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}

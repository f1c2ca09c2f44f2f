/*
 * Downloads an image off the main thread and hands it to a chat app's share screen. doInBackground
 * takes params[0] as the share target and params[1] as the image URL, saves the body to
 * images/share.jpg and returns that file, or null on any failure. onPostExecute then picks the
 * WeChat or QQ package from the target.
 */
package com.nortarex.voice.tools;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.nortarex.voice.ZJApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ShareImageTask extends AsyncTask<String, Void, File> {
    /**
     * Set in doInBackground and read in onPostExecute; targets other than the four known names
     * share nothing.
     */
    public String target;

    @Override
    public File doInBackground(String... params) {
        target = params[0];
        String imageUrl = params[1];
        File file = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
            conn.setConnectTimeout(60 * 1000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();

            // 应用专属外部存储
            File dir = AppDirs.getImagesDir();
            // Because the name is fixed, each run replaces the previous download, and a file left
            // from an earlier share is deleted first.
            file = new File(dir, "share.jpg");
            if (file.exists()) {
                file.delete();
            }

            try (InputStream in = conn.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[1024];
            int len = 0;
            // The whole response is buffered in memory before it is written to the file in one
            // call.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((len= in.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            bos.close();
            in.close();

            out.write(bos.toByteArray());
            out.close();
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }

        return file;
    }

    @Override
    public void onPostExecute(File file) {
        if (file != null) {
            if (TextUtils.equals(target, "wx_friend") || TextUtils.equals(target, "wx_moments")) {
                ShareHelper.shareFile(ZJApplication.appContext, "com.tencent.mm", file);
            } else if (TextUtils.equals(target, "qq_friend") || TextUtils.equals(target, "qq_zone")) {
                ShareHelper.shareFile(ZJApplication.appContext, "com.tencent.mobileqq", file);
            }
        }
    }

    @Override
    public void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}

/*
 * Streams an HTTP response body to the file at path. Bytes go to path plus ".temp", and that file
 * is renamed to path once the stream ends. DownloadRunnable executes an OkHttp call on whatever
 * thread runs it and hands the body to download. The callback hears onStart before writing and
 * then onSuccess or onError. path must be set before the runnable runs.
 */
package com.nortarex.voice.server.download;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.ResponseBody;

/**
 * 用于下载
 *
 * 处理下载逻辑
 */
public final class DownloadTask {
    public final class DownloadRunnable implements Runnable {
        public final Call call;

        public DownloadRunnable(Call call) {
            this.call = call;
        }

        /**
         * execute() blocks until the response arrives, and a failed request ends in onError.
         * Failures during writing are handled inside download.
         */
        @Override
        public final void run() {
            try {
                download(DownloadTask.this, call.execute().body());
            } catch (IOException e) {
                LogUtils.d("download error", e);
                callback.onError();
            }
        }
    }

    /**
     * Static, so it reaches path and callback through the task passed in.
     */
    public static void download(DownloadTask task, ResponseBody response) {


        InputStream is = null;
        byte[] buf = new byte[1024];
        int len;
        FileOutputStream fos = null;
        long total = 0;
        try {
            // A leftover temp file from an earlier attempt is removed before writing starts.
            File file = new File(task.path + ".temp");
            if (file.exists()) {
                file.delete();
            }
            // onStart fires after the temp file is cleared and before any bytes are read.
            task.callback.onStart();
            is = response.byteStream();
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != - 1) {
                fos.write(buf, 0, len);
                total += len;
                LogUtils.d("download size = " + total);
            }
            fos.flush();
            // The final name appears only after every byte has been written and flushed.
            file.renameTo(new File(task.path));
            LogUtils.d("download onSuccess " + task.path);
            task.callback.onSuccess();
        } catch (Exception e) {
            LogUtils.d("download error", e);
            task.callback.onError();
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            try {
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final TaskCallback callback;

    public String path;

    public   DownloadTask(TaskCallback callback) {
        this.callback = callback;
    }

    public   interface TaskCallback {
        void onStart();

        void onSuccess();

        void onError();
    }
}

/*
 * A bound Android service that downloads an APK into the "upgrade" folder of the app's external
 * files directory. Clients bind, get the service through LocalBinder, set fileName and listener,
 * then run a ServiceDownloadRunnable with an OkHttp call. downloadApk streams the body into
 * fileName.apk.temp and reports a percentage after each chunk. It then renames the file to
 * fileName.apk and passes that file to onSuccess, while a failure calls onError. title and
 * downloadUrl are stored on the service, but this code does not read them.
 */
package com.nortarex.voice.server.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.blankj.utilcode.util.LogUtils;
import com.nortarex.voice.ZJApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.ResponseBody;

/**
 * 用于下载APk
 */

public class ZjDownload2Service extends Service {

    /**
     * A single binder instance is returned to every client that binds.
     */
    public final LocalBinder binder = new LocalBinder();
    public String title;
    public String fileName;
    public DownloadCallback listener;
    public String downloadUrl;


    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Gives clients in the same process direct access to this service instance.
     */
    public final class LocalBinder extends Binder {
        public ZjDownload2Service getService() {
            return ZjDownload2Service.this;
        }
    }

    public final class ServiceDownloadRunnable implements Runnable {
        public final Call call;

        /**
         * Callbacks go to the service's listener field as it is when they fire.
         */
        public ServiceDownloadRunnable(Call call, DownloadCallback listener) {
            this.call = call;
        }

        @Override
        public final void run() {
            // execute() blocks on the network, so this must run off the Android main thread.
            try {
                downloadApk(ZjDownload2Service.this, call.execute().body());
            } catch (IOException e) {
                LogUtils.d("download error", e);
                if (listener != null) {
                    e.getMessage();
                    listener.onError();
                }
            }
        }
    }

    public static void downloadApk(ZjDownload2Service zjDownload2Service, ResponseBody response) {
        InputStream is = null;
        byte[] buf = new byte[1024];
        int len;
        FileOutputStream fos = null;
        long total = 0;
        long contentLength;
        try {
            // getExternalFilesDir(null) is the app-specific external directory, and mkdirs creates
            // "upgrade" on first use.
            File appDir = new File(ZJApplication.getAppContext().getExternalFilesDir(null), "upgrade");
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            String fileName = zjDownload2Service.fileName + ".apk.temp";
            File tempFile = new File(appDir, fileName);
            if (tempFile.exists()) {
                tempFile.delete();
            }
            // OkHttp reports -1 when the length is unknown, which the progress and success checks
            // treat as unknown.
            contentLength = response.contentLength();
            is = response.byteStream();
            fos = new FileOutputStream(tempFile);
            int progress = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                total += len;
                // 计算下载进度
                progress = contentLength > 0 ? (int) (total * 100 / contentLength) : 0;
                LogUtils.d("download percent:" + progress);
                if (zjDownload2Service.listener != null) {
                    zjDownload2Service.listener.onProgress(progress);
                }
            }
            fos.flush();
            // 下载完成
            if (progress >= 100 || contentLength <= 0) {
                File apkFile = new File(appDir, zjDownload2Service.fileName + ".apk");
                tempFile.renameTo(apkFile);
                LogUtils.d("download onSuccess");
                if (zjDownload2Service.listener != null) {
                    zjDownload2Service.listener.onSuccess(apkFile);
                }
            }
        } catch (Exception e) {
            // Any exception while writing or renaming reports onError, if a listener is set.
            LogUtils.d("download error", e);
            // 通知下载失败
            if (zjDownload2Service.listener != null) {
                e.getMessage();
                zjDownload2Service.listener.onError();
            }
        } finally {
            // Each stream is closed separately, so a failure closing one still lets the other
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
}

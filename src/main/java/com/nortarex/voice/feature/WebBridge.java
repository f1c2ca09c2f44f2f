/*
 * Exposes methods to JavaScript in a WebView, each acting on the Activity given at construction.
 * They close that Activity, open the app's own store page, or write a base64 image string into the
 * app images directory through GalleryImageSaver.
 */
package com.nortarex.voice.feature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.nortarex.voice.tools.AppDirs;
import com.nortarex.voice.tools.GalleryImageSaver;
import com.nortarex.voice.tools.ToastUtils;

import java.io.File;

public class WebBridge {

    private Activity mActivity;

    public WebBridge(Activity activity) {
        mActivity = activity;
    }

    @JavascriptInterface
    public void closeWebView() {
        // 处理关闭WebView的逻辑
        mActivity.finish();
    }

    @JavascriptInterface
    public void goAppMarket() {
        // 处理跳转到应用商店的逻辑
        Context context = mActivity;
        String packageName = context.getPackageName();
        try {
            // The market URI names this app's own package; if no store app can handle it, the
            // exception is caught and a toast is shown instead.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show2("未找到应用商店");
        }
    }

    @JavascriptInterface
    public void savePictures(String base64) {
        // 处理保存图片到本地的逻辑
        if (base64 == null || base64.length() < 22) {
            return;
        }
        // File names carry the current time in milliseconds, so each save normally gets a new .jpg
        // file.
        String filename = getImagePath() + File.separator + "img_" + System.currentTimeMillis() + ".jpg";
        GalleryImageSaver.saveBase64Image(base64.substring(22), filename);
    }

    @JavascriptInterface
    public void saveImageBase64(String imageBase64) {
        // 处理保存图片到本地的逻辑
        if (imageBase64 == null || imageBase64.length() < 22) {
            return;
        }
        String filename = getImagePath() + File.separator + "img_" + System.currentTimeMillis() + ".jpg";
        // Follows the same steps as savePictures, under a second name that JavaScript may call.
        GalleryImageSaver.saveBase64Image(imageBase64.substring(22), filename);
    }

    public String getImagePath() {
        // 获取保存图片的路径
        return AppDirs.getImagesDir().getPath();
    }

}

package com.nortarex.voice.feature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.nortarex.voice.ZJApplication;
import com.nortarex.voice.page.activity.BuyVipActivity;
import com.nortarex.voice.page.activity.H5Activity;
import com.nortarex.voice.page.activity.HomeActivity;
import com.nortarex.voice.tools.AppUtils2;
import com.nortarex.voice.tools.ShareHelper;
import com.nortarex.voice.tools.ShareImageTask;
import com.nortarex.voice.tools.TencentHelper;
import com.nortarex.voice.tools.WeChatShare;
import com.nortarex.voice.tools.ToastUtils;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * 统一处理协议
 */

public final class SchemeManager {

    public static SchemeManager instance;


    /**
     * 处理scheme跳转
     */
    public static boolean handleScheme(Context context, String scheme, boolean newTask) {
        LogUtils.d("SchemeManager", scheme);
        Intent intent = null;
        // A null context or a null or empty string ends here with false, before any parsing.
        if (context == null || TextUtils.isEmpty(scheme)) {
            return false;
        }
        if (scheme.contains("\\\\")) {
            scheme = scheme.replace("\\\\", "//");
        }
        // Anything beginning with http, https included, is handed to H5Activity unchanged. newTask
        // adds FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs in order to start an
        // activity.
        if (scheme.startsWith("http") || scheme.startsWith("https")) {
            intent = new Intent(context, H5Activity.class);
            intent.putExtra("url", scheme);
            if (newTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else if (scheme.startsWith("url://")) {
            intent = new Intent(context, H5Activity.class);
            intent.putExtra("url", ApiClient.INSTANCE.buildSignedUrl(scheme.replace("url://", "")));
            if (newTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else if (scheme.startsWith("browser://")) {
            Uri uri = Uri.parse(scheme.replace("browser://", ""));
            intent = new Intent(Intent.ACTION_VIEW, uri);
            if (newTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else {
            Uri uri = Uri.parse(scheme);
            String scheme_base = uri.getScheme();
            // Only the app scheme is routed further; any other scheme leaves the intent null, and
            // the method returns false without a message.
            if ("app".equals(scheme_base)) {
                String host = uri.getHost();
                if ("share".equals(host)) {
                    String shareplatform = uri.getQueryParameter("platform");
                    String shareType = uri.getQueryParameter("type");

                    // Share actions never set the intent, so even a started share returns false; a
                    // type other than image or web_page does nothing.
                    if (TextUtils.equals(shareType, "image")) {
                        String image_url = uri.getQueryParameter("image_url");
                        // 取消尚未结束的图片分享任务
                        AsyncTask task = ShareHelper.shareTask;
                        // Only one image share runs at a time: an unfinished task in the shared
                        // static slot is cancelled before a new ShareImageTask replaces it, with
                        // platform and image_url as its two parameters.
                        if (task != null && !task.isCancelled()) {
                            ShareHelper.shareTask.cancel(true);
                            ShareHelper.shareTask = null;
                        }
                        ShareHelper.shareTask = new ShareImageTask();
                        ShareHelper.shareTask.execute(shareplatform, image_url);
                    } else if (TextUtils.equals(shareType, "web_page")) {

                        String image_url = uri.getQueryParameter("image_url");
                        String share_url = uri.getQueryParameter("share_url");
                        String title = uri.getQueryParameter("title");
                        String description = uri.getQueryParameter("description");
                        // WeChat targets receive image_url as given; the host prefix below applies
                        // only to QQ and Qzone.
                        if (TextUtils.equals("wx_friend", shareplatform) || TextUtils.equals("wx_moments", shareplatform)) {
                            WeChatShare wxShare = new WeChatShare();
                            wxShare.loadImageAndShare(shareplatform, share_url, title, description, image_url);

                        } else {
                            // A relative image path is prefixed with the app host, so /img/a.png
                            // becomes the host followed by /img/a.png; a null path stays null.
                            if (image_url != null && !image_url.startsWith("http")) {
                                image_url = ServerHosts.getAppHost().concat(image_url);
                            }
                            // qq_friend goes to shareToQQ with a single imageUrl string, and every
                            // other platform goes to shareToQzone, which takes imageUrl as a list.
                            // Both paths cast context to Activity, so these shares throw
                            // ClassCastException when given a non-activity context.
                            if (TextUtils.equals(shareplatform, "qq_friend")) {
                                Bundle bundle = new Bundle();
                                // 设置分享的内容类型
                                bundle.putInt("req_type", 1);

                                // 分享的标题
                                bundle.putString("title", title);

                                // 分享的摘要
                                bundle.putString("summary", description);

                                // 点击分享后会跳转的URL
                                bundle.putString("targetUrl", share_url);

                                // 分享图片的URL
                                bundle.putString("imageUrl", image_url);

                                // The Tencent instance is created once with the application
                                // context and kept in TencentHelper for later shares.
                                if (TencentHelper.tencent == null) {
                                    TencentHelper.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", ZJApplication.context);
                                }
                                TencentHelper.tencent.shareToQQ(((Activity) context), bundle, new TencentHelper.EmptyUiListener());
                            } else {
                                Bundle bundle = new Bundle();
                                //分享的标题
                                bundle.putString("title", title);
                                //分享的描述
                                bundle.putString("summary", description);
                                //分享的内容类型
                                bundle.putInt("req_type", 1);

                                //点击后跳转的页面
                                bundle.putString("targetUrl", share_url);
                                //图片的地址
                                ArrayList<String> imageUrls = new ArrayList<>();
                                // A null image_url is still added, giving a one-element list that
                                // holds null.
                                imageUrls.add(image_url);
                                bundle.putStringArrayList("imageUrl", imageUrls);
                                if (TencentHelper.tencent == null) {
                                    TencentHelper.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", ZJApplication.context);
                                }
                                TencentHelper.tencent.shareToQzone(((Activity) context), bundle, new TencentHelper.EmptyUiListener());
                            }
                        }
                    }
                } else if ("member".equals(host)) {
                    // 已登录打开会员页，否则先去登录
                    if (UserManager.Companion.getInstance().isLoggedIn()) {
                        // Logged-in users get a BuyVipActivity intent. Others are sent to login
                        // directly, which leaves the intent null, so the call returns false.
                        intent = new Intent(context, BuyVipActivity.class);
                        if (newTask) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                    } else {
                        AppUtils2.startLoginActivity(context, newTask);
                    }
                } else if ("home".equals(host)) {
                    // When the caller already is HomeActivity, nothing is started and false is
                    // returned.
                    if (!(context instanceof HomeActivity)) {
                        intent = new Intent(context, HomeActivity.class);
                        if (newTask) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                    }
                } else if ("login".equals(host)) {
                    // Logged-in users get nothing for the login host. Either way the result is
                    // false, because AppUtils2 starts the login screen instead of the intent.
                    if (!UserManager.Companion.getInstance().isLoggedIn()) {
                        AppUtils2.startLoginActivity(context, newTask);
                    }
                } else {
                    ToastUtils.show2("未知协议");
                }
            }
        }
        // The intent stays null whenever a branch acted itself or found nothing to do, so true
        // means an activity was started here.
        if (intent == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}

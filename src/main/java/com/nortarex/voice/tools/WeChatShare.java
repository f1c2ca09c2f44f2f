/*
 * Wraps a single WeChat API handle for sharing webpages and sending payment requests; a holder
 * class creates it and registers it with the app id on first use. loadImageAndShare resolves and
 * loads a thumbnail with Glide, then calls shareWebpage with it, or with a bundled placeholder if
 * loading fails. pay reuses the same handle.
 */
package com.nortarex.voice.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.nortarex.voice.R;
import com.nortarex.voice.ZJApplication;
import com.nortarex.voice.feature.ServerHosts;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.request.target.SimpleTarget;

public final class WeChatShare {
    public WeChatShare() {
        // Runs once, when InstanceHolder is first initialised; using the application context keeps
        // the handle valid beyond any single screen.
        api = WXAPIFactory.createWXAPI(ZJApplication.appContext, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public final IWXAPI api;

    /**
     * The JVM initialises this class lazily and only once, so getInstance needs no locking to
     * build the one shared instance.
     */
    public static final class InstanceHolder {
        public static final WeChatShare instance = new WeChatShare();

        private InstanceHolder() {}
    }

    public static WeChatShare getInstance() {
        return InstanceHolder.instance;
    }

    public void shareWebpage(String target, String webpageUrl, String title, String desp, Bitmap thumb) {
        IWXAPI api = this.api;
        // Without WeChat installed, the user gets a toast and no request is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.show2("您还没有安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desp;
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        // Only "wx_friend" goes to a chat session; "wx_moments", null or any other target posts to
        // the timeline.
        req.scene = TextUtils.equals(target, "wx_friend") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    public void loadImageAndShare(String target, String webpageUrl, String title, String desp, String imageUrl) {
        // A null imageUrl loads nothing, so the bundled image is shared. Anything not starting with
        // "http" (which also covers "https") is treated as a path on the fixed host.
        if (imageUrl != null && !imageUrl.startsWith("http")) {
            // concat inserts no separator, so "/img/a.png" becomes the share host followed
            // directly by "/img/a.png", and a relative path must bring its own leading slash if
            // the host lacks a trailing one.
            imageUrl = ServerHosts.getShareHost().concat(imageUrl);
        }
        // load image as bitmap; on failure share with a bundled image instead
        Glide.with(ZJApplication.appContext).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                shareWebpage(target, webpageUrl, title, desp, (Bitmap) resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // The fallback thumbnail is decoded from resources anew on each failure.
                Bitmap resource = BitmapFactory.decodeResource(ZJApplication.appContext.getResources(), R.drawable.placeholder);
                shareWebpage(target, webpageUrl, title, desp, resource);
            }
        });
    }

    /**
     * Unlike shareWebpage, this does not check that WeChat is installed; calling it also creates
     * and registers the shared handle if that has not happened yet.
     */
    public static boolean pay(
            final String appId,
            final String partnerId,
            final String prepayId,
            final String pkg,
            final String nonceStr,
            final String timestamp,
            final String sign,
            final String extData
    ) {
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = pkg;
        request.nonceStr = nonceStr;
        request.timeStamp = timestamp;
        request.sign = sign;
        request.extData = extData;

        // The boolean says whether the request was handed to WeChat, not whether the payment
        // succeeded.
        return WeChatShare.InstanceHolder.instance.api.sendReq(request);
    }
}

// Stands for Tencent QQ's com.tencent.tauth.Tencent (QQ open SDK, not served): a plain stand-in of the QQ
// share service. No QQ client is there to share through, so each share reports an error to its listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        refuse(listener, "shareToQQ");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        refuse(listener, "shareToQzone");
    }

    private void refuse(IUiListener listener, String what) {
        if (listener == null) return;
        UiError error = new UiError(-6, "QQ is not installed", what + " for app " + appId + ": no QQ client on this device");
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
    }
}

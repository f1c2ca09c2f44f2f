// Stands for Android_CN_OAID's com.github.gzuliyujiang.oaid.DeviceID (not served): asks the device for its
// advertising id. The stand-in has no vendor OAID service to bind, so it answers with the device's own
// resettable id (Settings.Secure.ANDROID_ID) and reports an error when the device has none.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public final class DeviceID {
    public static void getOAID(Context context, IGetter getter) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) getter.onOAIDGetError(new IllegalStateException("the device offers no advertising id"));
        else getter.onOAIDGetComplete(id);
    }
}

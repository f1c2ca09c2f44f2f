/*
 * Returns the PARTNER_CHANNEL value from the app's manifest meta-data, or "app" when the package
 * manager, meta-data or value is missing or empty, or when the package lookup fails.
 */
package com.nortarex.voice.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

public final class ChannelUtils {

    public static String getPartnerChannel(Context context) {
        String channel = "app";
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                BaseBundle metaData = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (metaData != null) {
                    // getString gives null for a non-string entry, such as an all-digit manifest
                    // value stored as a number, and that case also falls back to "app".
                    String partnerChannel = metaData.getString("PARTNER_CHANNEL");
                    if (!TextUtils.isEmpty(partnerChannel)) {
                        channel = partnerChannel;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }
}

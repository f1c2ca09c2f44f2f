/*
 * Static helpers for aspect-ratio defaults, status bar height, clipboard copy, a partner-channel
 * check, opening the login screen and hyphen-free UUIDs, plus shared date formatters; the
 * clipboard and channel calls go through ZJApplication.
 */
package com.nortarex.voice.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import com.nortarex.voice.ZJApplication;
import com.nortarex.voice.page.activity.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.UUID;

public final class AppUtils2 {

    /**
     * Maps exactly -1 to 0.6 and any value strictly between -1 and 0 to 0.8 (16/20), so -0.5 gives
     * 0.8; values below -1, zero and positives come back unchanged.
     */
    public static float normalizeRatio(float aspectRatio) {
        if (aspectRatio == -1) {
            return 0.6f;
        } else if (aspectRatio > -1 && aspectRatio < 0) {
            return 16f / 20;
        }
        return aspectRatio;
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looks the dimen up in the platform's system resources; getIdentifier yields 0 when the
        // name is absent, and then 0 is returned as the height.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static void copyToClipboard(String message) {
        ClipboardManager cm = (ClipboardManager) ZJApplication.getAppContext().getSystemService(Context
                .CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("message", message);
        cm.setPrimaryClip(clip);
    }

    public static boolean isHuaweiMarket() {
        String partnerChannel = ChannelUtils.getPartnerChannel(ZJApplication.instance);
        return TextUtils.equals(partnerChannel, "hw_market_01");
    }

    public static void startLoginActivity(Context context, boolean newTask) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (newTask) {
            // setFlags replaces any existing flags; a new task is required when context is not an
            // Activity, such as the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static String generateUuid() {
        // A 36-character UUID minus its four hyphens leaves 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public static final SimpleDateFormat compactTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    public static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    public static final SimpleDateFormat dashedMinuteFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
}

package com.nortarex.voice.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {
    /**
     * Must be set before the first show2 call, because makeText uses it.
     */
    public static Context context;

    // store the previous toast's show time
    public static long lastShowTime = 0;
    // store the previous toast message
    public static String lastMessage = null;
    // store the Toast object
    public static Toast toast = null;
    // store the current time
    public static long currentTime = 0;

    /**
     * Null or empty messages are ignored. A single Toast is created once and reused for later
     * messages.
     */
    public static void show2(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        } else if (toast == null) {
            // lastMessage stays null here, so the next call always takes the new-message path.
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
            lastShowTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            if (!message.equals(lastMessage)) {
                // new message: update the Toast text
                lastMessage = message;
                toast.setText(message);
                toast.show();
            } else if (currentTime - lastShowTime > 0) {
                // same message: show it again
                toast.show();
            }
        }
        lastShowTime = currentTime;
    }

    /** Same as show2. */
    public static void show(String message) {
        show2(message);
    }

    /** A separate long toast; null or empty messages are ignored. */
    public static void showLong(String message) {
        if (!TextUtils.isEmpty(message)) Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}

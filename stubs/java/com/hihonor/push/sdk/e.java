// Stands for Honor push's obfuscated com.hihonor.push.sdk.e (Honor push SDK, not served): runs requests and hands
// their answers to callbacks on the main thread. The service's queries fail, as there is no Honor push service here.
package com.hihonor.push.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public class e {
    private static Object unavailable() {
        throw new IllegalStateException("Honor push service is not available on this device");
    }

    public static Object OooO00o(e service) { return unavailable(); }
    public static Object OooO0O0(e service) { return unavailable(); }
    public static Object OooO0o(e service) { return unavailable(); }
    public static Object OooO0oO(e service) { return unavailable(); }

    /** Runs the request and reports its value, or its failure, to the callback. */
    public static void OooO0Oo(e service, Callable<?> request, HonorPushCallback callback) {
        Object value;
        try {
            value = request.call();
        } catch (Exception ex) {
            b(callback, d.NOT_AVAILABLE, String.valueOf(ex.getMessage()));
            return;
        }
        b(callback, value);
    }

    public static void b(HonorPushCallback callback, Object result) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(result));
    }

    public static void b(HonorPushCallback callback, int code, String message) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(code, message));
    }
}

// Stands for Honor push's obfuscated com.hihonor.push.sdk.d (Honor push SDK, not served): the push client. There is
// no Honor push service on this host, so every request fails through its callback (method names are those the
// app's obfuscator gave the SDK's request lambdas).
package com.hihonor.push.sdk;

public class d {
    static final int NOT_AVAILABLE = 8001001;

    private static void refuse(HonorPushCallback callback) {
        e.b(callback, NOT_AVAILABLE, "Honor push service is not available on this device");
    }

    public static void OooO00o(d client, HonorPushCallback callback) { refuse(callback); }
    public static void OooO0OO(d client, HonorPushCallback callback) { refuse(callback); }
    public static void OooO0o(d client, HonorPushCallback callback) { refuse(callback); }
    public static void OooO0oO(d client, HonorPushCallback callback) { refuse(callback); }
    public static void OooO0oo(d client, HonorPushCallback callback) { refuse(callback); }
    public static void OooO0o0(d client, Runnable request, HonorPushCallback callback) { refuse(callback); }

    /** Connects a pending request: with no service there is nothing to connect it to. */
    public static void OooO0O0(d client, f request) {}
}

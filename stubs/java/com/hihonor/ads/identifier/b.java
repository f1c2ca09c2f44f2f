// Stands for Honor's obfuscated com.hihonor.ads.identifier.b (Honor ads identifier SDK, not served): the connection
// to Honor's advertising id service. Nothing binds to it on this host, so a connected binder is never handed over.
package com.hihonor.ads.identifier;

import android.os.IBinder;

public class b {
    public static void OooO00o(b connection, IBinder binder) {}
}

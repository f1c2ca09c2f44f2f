// Stands for Getui's com.igexin.sdk.PushService (Getui push SDK, not served): the push connection service.
// The stand-in connects nowhere; PushManager does its whole work in-process.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

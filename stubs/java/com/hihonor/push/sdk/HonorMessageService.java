// Stands for Honor push's com.hihonor.push.sdk.HonorMessageService (Honor push SDK, not served): the app's receiver
// of push messages. There is no Honor push service on this host, so no message ever arrives.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HonorMessageService extends Service {
    public void onMessageReceived(j0 message) {}

    /** The SDK's hand-over of a received message to the service (name given by the app's obfuscator). */
    public static void OooO00o(HonorMessageService service, j0 message) {
        if (message != null) service.onMessageReceived(message);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

// Stands for Getui's com.igexin.sdk.GTIntentService (Getui push SDK, not served): the app's receiver of
// push events. The stand-in delivers only the client id (PushManager.initialize); no message ever arrives.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class GTIntentService extends Service {
    public void onReceiveClientId(Context context, String clientid) {}

    public void onReceiveMessageData(Context context, GTTransmitMessage message) {}

    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {}

    void deliverClientId(Context context, String clientId) {
        if (getBaseContext() == null) attachBaseContext(context);
        onReceiveClientId(context, clientId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

// Stands for Getui's com.igexin.sdk.PushManager (Getui push SDK, not served): a plain stand-in of the push
// service. initialize() gives this installation a client id and hands it to the app's GTIntentService.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    // Switches of the real SDK's optional features; the stand-in has none of them.
    public void setScenePush(Context context, boolean on) {}

    public void setIndividuationPush(Context context, boolean on) {}

    public void setEmergencyPush(Context context, boolean on) {}

    public void setLinkMerge(Context context, boolean on) {}

    public void setImeiEnable(Context context, boolean on) {}

    public void setIccIdEnable(Context context, boolean on) {}

    /** Registers this installation: its client id (kept across starts) goes to each GTIntentService the app declares. */
    public void initialize(Context context) {
        Context app = context.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
        String cid = prefs.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", cid).apply();
        }
        clientId = cid;
        final String id = cid;
        ServiceInfo[] services;
        try {
            services = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        } catch (PackageManager.NameNotFoundException e) {
            services = null;
        }
        if (services == null) return;
        for (ServiceInfo info : services) {
            try {
                Class<?> type = Class.forName(info.name);
                if (!GTIntentService.class.isAssignableFrom(type)) continue;
                GTIntentService service = (GTIntentService) type.getDeclaredConstructor().newInstance();
                new Handler(Looper.getMainLooper()).post(() -> service.deliverClientId(app, id));
            } catch (ReflectiveOperationException ignored) {
                // a declared service that can't be loaded gets nothing, as with the real SDK
            }
        }
    }

    /** The client id, or null before initialize(). */
    public String getClientid(Context context) {
        return clientId;
    }
}

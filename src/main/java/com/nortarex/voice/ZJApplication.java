package com.nortarex.voice;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.Utils;
import com.nortarex.voice.tools.ChannelUtils;
import com.nortarex.voice.tools.ExceptionLogHandler;
import com.nortarex.voice.tools.OaidHolder;
import com.nortarex.voice.tools.PrefsUtils;
import com.umeng.commonsdk.UMConfigure;

/**
 * The application: holds the app-wide context and the device id. Third-party SDKs start only
 * after the user has accepted the privacy dialog ("uminit"), here on later starts, from
 * PrivacyDialog on the first.
 */
public class ZJApplication extends Application {
    public static ZJApplication instance;
    public static Context appContext;
    public static Context context;
    /** Device number sent as "dno"; empty until initDeviceId has run. */
    public static String sDeviceId = "";

    public static ZJApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static ZJApplication app() {
        return instance;
    }

    public static ZJApplication getApp() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        context = this;
        com.nortarex.voice.tools.ToastUtils.context = this;
        Utils.init(this);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionLogHandler());
        if (PrefsUtils.getBoolean2(this, "uminit", false)) {
            initSdks();
            initDeviceId();
        }
    }

    /** Umeng statistics; its app key comes from the manifest meta-data UMENG_APPKEY. */
    public void initSdks() {
        UMConfigure.init(this, null, ChannelUtils.getPartnerChannel(this), UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public void initDeviceId() {
        sDeviceId = DeviceUtils.getUniqueDeviceId();
    }

    public String getOaid() {
        return OaidHolder.OAID;
    }

    /** Set by oaid.OaidCallback when the OAID lookup completes. */
    public void setOaid(String oaid) {
        OaidHolder.OAID = oaid;
    }
}

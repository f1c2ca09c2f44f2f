/*
 * Holds login and account state for the app as one shared instance from `getInstance`. At
 * construction it restores the access token, free-use counters and last user info JSON from
 * preferences, and it registers an observer for user info replies on its ZjAccount2Model.
 * `setUserInfo` is the one path that updates counters and their stored copies together. `logout`
 * clears them through that path and posts UserZInfojEvent. The check methods send logged-out users
 * to login, and logged-in non-members to a pay dialog.
 */
package com.nortarex.voice.feature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.google.gson.Gson
import com.igexin.sdk.PushManager
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.bus.UserZInfojEvent
import com.nortarex.voice.page.activity.BuyVipActivity
import com.nortarex.voice.page.dialog.BuyVoiceTimeActivity
import com.nortarex.voice.page.dialog.PayTipsDialog
import com.nortarex.voice.server.jbeans.MyUserZjInfo3Bean
import com.nortarex.voice.server.model.SendPushTokenSuspend
import com.nortarex.voice.server.model.UserInfoCoroutine
import com.nortarex.voice.server.model.ZjAccount2Model
import com.nortarex.voice.tools.AppUtils2
import com.nortarex.voice.tools.PrefsUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 用户管理类
 */
class UserManager(val context: Context) {
    private var repository: ZjAccount2Model
    var price = 200
    var accessToken: String? = null
    /**
     * The setter is renamed on the JVM so it does not clash with the
     * `setUserInfo(MyUserZjInfo3Bean?)` function, which has the same signature.
     */
    @set:JvmName("assignUserInfo") var userInfo: MyUserZjInfo3Bean? = null
    var freeNum = 0
    var freeOcrNum = 0
    var freeAsrNum = 0
    var freeRealAsrSeconds: Long = 0
    /** From the home config: the offer shown to non-members (VipOfferDialog) and the banner tip. */
    var deValue = 0
    /**
     * Reads and writes `cityName`, so the value set here is what `getCityName` returns.
     */
    var memberBannerTip: String?
        get() = cityName
        set(value) { cityName = value }

    private var cachedAppSid: String? = null
    private var cityName: String? = null
    fun isLoggedIn(): Boolean {
        return !TextUtils.isEmpty(accessToken)
    }

    fun checkLogin(activiy: Activity): Boolean {
        return if (isLoggedIn()) {
            true
        } else {
            AppUtils2.startLoginActivity(activiy, false)
            false
        }
    }

    /**
     * Returns true only for a logged-in member. A logged-out user gets the login screen and a
     * logged-in non-member gets PayTipsDialog, and both get false.
     */
    fun checkLoginAndMember(activiy: Activity): Boolean {
        if (!isLoggedIn()) {
            AppUtils2.startLoginActivity(activiy, false)
            return false
        } else if (isMember()) {
            return true
        } else {
            PayTipsDialog(activiy).show()
            return false
        }
    }

    /**
     * `setUserInfo(null)` zeroes the counters and removes the stored user JSON before the token is
     * cleared and the change is announced.
     */
    fun logout() {
        setUserInfo(null)
        accessToken = null
        PrefsUtils.putString(context, "str_access_token", null)
        EventBus.getDefault()
            .post(UserZInfojEvent())
    }

    /**
     * With no tip set and `price` 200, this returns "立减¥200". Otherwise it returns the stored text
     * unchanged.
     */
    fun getCityName(): String {
        return if (TextUtils.isEmpty(cityName)) {
            "立减¥$price"
        } else {
            cityName!!
        }
    }

    /**
     * A logged-in user's access token is returned. Otherwise the stored "str_app_sid" is read once
     * and cached, and it is read again while the cache is still empty.
     */
    val appSid: String?
        get() {
            if (!TextUtils.isEmpty(accessToken)) {
                return accessToken
            }
            if (TextUtils.isEmpty(cachedAppSid)) {
                cachedAppSid = PrefsUtils.getString2(
                    ZJApplication.getAppContext(), "str_app_sid", null
                )
            }
            return cachedAppSid
        }

    fun getFreeRealAsrMinutes(): Int {
        // Integer division truncates: 150 seconds gives 2 minutes, and 59 gives 0.
        return (freeRealAsrSeconds / 60).toInt()
    }

    // 是否绑定了手机号或微信
    fun hasBindAccount(): Boolean {
        // With no user info both tests fail, so this returns false.
        return !TextUtils.isEmpty(userInfo?.mobile) || userInfo?.isWxStatus == true
    }

    fun isPaid(): Boolean {
        return userInfo != null && userInfo!!.isPaid == 1
    }

    fun isMember(): Boolean {
        return userInfo != null && userInfo!!.isMember == 1
    }

    /** The same three checks in the property form many callers use. */
    val isLoggedIn: Boolean @JvmName("isLoggedInValue") get() = isLoggedIn()
    /**
     * These getters are renamed on the JVM because, for example, `isLoggedIn`'s getter would
     * otherwise have the same name and signature as `fun isLoggedIn()`.
     */
    val isMember: Boolean @JvmName("isMemberValue") get() = isMember()
    val isPaid: Boolean @JvmName("isPaidValue") get() = isPaid()

    /**
     * Does nothing when logged out. Otherwise it runs UserInfoCoroutine on the repository's
     * `viewModelScope` without waiting for it.
     */
    fun refreshUserInfo() {
        if (isLoggedIn()) {
            repository!!.viewModelScope.launch {
                UserInfoCoroutine(repository!!)()
            }
        }
    }

    /**
     * Each counter is kept both in memory and under its own preference key. `freeRealAsrSeconds`
     * has no key of its own and is restored in `init` from the saved user JSON. Both branches end
     * by refreshing the TTS stream flag.
     */
    fun setUserInfo(info: MyUserZjInfo3Bean?) {
        userInfo = info

        if (info != null) {
            val json = Gson().toJson(info)
            freeNum = info.freeTranslateNum
            PrefsUtils.putInt(freeNum, "int_free_num", context)

            freeAsrNum = info.freeAsrNum
            PrefsUtils.putInt(freeAsrNum, "int_free_asr_num", context)

            freeOcrNum = info.freeOcrNum
            PrefsUtils.putInt(freeOcrNum, "int_free_ocr_num", context)
            PrefsUtils.putString(
                context,
                "str_user_info",
                json
            )
            freeRealAsrSeconds = info.freeRealAsrSeconds
        } else {
            freeNum = 0
            PrefsUtils.putInt(freeNum, "int_free_num", context)

            freeAsrNum = 0
            PrefsUtils.putInt(freeAsrNum, "int_free_asr_num", context)

            freeOcrNum = 0
            PrefsUtils.putInt(freeOcrNum, "int_free_ocr_num", context)

            freeRealAsrSeconds = 0
            PrefsUtils.putString(
                context,
                "str_user_info", null
            )
        }
        TtsManager.getInstance().refreshStreamFlag()
    }

    /**
     * Sends nothing when the push SDK has no client id yet.
     */
    fun uploadPushClientId() { //getui 的cid
        val cid = PushManager.getInstance().getClientid(ZJApplication.getAppContext())
        if (!TextUtils.isEmpty(cid)) {
            repository!!.viewModelScope.launch {
                SendPushTokenSuspend(cid, repository!!)()
            }
        }
    }

    /**
     * Only a request with the tip and a not-yet-paid user opens BuyVipActivity. A paid user, or
     * any call with `withTip` false, opens BuyVoiceTimeActivity.
     */
    fun openBuyPage(context: Activity, withTip: Boolean) {
        if (withTip && !isPaid()) {
            context.startActivity(
                Intent(
                    context,
                    BuyVipActivity::class.java
                )
            )
        } else {
            context.startActivity(
                Intent(
                    context,
                    BuyVoiceTimeActivity::class.java
                )
            )
        }


    }

    companion object {
        private var sInstance: UserManager? = null
        val instance: UserManager
            @JvmName("instanceValue") get() = getInstance()
        /**
         * The instance is made lazily with the application context, so it does not hold on to an
         * Activity.
         */
        fun getInstance(): UserManager {
            if (sInstance == null) {
                synchronized(UserManager::class.java) { if (sInstance == null) sInstance = UserManager(ZJApplication.getAppContext()) }
            }
            return sInstance!!
        }
    }

    /**
     * `freeRealAsrSeconds` comes only from the saved user JSON. When none is saved it keeps its
     * default of 0.
     */
    init {
        repository = ZjAccount2Model()

        accessToken = PrefsUtils.getString2(
            context,
            "str_access_token",
            null
        )
        freeNum = PrefsUtils.getInt2(0, "int_free_num", context)
        freeOcrNum = PrefsUtils.getInt2(0, "int_free_ocr_num", context)
        freeAsrNum = PrefsUtils.getInt2(0, "int_free_asr_num", context)

        // Each user info reply is saved and announced (SwitchCallback kind 2). The observer is never removed.
        repository.userInfoAvatarResult.observeForever(app.camera.session.SwitchCallback(this, 2))

        val userStr = PrefsUtils.getString2(
            context,
            "str_user_info", null
        )
        if (!TextUtils.isEmpty(userStr)) {
            userInfo =
                Gson().fromJson(userStr, MyUserZjInfo3Bean::class.java)
            if (userInfo != null) {
                freeRealAsrSeconds = userInfo!!.freeRealAsrSeconds
            } else {
                freeRealAsrSeconds = 0
            }
        }
    }
}

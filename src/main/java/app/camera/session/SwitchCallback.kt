/*
 * Dispatches each value emitted to a LiveData observer, choosing the branch by the integer kind
 * given at construction. Each branch casts the shared target and the incoming value to one
 * expected pair of types. It then stores data in singletons, posts EventBus events, updates views
 * or adapters, shows dialogs or finishes the screen. Explicit branches cover kinds 2 through 10,
 * and every other kind falls to the last branch, which turns a user-info result into a payment
 * result. The casts are not checked beforehand, so pairing a kind with the wrong target or value
 * type throws ClassCastException.
 */
package app.camera.session

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.LogUtils
import com.quavavo.voice.R
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.bus.LoginZSuccessJEvent
import com.nortarex.voice.bus.UserZInfojEvent
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.page.activity.LoginActivity
import com.nortarex.voice.page.activity.UserEdit2Activity
import com.nortarex.voice.page.fragment.HomeFragment
import com.nortarex.voice.page.realtime.home.HistoryActivity
import com.nortarex.voice.page.realtime.home.TranslationPointActivity
import com.nortarex.voice.server.jbeans.DownZjLoadFile3Bean
import com.nortarex.voice.server.jbeans.MyUserZjInfo3Bean
import com.nortarex.voice.server.jbeans.PayZjData3Bean
import com.nortarex.voice.server.jbeans.PayZjResult3Bean
import com.nortarex.voice.server.jbeans.ZjHome3DataBean
import com.nortarex.voice.wd.BoldTextView
import com.nortarex.voice.wd.SoundImageView
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.feature.HomeConfigManager
import com.nortarex.voice.feature.TtsManager
import com.nortarex.voice.feature.VoicePlayer
import com.nortarex.voice.asr.SensitiveWordManager
import com.nortarex.voice.asr.checkFile
import com.nortarex.voice.server.model.RequestLanguageCoroutine
import com.nortarex.voice.server.model.HomeLanguageModel
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.tools.EventTracker
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.page.dialog.BuyVipDialog
import com.nortarex.voice.page.dialog.VipRewardDialog
import com.nortarex.voice.page.dialog.VipOfferDialog
import com.nortarex.voice.page.dialog.MemberExpireDialog
import model.live.ObservableData

import org.greenrobot.eventbus.EventBus
import state.DataResult

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** Shared LiveData observer; [kind] selects what onChanged does with [target]. */
class SwitchCallback(val target: Any, val kind: Int) : Observer<Any?> {
    /**
     * The observer holds no state beyond target and kind, so the same class can be registered with
     * many LiveData sources at once.
     */
    override fun onChanged(o: Any?) {
        when (kind) {
            2 -> {
                target as UserManager
                val bean = o as MyUserZjInfo3Bean
                if (bean.isSuccess) {
                    target.setUserInfo(bean)
                    // The event is posted after the info is stored, so a subscriber reacting to it
                    // finds the new info already set.
                    EventBus.getDefault().post(UserZInfojEvent())
                }
            }
            3 -> {
                target as HomeConfigManager
                val bean = o as ZjHome3DataBean
                if (bean.isSuccess) {
                    target.saveHomeConfig(bean)
                }
            }
            4 -> {
                target as SoundImageView
                val bean = o as DownZjLoadFile3Bean
                // The view is reset on both outcomes, before either starting playback of the
                // downloaded file or showing an error.
                target.resetState()
                if (bean.isSuccess) {
                    VoicePlayer.getInstance().play(bean.file.absolutePath, target)
                } else {
                    // A null message from the server falls back to a fixed text, so a toast is
                    // always shown on failure.
                    val toastMessage = bean.msg ?: "播放失败，请稍后重试"
                    ToastUtils.show(toastMessage)
                }
            }
            5 -> {
                target as LoginActivity
                val bean = o as MyUserZjInfo3Bean
                if (bean.isSuccess) {
                    ToastUtils.show("登录成功")
                    EventTracker.trackEvent("global_login_success")
                    // The token is kept both in the singleton field and in preferences under
                    // "str_access_token"; the user info is stored and refreshed only after that.
                    UserManager.getInstance().apply {
                        val accessToken = bean.sid
                        this.accessToken = accessToken
                        PrefsUtils.putString(
                            this.context,
                            "str_access_token",
                            accessToken
                        )
                    }
                    UserManager.getInstance().setUserInfo(bean)
                    UserManager.getInstance().refreshUserInfo()
                    EventBus.getDefault()
                        .post(
                            LoginZSuccessJEvent()
                        )
                    // The screen closes only on success; on failure it stays open and shows the
                    // server message.
                    target.finish()
                } else {
                    ToastUtils.show(bean.msg)
                }
            }
            6 -> {
                target as UserEdit2Activity
                val result = o as DataResult
                if (result.isSuccess) {
                    ToastUtils.show("修改成功")
                    target.finish()
                } else {
                    ToastUtils.show(result.msg)
                }
            }
            7 -> {
                target as BuyVipDialog
                val bean = o as PayZjData3Bean
                // The buy button, its label and the progress bar are restored before the result is
                // handed on, whether the payment data succeeded or not.
                target.findViewById<FrameLayout>(R.id.btn_buy).isEnabled = true
                target.findViewById<BoldTextView>(R.id.text_pay).visibility = View.VISIBLE
                target.findViewById<ProgressBar>(R.id.pay_progress_bar).visibility = View.GONE
                target.activity.handlePayData(bean)
            }
            8 -> {
                target as HomeFragment
                val bean = o as ZjHome3DataBean
                if (bean.isSuccess) {
                    // The stored language version defaults to 1. For example, stored 3 and server
                    // 4 starts a fetch, while stored 4 and server 4 skips it.
                    if (bean.languageVersion >
                        PrefsUtils.getInt2(
                            1,
                            "int_language_version",
                            ZJApplication.getAppContext()
                        )
                    ) {
                        val languageVersion = bean.languageVersion
                        val model = HomeLanguageModel()
                        val liveData = ObservableData<com.nortarex.voice.server.jbeans.LanguagesBean>()
                        // The fetch runs in the scope of a freshly created model, and its result
                        // goes to an observer that is told the new version number.
                        model.viewModelScope.launch { RequestLanguageCoroutine(model, liveData).requestLanguage() }
                        liveData.observeForever(androidx.media3.common.LanguageListObserver(languageVersion))
                    }

                    // Download the sensitive word list when the server has a newer version
                    val wordManager = SensitiveWordManager.instance
                    val context = ZJApplication.getAppContext()
                    val keywordsVersion = bean.keywordsVersion
                    val keywordsUrl = bean.keywordsUrl
                    // The stored keyword version defaults to 2. Any difference starts a download,
                    // including a lower server value. For example, stored 2 with server 3 and a
                    // non-blank URL starts it. A blank or null URL always skips it.
                    if (context.getSharedPreferences("rl_user_prefs", 0).getInt("keyword_version", 2)
                        != keywordsVersion
                        && !keywordsUrl.isNullOrBlank()
                    ) {
                        LogUtils.d("SensitiveWord", "start downloading new version $keywordsVersion")
                        // The download runs in GlobalScope, so it is not cancelled when the
                        // fragment goes away.
                        GlobalScope.launch {
                            wordManager.checkFile(
                                context,
                                keywordsVersion,
                                keywordsUrl,
                                )
                            }
                    } else {
                        LogUtils.d("SensitiveWord", "no new version")
                    }

                    // The home config is saved after both version checks, whichever way they went.
                    HomeConfigManager.getInstance().saveHomeConfig(bean)
                    TtsManager.getInstance().refreshStreamFlag()
                    val payTips = target.requireView().findViewById<TextView>(R.id.pay_tips) as TextView
                    payTips.text = UserManager.getInstance().getCityName()
                    // A comment status of 1 shows only the reward dialog and bypasses the offer
                    // and expiry checks below.
                    if (bean.commentStatus == 1) {
                        VipRewardDialog(target.requireActivity()).show()
                    } else {
                        val baseActivity = target.requireActivity() as HomeActivity
                        val deValue = bean.deValue
                        // The flag on the activity limits the offer and expiry dialogs to one
                        // pass. It is set even when the user is logged out, so a later emission
                        // after login shows neither dialog.
                        if (!(baseActivity.dialogShown)) {
                            if (UserManager.getInstance().isLoggedIn()) {
                                val userManager = UserManager.getInstance()
                                if (!userManager.isMember()) {
                                    VipOfferDialog(baseActivity, deValue).show()
                                } else {
                                    val vipInfo = userManager.userInfo
                                    // A member sees the expiry dialog only when the info is
                                    // present and the notice field equals 1; otherwise nothing is
                                    // shown.
                                    if (vipInfo != null && vipInfo.memberExpireNotice == 1) {
                                        MemberExpireDialog(baseActivity).show()
                                    }
                                }
                            }
                            baseActivity.dialogShown = true
                        }
                    }
                }
            }
            9 -> {
                target as HistoryActivity
                val list = o as List<com.nortarex.voice.room.tables.DBRealtime>
                // An empty list swaps the list view for the empty-state view; a non-empty list
                // does the reverse.
                if (list.isEmpty()) {
                    target.binding.list.visibility = View.GONE
                    target.findViewById<View>(R.id.ll_empty).visibility = View.VISIBLE
                } else {
                    target.binding.list.visibility = View.VISIBLE
                    target.findViewById<View>(R.id.ll_empty).visibility = View.GONE
                    target.recordAdapter.submitRecords(
                        list,
                        target.viewModel.loadingLiveData.value == true
                    )
                }
            }
            10 -> {
                target as TranslationPointActivity
                val items = o as List<com.nortarex.voice.server.jbeans.TransPointResult.TransPointItem>
                // More items are expected only while the view model does not report the last page.
                val hasMore = !target.viewModel.lastPage
                val adapter = target.adapter
                adapter.items = items
                // Loading is cleared in both cases; only the no-more flag depends on the page
                // state.
                if (hasMore) {
                    adapter.isNoMore = false
                    adapter.isLoading = false
                } else {
                    adapter.isNoMore = true
                    adapter.isLoading = false
                }
                // The whole list is redrawn, because the adapter's items were replaced outright.
                adapter.notifyDataSetChanged()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val orderDetailLiveData = target as ObservableData<Any?>
                val bean = o as MyUserZjInfo3Bean
                if (bean.isSuccess) {
                    UserManager.getInstance().setUserInfo(bean)
                    // On success, error code 0 is published after the user info is stored. On
                    // failure, error code -1 is published with a fixed message.
                    orderDetailLiveData.setValue(
                        PayZjResult3Bean().apply {
                            error_code = 0
                        })
                } else {
                    orderDetailLiveData.setValue(
                        PayZjResult3Bean().apply {
                            error_code = -1
                            msg =
                                "支付结果查询失败，请稍后重新进入APP或联系客服。"
                        })
                }
            }
        }
    }
}

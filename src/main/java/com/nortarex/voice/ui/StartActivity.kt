package com.nortarex.voice.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.quavavo.voice.R
import com.nortarex.voice.asr.UiTaskRunnable2
import com.nortarex.voice.feature.HomeConfigManager
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.page.adapter.FragmentListAdapter
import com.nortarex.voice.page.bs.BaseActivity
import com.nortarex.voice.page.dialog.PrivacyDialog
import com.nortarex.voice.page.fragment.LanguageSelectFragment
import com.nortarex.voice.page.fragment.VoiceSettingsFragment
import com.nortarex.voice.server.model.ZjActiveCertModel
import com.nortarex.voice.server.model.certRequest
import com.nortarex.voice.tools.EventTracker
import com.nortarex.voice.tools.PrefsUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Splash screen that moves on to HomeActivity only after both guideFinished and loginFinished are
 * true.
 */
class StartActivity : BaseActivity() {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    // 缓存ViewModel引用，避免重复获取
    private var viewModel: ZjActiveCertModel? = null
    
    // 缓存findViewById结果
    private val viewCache = mutableMapOf<Int, View>()
    
    // 标记引导页和登录状态是否完成
    private var guideFinished = false
    private var loginFinished = false

    override fun getStatusBarColor(): Int {
        return R.color.transparent
    }

    /**
     * Only found views are cached, so an id that is missing is looked up again on every call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun startGuideOrLogin() {
        // 检查是否需要显示引导页
        if (PrefsUtils.getBoolean2(this, "bool_show_guide", true)) {
            // The flag is cleared before the guide is shown, so the guide appears at most once
            // even if the user leaves part-way.
            PrefsUtils.putBoolean(this, "bool_show_guide", false)
            
            // 初始页面显示语言选择
            (findCachedView(R.id.viewpager) as ViewPager2).setAdapter(
                FragmentListAdapter(this,
                    listOf(
                        LanguageSelectFragment(),
                        VoiceSettingsFragment()
                    ))
            )
            (findCachedView(R.id.viewpager) as ViewPager2).visibility = View.VISIBLE
            (findCachedView(R.id.viewpager) as ViewPager2).isUserInputEnabled = false
        } else {
            // 如果已经显示过引导页，则直接标记引导完成
            guideFinished = true
        }

        // 登录流程
        UserManager.getInstance()
        // A missing or empty stored sid starts the cert request; any other value goes straight to
        // launchRunnable.
        val sidHave = PrefsUtils.getString2(this, "str_app_sid", null)
        if (TextUtils.isEmpty(sidHave)) {
            // Reuse the cached model so calling this again does not fetch the ViewModel a second
            // time.
            if (viewModel == null) {
                viewModel = ViewModelProvider(this).get(ZjActiveCertModel::class.java)
            }
            // loginFinished follows the latest value emitted, so a later false clears it again.
            viewModel?.certLiveData?.observe(this, Observer<Boolean> { loginFinished = it })
                
            viewModel?.let { model ->
                model.viewModelScope.launch { model.certRequest() }
            }
        } else {
            launchRunnable.run()
        }
    }

    // 定义跳转到首页的方法，确保只有在引导页和登录都完成后才跳转
    fun launchHome() {
        // Does nothing unless both flags are set, so callers must call it again after each flag
        // changes.
        if (guideFinished && loginFinished) {
            HomeConfigManager.getInstance()
            val clientUrl = getIntent().getStringExtra("clientUrl")
            val intent = Intent(this@StartActivity, HomeActivity::class.java)
            if (clientUrl != null) {
                intent.putExtra("clientUrl", clientUrl)
            }
            // 将分享或打开的数据转交给首页
            val action = getIntent().action
            val type = getIntent().type
            // Shared or opened content is forwarded only for SEND or VIEW with a MIME type. Intent
            // data takes precedence over the first clip item.
            if ((Intent.ACTION_SEND == action || Intent.ACTION_VIEW == action) && type != null) {
                // Any failure is only logged, and home still starts without the shared data.
                try {
                    val data = getIntent().data
                    if (data != null) {
                        intent.data = data
                    } else if (getIntent().clipData?.getItemAt(0) != null) {
                        intent.data = getIntent().clipData!!.getItemAt(0).uri
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            startActivity(intent)
            // Finishing here means Back from home does not return to the splash screen.
            finish()
        }
    }
    
    private val launchRunnable = UiTaskRunnable2(this, 16)

    private val handler = Handler(Looper.getMainLooper())
    private val delayMillis: Long = 1000
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        
        // While "uminit" is false, only the privacy dialog is shown. The launch event and startup
        // run only when the flag is already true.
        if (!PrefsUtils.getBoolean2(this@StartActivity, "uminit", false)) {
            val dialog = PrivacyDialog(this)
            dialog.show()
        } else {
            // 应用启动事件跟踪
            EventTracker.trackEvent("launch_app")
            startGuideOrLogin()
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // 移除回调，避免内存泄漏
        handler.removeCallbacks(launchRunnable)
    }
}

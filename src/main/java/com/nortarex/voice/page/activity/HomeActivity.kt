/*
 * Hosts the main screen: a five-item bottom bar switches between four kept fragments or opens the
 * camera, and incoming intents carrying a clientUrl extra, a logout flag or a data URI are routed
 * to scheme handling, login or audio saving. On start it requests upgrade info through
 * AppUpgradeViewModel and, when a new version is reported, remembers its URL and shows
 * UpdateVersionDialog. Tapping update binds ZjDownload2Service; DownloadServiceConnection stores
 * the binder and calls startDownload, which reuses a previously downloaded APK or fetches it with
 * OkHttp on a new thread. Download callbacks are posted back to the UI thread.
 */
package com.nortarex.voice.page.activity

import textutil.TextConcat
import androidx.core.content.ContextCompat
import app.task.TaskRunnable
import ui.base.BaseFragment

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.quavavo.voice.R
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.asr.SensitiveWordManager
import com.nortarex.voice.asr.UiTaskRunnable
import com.nortarex.voice.feature.HomeConfigManager
import com.nortarex.voice.feature.SchemeManager
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.adapter.ImageTextGridAdapter
import com.nortarex.voice.page.bs.BaseActivity
import com.nortarex.voice.page.dialog.UpdateVersionDialog
import com.nortarex.voice.page.fragment.HomeFragment
import com.nortarex.voice.page.fragment.MeFragment
import com.nortarex.voice.page.fr.RealVoiceFragment
import com.nortarex.voice.page.fragment.TranslateFragment
import com.nortarex.voice.server.download.DownloadCallback
import com.nortarex.voice.server.download.ZjDownload2Service
import com.nortarex.voice.server.model.AppUpgradeViewModel
import com.nortarex.voice.server.model.RequestUpgradeCoroutine
import com.nortarex.voice.tools.AppUtils2
import com.nortarex.voice.tools.Md5Utils
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.tools.ToastUtils

import java.io.File

import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.connection.RealCall

class HomeActivity : BaseActivity(), ImageTextGridAdapter.NavigationListener {

    /**
     * Assigned at the start of onCreate, before the upgrade observer is registered; reading it
     * earlier throws.
     */
    lateinit var mViewModel: AppUpgradeViewModel
    /** Set once the home-config offer/expiry prompt has been considered (SwitchCallback case 8). */
    var dialogShown = false
    /**
     * Replaced by a new dialog each time the upgrade result reports a new version.
     */
    var updateDialog: UpdateVersionDialog? = null
    /**
     * Null until the download service connects and again after it disconnects; UpgradeListener
     * uses null to choose between binding and downloading directly.
     */
    private var downloadBinder: ZjDownload2Service.LocalBinder? = null
    /**
     * URL from the latest upgrade result, empty when fileUrl is null; startDownload reads it and
     * derives the APK file name from its MD5.
     */
    private var pendingUrl: String = ""
    /**
     * When true, an up-to-date result shows nothing; when false, it shows the latest-version
     * toast.
     */
    var isAutoCheck: Boolean = true
    private var isUpdateDialogShown: Boolean = false

    /**
     * The binder is cast to LocalBinder, so a service returning another binder type throws here;
     * the download starts as soon as the connection is made, so the first update tap both binds
     * and downloads.
     */
    private class DownloadServiceConnection(private val activity: HomeActivity) : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder = service as ZjDownload2Service.LocalBinder
            activity.downloadBinder = binder
            activity.startDownload()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            activity.downloadBinder = null
        }
    }

    private class UpgradeListener(private val activity: HomeActivity) : UpdateVersionDialog.UpdateVersionDialogListener {
        override fun onUpdate() {
            // Only the first tap binds with BIND_AUTO_CREATE; later taps reuse the stored binder.
            if (activity.downloadBinder == null) {
                val intent = Intent(activity.applicationContext, ZjDownload2Service::class.java)
                activity.bindService(intent, activity.serviceConnection, Context.BIND_AUTO_CREATE)
            } else {
                activity.startDownload()
            }
        }
    }

    override fun onCameraPermissionGranted() {
        this.startActivity(Intent(this, CameraActivity::class.java))
    }

    /**
     * 底部导航点击，返回 false 时不切换选中项
     */
    override fun canSelect(position: Int): Boolean {
        // Positions follow the order items are added in onCreate: 0 home, 1 camera, 2 realtime, 3
        // translate, 4 me; any other position returns true without switching.
        when (position) {
            0 -> switchFragment(mHomeFragment)
            1 -> {
                startActivity(Intent(this, CameraActivity::class.java))
                // The camera opens as a separate activity, so returning false keeps the previous
                // tab selected.
                return false
            }
            2 -> {
                // The red dot is cleared in the adapter and in prefs, so onCreate reads false on
                // the next launch.
                navAdapter?.run {
                    this.extraVisible = false
                    this.notifyDataSetChanged()
                }
                PrefsUtils.putBoolean(
                    this@HomeActivity,
                    "bool_realtime_show_reddot",
                    false
                )
                switchFragment(mRealVoiceFragment)
            }
            3 -> switchFragment(mTextFragment)
            4 -> {
                switchFragment(mMeFragment)
                // User info is refreshed on every selection of the Me tab, even if it is already
                // shown.
                UserManager.getInstance().refreshUserInfo()
            }
        }
        return true
    }

    override fun getStatusBarColor(): Int {
        return R.color.zj_FFFFFF
    }

    lateinit var mHomeFragment: HomeFragment
    private var currentFragment: Fragment? = null
    private lateinit var mMeFragment: MeFragment
    lateinit var mTextFragment: TranslateFragment
    lateinit var mRealVoiceFragment: RealVoiceFragment

    /**
     * Compares by identity, so selecting the current tab is a no-op; requires currentFragment to
     * be set, as onCreate does.
     */
    fun switchFragment(to: BaseFragment) {
        if (currentFragment !== to) {
            val transaction: FragmentTransaction =
                supportFragmentManager.beginTransaction()
            // The first visit adds the fragment and later visits only show it, so each tab's
            // fragment and its state persist across switches.
            if (!to.isAdded) {
                transaction.hide(currentFragment!!)
                transaction
                    .add(R.id.nav_host_fragment, to)
                    .commit()
            } else {
                transaction.hide(currentFragment!!).show(to).commit()
            }
            currentFragment = to
        }
    }

    /**
     * 导航项适配器
     */
    var navAdapter: ImageTextGridAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.d("onCreate URI=${intent?.data}")
        setContentView(R.layout.activity_home)
        SensitiveWordManager.instance.load(application)

        mViewModel = ViewModelProvider(this)[AppUpgradeViewModel::class.java]
        HomeConfigManager.getInstance()
        // Failed results are ignored; forceUpdate equal to 1 is passed to the dialog as its forced
        // flag.
        mViewModel.upgradeInfo.observe(this, { upgradeInfo ->
            if (upgradeInfo.isSuccess) {
                val hasNewVersion = upgradeInfo.isHasNewVersion
                if (hasNewVersion) {
                    pendingUrl = upgradeInfo.fileUrl ?: ""
                    updateDialog = UpdateVersionDialog(
                        this,
                        upgradeInfo.versionName,
                        upgradeInfo.feature,
                        upgradeInfo.forceUpdate == 1,
                        UpgradeListener(this@HomeActivity)
                    )
                    updateDialog?.show()
                } else if (!isAutoCheck) {
                    ToastUtils.show2(getString(R.string.latest_version))
                }
            }
        })
        // The request runs in viewModelScope and reports back through the upgradeInfo LiveData
        // observed above.
        mViewModel.viewModelScope.launch {
            RequestUpgradeCoroutine(mViewModel).invoke()
        }

        intent?.getStringExtra("clientUrl")?.let {
            if (!TextUtils.isEmpty(it)) {
                // The SchemeManager singleton is created lazily before handleScheme is called.
                if (SchemeManager.instance == null) {
                    SchemeManager.instance = SchemeManager()
                }
                SchemeManager.handleScheme(this, it, false)
            }
        }
        intent?.data?.run {
            // Runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
            lifecycleScope.launch { saveAudioDate(this@HomeActivity, this@run) }
        }

        // The order of addItem calls defines the positions canSelect switches on.
        val adapter = ImageTextGridAdapter(this)
        adapter.addItem(
            ImageTextGridAdapter.GridItem(
                getString(R.string.nav_home),
                ContextCompat.getDrawable(this, R.drawable.ic_nav_home_selector)
            )
        )
        adapter.addItem(
            ImageTextGridAdapter.GridItem(
                getString(R.string.voice_take_photo),
                ContextCompat.getDrawable(this, R.drawable.ic_nav_photo_selector)
            )
        )
        adapter.addItem(
            ImageTextGridAdapter.GridItem(
                getString(R.string.nav_realtime),
                ContextCompat.getDrawable(this, R.drawable.ic_nav_realtime_audio_selector)
            )
        )
        adapter.addItem(
            ImageTextGridAdapter.GridItem(
                getString(R.string.string_translate),
                ContextCompat.getDrawable(this, R.drawable.ic_nav_translate_selector)
            )
        )
        adapter.addItem(
            ImageTextGridAdapter.GridItem(
                getString(R.string.my_mine),
                ContextCompat.getDrawable(this, R.drawable.ic_nav_me_selector)
            )
        )
        adapter.setOnNavigationListener(this)
        navAdapter = adapter

        navAdapter?.run {
            // Defaults to true, so the realtime red dot shows until the realtime tab is first
            // opened.
            extraVisible =
                PrefsUtils.getBoolean2(
                    this@HomeActivity,
                    "bool_realtime_show_reddot",
                    true
                )
            notifyDataSetChanged()
        }

        findViewById<RecyclerView>(R.id.nav_view).run {
            this.adapter = navAdapter
        }
        mHomeFragment = HomeFragment()
        mMeFragment = MeFragment()
        mTextFragment = TranslateFragment()
        mRealVoiceFragment = RealVoiceFragment()
        // Set before the first commit so switchFragment always has a fragment to hide.
        currentFragment = mHomeFragment
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.nav_host_fragment, currentFragment!!)
        transaction.commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // 不调用 super，不保存状态
    }

    companion object {}

    override fun onDestroy() {
        super.onDestroy()
        // Passes null to saveHomeConfig when the activity is destroyed.
        HomeConfigManager.getInstance().saveHomeConfig(null)
    }

    /**
     * Only one action runs per intent: logout takes precedence over clientUrl, which takes
     * precedence over a data URI.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtils.d("onNewIntent URI=${intent?.data}")
        val clientUrl = intent?.getStringExtra("clientUrl")

        val isLoginOut = intent?.getBooleanExtra("loginout", false) ?: false
        if (isLoginOut) {
            // 去登陆
            AppUtils2.startLoginActivity(this, false)
        } else if (!TextUtils.isEmpty(clientUrl)) {
            if (SchemeManager.instance == null) {
                SchemeManager.instance = SchemeManager()
            }
            SchemeManager.handleScheme(this, clientUrl, false)
        } else {

            intent?.data?.run {
                lifecycleScope.launch { saveAudioDate(this@HomeActivity, this@run) }
            }
        }
    }

    private var isPaused: Boolean = false
    override fun onPause() {
        super.onPause()
        // Never reset, so every resume after the first pause refreshes user info while the initial
        // resume does not.
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        if (isPaused) {
            UserManager.getInstance().refreshUserInfo()
        }
    }

    /**
     * Created with the activity, so the same connection instance is used for every bind.
     */
    private val serviceConnection = DownloadServiceConnection(this)

    /**
     * Requires downloadBinder to be set; it is called only from the connection callback or from
     * UpgradeListener once a binder exists.
     */
    private fun startDownload() {
        val binder = downloadBinder!!
        val url = pendingUrl
        val service = binder.service
        service.downloadUrl = url
        // Using the MD5 hex of the URL as the name means the same URL always maps to the same APK
        // file, which the cache check below relies on.
        service.fileName = Md5Utils.md5Hex(url)
        // Download work runs off the main thread, so each callback reposts its result with
        // runOnUiThread.
        val callback = object : DownloadCallback {
            override fun onSuccess(apkFile: File) {
                runOnUiThread(UiTaskRunnable(this@HomeActivity, 3, apkFile))
            }

            override fun onProgress(progress: Int) {
                runOnUiThread(TaskRunnable(progress, 5, this@HomeActivity))
            }

            override fun onError() {
                runOnUiThread(UpdateResultTask(this@HomeActivity, 1))
            }

            fun onFinished() {
                runOnUiThread(UpdateResultTask(this@HomeActivity, 0))
            }
        }
        // The listener is set before either branch, so a cached APK and a fresh download report
        // through the same callback.
        service.listener = callback
        // onFinished is invoked right away, before the cache check or any network request.
        callback.onFinished()
        val externalFilesDir = ZJApplication.getInstance().getExternalFilesDir(null)
        val upgradeDir = File(externalFilesDir, "upgrade")
        val apkName = TextConcat.concat(StringBuilder(), service.fileName, ".apk")
        var apkFile: File? = File(upgradeDir, apkName)
        // A missing file becomes null and sends control to the network download; an existing one
        // is treated as complete.
        if (!apkFile!!.exists()) {
            apkFile = null
        }
        if (apkFile != null) {
            // 已下载过的安装包直接使用
            service.listener?.onSuccess(apkFile)
        } else {
            val client = OkHttpClient()
            val requestBuilder = Request.Builder()
            requestBuilder.url(service.downloadUrl)
            requestBuilder.method("GET", null)
            // A new OkHttpClient issues a body-less GET; the call is cast to RealCall for
            // ServiceDownloadRunnable, which runs on a plain new thread.
            val call = client.newCall(requestBuilder.build()) as RealCall
            val task = service.ServiceDownloadRunnable(call, service.listener)
            Thread(task).start()
        }
    }
}

/*
 * Runs a live speech-translation screen: it pages saved results from the Room database into a
 * RecyclerView, adds live recognition results at the bottom, and starts or stops the capture
 * session. Tapping start shows the permission dialog; onAudioPermissionGranted checks login and
 * free seconds, then sends the start request through transEventHelper. Translation ends through
 * stopTranslate, which can be reached from the start button, onPause or timeoutRunnable.
 * stopTranslate tears down the recorder and speech client, resets the views and removes both
 * handler runnables. The translating, requesting and destroyed flags are shared by these paths,
 * and a RealvoiceZDataJEvent on the EventBus clears the list and reloads it.
 */
package com.nortarex.voice.page.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.speech.ws.AudioCaptureManager
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.LogUtils
import com.quavavo.voice.R
import com.nortarex.voice.bus.RealvoiceZDataJEvent
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.HomeConfigManager
import com.nortarex.voice.feature.LanguageSelector
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.adapter.OcrResultAdapter
import com.nortarex.voice.page.bs.BaseActivity
import com.nortarex.voice.page.dialog.BuyVoiceTimeActivity
import com.nortarex.voice.reco.beans.ZjOcrKd3Respone
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBZRealvoiceJTrans
import com.nortarex.voice.server.model.TransEventHelper
import com.nortarex.voice.server.model.TransModel
import com.nortarex.voice.tools.AppUtils2
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.wd.BoldTextView
import com.nortarex.voice.wd.MyTextSwitcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * <b>功   能：</b>实时语音识别界面<br>
 */
class RealVoiceActivity : BaseActivity(), View.OnClickListener {

    /**
     * 适配器
     */
    var adapter: OcrResultAdapter? = null

    var transModel: TransModel? = null

    /**
     * 是否开始了
     */
    var translating = false

    /**
     * 随心跳一起上报的文本
     */
    var pendingText: String? = null

    /**
     * 是否请求了网络
     */
    var requesting = false

    /**
     * 是否退出了
     */
    var destroyed = false

    /**
     * 开始时间
     */
    var startTime = 0L

    var elapsedMillis = 0L

    /**
     * 语音识别
     */
    var captureManager: AudioCaptureManager? = null

    /**
     * 是否显示购买按钮
     */
    private var showBuyButton = false

    /**
     * 语言选择器
     */
    var languageSelector: LanguageSelector? = null

    /**
     * 是否加载了全部数据
     */
    private var noMoreData = false

    /**
     * 是否正在加载数据
     */
    private var loadingData = false

    /**
     * Sends the start, heartbeat and stop calls for a session; the start and heartbeat results are
     * watched with observeForever through AsrResultObserver.
     */
    private val transEventHelper = TransEventHelper()

    /**
     * Bound to the main looper, so both runnables run on the UI thread and may touch views;
     * stopTranslate removes them from this same handler.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Heartbeat that re-posts itself before reporting, so the next tick is already queued even if
     * the report call throws. It stops once destroyed is true or stopTranslate removes it. Each
     * tick adds a new observer whose second argument is 1, while the start request uses 0.
     */
    val textRunnable = object : Runnable {
        override fun run() {
            if (destroyed) return
            // 10 * 1000L = 10,000 ms between reports.
            handler.postDelayed(this, 10 * 1000L)
            val id = recordId
            // A null pendingText is sent as an empty string, so the report always carries text.
            val text = pendingText ?: ""
            transEventHelper.reportVoiceAsr(id, text)
                    .observeForever(AsrResultObserver(this@RealVoiceActivity, 1))
        }
    }

    /**
     * Session id read by the heartbeat and by stopTranslate; this class only reads it.
     */
    var recordId = ""
    var asrChannel = ""
    var freeSeconds = 0L
    private var extraText = ""
    override fun getStatusBarColor(): Int {
        return R.color.white
    }

    /**
     * Back is refused while a session runs ("请先停止翻译", stop translating first), so leaving always
     * goes through stopTranslate first.
     */
    override fun onBackPressed() {
        if (translating) {
            ToastUtils.show2("请先停止翻译")
        } else {
            finish()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_buy -> {
                startActivity(Intent(this, BuyVoiceTimeActivity::class.java))
            }

            // Opens the report page only for a logged-in user, passing the signed "m/report" URL
            // as the "url" extra.
            R.id.btn_report -> if (UserManager.getInstance().checkLogin(this)) {
                val intent = Intent(this, H5Activity::class.java)
                HomeConfigManager.getInstance()
                intent.putExtra("url", ApiClient.buildSignedUrl("m/report"))
                startActivity(intent)
            }

            // The same button toggles: when idle it shows the audio permission dialog, and when
            // running it stops with the reason "主动点击关闭".
            R.id.btn_start_realvoice -> if (!translating) {
                val title = getString(R.string.permisson_audio)
                requestPermissionDialog("开启同声传译", title)
            } else {
                stopTranslate("主动点击关闭")
            }
        }
    }

    var transIndex = 1
    /**
     * Needs login and no start request already pending. Below 10 free seconds it never starts: 9
     * goes to handleNoFreeNum, while 10 goes on.
     */
    override fun onAudioPermissionGranted() {
        if (UserManager.getInstance().checkLogin(this) && !requesting) {
            if (UserManager.getInstance().freeRealAsrSeconds < 10) {
                val msg = getString(R.string.no_realvoice_lefttime)
                handleNoFreeNum(msg)
                return
            }
            // Set before the request so a second grant while the start is pending fails the check
            // above.
            requesting = true
            firstTransId = -1
            // languageSelector is created in onCreate, so the !! holds after creation.
            val fromLang = languageSelector!!.fromLang
            val toLang = languageSelector!!.toLang
            transEventHelper.startVoiceAsr(fromLang, toLang)
                    .observeForever(AsrResultObserver(this, 0))
        }
    }

    var firstTransId = -1
    /**
     * Registers on the EventBus, keeps the screen on and wires the list, language selector and
     * buttons. It then checks free time and starts the first page load, which jumps to the newest
     * row.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_realvoice)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        destroyed = false
        adapter = OcrResultAdapter(this)
        findViewById<ImageView>(R.id.btn_start_realvoice).setOnClickListener(this)
        val langAreaView = findViewById<View>(R.id.toolbar)
        // Its fromText, toText and swapButton are re-enabled by stopTranslate.
        languageSelector = LanguageSelector(this, langAreaView, 10)

        val mRecyclerView: RecyclerView = findViewById(R.id.list)
        mRecyclerView.adapter = adapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)

        val defaultItemAnimator = DefaultItemAnimator()
        // New rows animate in over 130 ms.
        defaultItemAnimator.addDuration = 130 // 设置添加动画过渡时长
        setLeftButton(RealVoiceClickListener(this, 1), R.mipmap.main_btn_save)
        mRecyclerView.itemAnimator = defaultItemAnimator

        val btn_buy = findViewById<BoldTextView>(R.id.btn_buy)
        btn_buy.setOnClickListener(this)
        // The report button is shown and clickable only when the AppUtils2 market check passes;
        // otherwise it keeps its layout visibility.
        if (AppUtils2.isHuaweiMarket()) {
            val btnReport: View = findViewById(R.id.btn_report)
            btnReport.visibility = View.VISIBLE
            btnReport.setOnClickListener(this)
        }
        checkFreeTime()
        loadData(true)
        mRecyclerView.addOnScrollListener(ActivityScrollListener(this))
        val btnRight = findViewById<View>(R.id.main_btn_right)
        // Safe call because this layout may not contain main_btn_right.
        btnRight?.setOnClickListener(RealVoiceClickListener(this, 0))
    }

    /**
     * 添加一条识别结果，末尾未结束的结果会被替换
     */
    fun addAsrResult(response: ZjOcrKd3Respone) {
        // Any live result hides the speaking tip.
        findViewById<TextView>(R.id.spreak_tips).visibility = View.GONE
        adapter?.let { adapter ->
            val dataList = adapter.dataList
            // An unfinished last row is a partial result and is replaced in place. With 5 rows and
            // row 4 not ended, row 4 is removed, the new result takes index 4, and
            // notifyItemChanged(4) fires. This relies on adapter.itemCount matching dataList.size.
            if (dataList.isNotEmpty() && !dataList[adapter.itemCount - 1].isEnd()) {
                val index = adapter.itemCount - 1
                dataList.removeAt(index)
                dataList.add(response)
                // The first live result turns on showHistory and redraws the row above so it shows
                // in that mode; stopTranslate turns it off.
                if (!adapter.showHistory) {
                    adapter.showHistory = true
                    if (index > 0) {
                        adapter.notifyItemChanged(index - 1)
                    }
                }
                adapter.notifyItemChanged(index)
            } else {
                // No partial row to replace: the result is appended at index itemCount and
                // announced with notifyItemInserted.
                val itemCount = adapter.itemCount
                dataList.add(response)
                if (!adapter.showHistory) {
                    adapter.showHistory = true
                    if (itemCount > 0) {
                        adapter.notifyItemChanged(itemCount - 1)
                    }
                }
                adapter.notifyItemInserted(itemCount)
            }
        }
        scrollToLast(true)
    }

    /**
     * 检查下剩余时间
     */
    private fun checkFreeTime() {
        // The buy layout shows only for a paid user with fewer than 10 free seconds. A paid user
        // with 5 gets the buy button, while an unpaid user with 0 keeps the start button.
        showBuyButton = UserManager.getInstance().isPaid() && UserManager.getInstance().freeRealAsrSeconds < 10
        if (!destroyed) updateButtons()
    }

    /**
     * 处理没有免费次数
     *
     * @param msg 提示
     */
    fun handleNoFreeNum(msg: String) {
        // A paid user gets the buy layout in place. Any other user gets a toast with msg and is
        // sent to BuyVipActivity, and showBuyButton stays false.
        LogUtils.e("no FreeClickerNum")
        showBuyButton = UserManager.getInstance().isPaid()
        if (showBuyButton) {
            updateButtons()
        } else {
            ToastUtils.show2(msg)
            val intent = Intent(this, BuyVipActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Paging cursor: -1 loads through getAll, and any other value is the id at index 0 of the last
     * sorted page, passed to getById.
     */
    private var lastDataId = -1L

    /** Incremented when the list is reloaded, so results of an older load are dropped. */
    private var loadGeneration = 0
    /**
     * Returns at once while a load runs or after the last page. Database reads run on IO, and the
     * results are applied on Main only if no reload has happened since.
     */
    fun loadData(clear: Boolean) {
        if (loadingData || noMoreData) {
            return
        }
        loadingData = true
        val generation = loadGeneration
        GlobalScope.launch(Dispatchers.Main) {
            var nextLastId = -1L
            val data = withContext(Dispatchers.IO) {
                val dbData: MutableCollection<DBZRealvoiceJTrans>? = if (lastDataId == -1L) {
                    DatabaseManager.getInstance().database.transDao().getAll()
                } else {
                    DatabaseManager.getInstance().database.transDao().getById(lastDataId)
                }
                val dataList = mutableListOf<ZjOcrKd3Respone>()
                if (!dbData.isNullOrEmpty()) {
                    // After sorting with IdComparator, the first row's id becomes the next cursor.
                    val dbDataList = ArrayList(dbData).sortedWith(IdComparator())
                    nextLastId = dbDataList[0].id
                    for (db in dbDataList) {
                        val data = ZjOcrKd3Respone(db.original).setData(db)
                        dataList.add(data)
                    }
                }
                dataList
            }
            // A RealvoiceZDataJEvent during the read bumps loadGeneration and starts a new load.
            // This old result is dropped, and loadingData is left to the new load.
            if (generation != loadGeneration) return@launch
            // An empty page keeps the old cursor.
            if (nextLastId != -1L) lastDataId = nextLastId
            loadingData = false
            // A short page ends paging: 7 rows sets noMoreData, and only the event resets it.
            if (data.size < 10) noMoreData = true
            adapter?.let { adapter ->
                adapter.dataList.addAll(0, data)
                adapter.notifyItemRangeInserted(0, data.size)
            }

            val itemCount = adapter?.itemCount ?: 0
            // The text switcher shows only when the list is empty.
            if (itemCount > 0) {
                findViewById<MyTextSwitcher>(R.id.textSwitcher).visibility = View.GONE
            } else {
                findViewById<MyTextSwitcher>(R.id.textSwitcher).visibility = View.VISIBLE
            }
            if (clear) {
                // A fresh load jumps to the newest row without animation.
                scrollToLast(false)
            }
        }
    }

    private fun scrollToLast(smooth: Boolean) {
        val mRecyclerView = findViewById<RecyclerView>(R.id.list)
        val itemCount = adapter?.itemCount ?: 0
        // Live results scroll smoothly to the last row, while reloads jump there at once.
        if (smooth) {
            mRecyclerView.smoothScrollToPosition(itemCount - 1)
        } else {
            mRecyclerView.scrollToPosition(itemCount - 1)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRealVoiceDataChanged(event: RealvoiceZDataJEvent) {
        if (!destroyed) {
            // Invalidates any load in flight, then resets the cursor and flags, empties the list
            // and reloads from the first page.
            loadGeneration++
            lastDataId = -1L
            noMoreData = false
            loadingData = false
            adapter?.let { adapter ->
                adapter.dataList.clear()
                adapter.notifyDataSetChanged()
            }
            if (findViewById<RecyclerView>(R.id.list) != null) {
                loadData(true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Set after super.onDestroy; both runnables check it and stop re-posting.
        destroyed = true
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground ends a session; stopTranslate returns early when none is running.
        stopTranslate("应用后台退出")
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluates the buy layout from the current UserManager values each time the screen
        // returns.
        if (!destroyed) checkFreeTime()
    }

    /** 剩余时长的截止时间戳 */
    var leftTimeDeadline = 0L

    /**
     * Ticks each second. Once the clock passes leftTimeDeadline, it stops with "剩余时长不足", runs the
     * no-free-time handling and refreshes user info. The tick is re-posted before stopTranslate,
     * which then removes it, so that order ends the loop.
     */
    val timeoutRunnable = object : Runnable {
        override fun run() {
            if (destroyed) return
            handler.postDelayed(this, 1000)
            if (System.currentTimeMillis() > leftTimeDeadline) {
                stopTranslate("剩余时长不足")
                val msg = getString(R.string.no_realvoice_lefttime)
                handleNoFreeNum(msg)
                UserManager.getInstance().refreshUserInfo()
            }
        }
    }

    /**
     * 停止录音
     */
    fun stopTranslate(reason: String) {
        // Logs the reason and does nothing when not translating, so repeated calls from onPause or
        // the timer cost nothing.
        LogUtils.d(reason)
        if (!translating) {
            return
        }
        // Whole seconds, truncated: a start at 1,000,000 ms and a stop at 1,065,500 ms give 65.
        // Without a start time it gives 0.
        val time = if (startTime > 0) (System.currentTimeMillis() - startTime) / 1000 else 0L
        UserManager.getInstance().refreshUserInfo()

        val realRecordId = recordId
        // Reports the session end with its id, reason and duration.
        transEventHelper.stopVoiceAsr(realRecordId, reason, time)

        adapter?.let { adapter ->
            if (adapter.showHistory) {
                adapter.showHistory = false
                val dataList = adapter.dataList
                if (dataList.isNotEmpty() && !dataList[adapter.itemCount - 1].isEnd()) {
                    val index = adapter.itemCount - 1
                    dataList.removeAt(index)
                    adapter.notifyItemRemoved(index)
                }
                adapter.notifyDataSetChanged()
            }
        }

        captureManager?.let { capture ->
            capture.recorder?.let { recorder ->
                recorder.isRecording = false
                recorder.audioRecord.stop()
                LogUtils.d("stopRecord")
            }
            capture.recorder?.let { recorder ->
                recorder.audioRecord.release()
                recorder.executor.shutdown()
            }
            capture.recorder = null
            capture.speechClient?.stop()
            capture.speechClient = null
            LogUtils.d("VoiceRecognizer stop")
        }
        // Restores the idle look: tap hint shown, both animations hidden.
        findViewById<TextView>(R.id.btn_click_tips).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.animation_view1).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.animation_view2).visibility = View.GONE

        // The language controls work again once the session ends.
        languageSelector?.let { ls ->
            ls.fromText.isEnabled = true
            ls.toText.isEnabled = true
            ls.swapButton.isEnabled = true
        }

        findViewById<TextView>(R.id.spreak_tips).visibility = View.GONE
        findViewById<ImageView>(R.id.btn_start_realvoice).setImageResource(R.mipmap.btn_start_realvoice)
        LogUtils.d("stopTranslate time=" + time + " reason=" + reason)
        // Cleared before the runnables are removed, and startTime is reset so a later call
        // measures 0.
        translating = false
        // 停止心跳和计时
        handler.removeCallbacks(textRunnable)
        handler.removeCallbacks(timeoutRunnable)
        startTime = 0
    }

    /**
     * 更新按钮状态
     */
    private fun updateButtons() {
        if (destroyed) return
        // The buy layout hides the start controls and makes the list INVISIBLE rather than GONE,
        // so it keeps its space.
        if (showBuyButton) {
            findViewById<ImageView>(R.id.btn_start_realvoice).visibility = View.GONE
            findViewById<TextView>(R.id.btn_click_tips).visibility = View.GONE
            findViewById<BoldTextView>(R.id.btn_buy).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_notime).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.list).visibility = View.INVISIBLE
        } else {
            findViewById<ImageView>(R.id.btn_start_realvoice).visibility = View.VISIBLE
            findViewById<TextView>(R.id.btn_click_tips).visibility = View.VISIBLE
            findViewById<BoldTextView>(R.id.btn_buy).visibility = View.GONE
            findViewById<TextView>(R.id.tv_notime).visibility = View.GONE
            findViewById<RecyclerView>(R.id.list).visibility = View.VISIBLE
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

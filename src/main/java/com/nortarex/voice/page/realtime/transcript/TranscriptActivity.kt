/*
 * Shows live transcription or translation results from a background transcription service in two
 * RecyclerViews, and lets the user stop, restart, save and voice those results. onCreate takes the
 * service from TranscriptionServiceClient and reads its start config. It sets labels for the
 * current mode, points both adapters at the service's result list and registers itself as a
 * listener. After that, the service drives the screen through the AsrListener callbacks: the state
 * callbacks switch controls on or off, and the partial, sentence and final callbacks refresh both
 * lists. onDestroy removes the listener and asks the client to release itself 500 ms later.
 */
package com.nortarex.voice.page.realtime.transcript

import android.app.NotificationManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.nortarex.voice.R
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.asr.AsrListener
import com.nortarex.voice.asr.AsrState
import com.nortarex.voice.asr.AudioTranscriptionService
import com.nortarex.voice.asr.TranscriptionServiceClient
import com.nortarex.voice.asr.TranscriptionStartConfig
import com.nortarex.voice.feature.DialogDismissListener
import com.nortarex.voice.feature.HomeConfigManager
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.ConversationClickListener
import com.nortarex.voice.page.bs.BaseActivity
import com.nortarex.voice.page.dialog.MessageDialog
import com.nortarex.voice.page.fr.RealVoiceFragment
import com.nortarex.voice.room.tables.RealtimeMode
import com.nortarex.voice.server.jbeans.TranscriptionParagraph
import com.nortarex.voice.tools.AppUtils2
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.tools.VoiceLanguages
import app.databinding.PlayerControlBinding
import kotlinx.coroutines.launch
import widget.scrollToBottom

/**
 * 转写Activity，配合 AudioTranscriptionService 使用
 */
class TranscriptActivity : BaseActivity(), AsrListener, View.OnClickListener {

    /**
     * Inflated in onCreate; every callback and click handler reads it, so none of them can run
     * before onCreate has set it.
     */
    private lateinit var binding: PlayerControlBinding
    /**
     * Set in onCreate from TranscriptionServiceClient; its getResults() list is the one data
     * source both adapters display.
     */
    lateinit var transcriptionService: AudioTranscriptionService
    /**
     * Start config taken from the service controller; it supplies the languages, recordMode and
     * translateType, and it is passed back unchanged when transcription is restarted.
     */
    private lateinit var transcriptConfig: TranscriptionStartConfig

    /**
     * Loaded from the "isShowEarphoneTranslateCard" preference; once true, onSentenceResult no
     * longer offers the earphone dialog.
     */
    private var earphoneCardShown = false

    private lateinit var fromAdapter: TranscriptAdapter
    private lateinit var toAdapter: TranscriptAdapter
    /**
     * Decides whether a tap on frameContainer stops or restarts transcription; onResult sets it to
     * true only on CONNECTED.
     */
    var transcribing = true
    /**
     * Changed only through setTtsEnabled; while true, the earphone dialog is suppressed.
     */
    private var ttsEnabled = false

    private lateinit var rotationView: View
    /**
     * Mode from the intent, defaulting to TYPE_TRANS_ONE; it chooses the labels, which buttons are
     * hidden and the prefix of the saved name.
     */
    private var transcriptType = 0

    override fun onQuotaExhausted() {
        UserManager.getInstance().openBuyPage(this, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlayerControlBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Keeps the screen on while this activity's window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val name = intent.getStringExtra("name")
        setTitleText(name)

        transcriptType = intent.getIntExtra("type", RealtimeMode.TYPE_TRANS_ONE)

        rotationView = findViewById(R.id.toolbar_iv_right)

        // Modes other than plain transcription get the history button and the saved rotation,
        // which is applied without animation.
        if (transcriptType != RealtimeMode.TYPE_TRANSCRIPT) {
            setLeftButton({ finish() }, R.drawable.icon_history)

            val kRealtimeUIRotation = PrefsUtils.getBoolean2(ZJApplication.getInstance(),"kRealtimeUIRotation",false)
            rotateArrows(false, kRealtimeUIRotation)
        }

        // 从 TranscriptionServiceClient 获取服务
        val service = TranscriptionServiceClient.getInstance().service
        // Without a running service the activity finishes and returns early, so the adapters and
        // the listener are never set up.
        if (service == null) {
            finish()
            ToastUtils.show2("服务启动失败")
            return
        }
        transcriptionService = service
        // The !! throws if the controller holds no config.
        transcriptConfig = transcriptionService.controller.config!!

        // Each mode gets its own header labels; a type matching no branch keeps the layout's
        // default text.
        when{
            transcriptType == RealtimeMode.TYPE_TRANSCRIPT -> {
                binding.artistText.setText("自动识别")
                binding.infoPanel.visibility = View.GONE
                binding.waveDivider.visibility = View.GONE
            }
            transcriptType == RealtimeMode.TYPE_TRANS_TWO -> {
                // A language name that getLanguageName cannot resolve is shown as "自动识别".
                val from = VoiceLanguages.getLanguageName(
                    10086,
                    transcriptConfig.fromLang
                ) ?: "自动识别"
                val to = VoiceLanguages.getLanguageName(10086, transcriptConfig.toLang) ?: "自动识别"

                binding.artistText.setText(from)
                binding.elapsedText.text  = to
                binding.durationText.text = "此处将显示$from" + "对话"
                binding.lyricText.text    = "此处将显示$to" + "对话"
                binding.waveDivider.startWave()
            }
            transcriptType == RealtimeMode.TYPE_TRANS_ONE -> {
                val to = VoiceLanguages.getLanguageName(10086, transcriptConfig.toLang) ?: "自动识别"

                binding.artistText.setText("自动识别")
                binding.elapsedText.text  = to
                binding.durationText.text = "此处将显示识别文本"
                binding.lyricText.text    = "此处将显示$to" + "翻译结果"
                binding.waveDivider.startWave()
            }
        }


        // 设置 RecyclerView
        val fromLang: String = transcriptConfig.fromLang
        val toLang: String = transcriptConfig.toLang

        // Both adapters receive the same language pair and the same result list; only the first
        // argument differs, true for the from list and false for the to list.
        fromAdapter = TranscriptAdapter(true,transcriptType, fromLang, toLang)
        // Item animations are turned off, so the single-item notifies in the result callbacks
        // redraw rows without change animations.
        binding.listFrom.setItemAnimator(null)
        binding.listFrom.setAdapter(fromAdapter)
        val fromLayoutManager = LinearLayoutManager(this)
        binding.listFrom.setLayoutManager(fromLayoutManager)
        // Preloads paragraphs the service already collected, so a reopened screen shows earlier
        // results.
        fromAdapter.setParagraphs(transcriptionService.getResults())
        fromAdapter.notifyDataSetChanged()

        toAdapter = TranscriptAdapter(false,transcriptType, fromLang, toLang)
        binding.listTo.setItemAnimator(null)
        binding.listTo.setAdapter(toAdapter)
        val toLayoutManager = LinearLayoutManager(this)
        binding.listTo.setLayoutManager(toLayoutManager)
        toAdapter.setParagraphs(transcriptionService.getResults())
        toAdapter.notifyDataSetChanged()

        updateEmptyHints()

        // 注册监听器
        val tClient = TranscriptionServiceClient.getInstance().service
        if (tClient != null) {
            tClient.addListener(this)
        }

        // 绑定点击事件
        binding.frameContainer.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        binding.playButton.setOnClickListener(this)
        binding.coverImage.setOnClickListener(this)

        // Plain transcription mode and recordMode 1 both hide the TTS toggle and the
        // speed-settings button.
        if (transcriptType == RealtimeMode.TYPE_TRANSCRIPT) {
            binding.playButton.visibility = View.GONE
            binding.coverImage.visibility = View.GONE
        }
        if (transcriptConfig.recordMode == 1) {
            binding.playButton.visibility = View.GONE
            binding.coverImage.visibility = View.GONE
        }

        findViewById<View>(R.id.ivTitleBarRIght).setOnClickListener {
            finish()
        }


        earphoneCardShown = PrefsUtils.getBoolean2(this,"isShowEarphoneTranslateCard", false)

        binding.titleText.setOnClickListener(this)

    }

    /**
     * Stops the wave animation and unregisters before the client is released; the release is
     * posted with a 500 ms delay on the client's handler instead of running right away.
     */
    override fun onDestroy() {
        super.onDestroy()

        binding.waveDivider.waveAnimator?.cancel()

        val tClient = TranscriptionServiceClient.getInstance().service
        if (tClient != null) {
            tClient.controller.listeners.remove(this)
        }
        val client = TranscriptionServiceClient.getInstance()
        client.handler.postDelayed({ client.release() }, 500)
    }

    /**
     * The status value is in milliseconds and is split into hh:mm:ss; for example, 3,725,000 gives
     * 3725 s, which is 1 h, then 125 s left, which is 2 min 5 s, shown as "01:02:05".
     */
    override fun onStatus(status: Int) {
        var seconds = status / 1000
        val hours = seconds / 3600
        seconds %= 3600
        val minutes = seconds / 60
        seconds %= 60
        val s = String.format("%02d:%02d:%02d", hours, minutes, seconds)
        binding.subtitleText.setText(s)
    }

    /**
     * Switches the controls by connection state. While connecting, taps on frameContainer are
     * blocked. While connected, frameContainer taps stop transcription and the close button stays
     * dimmed and disabled. After END, ERROR or NONE, close is enabled again and the wave stops.
     * Any other state changes nothing.
     */
    override fun onResult(status: AsrState) {
        when (status) {
            AsrState.CONNECTING -> {
                transcribing = false
                binding.progressBar.setVisibility(View.VISIBLE)
                binding.frameContainer.setEnabled(false)
                binding.closeButton.setEnabled(false)
                binding.closeButton.setAlpha(0.6f)
                binding.controlBar.setVisibility(View.GONE)
            }
            AsrState.CONNECTED -> {
                transcribing = true
                binding.progressBar.setVisibility(View.GONE)
                binding.frameContainer.setEnabled(true)
                binding.closeButton.setEnabled(false)
                binding.closeButton.setAlpha(0.6f)
                binding.controlBar.setVisibility(View.VISIBLE)
                binding.nextButton.setImageResource(R.drawable.zj_zhuanxier4)
                binding.waveDivider.startWave()
            }
            AsrState.END, AsrState.ERROR, AsrState.NONE -> {
                transcribing = false
                binding.progressBar.setVisibility(View.GONE)
                binding.frameContainer.setEnabled(true)
                binding.closeButton.setEnabled(true)
                binding.closeButton.setAlpha(1f)
                if (binding.waveDivider.waveAnimator != null) {
                    binding.waveDivider.waveAnimator!!.cancel()
                }
                binding.controlBar.setVisibility(View.VISIBLE)
                binding.nextButton.setImageResource(R.drawable.zj_zhuanxier)
            }
            else -> {}
        }
    }

    override fun onError(msg: String?) {
        ToastUtils.show2(msg)
    }

    /**
     * When isEndpoint is true, shows the control panel with whole minutes of pos plus one: pos
     * 90,000 gives 90,000 / 60,000 = 1, shown as "2分钟".
     */
    override fun onEndpoint(pos: Long, isEndpoint: Boolean) {
        if (isEndpoint) {
            binding.controlPanel.setVisibility(View.VISIBLE)
            binding.nameText.setText((((pos / (1000 * 60)).toInt()) + 1).toString() + "分钟")
        } else {
            binding.controlPanel.setVisibility(View.GONE)
        }
    }

    /**
     * The callback list is used only to test for emptiness; the rows always come from the
     * service's current results. A non-empty list is treated as a new paragraph at the end, so the
     * last position is reported as inserted; an empty one triggers a full refresh.
     */
    override fun onPartialResult(results: ArrayList<*>?) {
        @Suppress("UNCHECKED_CAST") val list = (results ?: ArrayList<Any>()) as ArrayList<TranscriptionParagraph?>
        val curList = transcriptionService.getResults()
        fromAdapter.setParagraphs(curList)
        toAdapter.setParagraphs(curList)

        if (!list.isEmpty()) {
            fromAdapter.notifyItemInserted(curList.size - 1)
            toAdapter.notifyItemInserted(curList.size - 1)
        } else {
            fromAdapter.notifyDataSetChanged()
            toAdapter.notifyDataSetChanged()
        }
        scrollListsToEnd()
        updateEmptyHints()
    }

    /**
     * A non-empty list updates the last row in place instead of inserting one; an empty list
     * triggers a full refresh.
     */
    override fun onSentenceResult(results: ArrayList<*>?) {
        @Suppress("UNCHECKED_CAST") val list = (results ?: ArrayList<Any>()) as ArrayList<TranscriptionParagraph?>
        val curList = transcriptionService.getResults()
        fromAdapter.setParagraphs(curList)
        toAdapter.setParagraphs(curList)

        if (!list.isEmpty()) {
            fromAdapter.notifyItemChanged(curList.size - 1)
            toAdapter.notifyItemChanged(curList.size - 1)

            // 如果还没有显示过提示框，且当前没有开启自动朗读（ttsEnabled = false）
            if (!earphoneCardShown && !ttsEnabled) {
                // 仅在 recordMode 为 2 且处于会谈或同传模式时才提示
                if (transcriptConfig.recordMode ==2 && (transcriptConfig.translateType == RealtimeMode.TYPE_TRANS_TWO|| transcriptConfig.translateType ==RealtimeMode.TYPE_TRANS_ONE)) {
                    // The first element may be null, and then translates stays null and no dialog
                    // is shown.
                    val translates = list[0]?.let {  it.trans }
                    if (translates != null && !translates.isEmpty()) {
                        // 标记“已提示”，避免下次再显示
                        earphoneCardShown = true

                        // 弹出耳机提示对话框
                        val dialog = EnableTranscriptDialog(this, ConnectionCheckAction(this))
                        dialog.show()

                        // Persists the flag so that later launches load earphoneCardShown as true.
                        PrefsUtils.putBoolean(this,"isShowEarphoneTranslateCard", true)
                    }
                }
            }

        } else {
            fromAdapter.notifyDataSetChanged()
            toAdapter.notifyDataSetChanged()
        }
        scrollListsToEnd()
    }

    /**
     * With a non-empty list, removal is reported at position curList.size, the slot just past the
     * new last row; for example, with 4 results, position 4 is reported removed.
     */
    override fun onFinalResult(results: ArrayList<*>?) {
        @Suppress("UNCHECKED_CAST") val list = (results ?: ArrayList<Any>()) as ArrayList<TranscriptionParagraph?>
        val curList = transcriptionService.getResults()

        fromAdapter.setParagraphs(curList)
        toAdapter.setParagraphs(curList)

        if (!list.isEmpty()) {
            fromAdapter.notifyItemRemoved(curList.size)
            toAdapter.notifyItemRemoved(curList.size)
        } else {
            fromAdapter.notifyDataSetChanged()
            toAdapter.notifyDataSetChanged()
        }

        scrollListsToEnd()

    }

    /**
     * Uses a white color resource from the agentweb library for the status bar.
     */
    override fun getStatusBarColor(): Int {
        return com.just.agentweb.R.color.white
    }

    /**
     * Each placeholder hint is shown only while its own adapter is empty.
     */
    private fun updateEmptyHints() {
        binding.durationText.setVisibility(if (fromAdapter.itemCount > 0) View.GONE else View.VISIBLE)
        binding.lyricText.setVisibility(if (toAdapter.itemCount > 0) View.GONE else View.VISIBLE)
    }

    private fun scrollListsToEnd() {
        scrollToBottom(binding.listTo)
        scrollToBottom(binding.listFrom)
    }

    /**
     * Turns the toolbar's right icon and the bottom panel together to 180° or back to 0°, either
     * at once or animated over 150 ms.
     */
    fun rotateArrows(animate: Boolean, rotate: Boolean) {
        if (!animate) {
            rotationView.setRotation(if (rotate) 180f else 0f)
            binding.bottomPanel.setRotation(if (rotate) 180f else 0f)
        } else {
            rotationView.animate().rotation(if (rotate) 180f else 0f).setDuration(150).start()
            binding.bottomPanel.animate().rotation(if (rotate) 180f else 0f).setDuration(150)
                .start()
        }
    }

    /**
     * Turning TTS on or off also switches the controller's quota timing, so the voice playback is
     * counted against quota only while it is enabled; the play icon follows the new state.
     */
    fun setTtsEnabled(enabled: Boolean) {
        this.ttsEnabled = enabled
        val controller = transcriptionService.controller
        controller.isQuotaTiming = enabled
        controller.updateQuotaTimer(enabled)
        binding.playButton.setImageResource(if (ttsEnabled) R.drawable.bga else R.drawable.wyy)
    }

    /**
     * Uses the ttsRules text from the home config, or a default note when the config or its rules
     * are missing.
     */
    fun showTtsRulesDialog() {
        val homeConfig = HomeConfigManager.getInstance().homeConfig
        var ttsRules = homeConfig?.ttsRules
        if (ttsRules == null) {
            ttsRules = "注：自动朗读会额外消耗时长"
        }
        val dialog = TranscriptDescDialog(this, ttsRules)
        dialog.show()
    }

    /**
     * Back never calls super; it only opens a confirmation dialog, and the listeners passed in
     * handle the "直接退出" and "继续录音" choices.
     */
    override fun onBackPressed() {
        val messageDialog = MessageDialog(this)
        messageDialog.showConfirmWithListeners(
            "录音结束",
            "当前录音没有保存，退出之后数据会丢失，确定是否退出？", "直接退出", "继续录音",
            ConversationClickListener(messageDialog, this, 12),
            DialogDismissListener(messageDialog, 7)
        )
    }

    /**
     * Dispatches on which view was tapped, compared by identity against the binding's views.
     */
    override fun onClick(v: View) {
        if (v == binding.frameContainer) {
            // 转写控制逻辑
            if (transcribing) {
                val service = TranscriptionServiceClient.getInstance().service
                if (service != null) {
                    service.controller.stopTranscript("用户主动停止")
                    // 刷新通知
                    val notificationManager = service.getSystemService(
                        NotificationManager::class.java)
                    notificationManager.notify(
                        1002,
                        service.buildNotification("转写已停止")
                    )
                }

            } else {
                TranscriptionServiceClient.getInstance()
                    .service?.startTranscription(transcriptConfig)
            }
        } else if (v == binding.closeButton) {
            // 关闭按钮：保存并退出
            val headerString: String
            // The default save name starts with the mode's label, followed by a dash and the
            // current time as formatted by dashedMinuteFormat.
            if (transcriptType == RealtimeMode.TYPE_TRANS_TWO) {
                headerString = "会谈"
            } else if (transcriptType == RealtimeMode.TYPE_TRANS_ONE) {
                headerString = "同传"
            } else {
                headerString = "转录"
            }
            val name: String = headerString + "-" +
                AppUtils2.dashedMinuteFormat.format(System.currentTimeMillis())

            val dialog = RenameDialog(this, name, "保存录音会话")
            // On confirm it flags RealVoiceFragment for refresh, stops transcription, updates the
            // notification and saves under the chosen name. The save runs in lifecycleScope, which
            // is cancelled when this activity is destroyed.
            dialog.onNameConfirmed = { newName ->
                RealVoiceFragment.needRefresh = true
                transcriptionService.controller.stopTranscript("用户保存退出")
                val notificationManager =
                    transcriptionService.getSystemService(NotificationManager::class.java)
                notificationManager.notify(
                    1002,
                    transcriptionService.buildNotification("转写已停止")
                )
                lifecycleScope.launch { SaveDataCoroutine2(this@TranscriptActivity, newName).saveData() }
            }

            dialog.dialog.show()
        } else if (v == binding.playButton) {
            // The play button toggles TTS; on enabling, the rules dialog appears only if the
            // player reports no output device.
            if (ttsEnabled) {
                setTtsEnabled(false)
            } else {
                setTtsEnabled(true)
                if (!transcriptionService.controller.ttsManager.player.hasOutputDevice()) {
                    showTtsRulesDialog()
                }
            }
        } else if (v == binding.coverImage) {
            // A new speed is applied only while TTS is enabled, audio is playing and the
            // normalized value differs from the current one. The track is paused, given new
            // playback params and resumed.
            val dialog = SoundSettingDialog(this) { speed ->
                val service = transcriptionService
                val newSpeed = AppUtils2.normalizeRatio(speed.toFloat())
                val ttsManager = service.controller.ttsManager
                if (ttsManager.isEnabled) {
                    val player = ttsManager.player
                    LogUtils.d("speed===$newSpeed")
                    // 仅在播放中且速度变化时才重新设置播放速度
                    if (player.isPlaying.get() && player.speed != newSpeed) {
                        val track = player.audioTrack
                        if (track != null) {
                            player.speed = newSpeed
                            track.pause()
                            val playbackParams = track.playbackParams
                            track.playbackParams = playbackParams!!.setSpeed(newSpeed)
                            track.play()
                        }
                    }
                }
            }
            dialog.show()
        }else if (v == binding.titleText){
            UserManager.getInstance().openBuyPage(this,true)
        }
    }

    /**
     * Refreshes the quota texts each time the screen returns. The control panel is hidden when
     * more than 10 free minutes remain but is never shown here; showing it is left to onEndpoint.
     * The title reads "购买时长" only for users whose realtimeVip equals 1.
     */
    override fun onResume() {
        super.onResume()

        if (UserManager.getInstance().isPaid()) {
            binding.statusText.setText("您的可用时长不足")
        } else {
            binding.statusText.setText("您的试用时长不足")
        }
        if (UserManager.getInstance().getFreeRealAsrMinutes() > 10) {
            binding.controlPanel.setVisibility(View.GONE)
        }

        val userInfo = UserManager.getInstance().userInfo
        val isVIP = (userInfo != null && userInfo.realtimeVip == 1)
        if (isVIP) {
            binding.titleText.setText("购买时长")
        } else {
            binding.titleText.setText("获取时长")
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

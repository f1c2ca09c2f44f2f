/*
 * Runs the real-time voice home screen, where the user picks one of three modes on a tab strip,
 * sets languages and starts a live session. Starting goes through onAudioPermissionGranted's login
 * and quota checks, then requestScreenCapture, which may ask for media-projection consent that
 * returns through onActivityResult, and then startTranscription, which loads the shared
 * TranscriptionServiceClient and starts and binds AudioTranscriptionService. While that start is
 * pending, isLoading blocks every click, until onResult clears it and, on CONNECTED, opens
 * TranscriptActivity. The record list is reloaded on the first resume after creation or after the
 * shared companion flag is set, and the adapter's refresh task runs only between onResume and
 * onPause.
 */
package com.nortarex.voice.page.fr

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseFragment
import com.blankj.utilcode.util.LogUtils
import com.nortarex.voice.R
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.asr.AsrListener
import com.nortarex.voice.asr.AsrState
import com.nortarex.voice.asr.AudioTranscriptionService
import com.nortarex.voice.asr.TranscriptionStartConfig
import com.nortarex.voice.asr.TranscriptionServiceClient
import com.nortarex.voice.asr.UiTaskRunnable2
import com.nortarex.voice.bus.UserZInfojEvent
import com.nortarex.voice.feature.TtsPreferences
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.RealVoiceActivity
import com.nortarex.voice.page.dialog.LanguageSearchDialog
import com.nortarex.voice.page.dialog.MessageDialog
import com.nortarex.voice.page.realtime.detail.TranscriptDetailActivity
import com.nortarex.voice.page.realtime.home.HistoryActivity
import com.nortarex.voice.page.realtime.home.LanguageSettingsDialog
import com.nortarex.voice.page.realtime.home.MoreDialog
import com.nortarex.voice.page.realtime.home.RecordAdapter
import com.nortarex.voice.page.realtime.transcript.AudioTranscriptActivity
import com.nortarex.voice.page.realtime.transcript.TranscriptActivity
import com.nortarex.voice.room.tables.RealtimeMode
import com.nortarex.voice.tools.AppUtils2
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.tools.VoiceLanguages
import app.databinding.ToolbarPlayerBaseBinding
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.settings.AppSettings
import com.nortarex.voice.page.fragment.CheckTranscriptCoroutine
import com.nortarex.voice.page.fragment.RecordMenuAction
import com.nortarex.voice.page.fragment.ReloadListCoroutine
import state.StateHolder

class RealVoiceFragment : BaseFragment(), View.OnClickListener, AsrListener {

    /**
     * Current mode, compared against the RealtimeMode constants; setRealtimeMode changes it and
     * persists it under "int_realtime_mode". It also picks the languages in startTranscription and
     * the tab label sent in onResult.
     */
    var realtimeMode: Int = 0
    val stateHolder = StateHolder()
    /**
     * True from startTranscription until onResult sees CONNECTED or ERROR. While it is true,
     * onClick ignores every tap, so a second session cannot be started.
     */
    private var isLoading = false
    lateinit var recordAdapter: RecordAdapter
    /**
     * Emptied by clearCache whenever the view is destroyed.
     */
    val selectedRecords = LinkedHashMap<Any, Any>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoUpdated(event: UserZInfojEvent) {
        // Runs on the main thread, and only while the view exists, because registration is tied to
        // onCreateView and onDestroyView; that matters because updateTimeAndVip writes to
        // mBinding.
        updateTimeAndVip()
    }

    companion object {
        /**
         * One flag in the companion object, so it is shared by every instance of this fragment.
         * onCreate sets it and onResume consumes it, so a reload happens once per setting.
         */
        var isFirstResume = true
        /** Set by screens that add or change records: the next resume reloads the list, as on the first. */
        var needRefresh: Boolean get() = isFirstResume; set(value) { isFirstResume = value }
        /** Set by screens that change records, so the next resume reloads them (same flag). */
        var shouldReload: Boolean by this::isFirstResume
    }

    /**
     * Display names shown in infoText and labelText. onViewCreated fills them with fallbacks when
     * a lookup returns null, and the language pickers in onClick update them.
     */
    var fromLanguageName = ""
    var toLanguageName = ""
    lateinit var mBinding: ToolbarPlayerBaseBinding
    override fun onAudioPermissionGranted() {
        // Stops here when checkLogin returns false; nothing else is started.
        if (UserManager.instance.checkLogin(requireActivity()).not()) {
            return
        }

        // Three cases by remaining minutes. With 0 or fewer, the user goes straight to the buy
        // page. A paid user with 1 to 59 minutes, for example 30, gets a confirm dialog. Anyone
        // else, including an unpaid user with 30 minutes, starts directly.
        if (UserManager.instance.getFreeRealAsrMinutes() <= 0) {
            ToastUtils.show2("翻译时长已不足，请先购买")
            UserManager.instance.openBuyPage(
                requireActivity(), true
            )
            return
        }

        if (UserManager.instance.isPaid() && UserManager.instance.getFreeRealAsrMinutes() < 60) {
            val d = MessageDialog(requireContext())
            d.showConfirmWithListeners(
                "时长不足",
                "您当前可用时长仅剩${UserManager.instance.getFreeRealAsrMinutes()}分钟，请及时补充时长，解锁完整体验",
                "继续开启", "立即购买", {
                    // The "continue" button still starts the session despite the low balance; the
                    // other button goes to purchase instead.
                    d.dismiss()
                    requestScreenCapture()
                }, {
                    d.dismiss()
                    UserManager.instance.openBuyPage(requireActivity(), true)
                })

            return
        }

        requestScreenCapture()
    }

    override fun onQuotaExhausted() {
        UserManager.instance.openBuyPage(requireActivity(), true)
    }

    /*
     * 请求获取录屏权限
     */
    fun requestScreenCapture() {
        // Internal-audio mode needs the system screen-capture consent first; the result comes back
        // to onActivityResult under request code 3001. Any other setting starts at once without
        // projection data.
        if (AppSettings.isInnerRecord()) {
            val mediaProjectionManager =
                requireActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            startActivityForResult(
                mediaProjectionManager.createScreenCaptureIntent(), 3001
            )
        } else {
            startTranscription(null)
        }
    }

    fun startTranscription(projectionData: Intent?) {
        // Turns the spinner on and blocks clicks until onResult reports CONNECTED or ERROR.
        setLoading(true)
        // Only TYPE_TRANS_TWO sends a chosen source language, and both translation modes send a
        // target; every other case sends "auto". recordMode is 1 for internal audio and 2
        // otherwise. The other fields come from stored preferences with the defaults shown.
        val config = TranscriptionStartConfig(

            translateType = realtimeMode,
            fromLang = if (realtimeMode == RealtimeMode.TYPE_TRANS_TWO) VoiceLanguages.getRealtimeFromLang() else "auto",
            toLang = if (realtimeMode == RealtimeMode.TYPE_TRANS_TWO || realtimeMode == RealtimeMode.TYPE_TRANS_ONE) VoiceLanguages.getRealtimeToLang() else "auto",
            recordMode = if (AppSettings.isInnerRecord()) 1 else 2,
            languageHints = AppSettings.getLanguageHints(),
            enableSpeakerDiarization = PrefsUtils.getBoolean2(ZJApplication.instance, "setting_enable_speaker_diarization", true),
            languageHintsStrict = PrefsUtils.getBoolean2(ZJApplication.instance, "setting_language_hints_strict", false),
            contextText = PrefsUtils.getString2(ZJApplication.instance, "setting_context", null) ?: "",
            autoTts = false,
            voiceType = TtsPreferences.getInstance().getSoundPlayer()

        )
        // The client is a process-wide singleton. It is released before the new config and
        // callback are set, and both are assigned before the service is started and bound.
        val client = TranscriptionServiceClient.getInstance()
        client.release()
        client.pendingConfig = config
        client.pendingCallback = this
        val connection = client.serviceConnection
        val application = client.application

        // The consent result is forwarded as the "result_code" and "data" extras only when consent
        // data exists and internal recording is on. Otherwise the service is started with a bare
        // intent.
        if (projectionData != null && AppSettings.isInnerRecord()) {
            val intent = Intent(application, AudioTranscriptionService::class.java).apply {
                putExtra("result_code", Activity.RESULT_OK)
                putExtra("data", projectionData)
            }
            // From Android O on, a background-started service must go through
            // startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                application.startForegroundService(intent)
            } else {
                application.startService(intent)
            }
            // Binding through the client's serviceConnection is how the client gets the running
            // service; the fragment, set as pendingCallback, receives state changes in onResult.
            application.bindService(
                Intent(application, AudioTranscriptionService::class.java), connection, Context.BIND_AUTO_CREATE
            )
        } else {
            val intent = Intent(application, AudioTranscriptionService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                application.startForegroundService(intent)
            } else {
                application.startService(intent)
            }

            application.bindService(
                Intent(application, AudioTranscriptionService::class.java), connection, Context.BIND_AUTO_CREATE
            )
        }
    }

    fun updateTabIndicator(
        position: Int, isAnimator: Boolean
    ) {
        val section = mBinding.flTabContainer
        val divider = mBinding.viewTabIndicator
        val pointerIcon = mBinding.ivTabArrow

        // The width is 0 before layout, so the call does nothing until the container has been
        // measured.
        if (section.width == 0) return

        // Every tab is taken to be as wide as sectionFourLayout. Example: width 300, margin 16,
        // position 1 gives offset 1*300+16 = 316 and indicator width 300-32 = 268. A 24-wide arrow
        // then sits at 1*300+(300-24)/2 = 438.
        val dividerWidth = mBinding.sectionFourLayout.width.toFloat()
        val dividerMargin = resources.getDimension(R.dimen.toolbar_m)
        val dividerOffset = position * dividerWidth + dividerMargin

        val pointerOffset = position * dividerWidth + (dividerWidth - pointerIcon.width) / 2

        val layoutParams = divider.layoutParams
        val targetWidth = (dividerWidth - (2 * dividerMargin)).toInt()

        // Layout params are reassigned only when the width actually changes, which avoids extra
        // layout requests.
        if (layoutParams.width != targetWidth) {
            layoutParams.width = targetWidth
            divider.layoutParams = layoutParams
        }

        // Animated moves start from the current translation, so a tap in the middle of an
        // animation continues from where the view is.
        if (isAnimator) {
            val dividerAnimator = ObjectAnimator.ofFloat(divider, View.TRANSLATION_X, divider.translationX, dividerOffset)
            dividerAnimator.duration = 200
            dividerAnimator.interpolator = DecelerateInterpolator(1.8f)
            dividerAnimator.start()

            val pointerAnimator = ObjectAnimator.ofFloat(pointerIcon, View.TRANSLATION_X, pointerIcon.translationX, pointerOffset)
            pointerAnimator.duration = 200
            pointerAnimator.interpolator = DecelerateInterpolator(1.8f)
            pointerAnimator.start()
        } else {
            divider.translationX = dividerOffset
            pointerIcon.translationX = pointerOffset
        }

        val activeColor = requireContext().getColor(R.color.zj4EE1DF)
        val inactiveColor = requireContext().getColor(R.color.zjA2ECE6)

        // The order of the texts matches the tab positions: 0 is noteText, 1 is summaryText and 2
        // is hintText. onResult uses the same mapping to name the session.
        val textViews = arrayOf(mBinding.noteText, mBinding.summaryText, mBinding.hintText)
        for ((index, textView) in textViews.withIndex()) {
            textView.setTextColor(if (index == position) activeColor else inactiveColor)
            textView.paint.isFakeBoldText = index == position
        }
    }

    fun showLanguageDialog(option: Boolean) {
        LanguageSettingsDialog(
            requireActivity(), option
        ).apply {
            // Refreshes the language summary whenever the settings dialog closes, whether or not
            // anything changed.
            setOnDismissListener {
                updateLanguageText()
            }
        }.show()
    }

    fun setLoading(loading: Boolean) {
        // Only an actual change swaps detailText for loadingBar, so repeated calls with the same
        // value do nothing.
        if (isLoading != loading) {
            isLoading = loading

            mBinding.detailText.visibility = if (loading) View.GONE else View.VISIBLE
            mBinding.loadingBar.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }

    fun setRealtimeMode(mode: Int, isAnimator: Boolean) {
        // Repeating the current mode does nothing, so the tab, subtitle and persisted value change
        // only on a real switch. Modes other than the three constants are stored, but no UI
        // updates for them.
        if (realtimeMode != mode) {
            realtimeMode = mode
            PrefsUtils.putInt(realtimeMode, "int_realtime_mode", requireActivity())

            if (mode == RealtimeMode.TYPE_TRANS_ONE) {
                mBinding.subtitleText.text =
                    "会议、课堂、追剧等场景实时翻译，支持多说话人识别、多语种混合识别、自动语音播报。"

                updateTabIndicator(0, isAnimator)
            } else if (mode == RealtimeMode.TYPE_TRANS_TWO) {
                mBinding.subtitleText.text =
                    "面对面跨语言对话，双方无需切换语言，系统实时识别、精准翻译，并自动播报译文。"
                updateTabIndicator(1, isAnimator)
            } else if (mode == RealtimeMode.TYPE_TRANSCRIPT) {
                mBinding.subtitleText.text =
                    "边说边转写，轻松记录会议、课堂与访谈，支持多人识别、智能标点和内容回看。"
                updateTabIndicator(2, isAnimator)
            }

            // The two translation modes show the source and target pair in bottomLayout, and
            // transcription shows topLayout instead. TYPE_TRANS_ONE always shows automatic
            // detection as its source.
            if (realtimeMode == RealtimeMode.TYPE_TRANS_TWO) {
                mBinding.bottomLayout.visibility = View.VISIBLE
                mBinding.topLayout.visibility = View.GONE
                mBinding.infoText.text = fromLanguageName
                mBinding.labelText.text = toLanguageName
                mBinding.centerIcon.setImageResource(R.drawable.ic_trans_icon)
                mBinding.detailText.text = "开始会谈"
            } else if (realtimeMode == RealtimeMode.TYPE_TRANS_ONE) {
                mBinding.bottomLayout.visibility = View.VISIBLE
                mBinding.topLayout.visibility = View.GONE
                mBinding.infoText.text = "自动识别"
                mBinding.labelText.text = toLanguageName
                mBinding.centerIcon.setImageResource(R.drawable.ic_trans_icon2)
                mBinding.detailText.text = "开始同传"
            } else if (realtimeMode == RealtimeMode.TYPE_TRANSCRIPT) {
                mBinding.bottomLayout.visibility = View.GONE
                mBinding.topLayout.visibility = View.VISIBLE
                mBinding.detailText.text = "开始转录"
            }
        }
    }

    fun updateLanguageText() {
        // Each stored hint code is turned into a language, as the !! demands, duplicates are
        // dropped, and the names are joined with commas. An empty hint list gives the
        // automatic-detection label instead.
        val names = AppSettings.getLanguageHints().map {
            VoiceLanguages.getLanguage(10086, it)!!
        }.distinct().joinToString(",") { it.name }

        val name = if (names.isNotEmpty()) {
            "${names}及其它60+语种"
        } else {
            "自动识别60+语种"
        }
        mBinding.valueText.text = name
    }

    fun updateTimeAndVip() {
        // Shows the remaining free minutes as a bare number.
        mBinding.captionText.text = "${UserManager.instance.getFreeRealAsrMinutes()}"
        // The VIP section shows only when realtimeVip is 1; a null userInfo hides it.
        mBinding.sectionThreeContainer.isVisible = UserManager.instance.userInfo != null && UserManager.instance.userInfo?.realtimeVip == 1
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only code 3001 with RESULT_OK goes on to start, passing the projection consent intent
        // through as data.
        if (requestCode == 3001 && resultCode == Activity.RESULT_OK) {
            startTranscription(data)
        } else {
            ToastUtils.show2("启动失败，权限被拒绝")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built once per fragment instance, so it outlives view recreation and is
        // reattached in onViewCreated. A record opens its detail only when status is 1; any other
        // status shows a "wait for transcription" toast.
        recordAdapter = RecordAdapter(false, onItemClick = { record ->
            if (record.status != 1) {
                ToastUtils.show2("请等待转写完成")
            } else {
                TranscriptDetailActivity.start(requireActivity(), record, true)
            }
        }, onMoreClick = { record, anchor ->
            MoreDialog(requireActivity(), record, RecordMenuAction(this, record)).show()
        }, onCheckTranscript = { record ->
            lifecycleScope.launch {
                CheckTranscriptCoroutine(this@RealVoiceFragment, record)()
            }
        })

        UserManager.instance.refreshUserInfo()
        // Forces a list reload on the first onResume of this instance.
        isFirstResume = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = ToolbarPlayerBaseBinding.inflate(inflater, container, false)

        // The check avoids registering twice if the view is recreated while registration is still
        // active.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return mBinding.root
    }

    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()

        // Runs after super.onDestroyView, once the subscription has already been removed.
        clearCache()
    }

    override fun clearCache() {
        selectedRecords.clear()
    }

    /**
     * Logs the service error and shows it to the user as it is.
     */
    override fun onError(errorMessage: String?) {
        LogUtils.e("message=" + errorMessage)
        ToastUtils.show2(errorMessage)
    }

    override fun onFinalResult(paragraphs: ArrayList<*>?) {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // User info is refreshed only when the fragment becomes visible. updateTimeAndVip runs in
        // both directions, using whatever userInfo holds at that moment.
        if (hidden.not()) {
            UserManager.instance.refreshUserInfo()
        }
        updateTimeAndVip()
    }

    override fun onPartialResult(paragraphs: ArrayList<*>?) {
    }

    override fun onResume() {
        super.onResume()

        // The flag is cleared before launching the reload, so later resumes skip it until some
        // screen sets it again.
        if (isFirstResume) {
            isFirstResume = false

            lifecycleScope.launch {
                ReloadListCoroutine(this@RealVoiceFragment).reloadList()
            }
        }
        updateTimeAndVip()

        // Removing before posting keeps at most one pending copy of refreshRunnable. onPause
        // removes it again, so it does not run while the fragment is paused.
        recordAdapter.handler.removeCallbacks(recordAdapter.refreshRunnable)
        recordAdapter.handler.post(recordAdapter.refreshRunnable)
    }

    override fun onPause() {
        super.onPause()

        recordAdapter.handler.removeCallbacks(recordAdapter.refreshRunnable)
    }

    override fun onResult(state: AsrState) {
        LogUtils.d("state=" + state)

        // On CONNECTED the fragment stops listening to the controller, so later session events go
        // elsewhere, and it hands the mode and tab label to TranscriptActivity. On ERROR the
        // client is released; any other state is only logged.
        if (state == AsrState.CONNECTED) {
            setLoading(false)
            TranscriptionServiceClient.getInstance().service?.controller?.listeners?.remove(
                this
            )
            val name = when (realtimeMode) {
                RealtimeMode.TYPE_TRANSCRIPT -> mBinding.hintText.text.toString()
                RealtimeMode.TYPE_TRANS_TWO -> mBinding.summaryText.text.toString()
                else -> mBinding.noteText.text.toString()
            }

            val intent = Intent(requireActivity(), TranscriptActivity::class.java).apply {
                putExtra("type", realtimeMode)
                putExtra("name", name)
            }

            startActivity(intent)
        } else if (state == AsrState.ERROR) {
            setLoading(false)
            TranscriptionServiceClient.getInstance().release()
        }
    }

    override fun onSentenceResult(paragraphs: ArrayList<*>?) {
    }

    override fun onStatus(status: Int) {
    }

    override fun onEndpoint(timestamp: Long, truncatedScore: Boolean) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (mBinding.toolbar.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Pushes the toolbar below the status bar.
            topMargin = AppUtils2.getStatusBarHeight()
            mBinding.toolbar.layoutParams = this
        }

        mBinding.footerLayout.setOnClickListener(this)
        mBinding.sectionThreeContainer.setOnClickListener(this)
        mBinding.sectionFiveLayout.setOnClickListener(this)
        mBinding.sectionFourLayout.setOnClickListener(this)
        mBinding.sectionSixLayout.setOnClickListener(this)
        mBinding.rightIcon.setOnClickListener(this)
        mBinding.sectionOneLayout.setOnClickListener(this)
        mBinding.sectionTwoLayout.setOnClickListener(this)
        mBinding.topLayout.setOnClickListener(this)
        mBinding.leftContainer.setOnClickListener(this)
        mBinding.titleText.setOnClickListener(this)
        mBinding.leftIcon.setOnClickListener(this)

        // Fallback display names are used when the stored code has no name.
        fromLanguageName = VoiceLanguages.getLanguageName(
            10086, VoiceLanguages.getRealtimeFromLang()
        ) ?: "英语"
        toLanguageName = VoiceLanguages.getLanguageName(
            10086, VoiceLanguages.getRealtimeToLang()
        ) ?: "中文"
        updateLanguageText()

        // post queues the task on the container's message queue instead of running it now, after
        // this method returns.
        mBinding.flTabContainer.post(UiTaskRunnable2(this, 12))

        LinearLayoutManager(requireActivity()).also {
            mBinding.itemList.layoutManager = it
            mBinding.itemList.adapter = recordAdapter
            // Nested scrolling is disabled on the list.
            mBinding.itemList.isNestedScrollingEnabled = false
        }

        updateTimeAndVip()
    }

    override fun onClick(view: View) {
        // Ignores every tap while a session is starting.
        if (isLoading) {
            return
        }

        if (view == mBinding.titleText) {
            // Sets HistoryActivity's flag to false before opening it.
            HistoryActivity.shouldReload = false
            startActivity(
                Intent(
                    requireActivity(), HistoryActivity::class.java
                )
            )
        } else if (view == mBinding.footerLayout) {
            startActivity(
                Intent(
                    requireActivity(), RealVoiceActivity::class.java
                )
            )
        } else if (view == mBinding.sectionThreeContainer) {
            if (UserManager.instance.checkLogin(requireActivity())) {
                UserManager.instance.openBuyPage(requireActivity(), true)
            }
        } else if (view == mBinding.sectionFiveLayout) {
            // The three mode tabs map to TYPE_TRANS_ONE, TYPE_TRANS_TWO and TYPE_TRANSCRIPT, which
            // are positions 0, 1 and 2 in updateTabIndicator.
            setRealtimeMode(RealtimeMode.TYPE_TRANS_ONE, true)
        } else if (view == mBinding.sectionFourLayout) {
            setRealtimeMode(RealtimeMode.TYPE_TRANS_TWO, true)
        } else if (view == mBinding.sectionSixLayout) {
            setRealtimeMode(RealtimeMode.TYPE_TRANSCRIPT, true)
        } else if (view == mBinding.rightIcon) {
            showLanguageDialog(false)
        } else if (view == mBinding.topLayout) {
            showLanguageDialog(true)
        } else if (view == mBinding.sectionOneLayout) {
            // Only in TYPE_TRANS_TWO does this area pick a source language; in the other modes it
            // opens the language settings dialog instead.
            if (realtimeMode == RealtimeMode.TYPE_TRANS_TWO) {
                val checkedCode = VoiceLanguages.getRealtimeFromLang()
                LanguageSearchDialog(requireActivity(),
                                     10086,
                                     object : LanguageSearchDialog.LanguageCodeListener {
                                         override fun onCodeChosen(code: String) {
                                             // Choosing the already selected code does nothing. A
                                             // new code is stored under
                                             // "string_realtime_from_lang" and shown at once; the
                                             // fallback name is used if the lookup returns null.
                                             if (!TextUtils.equals(
                                                     code,
                                                     checkedCode
                                                 )
                                             ) {
                                                 PrefsUtils.putString(
                                                     ZJApplication.instance,
                                                     "string_realtime_from_lang",
                                                     code
                                                 )
                                                 val langName = VoiceLanguages.getLanguageName(
                                                     10086, code
                                                 ) ?: "中文"
                                                 fromLanguageName = langName
                                                 mBinding.infoText.text = fromLanguageName
                                             }
                                         }
                                     },
                                     "语言切换",
                                     checkedCode).show()
            } else {
                showLanguageDialog(true)
            }
        } else if (view == mBinding.sectionTwoLayout) {
            // Picks the target language in any mode. The same rule applies: an unchanged code is
            // ignored, and a new one is stored under "string_realtime_to_lang" and shown in
            // labelText.
            val checkedCode = VoiceLanguages.getRealtimeToLang()
            LanguageSearchDialog(requireActivity(),
                                  10086,
                                  object : LanguageSearchDialog.LanguageCodeListener {
                                      override fun onCodeChosen(code: String) {
                                          if (!TextUtils.equals(
                                                  code,
                                                  checkedCode
                                              )
                                          ) {
                                              PrefsUtils.putString(
                                                  ZJApplication.instance,
                                                  "string_realtime_to_lang",
                                                  code
                                              )
                                              val langName = VoiceLanguages.getLanguageName(
                                                  10086, code
                                              ) ?: "中文"
                                              toLanguageName = langName
                                              mBinding.labelText.text = toLanguageName
                                          }
                                      }
                                  },
                                  "语言切换",
                                  checkedCode).show()
        } else if (view == mBinding.leftContainer) {
            // Passes the prompt title and the denied-permission message to the permission request.
            val permissionDenied = getString(R.string.permisson_audio)
            requestAudioPermission("开启同声传译", permissionDenied)
        } else if (view == mBinding.leftIcon) {
            // The translate flag is true in both translation modes and false only for
            // transcription.
            AudioTranscriptActivity.start(
                requireActivity(), translate = realtimeMode != RealtimeMode.TYPE_TRANSCRIPT
            )
        }
    }
}

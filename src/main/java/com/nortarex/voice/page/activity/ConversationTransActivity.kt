/*
 * Runs a face-to-face translation screen with two record buttons, one tagged "my" and the other
 * tagged "other". Each finished recording goes to onRecordFinished. It cancels any running
 * AudioTransTask, shows a progress dialog that the user cannot dismiss, and starts a new task with
 * the language pair ordered by which side spoke. On success the result is added to the top of both
 * adapters' lists, counted against the free quotas kept in UserManager, and passed to
 * SaveConversationCoroutine on the IO dispatcher. onCreate must run first, because it creates
 * langSelector, which both onRecordFinished and onLanguageChanged read.
 */
package com.nortarex.voice.page.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.quavavo.voice.R
import com.nortarex.voice.bus.ConversationZDataJEvent
import com.nortarex.voice.feature.LanguageSelector
import com.nortarex.voice.feature.TranslateReporter
import com.nortarex.voice.feature.TtsManager
import com.nortarex.voice.feature.TtsPreferences
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.adapter.VoiceMessageAdapter
import com.nortarex.voice.page.bs.BaseActivity
import com.nortarex.voice.page.dialog.ContentTipDialog
import com.nortarex.voice.reco.AudioTransTask
import com.nortarex.voice.server.jbeans.TransZjAudio3Result
import com.nortarex.voice.tools.EventTracker
import com.nortarex.voice.tools.Md5Utils
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.tools.VoiceLanguages
import com.nortarex.voice.wd.BoldTextView
import com.nortarex.voice.wd.voice.RecordButton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus

class ConversationTransActivity : BaseActivity(), RecordButton.OnFinishedRecordListener, LanguageSelector.OnLanguageChangedListener {
    lateinit var langSelector: LanguageSelector
    var translatingDialog: ContentTipDialog? = null
    var recognizeTask: AudioTransTask? = null
    /**
     * Becomes true after the first successful result and is never reset, not even by the clear
     * button; onBackPressed reads it to decide whether to post ConversationZDataJEvent.
     */
    var hasTranslated: Boolean = false
    /** Set when the lists were cleared on purpose (ConversationClickListener kind 0). */
    var isCleared = false
    /**
     * Both adapters receive the same result objects in the same order; they differ only in the 0
     * or 1 passed at construction.
     */
    val myAdapter = VoiceMessageAdapter(0, this)
    val otherAdapter = VoiceMessageAdapter(1, this)

    companion object {
        const val TYPE_MY = 0
    }

    override fun onRecordFinished(view: View, text: String?, type: Int) {
        LogUtils.d("onFinishedRecord=$text")
        // Sets the previous task's cancelled flag and drops it, so recognizeTask always refers to
        // the latest recording.
        if (recognizeTask != null) {
            recognizeTask!!.cancelled = true
            recognizeTask = null
        }
        // The dialog is created once and then reused; because it cannot be cancelled, it stays up
        // until onError or onSuccess dismisses it.
        if (translatingDialog == null) {
            translatingDialog = ContentTipDialog(this@ConversationTransActivity, "翻译中").also {
                it.setCanceledOnTouchOutside(false)
            }
            translatingDialog?.setCancelable(false)
        }

        // 对方一侧的提示旋转180度
        translatingDialog?.showRotated(if (view.tag == "my") 0f else 180f)

        // Both callbacks dismiss the dialog, but only onSuccess changes the lists, the counters
        // and hasTranslated.
        recognizeTask = AudioTransTask(4, object : AudioTransTask.Callback {
            override fun onError(msg: String) {
                ToastUtils.show2(msg)
                translatingDialog?.dismiss()
            }

            override fun onSuccess(result: TransZjAudio3Result) {
                val userManager = UserManager.getInstance()
                var freeNum = userManager.freeNum
                // Each counter is decremented only while it is positive, so it stops at zero; the
                // new value is written to prefs so it survives a restart.
                if (freeNum > 0) {
                    freeNum--
                    userManager.freeNum = freeNum
                    PrefsUtils.putInt(freeNum, "int_free_num", userManager.context)
                }
                val asrUserManager = UserManager.getInstance()
                var freeAsrNum = asrUserManager.freeAsrNum
                if (freeAsrNum > 0) {
                    freeAsrNum--
                    asrUserManager.freeAsrNum = freeAsrNum
                    PrefsUtils.putInt(freeAsrNum, "int_free_asr_num", asrUserManager.context)
                }
                translatingDialog?.dismiss()
                // The cast relies on the String tags set in onCreate, which are "my" or "other".
                result.setTag(view.tag as String)
                // Auto-play is requested only when the autoplay preference (default false) is on
                // and the result reports that it should be spoken.
                result.setNeedPlay(PrefsUtils.getBoolean2(TtsPreferences.getInstance().context, "bool_tts_autoplay", false) && result.isToSpeak())
                // Inserting at index 0 keeps the newest result at the top of each list.
                myAdapter.messages.add(0, result)
                myAdapter.notifyDataSetChanged()
                otherAdapter.messages.add(0, result)
                otherAdapter.notifyDataSetChanged()
                // The key comes from the translated text followed by the target language, so a
                // result "hi" with langTo "en" hashes "hien"; the same text in the same language
                // always gets the same key.
                result.fileMd5 = Md5Utils.md5Hex(result.result + result.langTo)
                val tag = result.tag
                hasTranslated = true
                val dbConversationTrans =
                    result.toDBConversationTrans(if (tag == "my") 0 else 1)

                // GlobalScope ties the save to no lifecycle, so it keeps running after the
                // activity is destroyed.
                GlobalScope.launch(
                    context = Dispatchers.IO,
                    block = { SaveConversationCoroutine(dbConversationTrans) }
                )
                // Shows the lists again, because the clear button hides them.
                findViewById<RecordButton>(R.id.iv_my_speak).visibility = View.VISIBLE
                findViewById<RecordButton>(R.id.iv_other_speak).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.my_list).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.other_list).visibility = View.VISIBLE
            }
        })

        // 根据不同设置语音翻译方向
        val mainLang: String
        val minorLang: String
        // The "my" side speaks fromLang into toLang, and the other side reverses the pair; with
        // from=zh and to=en, "my" gives main zh and minor en, while "other" gives main en and
        // minor zh.
        if (view.tag == "my") {
            mainLang = langSelector.fromLang
            minorLang = langSelector.toLang
        } else {
            mainLang = langSelector.toLang
            minorLang = langSelector.fromLang
        }

        // The type and text from the record button are forwarded unchanged.
        recognizeTask?.start(type, text!!, mainLang, minorLang)
    }

    override fun onPermissionDenied() {
        // 授予权限
        val message = getString(R.string.permisson_audio)
        requestPermissionDialog("开始语音对话", message)
    }

    override fun onRecordPressed() {
        EventTracker.trackEvent("click_conversation_trans")
        // Resets the reported translate status on every press, before any recording finishes.
        TranslateReporter.getInstance().reportStatus(TranslateReporter.STATUS_EMPTY)
    }

    override fun onLanguageChanged() {
        // Each label shows the prompt for the language that side speaks.
        findViewById<BoldTextView>(R.id.tv_other_lang).text = VoiceLanguages.getVoicePrompt(langSelector.toLang)
        findViewById<BoldTextView>(R.id.tv_my_lang).text = VoiceLanguages.getVoicePrompt(langSelector.fromLang)
    }

    override fun getStatusBarColor(): Int {
        return R.color.statusbar_page_bg
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The event is posted only if at least one translation succeeded during this visit.
        if (hasTranslated) {
            EventBus.getDefault().post(ConversationZDataJEvent())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conversation_trans)
        findViewById<TextView>(R.id.btn_exit).setOnClickListener { finish() }

        findViewById<RecyclerView>(R.id.my_list).adapter = myAdapter
        findViewById<RecyclerView>(R.id.my_list).layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.other_list).adapter = otherAdapter
        findViewById<RecyclerView>(R.id.other_list).layoutManager = LinearLayoutManager(this)

        langSelector =
            LanguageSelector(this, this.findViewById(R.id.ll_trans_lang), 4, this)

        findViewById<RecordButton>(R.id.iv_other_speak).setOnFinishedRecordListener(this)
        // The other side's button is rotated, which matches the 180-degree rotation of the dialog
        // for that side.
        findViewById<RecordButton>(R.id.iv_other_speak).setRotation(true)
        findViewById<RecordButton>(R.id.iv_other_speak).tag = "other"

        findViewById<RecordButton>(R.id.iv_my_speak).setOnFinishedRecordListener(this)
        findViewById<RecordButton>(R.id.iv_my_speak).tag = "my"

        // Called once here to fill both labels before any language change.
        onLanguageChanged()

        // Empties and hides both lists but keeps the record buttons visible; the next successful
        // result shows the lists again.
        findViewById<ImageView>(R.id.btn_clear).setOnClickListener {
            myAdapter.messages.clear()
            myAdapter.notifyDataSetChanged()
            otherAdapter.messages.clear()
            otherAdapter.notifyDataSetChanged()
            findViewById<RecordButton>(R.id.iv_my_speak).visibility = View.VISIBLE
            findViewById<RecordButton>(R.id.iv_other_speak).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.my_list).visibility = View.GONE
            findViewById<RecyclerView>(R.id.other_list).visibility = View.GONE
        }

        EventTracker.trackEvent("page_conversation_trans")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog, flags any running task as cancelled and stops TTS playback when
        // the screen goes away.
        translatingDialog?.dismiss()
        recognizeTask?.cancelled = true
        TtsManager.getInstance().stopPlaying()
    }
}

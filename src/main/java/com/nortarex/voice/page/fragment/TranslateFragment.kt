/*
 * Runs the text translation screen. Each edit of the source field clears the shown result and may
 * ask TransModel to detect the language of the text. The translate button checks login, then
 * membership or free uses. It reuses a matching TransTextCache entry when one exists; otherwise it
 * translates now, or after the user's riskValue delay on delayHandler. currentTrans is the result
 * on screen, and the share, copy, play and full-screen buttons act only while it is non-null.
 * mDetectLang feeds the tappable detection hint. Both TransModel requests report to a
 * TranslationObserver bound to this fragment, and rows picked from history come back through the
 * RecordListener callbacks.
 */
package com.nortarex.voice.page.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.quavavo.voice.R
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.HomeConfigManager
import com.nortarex.voice.feature.LanguageSelector
import com.nortarex.voice.feature.TransTextCache
import com.nortarex.voice.feature.TranslateReporter
import com.nortarex.voice.feature.TtsManager
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.BuyVipActivity
import com.nortarex.voice.page.activity.H5Activity
import com.nortarex.voice.page.activity.TextShowActivity
import com.nortarex.voice.page.adapter.TransRecordAdapter
import com.nortarex.voice.page.dialog.FragmentListDialog
import com.nortarex.voice.room.tables.DBZTextJTrans
import com.nortarex.voice.server.jbeans.DetectZjLang3Bean
import com.nortarex.voice.server.model.TransModel
import com.nortarex.voice.tools.AppUtils2
import com.nortarex.voice.tools.EventTracker
import com.nortarex.voice.tools.ShareHelper
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.wd.BoldTextView
import com.nortarex.voice.wd.SoundImageView
import ui.base.BaseFragment

/**
 * Acts as the click listener for every control wired in onViewCreated, and as the listener for
 * item and voice taps on TransRecordAdapter rows.
 */
class TranslateFragment : BaseFragment(), View.OnClickListener, TransRecordAdapter.RecordListener {


    /**
     * Null until onViewCreated builds it. trans, sourceWatcher and the translate path dereference
     * it with !!, so they must not run before the view exists.
     */
    var langPicker: LanguageSelector? = null
    /**
     * Set in onCreate. sourceWatcher and trans both call into it, so it is ready before any view
     * callback fires.
     */
    lateinit var mTransModel: TransModel
    /**
     * The translation whose source and result are on screen. It is set by a cache hit or a history
     * pick, and set to null on every source edit, on clear and before a fresh request.
     */
    var currentTrans: DBZTextJTrans? = null
    private var mDetectLang: DetectZjLang3Bean? = null
    /**
     * Delegates to mDetectLang, so reading or writing it goes straight to the same field that
     * refreshDetectHint and the hint click read.
     */
    var detectBean: DetectZjLang3Bean? by this::mDetectLang
    /**
     * Holds the records dialog opened by btn_records, so onItemClick can dismiss it once a row is
     * chosen.
     */
    private var progressDialog: FragmentListDialog? = null
    private var insetMargin = 0
    private var toolbarUpMargin = 0
    private var screenHeight = 0
    private var transButton: FrameLayout? = null
    /**
     * Makes the inset listener set the translate button's bottom margin only on the first inset
     * dispatch.
     */
    private var hasInsets = false
    override fun onRefresh() {
    }

    /**
     * Loads a history row into the screen.
     */
    override fun onItemClick(trans: DBZTextJTrans) {

        // Setting text_from fires sourceWatcher synchronously, which nulls currentTrans and
        // empties tv_to. That is why tv_to and currentTrans are assigned only after this line.
        getView()?.findViewById<EditText>(R.id.text_from)?.setText(trans.original)
        getView()?.findViewById<BoldTextView>(R.id.tv_to)?.setText(trans.result)
        setEnable(true)
        currentTrans = trans
        mDetectLang = null
        progressDialog?.dismiss()
    }




    /**
     * Public entry to the private setEnable, for callers outside the class.
     */
    fun setControlsEnabled(b: Boolean) = setEnable(b)

    /**
     * Enables or disables the translate button and the source field together. They are disabled
     * while a request is pending and re-enabled on a cache hit, clear, history pick, or a language
     * change with a result on screen.
     */
    private fun setEnable(b: Boolean) {
        getView()?.findViewById<FrameLayout>(R.id.btn_trans)?.setEnabled(b)
        getView()?.findViewById<EditText>(R.id.text_from)?.setEnabled(b)
    }


    override fun onVoiceClick(trans: DBZTextJTrans, view: SoundImageView) {
        // Plays the row's result in its target language, using md5To as the digest. The !! calls
        // throw if the row lacks any of the three fields.
        playTtsAudio(trans.md5To!!, trans.result!!, trans.langTo!!, view)
    }





    /**
     * The view must be non-null, because the !! at the TtsManager call throws otherwise.
     */
    private fun playTtsAudio(digest: String, text: String, lang: String, view: SoundImageView?) {
        // 只检查登录状态,不检查会员
        if (UserManager.getInstance().checkLogin(requireActivity())) {
            TtsManager.getInstance().playText(this, digest, text, lang, view!!)
        }
    }


    /**
     * Shows the hint only when a language was detected and it differs from the picker's source
     * language. For example, a detected en with fromLang zh shows it, while a detected zh hides
     * it.
     */
    fun refreshDetectHint() {
        if (mDetectLang != null && langPicker?.fromLang != mDetectLang?.lang) {
            getView()?.findViewById<TextView>(R.id.tv_delect_text)?.setText(mDetectLang?.name)
            getView()?.findViewById<LinearLayout>(R.id.ll_detect)?.setVisibility(View.VISIBLE)
        } else {
            getView()?.findViewById<LinearLayout>(R.id.ll_detect)?.setVisibility(View.GONE)
        }
    }

    /**
     * Swaps the translate label for the progress bar while b is true, and back when it is false.
     */
    fun showLoading(b: Boolean) {
        getView()?.findViewById<BoldTextView>(R.id.text_trans)?.setVisibility(if (b) View.GONE else View.VISIBLE)
        getView()?.findViewById<ProgressBar>(R.id.trans_progress_bar)
            ?.setVisibility(if (b) View.VISIBLE else View.GONE)
    }

    //翻译
    private fun trans() {
        // Sends the raw field text, untrimmed, with the picker's current language pair.
        val sourceText = getView()?.findViewById<EditText>(R.id.text_from)?.getText().toString()
        // Mode 0 is used here for translation. Detection in sourceWatcher uses mode 1.
        mTransModel.getTransText(sourceText, langPicker!!.fromLang, langPicker!!.toLang)
            .observe(this, TranslationObserver(this, 0))
    }

    /**
     * A single instance, so removeCallbacks in onDestroyView can match the runnable posted by the
     * translate button.
     */
    private val translateRunnable = Runnable { trans() }
    // Delayed translations wait here, since the view is already detached when onDestroyView removes them.
    private val delayHandler = Handler(Looper.getMainLooper())
    private val sourceWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Reads the field itself rather than s, and trims it, so whitespace-only input counts
            // as empty.
            val text = getView()?.findViewById<EditText>(R.id.text_from)?.getText().toString().trim()
            // Detection runs only when no translation is on screen at the moment of the edit. The
            // first edit after a result therefore clears the hint, and detection resumes on the
            // next edit once currentTrans has been nulled below.
            if (!TextUtils.isEmpty(text) && currentTrans == null) {
                // Sends only the last 16 characters. A 40-character text sends characters 24
                // through 39.
                val detectText = if (text.length > 16) text.substring(text.length - 16) else text
                mTransModel.getLangDetect(detectText, langPicker!!.fromLang)
                    .observe(this@TranslateFragment, TranslationObserver(this@TranslateFragment, 1))
            } else {
                mDetectLang = null
                refreshDetectHint()
            }
            getView()?.findViewById<ImageView>(R.id.btn_clear)
                ?.setVisibility(if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE)
            // Any edit makes the shown result stale, so the result and the buttons that depend on
            // it are reset.
            currentTrans = null
            getView()?.findViewById<BoldTextView>(R.id.tv_to)?.setText(null)
        }

        override fun afterTextChanged(s: Editable) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same TransModel survives until the fragment itself is
        // destroyed.
        mTransModel = ViewModelProvider(this).get<TransModel>(TransModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.fragment_trans, container, false)
    }

    override fun onDestroyView() {
        // Drops a translation still waiting on the riskValue delay.
        delayHandler.removeCallbacks(translateRunnable)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 根据设备顶部安全区动态调整Toolbar的marginTop
        val lp = requireView().findViewById<Toolbar>(R.id.toolbar).layoutParams as ConstraintLayout.LayoutParams
        // Pushes the toolbar below the status bar by setting its top margin to the bar height.
        lp.topMargin = AppUtils2.getStatusBarHeight()
        requireView().findViewById<Toolbar>(R.id.toolbar).layoutParams = lp

        requireView().findViewById<LinearLayout>(R.id.btn_share)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.btn_copy)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_playsound)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.btn_result_share)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.btn_result_copy)?.setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_playsound_to)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_records)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.btn_clear)?.setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.btn_trans)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_delect_text)?.setOnClickListener(this)

        //展开布局
        requireView().findViewById<LinearLayout>(R.id.btn_result_fullscree)?.setOnClickListener(this)
        // Attached after the listeners so that typing drives detection and result reset from here
        // on.
        requireView().findViewById<EditText>(R.id.text_from).addTextChangedListener(sourceWatcher)
        langPicker = LanguageSelector(
            requireContext(),
            requireView().findViewById(R.id.cl_lang),
            1,
            object : LanguageSelector.OnLanguageChangedListener {
                override fun onLanguageChanged() {
                    // Re-enables input only when a result is already shown. Otherwise the controls
                    // keep whatever state they had.
                    if (currentTrans != null) {
                        setEnable(true)
                    }
                }
            })

        transButton = requireView().findViewById<FrameLayout>(R.id.btn_trans)
        screenHeight = view.getResources().getDisplayMetrics().heightPixels
        // 根据设备底部安全区动态调整margin
        insetMargin = resources.getDimensionPixelSize(R.dimen.dimen_12dp)
        toolbarUpMargin = resources.getDimensionPixelSize(R.dimen.dimen_60dp)

        view.setOnApplyWindowInsetsListener(object : View.OnApplyWindowInsetsListener {
            // When a bottom inset exists, the margin is 12dp plus the inset; for example, 36px
            // plus 48px gives 84px. Without one, the margin is 12dp plus 50dp.
            override fun onApplyWindowInsets(view: View?, insets: WindowInsets): WindowInsets {
                if (!hasInsets) {
                    val params = transButton?.getLayoutParams() as FrameLayout.LayoutParams
                    params.bottomMargin = if (insets.getSystemWindowInsetBottom() > 0) {
                        insetMargin + insets.getSystemWindowInsetBottom()
                    } else {
                        insetMargin + resources.getDimensionPixelSize(R.dimen.dimen_50dp)
                    }

                    hasInsets = true
                }
                // Passes the insets on to the view's own default handling.
                return view!!.onApplyWindowInsets(insets)
            }

        })

        // The feedback entry is shown and wired only when this market check passes.
        if (AppUtils2.isHuaweiMarket()) {
            getView()?.findViewById<TextView>(R.id.btn_feedback)?.setVisibility(View.VISIBLE)
            getView()?.findViewById<TextView>(R.id.btn_feedback)?.setOnClickListener(this)
        }
    }



    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            // Makes the detected language the source while keeping the target. It turns auto mode
            // off, redraws the labels and fires the change listener.
            R.id.tv_delect_text -> {
                val selector = langPicker
                if (mDetectLang != null && selector != null) {
                    val lang = mDetectLang!!.lang
                    // The target is captured before fromLang is written and then written back, so
                    // it ends as it was before the tap.
                    val toLang = langPicker!!.toLang
                    selector.fromLang = lang
                    selector.toLang = toLang
                    selector.isAuto = false
                    selector.refreshLabels()
                    selector.listener?.onLanguageChanged()
                }
            }
            R.id.btn_trans -> {
                // run with return@run lets each failed check abandon the rest of the flow.
                run { EventTracker.trackEvent("click_text_trans")
                    if (!UserManager.getInstance().checkLogin(requireActivity())) {
                        return@run
                    }
                    // The start is reported after the login check but before the permission and
                    // empty-text checks.
                    TranslateReporter.getInstance().reportStatus(TranslateReporter.STATUS_START)
                    // 检查文本翻译权限: 会员或仍有试用次数
                    val userManager = UserManager.getInstance()
                    val context = requireContext()
                    // Allowed for members, or while freeNum is above zero. Otherwise the login or
                    // purchase screen opens, and the toast below shows for both denied cases.
                    val canTrans = if (!userManager.isLoggedIn()) {
                        AppUtils2.startLoginActivity(context, false)
                        false
                    } else if (userManager.isMember() || userManager.freeNum > 0) {
                        true
                    } else {
                        context.startActivity(Intent(context, BuyVipActivity::class.java))
                        false
                    }
                    if (!canTrans) {
                        ToastUtils.show2("您的文本翻译试用次数已经用完")
                        return@run
                    }
                    val sourceText: String = getView()?.findViewById<EditText>(R.id.text_from)?.getText().toString()
                    // Rejects whitespace-only input, but sourceText itself stays untrimmed for the
                    // cache lookup and the request.
                    if (TextUtils.isEmpty(sourceText.trim())) {
                        ToastUtils.show2("请输入您想翻译的文字")
                        return@run
                    }

                    // Locks input and hides the keyboard before any lookup or request.
                    setEnable(false)
                    ((getView()?.findViewById<EditText>(R.id.text_from))?.getContext()
                        ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(
                        getView()?.findViewById<EditText>(R.id.text_from)?.getWindowToken(),
                        0
                    )
                    val fromLang = langPicker!!.fromLang
                    val toLang = langPicker!!.toLang
                    // 已翻译过的相同内容直接使用缓存结果
                    val cacheTrans = TransTextCache.getInstance().cache.firstOrNull {
                        TextUtils.equals(it.langFrom, fromLang) && TextUtils.equals(it.langTo, toLang)
                                && TextUtils.equals(it.original, sourceText)
                    }
                    if (cacheTrans != null) {
                        // Stops both players when the cached result differs from the one on
                        // screen.
                        if (currentTrans == null || cacheTrans != currentTrans) {
                            getView()?.findViewById<SoundImageView>(R.id.playsound_to)?.stopPlay()
                            getView()?.findViewById<SoundImageView>(R.id.playsound_from)?.stopPlay()
                        }
                        currentTrans = cacheTrans
                        // Writes 0 into the id of the shared cached object itself, which is also
                        // now currentTrans.
                        cacheTrans.id = 0L
                        getView()?.findViewById<BoldTextView>(R.id.tv_to)?.setText(currentTrans?.result)
                        setEnable(true)
                        return@run
                    }
                    // Cleared so that the result buttons refuse to act until a new result arrives.
                    currentTrans = null
                    showLoading(true)
                    // riskValue is a delay in milliseconds. A value of 3000 runs the translation 3
                    // seconds later on delayHandler, while 0 or a missing userInfo runs it at
                    // once.
                    val riskValue = UserManager.getInstance().userInfo?.riskValue ?: 0L
                    if (riskValue > 0L) {
                        delayHandler.postDelayed(translateRunnable, UserManager.getInstance().userInfo?.riskValue ?: 0L)
                        return@run
                    }
                    translateRunnable.run()
                }
            }


            R.id.btn_records -> {
                // A new dialog is built on each tap, and its reference replaces the previous one.
                progressDialog = FragmentListDialog(this@TranslateFragment)
                progressDialog?.show()
            }
            R.id.btn_clear -> {
                // Setting the field to null also fires sourceWatcher's empty branch. The explicit
                // resets here make the final state hold whatever currentTrans was.
                mDetectLang = null
                currentTrans = null
                getView()?.findViewById<EditText>(R.id.text_from)?.setText(null)
                getView()?.findViewById<BoldTextView>(R.id.tv_to)?.setText(null)
                setEnable(true)
                refreshDetectHint()
            }
            R.id.ll_playsound_to -> {

                val trs = currentTrans
                if (trs == null) {
                    ToastUtils.show2("请开始翻译")
                } else {
                    // Plays the result in langTo with md5To as the digest.
                    playTtsAudio(trs.md5To!!, trs.result!!, trs.langTo!!, getView()?.findViewById(R.id.playsound_to))
                }
            }
            R.id.btn_share -> {
                if (currentTrans == null) {
                    ToastUtils.show2("请开始翻译")
                    return
                }
                // Shares the source text of the current translation.
                ShareHelper.shareText(requireContext(), currentTrans!!.original)
            }
            R.id.btn_copy -> {
                if (currentTrans != null) {
                    // Copies what the field shows, which matches currentTrans.original because any
                    // edit nulls currentTrans.
                    AppUtils2.copyToClipboard(requireView().findViewById<EditText>(R.id.text_from).getText().toString())
                    ToastUtils.show2("复制成功")
                } else {
                    ToastUtils.show2("请开始翻译")
                }
            }
            R.id.btn_result_share -> {
                if (currentTrans == null) {
                    ToastUtils.show2("请开始翻译")
                    return
                }
                // Shares the translated text rather than the source.
                ShareHelper.shareText(requireContext(), currentTrans!!.result)
            }
            R.id.btn_result_copy -> {
                if (currentTrans != null) {
                    // Copies the displayed result, which is set from currentTrans on a cache hit
                    // or history pick.
                    AppUtils2.copyToClipboard(requireView().findViewById<BoldTextView>(R.id.tv_to).getText().toString())
                    ToastUtils.show2("复制成功")
                } else {
                    ToastUtils.show2("请开始翻译")
                }
            }
            // Unlike the other result buttons, this one does nothing at all when there is no
            // translation.
            R.id.btn_result_fullscree -> {
                if (currentTrans != null) {
                    val intent = Intent(requireContext(), TextShowActivity::class.java)
                    intent.putExtra("text", currentTrans?.result)
                    startActivity(intent)
                    // Zero animation resources make the switch to the full-screen view immediate.
                    requireActivity().overridePendingTransition(0, 0)
                }
            }

            R.id.ll_playsound -> {
                val trs = currentTrans
                if (trs == null) {
                    ToastUtils.show2("请开始翻译")
                } else {
                    // Source playback uses md5From and ttsLangFrom, where the result side uses
                    // md5To and langTo.
                    playTtsAudio(
                        trs.md5From!!, trs.original!!, trs.ttsLangFrom!!,
                        requireView().findViewById(R.id.playsound_from)
                    )
                }
            }

            R.id.btn_feedback -> {

                // Requires login, then opens the signed m/report page in H5Activity.
                if (UserManager.getInstance().checkLogin(requireActivity())) {
                    val intent2 = Intent(requireActivity(), H5Activity::class.java)
                    HomeConfigManager.getInstance()
                    intent2.putExtra("url", ApiClient.buildSignedUrl("m/report"))
                    startActivity(intent2)
                }
            }

            else -> {}
        }
    }



}

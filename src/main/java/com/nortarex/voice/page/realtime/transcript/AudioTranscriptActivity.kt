/*
 * Screen for transcribing an imported or saved audio recording. start() packs the file URL, file
 * name, optional DBRealtime record and translate flag into the Intent, and onCreate copies them
 * into a RealtimeTranscriptViewModel. The screen then observes the view model's LiveData to drive
 * the seek bar, play icon, hint text and player panel. Language dialogs write the chosen target
 * language, or extra hint languages, back into the view model.
 */
package com.nortarex.voice.page.realtime.transcript

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import app.databinding.ScrollFormBaseBinding
import app.media.sample.CallbackAdapter
import com.just.agentweb.R
import com.nortarex.voice.page.bs.BaseActivity
import com.nortarex.voice.page.dialog.LanguageSearchDialog
import com.nortarex.voice.room.tables.DBRealtime
import com.nortarex.voice.room.tables.RealtimeMode
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.tools.VoiceLanguages
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as IntentResultContract

class AudioTranscriptActivity : BaseActivity() {
    /**
     * Set in onCreate; reading it before setContentView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ScrollFormBaseBinding

    lateinit var viewModel: RealtimeTranscriptViewModel
    /**
     * Getter alias that always returns the current viewModel, so it is only usable after onCreate
     * has assigned it.
     */
    val vm get() = viewModel

    fun showLanguagePicker(select: Boolean) = languageSelectedAction(select)

    fun toast(message: String?) = ToastUtils.show2(message)

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity is started, as the result API requires; results go to CallbackAdapter.
     */
    val pickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        IntentResultContract(), CallbackAdapter(this)
    )

    /**
     * Returns a color resource id, not a resolved color int.
     */
    override fun getStatusBarColor(): Int {
        return R.color.white
    }

    companion object {
        /**
         * The extra keys written here must match the ones read in onCreate; any argument left at
         * its default is stored as null or false.
         */
        fun start(
            context: Context,
            fileUrl: String? = null,
            fileName: String? = null,
            realtime: DBRealtime? = null,
            translate: Boolean = false,
        ) {
            context.startActivity(
                Intent(context, AudioTranscriptActivity::class.java).apply {
                    putExtra("file_url", fileUrl)
                    putExtra("file_name", fileName)
                    // Read back in onCreate with getSerializableExtra and a cast to DBRealtime.
                    putExtra("history_model", realtime)
                    putExtra("translate", translate)
                },
            )
        }

    }

    /**
     * true opens the single target-language picker, preselected with the current code; false opens
     * a picker that appends a hint language to the chip list.
     */
    fun languageSelectedAction(select: Boolean) {
        if (select) {
            LanguageSearchDialog(this, 10086, object : LanguageSearchDialog.LanguageCodeListener {
                override fun onCodeChosen(code: String) {
                    // TextUtils.equals treats two nulls as equal, so re-picking the current
                    // language does nothing.
                    if (TextUtils.equals(code, viewModel.targetLanguage?.code)) {
                        return
                    }
                    // The !! throws NullPointerException if the dialog returns a code that
                    // findLanguage cannot resolve.
                    val language = VoiceLanguages.findLanguage(10086, code)!!
                    viewModel.targetLanguage = language
                    viewModel.languageLabel.value = language.name
                }
            }, "选择语言", viewModel.targetLanguage?.code).show()
        } else {
            LanguageSearchDialog(this, 10086, object : LanguageSearchDialog.LanguageCodeListener {
                override fun onCodeChosen(code: String) {
                    val new = VoiceLanguages.findLanguage(10086, code)!!
                    // Duplicate codes are ignored, so languageHints and pendingHints grow together
                    // and stay index-aligned.
                    if (!viewModel.languageHints.contains(new.code)) {
                        viewModel.languageHints.add(new.code)
                        viewModel.pendingHints.add(new.name)
                        // Rebuilds every chip from scratch; zip stops at the shorter list, so a
                        // chip is produced only where both lists hold an entry at the same index.
                        viewModel.languageChips.value = viewModel.pendingHints.zip(viewModel.languageHints).map { RealtimeTranscriptViewModel.LanguageChip(it.first, it.second) }
                    }
                }
            }, "添加语言", null).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ScrollFormBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitleText("录音文件转写")
        // The view model is scoped to this activity, but the intent extras below are copied into
        // it again on every onCreate.
        viewModel = ViewModelProvider(this)[RealtimeTranscriptViewModel::class.java]

        binding.lifecycleOwner = this

        viewModel.sourceLanguage = intent?.getStringExtra("file_url")
        viewModel.sessionId = intent?.getStringExtra("file_name")
        viewModel.realtimeRecord = intent?.getSerializableExtra("history_model") as DBRealtime?
        viewModel.autoPlay = intent?.getBooleanExtra("translate", false) == true
        // Fresh imports, with no history record, are ready to record; history playback is not.
        viewModel.recordingReady = viewModel.realtimeRecord == null
        // Translation starts from the caller's flag; the record type below may override it.
        viewModel.translateEnabled.value = viewModel.autoPlay

        viewModel.audioFilePath.value = viewModel.sourceLanguage
        viewModel.transcriptText.value = viewModel.sessionId

        // A null record takes the else branch. TYPE_TRANS_ONE uses the record's translationCode,
        // or "zh" if it is missing. TYPE_TRANS_TWO leaves targetLanguage untouched and disables
        // the switch.
        when (viewModel.realtimeRecord?.type) {
            RealtimeMode.TYPE_TRANS_ONE -> {
                viewModel.targetLanguage = VoiceLanguages.findLanguage(10086, viewModel.realtimeRecord!!.translationCode ?: "zh")
                viewModel.translateEnabled.value = true
                viewModel.isPlaybackEnabled.value = true
            }
            RealtimeMode.TYPE_TRANS_TWO -> {
                viewModel.translateEnabled.value = true
                viewModel.isPlaybackEnabled.value = false
            }
            else -> {
                viewModel.targetLanguage = VoiceLanguages.findLanguage(10086, "zh")
                viewModel.isPlaybackEnabled.value = true
            }
        }
        // Falls back to the fixed label whenever no target language was resolved, for example in
        // the TYPE_TRANS_TWO branch.
        viewModel.languageLabel.value = viewModel.targetLanguage?.name ?: "中文"
        viewModel.updateSaveState()
        // Playback is requested only when a file URL was passed in.
        viewModel.sourceLanguage?.let {
            viewModel.playAudio(it)
        }
        val linkText = "点击导入音频文件或从微信等APP导入  教程 >"
        // Highlight and make clickable the tutorial link at the end of the hint
        val spannable = SpannableString(linkText).apply {
            val color = ContextCompat.getColor(this@AudioTranscriptActivity, R.color.color_link)
            setSpan(
                ForegroundColorSpan(color),
                19, 24,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            setSpan(
                HelpLinkSpan(
                    this@AudioTranscriptActivity,
                    color
                ),
                19, 24,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        binding.timeText.text = linkText
        binding.timeText.text = spannable
        // LinkMovementMethod is needed for HelpLinkSpan to receive taps; the transparent highlight
        // hides the press background.
        binding.timeText.movementMethod = LinkMovementMethod.getInstance()
        binding.timeText.highlightColor = Color.TRANSPARENT

        binding.playerBinding.seekBar.setOnSeekBarChangeListener(
            AudioSeekListener(this),
        )
        viewModel.languageChips.observe(this, TranscriptObserver(this, 0))
        viewModel.positionMs.observe(this) {
            // Writes the progress only when it differs, so a value the bar already shows is not
            // written back.
            if (it != binding.playerBinding.seekBar.progress) {
                binding.playerBinding.seekBar.progress = it
            }
        }
        viewModel.durationText.observe(this) {
            // The max comes from durationMs, not from the emitted text, and falls back to 0 when
            // the duration is unknown.
            binding.playerBinding.seekBar.max = viewModel.durationMs ?: 0
        }
        viewModel.uiEvent.observe(this) {
            it?.let { event ->
                when (event) {
                    is RealtimeTranscriptViewModel.RealtimeUiEvent.ShowToast -> {
                        toast(event.message)
                    }
                    else -> TranscriptObserver(this, 4).onChanged(event)
                }
            }
        }
        viewModel.positionText.observe(this) { }
        viewModel.isPlaying.observe(this) {
            if (it) {
                binding.playerBinding.playButton.setImageResource(R.mipmap.ic_pause_del)
            } else {
                binding.playerBinding.playButton.setImageResource(R.mipmap.ic_play_res)
            }
        }
        viewModel.transcriptText.observe(this) { sessionId ->
            val text = sessionId ?: ""
            // The path counts only for history audio. The hint is shown only when the transcript
            // is blank and a history path exists; otherwise it is hidden.
            val path = if (viewModel.isHistoryAudio()) viewModel.displayAudioPath() else ""
            if (text.isNotBlank() || path.isBlank()) {
                binding.timeText.visibility = View.GONE
            } else {
                binding.timeText.visibility = View.VISIBLE
            }
        }
        // Second observer on durationText; for history audio it hides the hint and shows the
        // player panel only if a display path exists.
        viewModel.durationText.observe(this) {
            if (viewModel.isHistoryAudio()) {
                binding.timeText.visibility = View.GONE
                if (viewModel.displayAudioPath().isNotBlank()) {
                    binding.innerParent.visibility = View.VISIBLE
                } else {
                    binding.innerParent.visibility = View.GONE
                }
            }
        }
        viewModel.audioFilePath.observe(this) { filePath ->
            val isHistory = viewModel.isHistoryAudio()
            val playPath = if (isHistory) {
                viewModel.displayAudioPath()
            } else {
                ""
            }
            // The player panel appears only with a non-null file path, a blank transcript and a
            // non-blank history path. A plain import therefore keeps it hidden.
            if (filePath != null && viewModel.transcriptText.value.isNullOrBlank() && playPath.isNotBlank()) {
                binding.innerParent.visibility = View.VISIBLE
            } else {
                binding.innerParent.visibility = View.GONE
            }
            if (viewModel.changeAudioAble()) {
                viewModel.audioChanged = true
                // The flag is cleared before updateAudio, so the audio is updated only once until
                // changeAudioAble is set again.
                viewModel.changeAudioAble = false
                viewModel.updateAudio()
            }
            // Reassigning each LiveData its own value re-runs the durationText and isPlaying
            // observers, so the panel and play icon refresh after the path changes.
            viewModel.durationText.value = viewModel.durationText.value
            viewModel.isPlaying.value = viewModel.isPlaying.value
        }
        viewModel.isPlaybackEnabled.observe(this) {
            binding.toggleSwitch.isEnabled = it
        }
        viewModel.languageLabel.observe(this) {
        }
        // The initial state is set before the listener is attached, so restoring it does not write
        // back into the view model.
        binding.toggleSwitch.isChecked = viewModel.translateEnabled.value == true
        binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.translateEnabled.value = isChecked
        }

        binding.containerLayout.setOnClickListener {
            languageSelectedAction(true)
        }
        binding.titleText.setOnClickListener {
            languageSelectedAction(true)
        }
        binding.playerBinding.playButton.setOnClickListener {
            TranscriptActionClickListener(this, 2).onClick(it)
        }
        binding.statusText.setOnClickListener(TranscriptActionClickListener(this, 1))
        binding.avatarImage.setOnClickListener {
            pickerLauncher.launch(
                Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"),
            )
        }
        // History records cannot be cleared; the click handler checks the same condition again.
        binding.playerBinding.deleteButton.setVisibility(
            if (viewModel.realtimeRecord != null) View.GONE else View.VISIBLE,
        )
        binding.playerBinding.deleteButton.setOnClickListener {
            if (viewModel.realtimeRecord == null) {
                viewModel.sourceLanguage = null
                viewModel.sessionId = null
                // Rebuilds the chips with the same (name, code) pairing as in
                // languageSelectedAction, only zipped in the opposite order.
                viewModel.languageChips.value = viewModel.languageHints.zip(viewModel.pendingHints).map {
                    RealtimeTranscriptViewModel.LanguageChip(it.second, it.first)
                }
                // Nulling the path and transcript fires their observers, which hide the player
                // panel; updateSaveState then recomputes from the cleared fields.
                viewModel.audioFilePath.value = null
                viewModel.transcriptText.value = null
                viewModel.updateSaveState()
            }
        }
        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Mirrors every keystroke into contextText, so the view model always holds the
                // full current text rather than a diff.
                viewModel.contextText.set(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

    }

}

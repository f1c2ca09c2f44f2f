/*
 * Bottom dialog for editing a record's source text before translating it again. onCreate inflates
 * the layout and routes clear-icon and container clicks to DialogButtonListener with flags 0 and
 * 1. It then fills the input with the record's original text and shows the source and target
 * language names. Every show resets the controls to their idle state.
 */
package com.nortarex.voice.page.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import com.nortarex.voice.asr.UiTaskRunnable2
import com.nortarex.voice.room.tables.DBZConversationJTrans
import com.nortarex.voice.tools.VoiceLanguages
import app.databinding.EditTextBinding
import widget.BottomDialog

class ReTranslateDialog(
    context: Context,
    private val record: DBZConversationJTrans,
    val onClickReTranslate: (String) -> Unit
) : BottomDialog(context) {

    companion object {
        const val DEFAULT_FLAG: Int = 0x0000
    }

    lateinit var binding: EditTextBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditTextBinding.inflate(layoutInflater).apply {
            setContentView(root)
            clearIcon.setOnClickListener(
                DialogButtonListener(
                    this@ReTranslateDialog,
                    DEFAULT_FLAG
                )
            )
            container.setOnClickListener(
                DialogButtonListener(
                    this@ReTranslateDialog,
                    1
                )
            )
        }
        val original = record.original
        binding.inputText.setText(original)
        binding.inputText.setSelection(binding.inputText.text.length)
        binding.inputText.requestFocus()
        // The 200 ms delay lets the field finish taking focus before the posted task runs.
        binding.inputText.postDelayed(UiTaskRunnable2(this, 10), 200L)

        VoiceLanguages.apply {
            // Null language codes become empty strings before lookup.
            val langName1 = getLanguageName(4, record.ttsLangFrom ?: "")
            val langName2 = getLanguageName(4, record.langTo ?: "")
            // This keeps only the text before the first "(": "English (US)" becomes "English ". A
            // null name leaves the label null.
            binding.hintText.text = langName1?.split("(")?.get(0)
            binding.errorText.text = langName2?.split("(")?.get(0)
        }
    }

    /**
     * This is the idle state: container clickable, counter shown, spinner hidden.
     */
    fun updateViewState() {
        binding.container.isEnabled = true
        binding.countText.visibility = View.VISIBLE
        binding.loadingBar.visibility = View.GONE
    }

    override fun show() {
        // super.show() must come first, because on the first show it runs onCreate, which assigns
        // binding; otherwise updateViewState would hit an uninitialized lateinit.
        super.show()
        updateViewState()
    }
}

/*
 * Binds a source/target language pair to two labels and a swap button, for the translation mode
 * given as an integer. The constructor loads the pair with a default for each mode and shows the
 * names. Tapping a label opens LanguagePickerDialog. A picked pair or a swap updates
 * fromLang/toLang, sets the labels again, saves through saveLanguages and then tells the listener.
 * Target names are looked up with mode 1 in every mode except 4.
 */
package com.nortarex.voice.feature

import android.content.Context
import android.view.View
import android.widget.TextView

import com.nortarex.voice.R
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.page.dialog.LanguagePickerDialog
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.tools.VoiceLanguages

/**
 * The mode values handled are 1, 2, 3, 4 and 10. Any other value leaves both codes as empty
 * strings, and saveLanguages writes nothing for it.
 */
class LanguageSelector(
    private val context: Context,
    rootView: View,
    private val mode: Int,
    val listener: OnLanguageChangedListener? = null
) : View.OnClickListener {

    val fromText: TextView = rootView.findViewById(R.id.tv_from_lang)
    val toText: TextView = rootView.findViewById(R.id.tv_to_lang)
    val swapButton: View = rootView.findViewById(R.id.iv_lang_swap)

    /**
     * These hold language codes in the form the mode uses, such as "auto", "en" or "azure:zh-CN",
     * not display names.
     */
    var fromLang: String = ""
    var toLang: String = ""
    /**
     * When this is false, saveLanguages returns without writing anything.
     */
    private var saveEnabled = true
    /** Cleared when the user adopts a detected source language in place of automatic detection. */
    var isAuto = false

    interface OnLanguageChangedListener {
        fun onLanguageChanged()
    }

    init {
        fromText.setOnClickListener(this)
        toText.setOnClickListener(this)
        swapButton.setOnClickListener(this)

        when (mode) {
            1 -> {
                fromLang = PrefsUtils.getString2(ZJApplication.getInstance(), "str_text_from_lang", "auto")
                toLang = PrefsUtils.getString2(ZJApplication.getInstance(), "str_text_to_lang", "en")
            }
            2 -> {
                fromLang = PrefsUtils.getString2(ZJApplication.getInstance(), "str_audio_from_lang", "azure:zh-CN")
                toLang = PrefsUtils.getString2(ZJApplication.getInstance(), "str_audio_to_lang", "azure:en-GB")
            }
            // Mode 3 loads through VoiceLanguages instead of reading preference keys here.
            // saveLanguages still writes it under the "str_image_…" keys.
            3 -> {
                fromLang = VoiceLanguages.getImageFromLang()
                toLang = VoiceLanguages.getImageToLang()
            }
            4 -> {
                fromLang = PrefsUtils.getString2(ZJApplication.getInstance(), "str_conversation_from_lang", "azure:zh-CN")
                toLang = PrefsUtils.getString2(ZJApplication.getInstance(), "str_conversation_to_lang", "azure:en-GB")
            }
            10 -> {
                fromLang = PrefsUtils.getString2(ZJApplication.getInstance(), "str_realvoice_from_lang", "zh-CHS")
                toLang = PrefsUtils.getString2(ZJApplication.getInstance(), "str_realvoice_to_lang", "en")
            }
        }

        // The labels are set only after both codes are loaded, so each one shows the name of the
        // stored or default code.
        refreshLabels()
    }

    fun saveLanguages() {
        if (!saveEnabled) return
        when (mode) {
            1 -> {
                PrefsUtils.putString(ZJApplication.getInstance(), "str_text_from_lang", fromLang)
                PrefsUtils.putString(ZJApplication.getInstance(), "str_text_to_lang", toLang)
            }
            2 -> {
                PrefsUtils.putString(ZJApplication.getInstance(), "str_audio_from_lang", fromLang)
                PrefsUtils.putString(ZJApplication.getInstance(), "str_audio_to_lang", toLang)
            }
            3 -> {
                PrefsUtils.putString(ZJApplication.getInstance(), "str_image_from_lang", fromLang)
                PrefsUtils.putString(ZJApplication.getInstance(), "str_image_to_lang", toLang)
            }
            4 -> {
                PrefsUtils.putString(ZJApplication.getInstance(), "str_conversation_from_lang", fromLang)
                PrefsUtils.putString(ZJApplication.getInstance(), "str_conversation_to_lang", toLang)
            }
            10 -> {
                PrefsUtils.putString(ZJApplication.getInstance(), "str_realvoice_from_lang", fromLang)
                PrefsUtils.putString(ZJApplication.getInstance(), "str_realvoice_to_lang", toLang)
            }
        }
    }

    /**
     * In mode 4 both sides use mode 4 names. Otherwise only the source uses the current mode. For
     * example, in mode 2 the default target "azure:en-GB" is looked up with mode 1.
     */
    fun refreshLabels() {
        if (mode == 4) {
            fromText.text = VoiceLanguages.getLanguageName(mode, fromLang)
            toText.text = VoiceLanguages.getLanguageName(mode, toLang)
        } else {
            fromText.text = VoiceLanguages.getLanguageName(mode, fromLang)
            toText.text = VoiceLanguages.getLanguageName(1, toLang)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_from_lang, R.id.tv_to_lang -> {
                // The dialog gets the current pair and is told which label was tapped: 1 for the
                // source, 2 for the target.
                LanguagePickerDialog(
                    context = context,
                    mode = mode,
                    fromLang = fromLang,
                    toLang = toLang,
                    selectedSide = if (v?.id == R.id.tv_from_lang) 1 else 2,
                    listener = object : LanguagePickerDialog.LanguagePairListener {
                        // The order is: take both codes, set the labels by the same rule as
                        // refreshLabels, save, then notify. This way the listener sees values that
                        // are already saved.
                        override fun onPairSelected(from: String, to: String) {
                            fromLang = from
                            toLang = to
                            fromText.text = VoiceLanguages.getLanguageName(mode, fromLang)
                            if (mode == 4) {
                                toText.text = VoiceLanguages.getLanguageName(mode, toLang)
                            } else {
                                toText.text = VoiceLanguages.getLanguageName(1, toLang)
                            }
                            saveLanguages()
                            listener?.onLanguageChanged()
                        }
                    }
                ).show()
            }
            // The new source comes from the current pair. The new target comes from that new
            // source and the old source, using mode 1 outside mode 4, which matches the label
            // lookup rule.
            R.id.iv_lang_swap -> {
                // 交换源语言与目标语言
                val fixedFrom = VoiceLanguages.resolveLanguagePair(mode, fromLang, toLang)
                val fixedTo = if (mode == 4) {
                    VoiceLanguages.resolveLanguagePair(mode, fixedFrom, fromLang)
                } else {
                    VoiceLanguages.resolveLanguagePair(1, fixedFrom, fromLang)
                }
                // Both fields are assigned only after both are computed, so the second
                // resolveLanguagePair call still gets the old fromLang.
                fromLang = fixedFrom
                toLang = fixedTo
                refreshLabels()
                saveLanguages()
                listener?.onLanguageChanged()
            }
        }
    }
}

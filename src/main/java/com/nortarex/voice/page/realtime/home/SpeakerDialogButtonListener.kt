/*
 * Click handler for the language settings dialog, chosen by action: 0 closes it, 1 copies the
 * dialog's switches, context text and language list into preferences, shows a toast and closes,
 * and any other value opens a language search dialog for adding a language.
 */
package com.nortarex.voice.page.realtime.home

import android.view.View
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.page.dialog.LanguageSearchDialog
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.tools.ToastUtils

class SpeakerDialogButtonListener(
    private val dialog: LanguageSettingsDialog,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {

            0 -> {
                dialog.dismiss()
            }

            // Each value is read from the dialog's widgets at click time, not when the listener
            // was created.
            1 -> {
                PrefsUtils.putBoolean(
                    ZJApplication.getInstance(),
                    "setting_enable_speaker_diarization",
                    dialog.binding.enableSwitch.isChecked
                )
                PrefsUtils.putBoolean(
                    ZJApplication.getInstance(),
                    "setting_language_hints_strict",
                    dialog.binding.notifySwitch.isChecked
                )

                // A null text is stored as an empty string.
                PrefsUtils.putString(
                    ZJApplication.getInstance(),
                    "setting_context",
                    dialog.binding.inputEdit.text?.toString() ?: ""
                )

                // Languages are joined with commas after LangCodeSelector maps each one; when the
                // dialog has no list, the literal "zh,en" is saved instead.
                PrefsUtils.putString(
                    ZJApplication.getInstance(),
                    "setting_language_hints",
                    dialog.languages?.joinToString(",", transform = LangCodeSelector) ?: "zh,en"
                )

                PrefsUtils.putBoolean(
                    ZJApplication.getInstance(),
                    "kIsInnerRecord",
                    dialog.binding.visibleSwitch.isChecked
                )

                ToastUtils.show2("保存成功")

                dialog.dismiss()
            }

            else -> {
                LanguageSearchDialog(
                    dialog.context,
                    10086,
                    LangAddListener(dialog),
                    "添加语言",
                    null
                ).show()
            }
        }
    }
}

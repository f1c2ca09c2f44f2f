/*
 * LiveData observer for TranslateFragment, where caseId selects the payload type: 0 expects a
 * TransZjText3Bean translation reply, and any other value a DetectZjLang3Bean detection reply. On
 * a successful translation it spends one free use and builds currentTrans with the picker's
 * languages. It then caches the result, resets both play buttons, optionally autoplays, shows the
 * text and saves it in the background. On failure it clears currentTrans and toasts the server
 * message. Controls are re-enabled in both branches.
 */
package com.nortarex.voice.page.fragment

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.quavavo.voice.R
import com.nortarex.voice.feature.TransTextCache
import com.nortarex.voice.feature.TtsPreferences
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.server.jbeans.DetectZjLang3Bean
import com.nortarex.voice.server.jbeans.TransZjText3Bean
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.wd.BoldTextView
import com.nortarex.voice.wd.SoundImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TranslationObserver(
    private val fragment: TranslateFragment,
    private val caseId: Int
) : Observer<Any?> {

    override fun onChanged(obj: Any?) {
        when (caseId) {
            0 -> {
                // Unchecked cast: a caseId that does not match the observed LiveData type throws
                // ClassCastException here.
                val response = obj as TransZjText3Bean
                fragment.showLoading(false)

                if (response.isSuccess) {
                    // Use up one free translation and persist the remaining count
                    val userManager = UserManager.getInstance()
                    var freeNum = userManager.freeNum
                    // The count never goes below zero: 1 becomes 0 and is persisted, while 0 stays
                    // 0 and nothing is written.
                    if (freeNum > 0) {
                        freeNum--
                        userManager.freeNum = freeNum
                        PrefsUtils.putInt(freeNum, "int_free_num", userManager.context)
                    }
                    
                    // Languages are taken from the fragment's picker when the reply arrives, so
                    // langPicker must be set, or the !! throws.
                    fragment.currentTrans = response.translation.toDBTextTrans()?.apply {
                        langTo = fragment.langPicker!!.toLang
                        langFrom = fragment.langPicker!!.fromLang
                    }

                    TransTextCache.getInstance().cache.add(fragment.currentTrans!!)

                    // Both sound buttons drop any playback state left from the previous
                    // translation.
                    fragment.requireView().findViewById<SoundImageView>(R.id.playsound_to).resetState()
                    fragment.requireView().findViewById<SoundImageView>(R.id.playsound_from).resetState()

                    val defaultTTS = PrefsUtils.getBoolean2(TtsPreferences.getInstance().context, "bool_tts_autoplay", false)
                    // Autoplay happens only when the setting is on and the target play row is
                    // visible; performClick runs that row's own click handler.
                    if (defaultTTS && fragment.requireView().findViewById<LinearLayout>(R.id.ll_playsound_to).visibility == View.VISIBLE) {
                        fragment.requireView().findViewById<LinearLayout>(R.id.ll_playsound_to).performClick()
                    }

                    fragment.requireView().findViewById<BoldTextView>(R.id.tv_to).text = fragment.currentTrans?.result

                    // GlobalScope is not tied to the fragment's lifecycle, so the save keeps
                    // running after the fragment is gone.
                    GlobalScope.launch(Dispatchers.IO) {
                        fragment.saveTransCoroutine()
                    }

                    fragment.setControlsEnabled(true)
                } else {
                    fragment.currentTrans = null
                    fragment.setControlsEnabled(true)
                    ToastUtils.show2(response.msg)
                }
            }
            else -> {
                val detectResponse = obj as DetectZjLang3Bean
                // A failed detection keeps the previous detectBean, yet the hint is still redrawn.
                if (detectResponse.isSuccess) {
                    fragment.detectBean = detectResponse
                }
                fragment.refreshDetectHint()
            }
        }
    }
}

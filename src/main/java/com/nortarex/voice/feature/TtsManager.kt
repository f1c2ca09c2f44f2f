/*
 * Plays text-to-speech audio, caching each clip as an mp3 named by the given md5 under the app's
 * external tts folder. A cached file plays at once. Otherwise the sound view is disabled and spun
 * while audio is fetched, either by a coroutine stream download or by repository LiveData piped
 * through PathObserver into an observable watched by SwitchCallback. A stream flag picks the
 * route.
 */
package com.nortarex.voice.feature

import com.quavavo.voice.R

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import callback.PathObserver
import app.camera.session.SwitchCallback
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.server.model.TransModel
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.tools.ToolUtils
import com.nortarex.voice.wd.SoundImageView
import kotlinx.coroutines.launch
import model.live.ObservableData
import java.io.File

class TtsManager(context: Context) {
    val repository = TransModel()
    /**
     * Only the stored preference is read here; the membership and config rule applies after
     * refreshStreamFlag runs.
     */
    var ttsStreamEnabled: Boolean =
        PrefsUtils.getBoolean2(TtsPreferences.getInstance().context, "bool_tts_stream", false)

    fun playText(
        owner: LifecycleOwner,
        md5: String,
        result: String?,
        lang: String?,
        soundView: SoundImageView
    ) {
        val failText = "播放失败，请稍后重试"
        val externalFilesDir = ZJApplication.getAppContext().getExternalFilesDir(null)
        val ttsDir = File(externalFilesDir, "tts")
        if (!ttsDir.exists()) ttsDir.mkdirs()
        // The file name is the md5 alone, so a repeated md5 finds the cached file and skips the
        // download.
        val file = File(ttsDir, md5 + ".mp3")
        if (file.exists()) {
            VoicePlayer.getInstance().play(file.absolutePath, soundView)
        } else {
            //禁用
            soundView.isEnabled = false
            soundView.setImageResource(R.mipmap.icon_sound_loading)
            val switchCallback = ObjectAnimator.ofFloat(soundView, "rotation", 0f, 360f)
            switchCallback.duration = 1000L
            switchCallback.repeatCount = ValueAnimator.INFINITE
            switchCallback.repeatMode = ValueAnimator.RESTART
            switchCallback.start()
            soundView.tag = switchCallback
            if (ttsStreamEnabled) {
                owner.lifecycleScope.launch {
                    try {
                        // The non-null assertions throw inside the try, so a null result or lang
                        // ends in the catch with a toast.
                        val ret = ToolUtils.getTtsStream(
                            result!!, lang!!, 4, null,
                            file.absolutePath
                        )
                        soundView.resetState()
                        if (ret?.filePath != null) {
                            // The local path passed for writing is played; ret only signals
                            // success through a non-null filePath.
                            VoicePlayer.getInstance().play(file.absolutePath, soundView)
                        } else {
                            ToastUtils.show2(failText)
                        }
                    } catch (e: Exception) {
                        soundView.resetState()
                        ToastUtils.show2(e.message ?: failText)
                    }
                }
                return
            }

            // Non-stream mode: the repository's response is written to the file path and forwarded to data
            val path = file.absolutePath
            val data = ObservableData<com.nortarex.voice.server.jbeans.DownZjLoadFile3Bean>()
            // observeForever binds this observer to no lifecycle, while the observer on data below
            // follows owner.
            repository.requestTts(
                lang,
                result
            ).observeForever(PathObserver(path, 3, data))
            data.observe(
                owner,
                SwitchCallback(
                    soundView,
                    4
                )
            )
        }
    }

    fun stopPlaying() {
        VoicePlayer.getInstance()
        // Pausing rather than releasing the shared player; clearing currentView detaches the sound
        // view that was playing.
        VoicePlayer.player.pause()
        VoicePlayer.getInstance().currentView = null
    }

    companion object {
        private var instance: TtsManager? = null

        /**
         * The lock is taken only while no instance exists, and the application context keeps the
         * singleton from holding an activity.
         */
        fun getInstance(): TtsManager {
            if (instance == null) {
                synchronized(TtsManager::class.java) {
                    if (instance == null) {
                        instance = TtsManager(ZJApplication.getAppContext())
                    }
                }
            }
            return instance!!
        }
    }

    fun refreshStreamFlag() {
        // Streaming is on when the preference is set, or when the user isn't a member and
        // ttsStreamStatus equals 1; a missing config or status counts as off.
        ttsStreamEnabled = PrefsUtils.getBoolean2(TtsPreferences.getInstance().context, "bool_tts_stream", false)
            || (!UserManager.getInstance().isMember() && HomeConfigManager.getInstance().homeConfig?.ttsStreamStatus?.let { it == 1 } == true)
    }
}

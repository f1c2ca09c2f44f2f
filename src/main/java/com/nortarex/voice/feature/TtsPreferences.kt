/*
 * Stores the TTS voice choice and playback speed in preferences through PrefsUtils, and applies
 * them to the VoicePlayer singleton when they are set. Setters write the preference first and then
 * act on the player, while getters only read. A lazy singleton binds to the application context.
 */
package com.nortarex.voice.feature

import android.content.Context
import androidx.media3.common.PlaybackParameters
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.tools.AppUtils2
import com.nortarex.voice.tools.PrefsUtils

/**
 * TTS 播音员 + 倍速偏好（通过 [PrefsUtils] 持久化）。
 */
class TtsPreferences(val context: Context) {

    /** 当前播音员 ID（0 = 女声，其他 = 男声），未设置时返回 0 */
    fun getSoundPlayer(): Int = PrefsUtils.getInt2(0, "int_tts_sound_player", context)

    /** 当前播放倍率，未设置时返回 "1" */
    fun getSpeed(): String = PrefsUtils.getString2(context, "string_tts_speed", "1")

    /**
     * 设置播音员，并可选地播放示例语音。
     *
     * @param value 0=女声，其他=男声
     * @param tryListen true 时立刻用 VoicePlayer 播放示例语音
     */
    fun setSoundPlayer(value: Int, tryListen: Boolean) {
        PrefsUtils.putInt(value, "int_tts_sound_player", context)
        if (tryListen) {
            // The sample clip follows the stored rule: 0 plays the female asset, any other value
            // the male one.
            VoicePlayer.getInstance().play(
                if (value == 0) "asset:///example_female.mp3" else "asset:///example_male.mp3",
                null
            )
        }
    }

    /**
     * 设置倍速。
     * 同步更新 [VoicePlayer] 的播放参数。
     */
    fun setSpeed(value: String) {
        PrefsUtils.putString(context, "string_tts_speed", value)
        // The string is parsed with toFloat, so a non-numeric value such as "fast" throws
        // NumberFormatException after the preference is already written. The parsed ratio passes
        // through AppUtils2.normalizeRatio before being wrapped in PlaybackParameters.
        VoicePlayer.getInstance().volumeGain = PlaybackParameters(AppUtils2.normalizeRatio(value.toFloat()))
    }

    companion object {
        /**
         * JvmName renames the getter Java sees, so it does not clash with getInstance(); reading
         * instance directly may give null.
         */
        @get:JvmName("instanceOrNull") var instance: TtsPreferences? = null

        fun getInstance(): TtsPreferences {
            if (instance == null) {
                synchronized(TtsPreferences::class.java) {
                    if (instance == null) {
                        instance = TtsPreferences(ZJApplication.getAppContext())
                    }
                }
            }
            return instance!!
        }
    }
}

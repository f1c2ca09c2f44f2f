package com.nortarex.voice.feature

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.net.Uri
import android.text.TextUtils

import androidx.media3.common.o000000_2
import androidx.media3.common.o000OOo_2
import androidx.media3.common.o00Oo0_2
import androidx.media3.exoplayer.OooOo_2
import androidx.media3.exoplayer.o0Oo0oo_2

import com.nortarex.voice.ZJApplication
import com.nortarex.voice.tools.AppUtils2
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.wd.SoundImageView

import o00o0O.OooOO0_2

class VoicePlayer private constructor() {
    var currentPath: String? = null
    val audioManager: AudioManager
    val maxVolume: Float
    var currentView: SoundImageView? = null
    val volumeGain: o000OOo_2

    init {
        audioManager = ZJApplication.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        // 创建播放器
        val builder = OooOo_2.OooO0O0_2(ZJApplication.instance)
        OooOO0_2.OooO0Oo(!builder.OooOOo)
        builder.OooOOo = true
        player = o0Oo0oo_2(builder, null)
        player.OooOO0o.OooO00o(object : o000000_2.OooO0o_2 {
            override fun Oooo000(i: Int) {
                // 播放结束时停止动画
                if (i == 4 && currentView != null) {
                    currentView!!.stopFrameAnimation()
                    currentView = null
                }
            }
        })
        // Computed once from the speed preference, so later changes to that preference are not
        // applied to this instance.
        val speedRatio = AppUtils2.normalizeRatio(TtsPreferences.instance.speed.toFloat())
        volumeGain = o000OOo_2(speedRatio)
    }

    fun play(path: String?, imageView: SoundImageView?) {
        // Two null paths also count as equal here; a match in state 3 restarts the loaded item
        // without setting it and preparing it again.
        if (TextUtils.equals(currentPath, path) && player.OooOO0() == 3) {
            // 同一音频且已就绪时直接开始播放
            player.Oooo()
            val command = player.OooOoO0.OooO0o0(player.OooOO0(), true)
            player.Oooo0o(command, if (command == 1) 1 else 2, true)
        } else {
            // Warns when the music stream is below a quarter of its maximum (for example 3 of 15
            // gives 0.2 and shows the toast), but playback still goes ahead.
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume < 0.25) {
                ToastUtils.show2("当前音量较小请调大音量")
            }
            currentPath = path
            if (currentView != null) {
                currentView!!.stopFrameAnimation()
                currentView = null
            }
            if (imageView != null) {
                if (imageView.drawable is AnimationDrawable) {
                    (imageView.drawable as AnimationDrawable).start()
                }
                currentView = imageView
            }
            val uri: Uri = Uri.parse(path)
            val itemBuilder = o00Oo0_2.OooO0OO_2()
            itemBuilder.OooO0O0 = uri
            val item = itemBuilder.OooO00o()
            player.OooOo0O(item)
            player.Oooo00o()
            player.Oooo0OO(volumeGain)
            // 开始播放
            player.Oooo()
            val command = player.OooOoO0.OooO0o0(player.OooOO0(), true)
            player.Oooo0o(command, if (command == 1) 1 else 2, true)
        }
    }

    companion object {
        /**
         * Assigned only in the constructor, so reading it before getInstance throws.
         */
        lateinit var player: o0Oo0oo_2
        var instance: VoicePlayer? = null
        fun getInstance(): VoicePlayer {
            if (instance == null) {
                instance = VoicePlayer()
            }
            return instance!!
        }
    }
}

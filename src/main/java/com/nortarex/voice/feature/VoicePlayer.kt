/*
 * Plays audio from a path or URI through one shared ExoPlayer and animates a speaker image while
 * it plays. The singleton is created on the first getInstance call, and its constructor builds the
 * player. A state listener stops the animation of currentView when playback ends. play either
 * resumes the loaded item or swaps in the new item, view and speed.
 */
package com.nortarex.voice.feature

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.net.Uri
import android.text.TextUtils

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import com.nortarex.voice.ZJApplication
import com.nortarex.voice.tools.AppUtils2
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.wd.SoundImageView

class VoicePlayer private constructor() {
    var currentPath: String? = null
    val audioManager: AudioManager
    /**
     * Kept as a float so play can divide the current volume by it.
     */
    val maxVolume: Float
    var currentView: SoundImageView? = null
    var volumeGain: PlaybackParameters

    init {
        audioManager = ZJApplication.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        // 创建播放器
        player = ExoPlayer.Builder(ZJApplication.instance).build()
        player.addListener(object : Player.Listener {
            // State 4 is Player.STATE_ENDED. Only then is the current view's animation stopped and
            // the view dropped.
            override fun onPlaybackStateChanged(i: Int) {
                // 播放结束时停止动画
                if (i == 4 && currentView != null) {
                    currentView!!.stopFrameAnimation()
                    currentView = null
                }
            }
        })
        // The speed is read once here. play applies this same value after each prepare.
        val speedRatio = AppUtils2.normalizeRatio(TtsPreferences.getInstance().getSpeed().toFloat())
        volumeGain = PlaybackParameters(speedRatio)
    }

    fun play(path: String?, imageView: SoundImageView?) {
        // Resumes only when the same path is loaded and READY. Otherwise the item is reloaded.
        if (TextUtils.equals(currentPath, path) && player.playbackState == Player.STATE_READY) {
            // 同一音频且已就绪时直接开始播放
            player.play()
        } else {
            // With a maximum of 15, volume 3 gives 0.2 and warns, while volume 4 gives about 0.27
            // and does not.
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume < 0.25) {
                ToastUtils.show2("当前音量较小请调大音量")
            }
            currentPath = path
            if (currentView != null) {
                currentView!!.stopFrameAnimation()
                currentView = null
            }
            if (imageView != null) {
                // The view is tracked even when its drawable is not an AnimationDrawable, so
                // stopFrameAnimation still runs on it later.
                if (imageView.drawable is AnimationDrawable) {
                    (imageView.drawable as AnimationDrawable).start()
                }
                currentView = imageView
            }
            val uri: Uri = Uri.parse(path)
            val item = MediaItem.fromUri(uri)
            player.setMediaItem(item)
            player.prepare()
            player.setPlaybackParameters(volumeGain)
            // 开始播放
            player.play()
        }
    }

    companion object {
        /**
         * Set only in the singleton's constructor, so it is usable only after getInstance has run.
         */
        lateinit var player: ExoPlayer
        /**
         * Java callers see this getter as instanceOrNull.
         */
        @get:JvmName("instanceOrNull") var instance: VoicePlayer? = null
        fun getInstance(): VoicePlayer {
            if (instance == null) {
                instance = VoicePlayer()
            }
            return instance!!
        }
    }
}

/*
 * Holds the state of the transcription screen for one audio file: its path, language options,
 * translation switch, history record and playback. playAudio builds an ExoPlayer for a local file
 * and attaches a PlaybackStateListener, which fills durationMs and durationText when the player is
 * ready and restarts from zero when it ends. Once ProgressUpdater is posted to mainHandler, it
 * republishes the position every 500 ms while the player is playing. clearAudioFile and onCleared
 * delete the file and release the player. buildRequestParams turns durationMs, the language lists,
 * the translation settings and the context text into the form fields of a transcription request.
 */
package com.nortarex.voice.page.realtime.transcript

import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory
import com.nortarex.voice.page.dialog.ContentTipDialog
import com.nortarex.voice.room.tables.DBRealtime
import com.nortarex.voice.server.jbeans.LangZjuage3Bean
import oss.upload.UploadTask
import java.io.File
import androidx.media3.common.util.Util
import state.StateHolder

class RealtimeTranscriptViewModel(application: Application) : AndroidViewModel(application) {

    // ==================== 外部传入参数 ====================
    var sessionId: String? = null

    /** 转换语言 */
    var targetLanguage: LangZjuage3Bean? = null
    var autoPlay: Boolean = false
    var realtimeRecord: DBRealtime? = null

    var sourceLanguage: String? = null

    var translationEnabled: Boolean = false
    var recordingReady: Boolean = false
    var durationMs: Int? = null

    var player: ExoPlayer? = null
    var injector: ContentTipDialog? = null
    var appConfig: UploadTask? = null

    // ==================== UI 状态 ====================
    val audioFilePath = MutableLiveData<String?>()
    val transcriptText = MutableLiveData<String?>()
    val canSave = MutableLiveData(false)
    val isPlaybackEnabled = MutableLiveData(true)
    val languageLabel = MutableLiveData("中文")
    val translateEnabled = MutableLiveData(false)
    val contextText = ObservableField<String?>("")
    val languageChips = MutableLiveData<List<LanguageChip>>(emptyList())

    // 播放器 UI 状态
    val isPlaying = MutableLiveData(false)
    val durationText = MutableLiveData("0:00")
    val positionText = MutableLiveData("0:00")
    val positionMs = MutableLiveData(0)

    // ==================== 事件通道 ====================
    val uiEvent = MutableLiveData<UiEvent>()

    // ==================== 内部状态 ====================
    val languageHints = ArrayList<String>()
    val pendingHints = ArrayList<String>()
    // The same two parallel lists under the names other screens use: hint codes, display names.
    val languageCodes get() = languageHints
    val languageNames get() = pendingHints

    // ==================== 播放器 ====================
    val mainHandler = Handler(Looper.getMainLooper())
    val progressUpdater = ProgressUpdater()

    val audioTimer = StateHolder()

    /** Armed when the chosen audio may be replaced; the screen then plays the new file once. */
    var changeAudioAble = false
    var audioChanged = false
    fun changeAudioAble() = changeAudioAble

    /** A history record's audio, which is shown instead of an import. */
    fun isHistoryAudio() = realtimeRecord != null
    /**
     * Falls back to an empty string when there is no history record.
     */
    fun displayAudioPath(): String = realtimeRecord?.audioUrl ?: ""

    /** Plays the current audio file from the start. */
    fun updateAudio() {
        // Does nothing while no audio path is set.
        audioFilePath.value?.let { playAudio(it) }
    }
    // ==================== 工具方法 ====================
    fun formatTime(ms: Int): String {
        // Integer division drops the leftover milliseconds, so 125400 ms gives s = 125 and the
        // text "2:05".
        val s = ms / 1000
        return "%d:%02d".format(s / 60, s % 60)
    }

    fun updateSaveState() {
        // 没有已有记录且存在音频文件时才允许保存
        canSave.value = realtimeRecord == null && audioFilePath.value != null
    }

    fun clearAudioFile(updateSaveState: Boolean = true) {

        // 录音未就绪时不做清理
        if (!recordingReady) {
            return
        }

        val path = audioFilePath.value ?: return
        // A failed delete is ignored, so the text, the path and the player are still reset below.
        try {
            File(path).also { if (it.exists()) it.delete() }
        } catch (e: Exception) {

        }
        transcriptText.value = null
        audioFilePath.value = null

        // 释放播放器
        player?.release()
        player = null

        if (updateSaveState){
            updateSaveState()
        }
    }

    override fun onCleared() {
       // Removing the callback first stops ProgressUpdater from running again once the player has
       // been released.
       mainHandler.removeCallbacks(progressUpdater)
        player?.release()
        player = null
        // Passing false leaves canSave untouched as the ViewModel is cleared; the player is
        // already null here, so only the file and the text fields are reset.
        clearAudioFile(false)
    }

    fun playAudio(audioPath: String) {
        // 停止之前的播放并重置状态
        player?.release()
        isPlaying.value = false
        positionText.value = "0:00"
        positionMs.value = 0
        durationText.value = "0:00"

        val context = getApplication<Application>()

        // 创建新的播放器实例
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(Util.getUserAgent(context, context.packageName))
            .setAllowCrossProtocolRedirects(true)
        val dataSourceFactory = DefaultDataSource.Factory(context, httpDataSourceFactory)
        // Constant-bitrate seeking lets files that have no seek index still be sought by
        // estimating byte offsets.
        val extractorsFactory = DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true)
        val exoPlayer = ExoPlayer.Builder(
            context,
            DefaultRenderersFactory(context),
            DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory)
        ).build()
        // The path is always read as a local file through a file URI.
        exoPlayer.setMediaItem(MediaItem.fromUri(Uri.fromFile(File(audioPath))))
        exoPlayer.prepare()
        exoPlayer.addListener(PlaybackStateListener(exoPlayer, this))
        player = exoPlayer
    }

    /**
     * 播放器状态监听器
     * 在 ViewModel 内部管理播放器监听器
     */
    class PlaybackStateListener(
        private val player: ExoPlayer,
        private val viewModel: RealtimeTranscriptViewModel
    ) : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> {
                    // 音频准备完成，设置时长（无效时长按 0 处理）
                    val duration = (player.duration.takeIf { it != C.TIME_UNSET && it > 0 } ?: 0L).toInt()
                    viewModel.durationMs = duration
                    viewModel.durationText.value = viewModel.formatTime(duration)
                    viewModel.durationText.postValue(viewModel.formatTime(duration))
                }
                // The position fields are reset and the player seeks back to the start and plays
                // again, so playback loops.
                Player.STATE_ENDED -> {
                    viewModel.mainHandler.removeCallbacks(viewModel.progressUpdater)
                    viewModel.isPlaying.postValue(false)
                    viewModel.positionText.postValue(viewModel.formatTime(0))
                    viewModel.positionMs.postValue(0)
                    player.seekTo(0L)
                    player.play()
                }
            }
        }
    }

    /**
     * As an inner class it reads the ViewModel's current player each time it runs, so it also
     * follows a player that playAudio has replaced.
     */
    inner class ProgressUpdater : Runnable {
        override fun run() {
            val p = player ?: return
            // When the player is paused or stopped the runnable does not post itself again, so
            // polling ends until it is posted anew.
            if (p.isPlaying) {
                val pos = p.currentPosition.toInt()
                positionMs.value = pos
                positionText.value = formatTime(pos)
                mainHandler.postDelayed(this, 500L)
            }
        }
    }

    // ==================== 数据类 ====================

    sealed class UiEvent {
        data class ShowConfirmDialog(val usedPoints: Int) : UiEvent()
        object Closed : UiEvent()
        object Idle : UiEvent()
        object Hidden : UiEvent()
        object Cancelled : UiEvent()
        data class ShowNeedPayDialog(val usedPoints: Int) : UiEvent()
    }

    /** Events for the screen itself rather than a dialog. */
    sealed class RealtimeUiEvent : UiEvent() {
        /**
         * Subclassing UiEvent lets toast events travel through the same uiEvent channel as the
         * dialog events.
         */
        data class ShowToast(val message: String?) : RealtimeUiEvent()
    }

    data class LanguageChip(
        val name: String,
        val code: String
    )

    companion object {
        @JvmStatic
        fun buildRequestParams(
            viewModel: RealtimeTranscriptViewModel,
            ossAudioUrl: String
        ): LinkedHashMap<String, String> {
            // Whole seconds plus one: 2500 ms gives 3, 3000 ms gives 4, and an unknown duration
            // gives 1.
            val audioSeconds = (viewModel.durationMs ?: 0) / 1000 + 1
            // 9 when translation is off (a null value counts as off), 10 when a target language is
            // chosen, and 11 when translation is on without one.
            val translationType = when {
                viewModel.translateEnabled.value != true -> 9
                viewModel.targetLanguage != null -> 10
                else -> 11
            }

            // linkedMapOf keeps insertion order, so the fields stay in this order followed by any
            // hints, language codes and context added below.
            return linkedMapOf(
                "audio_seconds" to audioSeconds.toString(),
                "translation_type" to translationType.toString(),
                "audio_url" to ossAudioUrl,
                "enable_speaker_diarization" to "1",
                "file_size" to 0L.toString()
            ).apply {
                // Each hint gets an indexed key, for example language_hints[0] and
                // language_hints[1] for two hints.
                viewModel.languageHints.forEachIndexed { i, hint ->
                    put("language_hints[$i]", hint)
                }

                // 非翻译模式不发送翻译语言参数
                if (viewModel.translateEnabled.value == true) {
                    // A chosen targetLanguage wins, and only its code is sent as to_lan; the
                    // record's from_lan and to_lan are used only when no target is chosen.
                    when {
                        viewModel.targetLanguage != null -> put("to_lan", viewModel.targetLanguage!!.code)
                        viewModel.realtimeRecord != null -> {
                            viewModel.realtimeRecord?.originalCode?.let { put("from_lan", it) }
                            viewModel.realtimeRecord!!.translationCode?.let { put("to_lan", it) }
                        }

                        else -> Unit
                    }
                }

                // A null or blank context is left out of the map entirely.
                viewModel.contextText.get()?.takeIf { it.isNotBlank() }?.let {
                    put("context_text", it)
                }
            }
        }
    }
}

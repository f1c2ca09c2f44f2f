/*
 * Holds the state of one transcript detail screen as flows: the record and its name, the tabs
 * allowed by the record type and summary flag, paragraphs with speaker names, the highlighted
 * word, an ExoPlayer for the audio, and the loaded summary. Construction starts data loading in
 * viewModelScope, and also player setup when the record has an audio URL. Seeks and tab changes
 * recompute the highlight from the position and publish it only when it lands on a different word.
 * onCleared cancels jobs and then releases the player.
 */
package com.nortarex.voice.page.realtime.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory
import com.nortarex.voice.page.realtime.detail.data.RealtimeDetailRepository
import com.nortarex.voice.room.tables.DBRealtime
import com.nortarex.voice.room.tables.RealtimeMode
import com.nortarex.voice.server.jbeans.AsrToken
import com.nortarex.voice.server.jbeans.TranscriptionParagraph
import fileutil.readFileText
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import data.summary.SummaryData
import data.summary.SummaryMode
import java.io.File

/**
 * hasSummary is read once, at construction, and only decides whether the SUMMARY tab is offered.
 */
class TranscriptDetailViewModel(
    application: Application,
    val repository: RealtimeDetailRepository,
    initialRecord: DBRealtime,
    hasSummary: Boolean = true
) : AndroidViewModel(application) {

    // ===== Record =====
    val recordState = MutableStateFlow(initialRecord)
    val record = recordState.asStateFlow()

    val nameState = MutableStateFlow(initialRecord.name ?: "")
    val name = nameState.asStateFlow()

    val enabledState = MutableStateFlow(true)
    val enabled = enabledState.asStateFlow()

    // ===== Tabs =====
    val tabs: StateFlow<List<SummaryMode>> = MutableStateFlow(
        buildList {
            add(SummaryMode.ORIGIN)
            // Every type except TYPE_TRANSCRIPT gets TRANSLATE and COMPARE, so a plain transcript
            // shows ORIGIN plus SUMMARY at most.
            if (initialRecord.type != RealtimeMode.TYPE_TRANSCRIPT) {
                add(SummaryMode.TRANSLATE)
                add(SummaryMode.COMPARE)
            }
            if (hasSummary) {
                add(SummaryMode.SUMMARY)
            }
        },
    ).asStateFlow()

    private val selectedTabState = MutableStateFlow(SummaryMode.ORIGIN)
    val selectedTab = selectedTabState.asStateFlow()

    // ===== Transcript Data =====
    val paragraphsState = MutableStateFlow<List<TranscriptionParagraph>>(emptyList())
    val paragraphs = paragraphsState.asStateFlow()

    private val speakerNamesState = MutableStateFlow<Map<String, String>>(emptyMap())
    val speakerNames = speakerNamesState.asStateFlow()

    // ===== Highlight =====
    private val paragraphIndexState = MutableStateFlow(-1)
    val highlightParagraphIndex = paragraphIndexState.asStateFlow()

    private val tokenIndexState = MutableStateFlow(-1)
    val highlightTokenIndex = tokenIndexState.asStateFlow()

    data class HighlightState(val paragraphIndex: Int, val tokenIndex: Int)

    /**
     * tryEmit never suspends. If the single buffer slot is still held by a slow collector, the new
     * event is dropped.
     */
    private val highlightEvents = MutableSharedFlow<HighlightState>(extraBufferCapacity = 1)
    val highlights = highlightEvents.asSharedFlow()

    // ===== Audio Player =====
    val player: ExoPlayer =
        ExoPlayer.Builder(
                application,
                DefaultRenderersFactory(application),
                DefaultMediaSourceFactory(
                    DefaultDataSource.Factory(
                        application,
                        DefaultHttpDataSource.Factory().apply {
                            setUserAgent(Util.getUserAgent(application, application.packageName))
                            // This lets an audio URL redirect between http and https.
                            setAllowCrossProtocolRedirects(true)
                        },
                    ),
                    DefaultExtractorsFactory().apply { setConstantBitrateSeekingEnabled(true) },
                ),
            )
            .build()

    val seekableState = MutableStateFlow(false)
    val seekable = seekableState.asStateFlow()

    val playingState = MutableStateFlow(false)
    val isPlaying = playingState.asStateFlow()

    val positionState = MutableStateFlow(0.0)
    val position = positionState.asStateFlow()

    /**
     * The stored duration is floored at 1.0, which keeps seekTo's clamp range non-empty, e.g. a
     * stored 0 becomes 1.0.
     */
    val durationState = MutableStateFlow(initialRecord.duration.toDouble().coerceAtLeast(1.0))
    val duration = durationState.asStateFlow()

    val speedState = MutableStateFlow(1.0f)
    val speed = speedState.asStateFlow()

    /**
     * With no replay or buffer, emit waits for every active collector, and the message is lost
     * when none is collecting.
     */
    val seekEvents = MutableSharedFlow<String>()
    val errors = seekEvents.asSharedFlow()

    // ===== Summary =====
    private var summaryJob: Job? = null

    // ===== Playback =====
    var isUserScrolling = false

    var autoScrollJob: Job? = null

    /**
     * Cancelled in onCleared together with summaryJob.
     */
    var playbackJob: Job? = null

    // ===== Summary Content =====
    private val summaryState = MutableStateFlow<SummaryData?>(null)
    val summary = summaryState.asStateFlow()

    init {
        // Both launches run in viewModelScope, so they end when the view model is cleared.
        viewModelScope.launch { loadData() }

        val url = initialRecord.audioUrl
        if (!url.isNullOrEmpty()) {
            viewModelScope.launch { initPlayer(url) }
        }
    }

    // ===== Public API =====
    fun buildPreviewText(): String {
        var text = ""
        for (paragraph in paragraphsState.value) {
            // Paragraphs are added while the text is at most 100 characters, then the result is
            // cut to 100. E.g. lengths 60 and 80 give 140 characters, trimmed to 100, and a third
            // paragraph is skipped.
            if (text.length <= 100) {
                text += paragraph.getOriginText()
            }
        }
        return text.take(100)
    }

    fun buildCopyText(): String {
        // Each paragraph becomes one line with the speaker's display name. The flag is true for
        // every type except TYPE_TRANSCRIPT, as in the tab list.
        val isTranslate = recordState.value.type != RealtimeMode.TYPE_TRANSCRIPT
        return paragraphs.value.joinToString("\n") { para ->
            para.getCopyText(
                resolveSpeakerName(para.speaker),
                isTranslate,
            )
        }
    }

    /**
     * A missing ID gives the bare label 发言人. An ID with no saved name, or an empty one, gives the
     * label plus the ID, e.g. "2" becomes 发言人2.
     */
    fun resolveSpeakerName(speakerId: String?): String {
        if (speakerId.isNullOrEmpty()) {
            return "发言人"
        }
        val name = speakerNamesState.value[speakerId]
        return if (name.isNullOrEmpty()) "发言人$speakerId" else name
    }

    fun selectTab(tab: SummaryMode) {
        selectedTabState.value = tab
        // Recomputing at once shows the current word on ORIGIN or COMPARE without waiting for the
        // next position update.
        updateHighlight(positionState.value)
    }

    fun seekTo(positionMs: Double) {
        // While seekable is false, seeks are ignored and position and highlight stay as they were.
        if (!seekableState.value) {
            return
        }
        // The target is clamped to 0..duration, e.g. -500 becomes 0, and 90000 becomes 60000 when
        // duration is 60000. Position and highlight are set from the target right away, not read
        // back from the player.
        val target = positionMs.coerceIn(0.0, durationState.value)
        player.seekTo(target.toLong())
        positionState.value = target
        updateHighlight(target)
    }

    fun updateHighlight(timeMs: Double) {
        val tab = selectedTabState.value
        // Only ORIGIN and COMPARE highlight words; on other tabs the indexes are left as they
        // were.
        if (tab != SummaryMode.ORIGIN && tab != SummaryMode.COMPARE) {
            return
        }
        val list = paragraphsState.value
        var paragraphIndex = -1
        var tokenIndex = -1
        for (i in 0 until list.size) {
            val paragraph = list[i]
            val start = (paragraph.start ?: 0L).toDouble()
            val end = (paragraph.end ?: 0L).toDouble()
            // Paragraph bounds are inclusive at both ends, and missing times count as 0, so a
            // paragraph without times only matches time 0.
            if (timeMs in start..end) {
                val tokens = paragraph.tokens ?: emptyList()
                if (tokens.isNotEmpty()) {
                    for (j in 0 until tokens.size) {
                        val token: AsrToken = tokens[j]
                        val tokenStart = (token.startMs ?: 0L).toDouble()
                        // A token lasts until the next one starts; the last token ends at its own end time
                        val tokenEnd = if (j < tokens.lastIndex) {
                            (tokens[j + 1].startMs ?: Double.POSITIVE_INFINITY).toDouble()
                        } else {
                            (token.endMs ?: 0L).toDouble()
                        }
                        // Token windows are half open, so at a boundary the later token wins. E.g.
                        // tokens start at 1000 and 1500 and the last ends at 1800: time 1500 picks
                        // the second token, and 1800 matches none.
                        if (timeMs >= tokenStart && timeMs < tokenEnd) {
                            paragraphIndex = i
                            tokenIndex = j
                            break
                        }
                    }
                    // A paragraph that matches in time but has no matching token does not end the
                    // search, so a later overlapping paragraph can still match. With no match
                    // anywhere, both indexes go back to -1.
                    if (paragraphIndex != -1) {
                        break
                    }
                }
            }
        }
        // State changes only when the word changes. Moving to -1 clears the indexes but emits no
        // event.
        if (paragraphIndex != paragraphIndexState.value || tokenIndex != tokenIndexState.value) {
            paragraphIndexState.value = paragraphIndex
            tokenIndexState.value = tokenIndex
            if (paragraphIndex >= 0) {
                highlightEvents.tryEmit(HighlightState(paragraphIndex, tokenIndex))
            }
        }
    }

    /**
     * Null or empty input leaves the names unchanged. JSON null is stored as an empty string,
     * which resolveSpeakerName treats as unnamed.
     */
    fun parseSpeakerNames(json: String?) {
        if (json.isNullOrEmpty()) {
            return
        }
        try {
            val obj = JSONObject(json)
            val map = LinkedHashMap<String, String>()
            val keys = obj.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                map[key] = if (obj.isNull(key)) "" else obj.optString(key, "")
            }
            // The whole map is replaced, so IDs absent from the new JSON lose their names.
            speakerNamesState.value = map
        } catch (e: Exception) {
            // Malformed JSON leaves the current speaker names unchanged
        }
    }

    fun loadSummary(path: String?) {
        if (path.isNullOrEmpty()) {
            return
        }
        // A missing path or file leaves the current summary as it was.
        val file = File(path)
        if (!file.exists()) {
            return
        }
        try {
            val json = JSONObject(readFileText(file))
            // An absent or empty summary field is stored as null inside SummaryData, not as an
            // empty string.
            summaryState.value = SummaryData(
                json.optString("summary", null).let { if (!it.isNullOrEmpty()) it else null },
            )
        } catch (e: Exception) {
            // Unreadable summary file leaves the current summary unchanged
        }
    }

    /**
     * Setup is delegated to InitPlayerAction with this view model. It is called only from init,
     * and only for a non-empty URL.
     */
    private suspend fun initPlayer(url: String) { InitPlayerAction(url, this).invoke() }

    fun formatTime(ms: Double): String {
        // The time is truncated to whole seconds and never rolls into hours, e.g. 3725400 ms gives
        // 62:05.
        val totalSeconds = (ms / 1000).toLong()
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return "%02d:%02d".format(minutes, seconds)
    }

    /**
     * The jobs are cancelled before the player is released, so the player is freed last.
     */
    override fun onCleared() {
        summaryJob?.cancel()
        playbackJob?.cancel()
        player.release()
    }
}

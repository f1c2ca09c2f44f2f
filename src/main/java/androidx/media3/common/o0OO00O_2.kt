package androidx.media3.common

import analytics.AnalyticsListener
import analytics.EventSourceWrapper
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Layout
import callbacks.Callback
import codec.CodecInfo
import codec.CodecUtil
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.server.jbeans.LanguagesBean
import com.nortarex.voice.tools.LanguageManager
import com.nortarex.voice.tools.PrefStore
import com.nortarex.voice.tools.StoragePaths
import drm.DrmEventListener
import drm.DrmSessionManager
import source.SourceEntry
import strings.TextConcat
import subtitle.Cue
import util.BundleListUtil
import util.Checks
import util.Consumer
import util.EventSource
import util.ListenerSet
import util.Platform
import java.io.File
import java.util.Collections

/**
 * One instance serves many roles. Each interface method switches on OooOO0, and values it does not
 * match fall to that method's default branch.
 */
class o0OO00O_2(@JvmField val OooOO0: Int) : OooOO0_2.OooO00o_2<OooOO0_2>,
    Callback,
    ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>,
    Consumer<Any?>,
    DrmSessionManager.SessionReference,
    CodecUtil.ScoreProvider<Any?>,
    com.google.common.base.OooOOO0_2<Any?, Any?>,
    androidx.lifecycle.o0OOO0o_2<Any?> {

    override fun OooO00o(bundle: Bundle): OooOO0_2 {
        return when (OooOO0) {
            0 -> {
                // Rejects a bundle whose rating type field is not 1. Any other bundle fails the
                // check instead of being read as a wrong type.
                Checks.checkArgument(bundle.getInt(o00000_2.OooOO0, -1) == 1)
                val percent = bundle.getFloat(oo0o0Oo_2.OooOOO0, -1.0f)
                // A stored -1 means no value was given, so the unrated form is built.
                if (percent == -1.0f) oo0o0Oo_2() else oo0o0Oo_2(percent)
            }

            1 -> o0O0O00_2(bundle)

            5 -> {
                val ratingType = bundle.getInt(o00000_2.OooOO0, -1)
                // The stored rating type picks the parser. An unknown or missing type (-1) throws
                // instead of guessing.
                when (ratingType) {
                    0 -> o0OoOo0_2.OooOOOo.OooO00o(bundle) as o00000_2
                    1 -> oo0o0Oo_2.OooOOO.OooO00o(bundle) as o00000_2
                    2 -> o00000O0_2.OooOOOo.OooO00o(bundle) as o00000_2
                    3 -> o00000OO_2.OooOOOo.OooO00o(bundle) as o00000_2
                    else -> throw IllegalArgumentException(TextConcat.concat("Unknown RatingType: ", ratingType))
                }
            }

            6 -> {
                Checks.checkArgument(bundle.getInt(o00000_2.OooOO0, -1) == 2)
                // Falls back to 5 when the bundle has no max value.
                val maxStars = bundle.getInt(o00000O0_2.OooOOO, 5)
                val starRating = bundle.getFloat(o00000O0_2.OooOOOO, -1.0f)
                if (starRating == -1.0f) o00000O0_2(maxStars) else o00000O0_2(
                    maxStars,
                    starRating
                )
            }

            7 -> {
                Checks.checkArgument(bundle.getInt(o00000_2.OooOO0, -1) == 3)
                // The second boolean is only read when the first flag is true. Otherwise the
                // no-argument form is used, whatever the second key holds.
                if (bundle.getBoolean(o00000OO_2.OooOOO, false)) {
                    o00000OO_2(bundle.getBoolean(o00000OO_2.OooOOOO, false))
                } else {
                    o00000OO_2()
                }
            }

            9 -> {
                val windowIndex = bundle.getInt(o0000Ooo_2.OooO0O0_2.OooOOo0, 0)
                // Missing durations default to -9223372036854775807 rather than 0, while missing
                // positions default to 0.
                val durationUs = bundle.getLong(o0000Ooo_2.OooO0O0_2.OooOOo, -9223372036854775807L)
                val positionInWindowUs = bundle.getLong(o0000Ooo_2.OooO0O0_2.OooOOoo, 0L)
                val isPlaceholder = bundle.getBoolean(o0000Ooo_2.OooO0O0_2.OooOo00, false)
                val adStateBundle = bundle.getBundle(o0000Ooo_2.OooO0O0_2.OooOo0)
                // An absent ad state uses the shared default instance instead of a new empty one.
                val adPlaybackState = if (adStateBundle != null) {
                    OooO00o_2.OooOo0O.OooO00o(adStateBundle) as OooO00o_2
                } else {
                    OooO00o_2.OooOOOo
                }
                val period = o0000Ooo_2.OooO0O0_2()
                // The two leading arguments are always null here, because no ids are carried in
                // the bundle.
                period.OooO(null, null, windowIndex, durationUs, positionInWindowUs, adPlaybackState, isPlaceholder)
                period
            }

            10 -> {
                val mediaItemBundle = bundle.getBundle(o0000Ooo_2.OooO0OO_2.OooOooO)
                val mediaItem = if (mediaItemBundle != null) {
                    o00Oo0_2.OooOo0o.OooO00o(mediaItemBundle) as o00Oo0_2
                } else {
                    o00Oo0_2.OooOOOo
                }
                val presentationStartTimeMs = bundle.getLong(o0000Ooo_2.OooO0OO_2.OooOooo, -9223372036854775807L)
                val windowStartTimeMs = bundle.getLong(o0000Ooo_2.OooO0OO_2.Oooo000, -9223372036854775807L)
                val elapsedRealtimeEpochOffsetMs = bundle.getLong(o0000Ooo_2.OooO0OO_2.Oooo00O, -9223372036854775807L)
                val isSeekable = bundle.getBoolean(o0000Ooo_2.OooO0OO_2.Oooo00o, false)
                val isDynamic = bundle.getBoolean(o0000Ooo_2.OooO0OO_2.Oooo0, false)
                val liveConfigurationBundle = bundle.getBundle(o0000Ooo_2.OooO0OO_2.Oooo0O0)
                // Live configuration stays null when the bundle has none.
                val liveConfiguration = if (liveConfigurationBundle != null) {
                    o00Oo0_2.OooOO0O_2.OooOo0.OooO00o(liveConfigurationBundle) as o00Oo0_2.OooOO0O_2
                } else {
                    null
                }
                val isPlaceholder = bundle.getBoolean(o0000Ooo_2.OooO0OO_2.Oooo0OO, false)
                val defaultPositionUs = bundle.getLong(o0000Ooo_2.OooO0OO_2.Oooo0o0, 0L)
                val durationUs = bundle.getLong(o0000Ooo_2.OooO0OO_2.Oooo0o, -9223372036854775807L)
                val firstPeriodIndex = bundle.getInt(o0000Ooo_2.OooO0OO_2.Oooo0oO, 0)
                val lastPeriodIndex = bundle.getInt(o0000Ooo_2.OooO0OO_2.Oooo0oo, 0)
                val positionInFirstPeriodUs = bundle.getLong(o0000Ooo_2.OooO0OO_2.Oooo, 0L)
                val window = o0000Ooo_2.OooO0OO_2()
                window.OooO0O0(
                    o0000Ooo_2.OooO0OO_2.OooOoo0,
                    mediaItem,
                    null,
                    presentationStartTimeMs,
                    windowStartTimeMs,
                    elapsedRealtimeEpochOffsetMs,
                    isSeekable,
                    isDynamic,
                    liveConfiguration,
                    defaultPositionUs,
                    durationUs,
                    firstPeriodIndex,
                    lastPeriodIndex,
                    positionInFirstPeriodUs
                )
                // Set after OooO0O0, because that call takes no placeholder argument.
                window.OooOo0 = isPlaceholder
                window
            }

            11 -> {
                val formatBundles = bundle.getParcelableArrayList<Bundle>(o0000_2.OooOOOO)
                // A missing list gives an empty group, and the id falls back to an empty string.
                val formats: com.google.common.collect.o000000O_2<Oooo0_2> = if (formatBundles == null) {
                    com.google.common.collect.o00000O0_2.of()
                } else {
                    BundleListUtil.fromBundleList(Oooo0_2.o0Oo0oo, formatBundles)
                }
                val id = bundle.getString(o0000_2.OooOOOo, "")
                o0000_2(id, *formats.toTypedArray())
            }

            12 -> {
                // Both the group and the index array are required. A missing key throws
                // NullPointerException.
                val groupBundle = bundle.getBundle(o0000O00_2.OooOO0o)!!
                val trackGroup = o0000_2.OooOOo0.OooO00o(groupBundle) as o0000_2
                val trackIndices = bundle.getIntArray(o0000O00_2.OooOOO0)!!
                // An empty index array maps to the shared empty list.
                val indexList = if (trackIndices.isEmpty()) {
                    Collections.emptyList<Int>()
                } else {
                    com.google.common.primitives.OooO00o_2.OooO00o_3(trackIndices)
                }
                o0000O00_2(trackGroup, indexList)
            }

            15 -> {
                val groupBundle = bundle.getBundle(o0000O0_2.OooO00o_2.OooOOOO)!!
                val trackGroup = o0000_2.OooOOo0.OooO00o(groupBundle) as o0000_2
                // Arrays are sized to the group's OooOO0 so each track has an entry. Without
                // stored arrays, every entry is 0 or false.
                val trackSupport = com.google.common.base.OooOo_2.OooO00o(
                    bundle.getIntArray(o0000O0_2.OooO00o_2.OooOOOo),
                    IntArray(trackGroup.OooOO0)
                )
                val trackSelected = com.google.common.base.OooOo_2.OooO00o(
                    bundle.getBooleanArray(o0000O0_2.OooO00o_2.OooOOo0),
                    BooleanArray(trackGroup.OooOO0)
                )
                val adaptiveSupported = bundle.getBoolean(o0000O0_2.OooO00o_2.OooOOo, false)
                o0000O0_2.OooO00o_2(trackGroup, adaptiveSupported, trackSupport, trackSelected)
            }

            17 -> {
                val builder = Cue.Builder()
                bundle.getCharSequence(Cue.FIELD_TEXT)?.let {
                    builder.text = it
                }
                (bundle.getSerializable(Cue.FIELD_TEXT_ALIGNMENT) as Layout.Alignment?)?.let {
                    builder.textAlignment = it
                }
                (bundle.getSerializable(Cue.FIELD_MULTI_ROW_ALIGNMENT) as Layout.Alignment?)?.let {
                    builder.multiRowAlignment = it
                }
                bundle.getParcelable<Bitmap>(Cue.FIELD_BITMAP)?.let {
                    builder.bitmap = it
                }
                // Line and line type are applied only as a pair. One without the other leaves both
                // at the builder defaults.
                if (bundle.containsKey(Cue.FIELD_LINE) &&
                    bundle.containsKey(Cue.FIELD_LINE_TYPE)
                ) {
                    val line = bundle.getFloat(Cue.FIELD_LINE)
                    val lineType = bundle.getInt(Cue.FIELD_LINE_TYPE)
                    builder.line = line
                    builder.lineType = lineType
                }
                if (bundle.containsKey(Cue.FIELD_LINE_ANCHOR)) {
                    builder.lineAnchor = bundle.getInt(Cue.FIELD_LINE_ANCHOR)
                }
                if (bundle.containsKey(Cue.FIELD_POSITION)) {
                    builder.position = bundle.getFloat(Cue.FIELD_POSITION)
                }
                if (bundle.containsKey(Cue.FIELD_POSITION_ANCHOR)) {
                    builder.positionAnchor = bundle.getInt(Cue.FIELD_POSITION_ANCHOR)
                }
                // Text size and its type are likewise applied only together.
                if (bundle.containsKey(Cue.FIELD_TEXT_SIZE) &&
                    bundle.containsKey(Cue.FIELD_TEXT_SIZE_TYPE)
                ) {
                    val textSize = bundle.getFloat(Cue.FIELD_TEXT_SIZE)
                    val textSizeType = bundle.getInt(Cue.FIELD_TEXT_SIZE_TYPE)
                    builder.textSize = textSize
                    builder.textSizeType = textSizeType
                }
                if (bundle.containsKey(Cue.FIELD_SIZE)) {
                    builder.size = bundle.getFloat(Cue.FIELD_SIZE)
                }
                if (bundle.containsKey(Cue.FIELD_BITMAP_HEIGHT)) {
                    builder.bitmapHeight = bundle.getFloat(Cue.FIELD_BITMAP_HEIGHT)
                }
                if (bundle.containsKey(Cue.FIELD_WINDOW_COLOR)) {
                    builder.windowColor = bundle.getInt(Cue.FIELD_WINDOW_COLOR)
                    builder.windowColorSet = true
                }
                // The set flag wins over the colour. A stored colour with a missing or false flag
                // ends up marked unset.
                if (!bundle.getBoolean(Cue.FIELD_WINDOW_COLOR_SET, false)) {
                    builder.windowColorSet = false
                }
                if (bundle.containsKey(Cue.FIELD_VERTICAL_TYPE)) {
                    builder.verticalType = bundle.getInt(Cue.FIELD_VERTICAL_TYPE)
                }
                if (bundle.containsKey(Cue.FIELD_SHEAR_DEGREES)) {
                    builder.shearDegrees = bundle.getFloat(Cue.FIELD_SHEAR_DEGREES)
                }
                builder.build()
            }

            else -> androidx.media3.exoplayer.OooOo00_2.OooO00o(bundle)
        }
    }

    override fun getScore(o: Any?): Int {
        return when (OooOO0) {
            // Codecs whose names start with OMX.google or c2.android score 1. Below SDK 26, the
            // MTK raw audio decoder scores -1, and all others score 0.
            28 -> {
                val name = (o as CodecInfo).name
                if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
                    1
                } else {
                    if (Platform.SDK_INT < 26 && name == "OMX.MTK.AUDIO.DECODER.RAW") {
                        -1
                    } else {
                        0
                    }
                }
            }

            else -> {
                // In other modes only OMX.google names score 1, so c2.android scores 0 here.
                if ((o as CodecInfo).name.startsWith("OMX.google")) {
                    1
                } else {
                    0
                }
            }
        }
    }

    override fun onIterationFinished(o: Any?, flags: Oooo000_2) {
        // Only checks the type. Anything other than an AnalyticsListener throws
        // ClassCastException.
        o as AnalyticsListener
    }

    override fun OooO0o0(o: Any?) {
        val mode = OooOO0
        val bean = o as LanguagesBean
        // A failed or empty response leaves both the in-memory list and the cache untouched.
        if (bean.isSuccess && bean.languages != null) {
            val languages = bean.languages
            // The in-memory list is updated before caching, so it still applies if the file write
            // fails.
            LanguageManager.setLanguages(languages)
            val result = bean.languages
            // Caches the language list as JSON and records the version it came with.
            try {
                val file = File(StoragePaths.getCacheDir(), "languages_cache.json")
                if (!file.parentFile.exists()) {
                    file.parentFile.mkdirs()
                }
                val jsonStr = GsonUtils.toJson(result)
                // Deletes the old file and creates a new one, so no earlier content is kept.
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()
                FileIOUtils.writeFileFromString(file, jsonStr)
                // Recorded only after the write succeeds. Any exception skips it, and the error is
                // printed and swallowed.
                PrefStore.putValue(mode, "int_language_version", ZJApplication.getLanguageVersion())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun accept(o: Any?) {
        val it = o as DrmEventListener.EventDispatcher
        it.dispatchEvent()
    }

    override fun apply(o: Any?): Any? {
        return when (OooOO0) {
            // Mode 0 wraps the source, while every other mode returns the input unchanged after a
            // cast.
            0 -> EventSourceWrapper(o as EventSource)
            else -> o as SourceEntry
        }
    }

    override fun invoke(o: Any?) {
        when (OooOO0) {
            // Mode 21 reports an unexpected error built with code 1003. Other modes call OoooOO0
            // on the same target.
            21 -> {
                o as o000000_2.OooO0o_2
                o.Oooo0oO(
                    androidx.media3.exoplayer.OooOo00_2.createForUnexpected(
                        androidx.media3.exoplayer.o000000_2(1),
                        1003
                    )
                )
            }

            else -> {
                o as o000000_2.OooO0o_2
                o.OoooOO0()
            }
        }
    }

    override fun release() {
    }
}

package androidx.media3.common

import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.drm.DrmSessionManager
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.server.jbeans.LanguagesBean
import com.nortarex.voice.tools.VoiceLanguages
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.tools.AppDirs
import java.io.File

/**
 * Observes a language list response; languageVersion is the version recorded with the cached
 * list. It also serves as an empty DRM session reference and a listener iteration check.
 */
class LanguageListObserver(@JvmField val languageVersion: Int) : ListenerSet.IterationFinishedEvent<Any>,
    DrmSessionManager.DrmSessionReference,
    androidx.lifecycle.Observer<Any?> {

    override fun invoke(o: Any, flags: FlagSet) {
        // Only checks the type. Anything other than an AnalyticsListener throws
        // ClassCastException.
        o as AnalyticsListener
    }

    override fun onChanged(o: Any?) {
        val bean = o as LanguagesBean
        // A failed or empty response leaves both the in-memory list and the cache untouched.
        if (bean.isSuccess && bean.languages != null) {
            val languages = bean.languages
            // The in-memory list is updated before caching, so it still applies if the file write
            // fails.
            VoiceLanguages.applyBean(languages)
            val result = bean.languages
            // Caches the language list as JSON and records the version it came with.
            try {
                val file = File(AppDirs.getDocumentsDir(), "languages_cache.json")
                if (!file.parentFile.exists()) {
                    file.parentFile.mkdirs()
                }
                val jsonStr = GsonUtils.toJson(result)
                // Deletes the old file and creates a new one, so no earlier content is kept.
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()
                val written = FileIOUtils.writeFileFromString(file, jsonStr)
                // Recorded only after the write succeeds. Any exception skips it, and the error is
                // printed and swallowed.
                if (written) {
                    PrefsUtils.putInt(languageVersion, "int_language_version", ZJApplication.getAppContext())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun release() {
    }
}

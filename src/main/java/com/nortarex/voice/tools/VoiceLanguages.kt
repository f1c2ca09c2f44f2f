/*
 * Lazily loads and caches language lists, keyed by an integer type, from string-array resources
 * and from a languages JSON (a cached file in the documents directory, else the bundled asset).
 * ensureLoaded fills whatever a type needs, and getLanguages and getLanguagesByType pick the
 * matching list. The lookup helpers search that list by code. One JSON pass fills the voice,
 * image, realtime and prompt fields together through applyBean. Preferred image and realtime
 * language pairs are read from PrefsUtils, and resolveLanguagePair reduces a requested target to a
 * supported code or a fixed fallback.
 */
package com.nortarex.voice.tools

import android.text.TextUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.nortarex.voice.R
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.server.jbeans.LangZjuage3Bean
import com.nortarex.voice.server.jbeans.VoiceLangBean
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

object VoiceLanguages {
    /**
     * For each cache field, null means not loaded yet; once set, the value is reused for the life
     * of the process.
     */
    private var commonVoices: MutableList<LangZjuage3Bean>? = null
    private var languagesRes10: ArrayList<LangZjuage3Bean>? = null
    private var resourceLanguages: ArrayList<LangZjuage3Bean>? = null
    private var commonLanguages: ArrayList<LangZjuage3Bean>? = null

    private var voiceAllLanguages: MutableList<LangZjuage3Bean>? = null

    /**
     * Maps a textCode to its prompt text. It is filled only from the JSON config, never from
     * resources.
     */
    private var voicePromptLanguages: Map<String, String>? = null

    private var imageAllLanguages: MutableList<LangZjuage3Bean>? = null

    private var imageCommonLanguages: MutableList<LangZjuage3Bean>? = null

    private var realtimeAllLanguages: MutableList<LangZjuage3Bean>? = null
    private var languagesRes: ArrayList<LangZjuage3Bean>? = null

    fun getLanguageList(): ArrayList<LangZjuage3Bean> {
        if (languagesRes == null) {
            languagesRes =loadLanguageArray(R.array.language_image)
        }
        return languagesRes!!
    }

    /**
     * Loads only a missing list. Types 2, 3, 4 and 10086 all go through the same JSON loader, and
     * any type not listed loads nothing here.
     */
    private fun ensureLoaded(type: Int) {
        when (type) {
            1 ->{
                if(resourceLanguages==null)
                    resourceLanguages = loadLanguageArray(R.array.language_id)
            }

            2, 4 ->{
                if(voiceAllLanguages==null){
                    loadLanguagesFromCacheOrAsset()
                }
            }
            // The loader returns early once voiceAllLanguages is set, so the image and realtime
            // lists come only from that first JSON pass.
            3 -> if (imageAllLanguages == null) loadLanguagesFromCacheOrAsset()
            10 -> {
                if (languagesRes10 == null) {
                    languagesRes10 = loadLanguageArray(R.array.language_std)
                }
            }
            10086 -> if (realtimeAllLanguages == null) loadLanguagesFromCacheOrAsset()
        }
    }

    /**
     * Types 2 and 4 share the voice list, and every type not matched explicitly gets the resource
     * list loaded for type 1.
     */
    fun getLanguages(type: Int): List<LangZjuage3Bean> {
        ensureLoaded(type)
        return when (type) {
            10086 -> realtimeAllLanguages!!
            2, 4 -> voiceAllLanguages!!
            3 -> imageAllLanguages!!
            10 -> languagesRes10!!
            else -> resourceLanguages!!
        }
    }

    /**
     * Both common arrays are loaded on the first call whatever the type. Type 10086 gets an empty
     * list and type 10 the full image-language array.
     */
    fun getLanguagesByType(type: Int): List<LangZjuage3Bean> {
        if(commonLanguages==null)
            commonLanguages = loadLanguageArray(R.array.language_common)
        if(commonVoices==null)
            commonVoices = loadLanguageArray(R.array.language_id_common)
        return when (type) {
            10086 -> emptyList()
            2, 4 -> commonVoices!!
            3 -> {
                ensureLoaded(3)
                imageCommonLanguages!!
            }
            10 -> getLanguageList()
            else -> commonLanguages!!
        }
    }

    /**
     * For "auto" it returns a fixed label without searching. Otherwise it returns the name of the
     * first entry whose code matches, or null.
     */
    fun getLanguageName(type: Int, code: String): String? {
        ensureLoaded(type)
        if (TextUtils.equals(code, "auto")) {
            return "自动检测"
        }
        return getLanguages(type).firstOrNull { it.code == code }?.name
    }

    fun findLanguage(type: Int, code: String?): LangZjuage3Bean? = getLanguage(type, code)

    /**
     * "auto" yields null, the same result as an unknown code, so callers cannot tell the two
     * apart.
     */
    fun getLanguage(type: Int, code: String?): LangZjuage3Bean? {
        ensureLoaded(type)
        if (TextUtils.equals(code, "auto")) {
            return null
        }
        return getLanguages(type).firstOrNull { it.code == code }
    }

    fun isLanguageSupported(type: Int, languageCode: String): Boolean {
        return getLanguages(type).any { it.code == languageCode }
    }

    /**
     * Looks up the voice entry by code. A zh-CHS textCode returns a fixed prompt. Otherwise the
     * entry's textCode is used if the prompt map holds it, else the "azure:en-GB" key is used.
     */
    fun getVoicePrompt(code: String): String? {
        ensureLoaded(2)
        if (voicePromptLanguages == null)
            loadLanguagesFromCacheOrAsset()

        val item = voiceAllLanguages?.firstOrNull { it.code == code }
        if(item!=null&&item.textCode=="zh-CHS")
            return  "按住说中文"
        val m = voicePromptLanguages
        val textCode =
            if (item != null && m?.containsKey(item.textCode) == true) item.textCode else "azure:en-GB"

        return m!![textCode]
    }

    /** 读取缓存或 assets 中的 languages.json，并应用到各语言列表 */
    fun loadLanguagesFromCacheOrAsset() {
        if(voiceAllLanguages!=null) return
        val cacheBase = AppDirs.getDocumentsDir()
        val cacheFile = File(cacheBase, "languages_cache.json")
        // 本地无缓存，回退到 Assets 默认值
        var configJson: String? =
            if (cacheFile.exists()) {
                try {
                    FileIOUtils.readFile2String(cacheFile)

                } catch (e: Exception) {
                    null
                }
            } else {
                var jsonStr: String? = null
                try {
                    val res = ZJApplication.context.resources
                    val assetManager = res.assets
                    val inputStream = assetManager.open("languages.json")
                    val isr = InputStreamReader(inputStream)
                    val reader = BufferedReader(isr)
                    jsonStr = ""
                    var line: String? = ""
                    // readLine strips line terminators, so the asset JSON is joined into one line
                    // without breaks.
                    while ((reader.readLine().also { line = it }) != null) jsonStr += line
                    isr.close()
                    reader.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                    jsonStr = null
                }
                jsonStr
            }
        // An empty config or a parse error leaves every field as it was.
        if(!configJson.isNullOrEmpty()){
            try {
                var config = GsonUtils.fromJson(configJson,
                    VoiceLangBean::class.java)
                applyBean(config)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only non-empty lists and maps replace current fields; missing or empty ones keep the old
     * values.
     */
    fun applyBean(config: VoiceLangBean) {
        // 动态填充配置
        if (!config.voiceAll.isNullOrEmpty()) this.voiceAllLanguages = config.voiceAll
        if (!config.voiceCommon.isNullOrEmpty()) this.commonVoices =
            config.voiceCommon
        if (!config.voicePromptText.isNullOrEmpty()) config.voicePromptText
        if (!config.voicePromptLang.isNullOrEmpty()) this.voicePromptLanguages =
            config.voicePromptLang
        if (!config.imageAll.isNullOrEmpty()) this.imageAllLanguages =
            config.imageAll
        if (!config.imageCommon.isNullOrEmpty()) this.imageCommonLanguages =
            config.imageCommon
        if (!config.realtimeAll.isNullOrEmpty()) this.realtimeAllLanguages =
            config.realtimeAll
    }


    /**
     * Each array item is split on commas. The first three parts go to the constructor, and the
     * fourth becomes textCode only when there are exactly four parts. Fewer than three parts
     * throws an index exception.
     */
    fun loadLanguageArray(id: Int): ArrayList<LangZjuage3Bean> {
        val result: ArrayList<LangZjuage3Bean> = ArrayList()
        val res = ZJApplication.context.resources
        for (item in res.getStringArray(id)) {
            val language = item.split(",")

            val langz = LangZjuage3Bean(language[0], language[1], language[2])
            if (language.size == 4) {
                langz.textCode = language[3]
            }
            result.add(langz)
        }

        return result
    }


    /**
     * Each preference getter returns its stored value or the default shown when nothing is saved.
     */
    fun getImageFromLang(): String
        = PrefsUtils.getString2(
            ZJApplication.getInstance(),
            "str_image_from_lang",
            "auto"
        )

    fun getImageToLang(): String
        = PrefsUtils.getString2(
            ZJApplication.getInstance(),
            "str_image_to_lang",
            "zh-CHS"
        )

    fun getRealtimeFromLang(): String
        = PrefsUtils.getString2(
            ZJApplication.getInstance(),
            "string_realtime_from_lang",
            "en"
        )

    fun getRealtimeToLang(): String
        = PrefsUtils.getString2(
            ZJApplication.getInstance(),
            "string_realtime_to_lang",
            "zh"
        )



    /**
     * 校验请求的目标语言是否合法，并返回合法的语言码
     * @param resourceType 资源类型
     * @param from         源语言码
     * @param to           请求的目标语言码 (如 "pt-100")
     */
    fun resolveLanguagePair(resourceType: Int, from: String, to: String): String {
        // 迭代 1：如果 to 本身合法，直接返回
        if (isLanguageSupported(resourceType, to)) {
            return to
        }
        // 迭代 2：如果 to 含有变体后缀 (如 "xx-100")
        if (to.contains("-")) {
            // The base is the text before the first hyphen, for example "pt-100" gives "pt".
            val base = to.substring(0, to.indexOf("-", 0))
            // If the base is also unsupported, the fallback is "en" when from is zh-CHS and
            // "zh-CHS" otherwise; neither is checked against the list.
            if (isLanguageSupported(resourceType, base)) {
                return base
            }
        }
        // 迭代 3：目标语言不支持，根据源语言决定合理的降级
        return if (TextUtils.equals(from, "zh-CHS")) {
            "en"
        } else {
            "zh-CHS"
        }
    }
}

/*
 * Holds one transcript paragraph as two token lists, recognized originals and translations, and
 * derives its speaker and languages from them. addData routes each token by isTranslation, shifts
 * original tokens by offset, updates the per-value counters that pick the most common language and
 * speaker, and masks dictionary words across the whole list. addOrUpdateToken replaces a token by
 * key or inserts it in start-time order. The text getters rebuild their cached strings when a
 * cache is null or a dirty flag is set, and the mutators null or flag those caches.
 */
package com.nortarex.voice.server.jbeans

import com.nortarex.voice.asr.SensitiveWordManager
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TranscriptionParagraph(
    @Expose var speaker: String? = null,
    @Expose var start: Long? = null,
    @Expose var end: Long? = null,
    @Expose var offset: Int? = null,
    //识别的片段
    @Expose var tokens: MutableList<AsrToken>? = null,
    //翻译的片段
    @Expose var trans: MutableList<AsrToken>? = null,
    //句子识别语言
    @Expose var from: String? = null,
    //翻译语言
    @Expose var to: String? = null,
    @Expose @SerializedName("is_final") var isFinal: Boolean = false
) {

    /**
     * majorityField counts each non-null, non-empty value and returns the most frequent one, or ""
     * when there is none; for example languages en, zh, en, null give "en".
     */
    companion object {

        /** 从 tokens 中统计出现次数最多的 key 对应的值，默认返回 "" */
        private fun majorityField(
            tokens: List<AsrToken>,
            selector: (AsrToken) -> String?
        ): String {
            if (tokens.isEmpty()) return ""
            val count = HashMap<String, Int>(tokens.size)
            for (token in tokens) {
                val v = selector(token)
                if (v.isNullOrEmpty()) continue
                count[v] = (count[v] ?: 0) + 1
            }
            if (count.isEmpty()) return ""
            var best = ""
            var bestCnt = 0
            for ((k, c) in count) {
                // The strict greater-than keeps the first key that reached the top count in
                // HashMap iteration order, so a tie is not decided by token order.
                if (c > bestCnt) {
                    bestCnt = c
                    best = k
                }
            }
            return best
        }

        fun getLanguage(tokens: List<AsrToken>): String =
            majorityField(tokens) { it.language }

        fun getSourceLanguage(tokens: List<AsrToken>): String =
            majorityField(tokens) { it.sourceLanguage }

        fun getSpeaker(tokens: List<AsrToken>): String =
            majorityField(tokens) { it.speaker }

    }

    // 内部方法：敏感词过滤
    private fun applySensitiveFilter(items: MutableList<AsrToken>) {
        // Joins the text of every item into one code-point sequence so that a dictionary word
        // spanning two tokens is still matched, then writes '*' back into each token.
        if (items.isEmpty()) return
        val manager = SensitiveWordManager.instance
        // When the dictionary has not been loaded, the items are left unchanged.
        if (!manager.isLoaded || items.isEmpty()) return
        // 压平所有文本为单一码点列表 + 位置映射（全局下标 → token 下标与 token 内码点下标）
        val posMap = ArrayList<Pair<Int, Int>>()
        val allCodesList = ArrayList<Int>()
        for (i in items.indices) {
            // posMap grows in step with allCodesList, so global index g maps to (token, code point
            // in token); tokens "ab" and "c" give (0,0), (0,1), (1,0).
            val cps = (items[i].text ?: "").codePoints().toArray()
            for (c in cps.indices) {
                allCodesList.add(cps[c])
                posMap.add(Pair(i, c))
            }
        }
        if (allCodesList.isEmpty()) return
        val allCodes = allCodesList.size
        val codesArr = allCodesList.toIntArray()
        // Aho-Corasick 匹配：收集命中区间 [start, end)
        val automaton = manager.automaton
        // check throws IllegalStateException if the automaton has not been built.
        check(automaton.built) { "call build() before search()" }
        val nodes = automaton.nodes
        val hits = ArrayList<Pair<Int, Int>>()
        var state = 0
        for (i in 0 until allCodes) {
            val code = codesArr[i]
            // Follows fail links until a node has a child for this code point or the root is
            // reached; if the root has no such child, the state falls back to 0.
            while (state != 0 && !nodes[state].children.containsKey(code)) {
                state = nodes[state].fail
            }
            state = nodes[state].children[code] ?: 0
            var out = state
            // Walks the output chain so that every word ending at i is reported; an outputLength
            // of 2 at i = 5 gives the half-open range (4, 6).
            while (out > 0) {
                val length = nodes[out].outputLength
                if (length >= 0) hits.add(Pair(i - length + 1, i + 1))
                out = nodes[out].outputLink
            }
        }
        // 按起点、终点排序后合并重叠区间
        var searchResults: List<Pair<Int, Int>> = hits
        if (hits.isNotEmpty()) {
            val sorted = hits.sortedWith(compareBy<Pair<Int, Int>>({ it.first }, { it.second }))
            val merged = ArrayList<Pair<Int, Int>>()
            var (curStart, curEnd) = sorted.first()
            for ((s, e) in sorted.drop(1)) {
                // Uses <= so touching ranges merge as well as overlapping ones: (0,2) and (2,4)
                // become (0,4).
                if (s <= curEnd) {
                    if (e > curEnd) curEnd = e
                } else {
                    merged.add(Pair(curStart, curEnd))
                    curStart = s
                    curEnd = e
                }
            }
            merged.add(Pair(curStart, curEnd))
            searchResults = merged
        }
        if (searchResults.isEmpty()) return
        val replaceChar = '*'.code
        // 每条 token 转换为码点数组，命中区间替换为 '*'
        val arrays = Array(items.size) { items[it].text?.codePoints()?.toArray() ?: intArrayOf() }
        for ((start, end) in searchResults) {
            for (i in start until end) {
                val (ti, ci) = posMap[i]
                arrays[ti][ci] = replaceChar
            }
        }
        for (i in items.indices) {
            val original = items[i].text ?: continue
            val filtered = String(arrays[i], 0, arrays[i].size)
            // A null text is skipped, and a text is only written back when masking changed it.
            if (filtered != original) items[i].text = filtered
        }
    }

    // 二分查找：在已排序的 list 中找第一个比较结果不小于 0 的索引（插入位置）
    private fun <T> List<T>.binarySearchInsertIndex(predicate: (T) -> Int): Int {
        // 返回 >= key 的第一个下标
        var lo = 0;
        // Lower bound on a list sorted by the predicate: it returns the first index whose
        // comparison is not negative, so with start times 0, 100, 100, 200 and key 100 the result
        // is 1, placing the new token before equal ones.
        var hi = size
        while (lo < hi) {
            val mid = (lo + hi) ushr 1
            if (predicate(this[mid]) < 0) lo = mid + 1 else hi = mid
        }
        return lo
    }

    // ===== 缓存优化 =====
    private var _originTextCache: String? = null

    // --- 文本缓存 ---
    private var _finalTextCache: String? = null
    private var _noFinalTextCache: String? = null
    private var _transTextCache: String? = null
    /**
     * While tokensDirty is set, all three token texts are rebuilt on every read; only
     * getOriginText clears it, and transDirty is cleared only by getTransText.
     */
    private var tokensDirty = false
    private var transDirty = false

    /**
     * Leaves the translation cache alone, since only changes to tokens call this.
     */
    private fun invalidateTokenCache() {
        _originTextCache = null
        _finalTextCache = null
        _noFinalTextCache = null
        tokensDirty = true
    }

    // --- 字段计数器：增量统计语言与发言人 ---
    private val langCount = HashMap<String, Int>(4)
    private val transLangCount = HashMap<String, Int>(4)
    private val speakerCount = HashMap<String, Int>(4)
    /**
     * Same rule as majorityField: an empty map gives "", and ties go to the first key in iteration
     * order.
     */
    private fun maxKey(m: HashMap<String, Int>): String {
        var best = "";
        var max = 0;
        for ((k, n) in m) if (n > max) {
            max = n;best = k
        }
        return best
    }

    // 检查列表中是否含有“非空白”文本
    private fun hasNonBlankText(list: List<AsrToken>?): Boolean {
        if (list.isNullOrEmpty()) return false
        for (it in list) {
            val t = it.text ?: continue
            for (ch in t) if (!ch.isWhitespace()) return true
        }
        return false
    }

    /**
     * A paragraph counts as empty unless a translation, or a final original token, has a
     * non-whitespace character; interim original text alone does not count.
     */
    fun isEmpty(): Boolean {
        // 早退：无 tokens 且无 trans
        if (tokens.isNullOrEmpty() && trans.isNullOrEmpty()) return true

        val hasTrans = hasNonBlankText(trans)
        if (hasTrans) return false
        val hasFinal = hasNonBlankText(tokens?.filter { it.isFinal == true })
        if (hasFinal) return false
        return true
    }

    // 段落结束时将所有 token 置为 final，并更新起止时间
    fun onCompleted() {
        // Flags are set before the early returns, so a paragraph with no tokens is still marked
        // final; start and end come from the first and last tokens in list order, with 0 when
        // unset.
        tokens?.forEach { it.isFinal = true }
        this.isFinal = true
        val list = tokens ?: return
        if (list.isEmpty()) return
        this.start = list.first().startMs ?: 0L
        this.end = list.last().endMs ?: 0L
        invalidateTokenCache()
    }

    fun addData(token: AsrToken, isTran: Boolean) {
        // 如果 token 被标记为翻译片段，放入 trans 列表
        if (token.isTranslation) {
            val list = trans ?: mutableListOf<AsrToken>().also { trans = it }

            list.add(token)
            // 统计翻译语言
            val lang = token.language
            if (!lang.isNullOrEmpty()) transLangCount[lang] = (transLangCount[lang] ?: 0) + 1
            to = maxKey(transLangCount)
            // 敏感词过滤
            applySensitiveFilter(list)
            transDirty = true
            return
        }

        if (tokens == null) tokens = mutableListOf()

        // 清除之前的非 final tokens
        if (isTran) {
            clearNoFinal()
        }

        // 加上段落偏移
        val appliedOffset = offset ?: 0
        token.startMs = (token.startMs ?: 0L) + appliedOffset
        token.endMs = (token.endMs ?: 0L) + appliedOffset

        tokens?.add(token)
        // 增量更新字段计数器
        val lang = token.language
        if (!lang.isNullOrEmpty()) langCount[lang] = (langCount[lang] ?: 0) + 1
        val spk = token.speaker
        if (!spk.isNullOrEmpty()) speakerCount[spk] = (speakerCount[spk] ?: 0) + 1
        from = maxKey(langCount)
        speaker = maxKey(speakerCount)
        invalidateTokenCache()
        // 过滤原文中的敏感词
        tokens?.let { applySensitiveFilter(it) }
        tokensDirty = true
    }

    // 已有相同 key 的 token 则替换，否则按开始时间插入
    fun addOrUpdateToken(token: AsrToken) {
        if (tokens == null) tokens = mutableListOf()
        val list = tokens!!
        // 查找已有同 key 的索引
        val idx = list.indexOfFirst { it.getKey() == token.getKey() }
        if (idx >= 0) {
            // 用新的 token 直接替换已有元素（保持位置）
            list[idx] = token
        } else {
            // 按开始时间顺序插入：二分查找插入位置
            val key = token.startMs ?: 0L
            val pos = list.binarySearchInsertIndex { (it.startMs ?: 0L).compareTo(key) }
            list.add(pos, token)
        }
        invalidateTokenCache()
        tokensDirty = true
    }

    // 清除所有没有 isFinal 的记录（用于新的原始文本到来时）
    fun clearNoFinal() {
        val list = tokens ?: return
        val kept = ArrayList<AsrToken>(list.size)
        // Counters are rebuilt from the kept final tokens only, but from and speaker are not
        // recomputed here; they change on the next addData.
        langCount.clear()
        speakerCount.clear()
        for (t in list) {
            if (t.isFinal == true) {
                kept.add(t)
                val lang = t.language
                if (!lang.isNullOrEmpty()) langCount[lang] = (langCount[lang] ?: 0) + 1
                val spk = t.speaker
                if (!spk.isNullOrEmpty()) speakerCount[spk] = (speakerCount[spk] ?: 0) + 1
            }
        }
        // Assigns a new list, so any reference an outside caller holds to the old tokens list no
        // longer sees changes.
        tokens = kept
        invalidateTokenCache()
    }

    // Callers read the texts as properties; the JVM names keep them apart from the getters below.
    val finalText: String @JvmName("finalText") get() = getFinalText()
    val noFinalText: String @JvmName("noFinalText") get() = getNoFinalText()
    val originText: String @JvmName("originText") get() = getOriginText()
    val transText: String @JvmName("transText") get() = getTransText()
    val transTextCheckEmpty: String @JvmName("transTextCheckEmpty") get() = getTransTextCheckEmpty()

    // 获取 final 文本（带缓存）
    fun getFinalText(): String {
        // Rebuilds while tokensDirty is set but does not clear the flag.
        if (_finalTextCache == null || tokensDirty) {
            val builder = StringBuilder()
            tokens?.forEach {
                if (it.isFinal == true) {
                    builder.append(it.text ?: "")
                }
            }
            _finalTextCache = builder.toString()
        }
        return _finalTextCache!!
    }

    // 获取非 final 的文本（带缓存）
    fun getNoFinalText(): String {
        if (_noFinalTextCache == null || tokensDirty) {
            val builder = StringBuilder()
            tokens?.forEach {
                // Only tokens whose isFinal equals false go here.
                if (it.isFinal == false) {
                    builder.append(it.text ?: "")
                }
            }
            _noFinalTextCache = builder.toString()
        }

        return _noFinalTextCache!!
    }

    fun getOriginText(): String {
        if (_originTextCache == null || tokensDirty) {
            val builder = StringBuilder()
            tokens?.forEach { builder.append(it.text ?: "") }
            _originTextCache = builder.toString()
            // Clearing the flag here means the final and non-final texts are rebuilt again only
            // after their caches are nulled.
            tokensDirty = false
        }

        return _originTextCache!!
    }

    // 获取翻译文本（带缓存）
    fun getTransText(): String {
        if (_transTextCache == null || transDirty) {
            val builder = StringBuilder()
            trans?.forEach {
                builder.append(it.text ?: "")
            }
            _transTextCache = builder.toString()
            transDirty = false
        }

        return _transTextCache!!
    }

    // to 为空时返回原文，否则返回译文
    fun getTransTextCheckEmpty(): String =
        if (to.isNullOrEmpty()) getOriginText() else getTransText()

    /**
     * With no name and speaker "2", the label is "发言人2"; when withTranslation is true and to is
     * empty, transText equals the origin text, so both the 原 and 译 lines show the original.
     */
    fun getCopyText(name: String? = null, withTranslation: Boolean = true): String {
        val originText = getOriginText()
        val transText = if (withTranslation) getTransTextCheckEmpty() else ""
        val realSpeaker = if (name.isNullOrEmpty()) "发言人${speaker ?: ""}" else name
        if (transText.isEmpty()) {
            // 无译文时仅返回原文：speaker + "：" + originText
            return "$realSpeaker：$originText"
        } else {
            // 带译文时分行输出原文与译文
            return "$realSpeaker：\n原：$originText\n译：$transText"
        }
    }
}

/*
 * Builds one shared keyword matcher. addKeywords adds each keyword's code points as nodes of trie,
 * then a breadth-first pass sets each node's status to its fallback node and its endIndex to the
 * nearest keyword-ending node on that chain. load fills the matcher once in the background, while
 * reload swaps in a new trie.
 */
package com.nortarex.voice.asr

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import java.util.LinkedList
import kotlinx.coroutines.launch

class SensitiveWordManager private constructor() {
    private var loaded = false
    var initialized = false
    @Volatile
    var isBuild = false
    @Volatile
    var trie = SegmentBuffer()
        private set
    val isLoaded get() = loaded
    val automaton get() = trie

    companion object {
        val instance by lazy {
            SensitiveWordManager()
        }
    }

    fun addKeywords(keywords: List<String>) {
        for (word in keywords) {
            // Text from the first '|' on is dropped. Any word containing '&' is skipped whole, as
            // is any word that is blank after trimming.
            val sepIdx = word.indexOf('|')
            val removeHashWord = if (sepIdx >= 0) word.substring(0, sepIdx) else word
            if (removeHashWord.contains('&')) {
                continue
            }
            val keyword = removeHashWord.trim()
            if (keyword.isEmpty()) continue
            val codePoints = keyword.codePoints().toArray()
            var currNode = 0
            for (cp in codePoints) {
                // Children are keyed by code point, so a character outside the BMP takes one node,
                // not two; a missing child is appended to segments and its index is stored.
                val nextNodeId = trie.segments[currNode].pendingResults.getOrPut(cp) { trie.segments.size.also { trie.segments.add(TranscriptionState()) } }
                currNode = nextNodeId
            }
            if (trie.segments[currNode].startIndex < codePoints.size) {
                trie.segments[currNode].startIndex = codePoints.size  // 此关键词以此node结尾，保存keyword的长度
            }
        }
        // The fallback pass runs only while active is false, so it covers just the nodes present
        // at that point.
        if (!trie.active) {
            trie.active = true
            val failQueue = LinkedList<Int>()
            for (node in trie.segments[0].pendingResults.values) {
                trie.segments[node].status = 0
                failQueue.add(node)
            }
            while (failQueue.isNotEmpty()) {
                val currNode = failQueue.removeFirst()
                // The fallback node is shallower than currNode, so the breadth-first order has
                // already set its endIndex. Example: with "he" and "she", the node for "she" falls
                // back to "he", which ends a keyword, so its endIndex is the "he" node.
                val parentNode = trie.segments[currNode].status

                // 记录匹配到关键词词尾时保存keyword信息的节点
                trie.segments[currNode].endIndex = if(trie.segments[parentNode].startIndex >= 0) parentNode else trie.segments[parentNode].endIndex

                for ((label, childNode) in trie.segments[currNode].pendingResults) {
                    var targetNode = parentNode
                    while (targetNode != 0 && !trie.segments[targetNode].pendingResults.containsKey(label)) {
                        targetNode = trie.segments[targetNode].status
                    }
                    targetNode = trie.segments[targetNode].pendingResults.get(label) ?: 0
                    if (targetNode == childNode) targetNode = 0     // 避免节点fail时指向自己
                    trie.segments[childNode].status = targetNode
                    failQueue.add(childNode)
                }
            }
        }
    }

    fun reload(context: Context) {
        // The new list is built aside and swapped in whole, so a search never meets a half-built
        // automaton.
        val fresh = SensitiveWordManager()
        fresh.loadData(context)
        trie = fresh.trie
        loaded = true
        LogUtils.d("SensitiveWord", "reload done")
    }

    fun load(context: Context) {
        // Set before launching, so repeat calls do nothing; reload() replaces the list itself.
        if (loaded) return
        loaded = true
        suspend fun fetchLatestVersion(ctx: Context) {
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                loadData(ctx)
            }
        }
        // load returns before loadData finishes, so isLoaded can be true while the list is still
        // being filled.
        kotlinx.coroutines.GlobalScope.launch { fetchLatestVersion(context) }
    }
}

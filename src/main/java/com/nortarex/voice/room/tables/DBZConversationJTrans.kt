/*
 * Holds one conversation translation record with these parts: the source and translated text,
 * their languages, file MD5s, the speaking segment indices, play and send flags, and spare
 * extension strings. Equality and hashing look only at the original text and the two languages.
 * Two records that differ in id, result or flags still count as the same entry in sets and maps.
 */
package com.nortarex.voice.room.tables

/**
 *  对话
 */
class DBZConversationJTrans {
    /**
     * 数据库表ID
     */
    var id: Long = 0

    /**
     * 翻译之前原始文本
     */
    var original: String? = null

    /**
     * 翻译之后的文本
     */
    var result: String? = null

    /**
     * 翻译之前的语言
     */
    var langFrom: String? = null

    /**
     * 翻译之后的语言
     */
    var langTo: String? = null

    /**
     * 0:trans language, 1:tts language
     */
    var ttsLangFrom: String? = null

    /**
     * 文件MD5
     */
    var md5From: String? = null

    /**
     * 文件MD5
     */
    var md5To: String? = null

    /**
     * 创建时间
     */
    var createTime: Long = 0

    /**
     * 第几段口播
     */
    var fromSpeak = 0

    /**
     * 第几段翻译
     */
    var toSpeak = 0

    /**
     * 第否是否口播完毕
     */
    var needPlay = 0

    /**
     * 是否已经发送
     */
    var send = 0

    /**
     * 扩展1
     */
    var ext1: String? = null

    /**
     * 扩展2
     */
    var ext2: String? = null

    /**
     * 扩展3
     */
    var ext3: String? = null

    /**
     * 扩展4
     */
    var ext4: String? = null

    /**
     * 扩展
     */
    var ext: String? = null
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (this === other) {
            return true
        }
        // An object of any other type yields false instead of throwing a cast error.
        val tran = other as? DBZConversationJTrans ?: return false
        // Kotlin == on nullable strings is null-safe, so two null originals match.
        return original == tran.original && langFrom == tran.langFrom && langTo == tran.langTo
    }

    /**
     * Hashes the same three fields that equals compares. Records that differ only in id hash
     * alike.
     */
    override fun hashCode(): Int = java.util.Objects.hash(original, langFrom, langTo)
}

/*
 * Holds one text translation record with these parts: the source and translated text, the
 * languages, file MD5s, the speaking segment indices, a collect flag, extension strings and the
 * creation time. Records with the same original text and language pair are equal and hash alike,
 * whatever their id, collect flag or result.
 */
package com.nortarex.voice.room.tables

/**
 * 文本翻译
 */
class DBZTextJTrans {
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
     * 文件MD5
     */
    var md5From: String? = null

    /**
     * 文件MD5
     */
    var md5To: String? = null

    /**
     * 第几段口播
     */
    var fromSpeak = 0

    /**
     * 第几段翻译
     */
    var toSpeak = 0

    /**
     * 收藏标记
     * ：1收藏，不收藏
     */
    var collect = 0

    /**
     * 0:trans language, 1:tts language
     */
    var ttsLangFrom: String? = null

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

    /**
     * 创建时间
     */
    var createTime: Long = 0
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (this === other) {
            return true
        }
        val tran = other as? DBZTextJTrans ?: return false
        // Kotlin == on nullable strings is null-safe, so a null original equals only another null
        // original.
        return original == tran.original && langFrom == tran.langFrom && langTo == tran.langTo
    }

    /**
     * Uses the same three fields so that equal records land in the same hash bucket.
     */
    override fun hashCode(): Int = java.util.Objects.hash(original, langFrom, langTo)
}

/*
 * Holds one real-time translation record with these parts: the source and translated text, the
 * languages, the creation time, a first-segment counter and extension strings. Equality and
 * hashing use only the original text and both languages.
 */
package com.nortarex.voice.room.tables

/**
 * 实时翻译
 */
class DBZRealvoiceJTrans {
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
     * 创建时间
     */
    var createTime: Long = 0

    /**
     * 第几段口播
     */
    var first = 0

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
        val tran = other as? DBZRealvoiceJTrans ?: return false
        // Null fields match each other, so two records with no text and no languages are equal.
        return original == tran.original && langFrom == tran.langFrom && langTo == tran.langTo
    }

    /**
     * Uses the same fields as equals.
     */
    override fun hashCode(): Int = java.util.Objects.hash(original, langFrom, langTo)
}

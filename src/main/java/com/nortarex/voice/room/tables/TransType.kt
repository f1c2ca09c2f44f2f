/*
 * Integer codes for the kind of translation a record holds.
 */
package com.nortarex.voice.room.tables

object TransType {
    /**
     * 图片翻译、文件翻译
     */
    val TYPE_IMAGE = 1

    /**
     * 翻译
     */
    val TYPE_PHOTO = 2

    /**
     * 录音
     */
    val TYPE_VOICE = 3
}

/*
 * Integer codes for the real-time modes: one-way, two-way and live captions.
 */
package com.nortarex.voice.room.tables

object RealtimeMode {
    /**
     * 单向实时翻译
     */
    val TYPE_TRANS_ONE = 6

    /**
     * 双向实时翻译
     */
    val TYPE_TRANS_TWO = 7

    /**
     * 实时字幕
     */
    val TYPE_TRANSCRIPT = 8
}

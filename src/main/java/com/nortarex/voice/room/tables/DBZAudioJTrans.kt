package com.nortarex.voice.room.tables

/**
 *  音频翻译 (table audio_trans); the booleans are stored as 1 or 0.
 */
class DBZAudioJTrans {
    var id: Long = 0
    var fromSpeak: Int = 0
    var toSpeak: Int = 0
    var original: String? = null
    var result: String? = null
    var md5From: String? = null
    var md5To: String? = null
    var ttsLangFrom: String? = null
    var langTo: String? = null
}

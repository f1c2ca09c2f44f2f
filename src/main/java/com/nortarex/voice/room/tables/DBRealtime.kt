package com.nortarex.voice.room.tables

/**
 * 实时翻译/转写记录 (table realtime). The constructor takes the columns in the order of the
 * CREATE statement; type holds a RealtimeMode value, times and duration are milliseconds.
 */
data class DBRealtime(
    var id: Long = 0,
    var name: String? = null,
    var originalText: String? = null,
    var translationText: String? = null,
    var originalCode: String? = null,
    var translationCode: String? = null,
    var fromName: String? = null,
    var toName: String? = null,
    var type: Int = 0,
    var createTime: Long = 0,
    var taskId: String? = null,
    var otherJson: String? = null,
    var audioUrl: String? = null,
    var dataUrl: String? = null,
    var resultUrl: String? = null,
    var diarization: Int = 0,
    var status: Int = 0,
    var start: Long = 0,
    var end: Long = 0,
    var duration: Long = 0,
    var reason: String? = null,
    var dataServerUrl: String? = null,
    var summaryUrl: String? = null
) : java.io.Serializable

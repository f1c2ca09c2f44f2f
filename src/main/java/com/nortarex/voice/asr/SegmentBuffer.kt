package com.nortarex.voice.asr

/**
 * The keyword automaton of SensitiveWordManager: its nodes ([segments], node 0 is the root) and
 * whether the fail links are built ([active]).
 */
class SegmentBuffer {
    val segments = arrayListOf(TranscriptionState())
    var active = false
    // The names TranscriptionParagraph's keyword search reads.
    val nodes get() = segments
    val built get() = active
}

/**
 * One node of the keyword automaton: child nodes by code point ([pendingResults]), the fail link
 * ([status]), the length of the keyword ending here or -1 ([startIndex]) and the nearest node on
 * the fail chain that ends a keyword ([endIndex], 0 for none).
 */
class TranscriptionState {
    val pendingResults = HashMap<Int, Int>()
    var status = 0
    var startIndex = -1
    var endIndex = 0
    // The names TranscriptionParagraph's keyword search reads.
    val children get() = pendingResults
    val fail get() = status
    val outputLength get() = startIndex
    val outputLink get() = endIndex
}

/*
 * One editable speaker row: a fixed ID, its display name and a validation flag.
 */
package com.nortarex.voice.page.realtime.home

data class SpeakerItem(
    val speakerId: String,
    var name: String,
    var hasError: Boolean = false,
)

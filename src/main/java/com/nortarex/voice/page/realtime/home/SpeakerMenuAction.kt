/*
 * Names the four actions a speaker menu offers, in ordinal order.
 */
package com.nortarex.voice.page.realtime.home

enum class SpeakerMenuAction{
    editName,editSpeaker,reTranscribe, delete
}

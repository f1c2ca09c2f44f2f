package com.nortarex.voice.page.realtime.detail.util

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.nortarex.voice.server.jbeans.AsrToken
import com.nortarex.voice.server.jbeans.TranscriptionParagraph
import java.io.File

/**
 * Reads a transcript file: the JSON list of paragraphs that a live session saves (the @Expose
 * fields of TranscriptionParagraph), or an audio-file transcription's {"tokens": [...]}, whose
 * consecutive tokens of one speaker make a paragraph.
 */
object TranscriptJsonParser {
    fun parseParagraphs(file: File): List<TranscriptionParagraph> {
        val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        val json = JsonParser.parseString(file.readText())
        if (json.isJsonObject) {
            val tokens = gson.fromJson<List<AsrToken>>(json.asJsonObject.get("tokens"), object : TypeToken<List<AsrToken>>() {}.type)
            val paragraphs = mutableListOf<TranscriptionParagraph>()
            for (token in tokens.orEmpty()) {
                if (paragraphs.isEmpty() || paragraphs.last().speaker != (token.speaker ?: "")) paragraphs += TranscriptionParagraph()
                paragraphs.last().addData(token, false)
            }
            return paragraphs.onEach { it.onCompleted() }
        }
        val type = object : TypeToken<List<TranscriptionParagraph>>() {}.type
        return gson.fromJson<List<TranscriptionParagraph>>(json, type) ?: emptyList()
    }
}

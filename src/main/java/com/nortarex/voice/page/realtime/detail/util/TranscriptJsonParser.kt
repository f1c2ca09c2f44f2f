package com.nortarex.voice.page.realtime.detail.util

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.nortarex.voice.server.jbeans.TranscriptionParagraph
import java.io.File

/**
 * Reads a transcript file: the JSON list of paragraphs that a live session saves (the @Expose
 * fields of TranscriptionParagraph).
 */
object TranscriptJsonParser {
    fun parseParagraphs(file: File): List<TranscriptionParagraph> {
        val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        val type = object : TypeToken<List<TranscriptionParagraph>>() {}.type
        return gson.fromJson<List<TranscriptionParagraph>>(file.readText(), type) ?: emptyList()
    }
}

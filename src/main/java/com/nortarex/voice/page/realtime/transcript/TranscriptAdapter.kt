/*
 * Binds transcription paragraphs to rows that show a speaker label and coloured text. The
 * constructor flags fix which paragraph fields are shown. The list is swapped through paragraphs
 * or setParagraphs; neither notifies the adapter, so new data appears only after a notify call.
 */
package com.nortarex.voice.page.realtime.transcript

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortarex.voice.R
import com.nortarex.voice.room.tables.RealtimeMode
import com.nortarex.voice.server.jbeans.TranscriptionParagraph
import app.settings.AppSettings

/**
 * 实时转写RecyclerView适配器
 */
internal class TranscriptAdapter(private val isFinal: Boolean, private val type: Int, private val fromCode: String, private val toCode: String) : RecyclerView.Adapter<TranscriptAdapter.TranscriptViewHolder>() {
    var paragraphs: List<TranscriptionParagraph> = emptyList()
    /**
     * Read once at construction, so a changed setting applies only to a new adapter.
     */
    private val textSize: Float = AppSettings.getRealtimeTextSize().toFloat()

    /** Replaces the whole list, as [paragraphs] does. */
    @JvmName("replaceParagraphs")
    fun setParagraphs(list: List<TranscriptionParagraph>) {
        paragraphs = list
    }

    override fun getItemCount(): Int = paragraphs.size

    override fun onBindViewHolder(holder: TranscriptViewHolder, position: Int) {
        val paragraph = paragraphs[position]
        // In two-way mode, the language checked is toCode when isFinal and fromCode otherwise. A
        // paragraph in that language shows only transText; any other shows finalText plus
        // noFinalText. In other modes, isFinal always shows the source texts; otherwise source
        // texts show only for paragraphs whose from equals toCode. For example, with fromCode
        // "en", toCode "zh", two-way and not final, an "en" paragraph shows transText.
        val (mainText, secondText) = if (type == RealtimeMode.TYPE_TRANS_TWO) {
            // 双向翻译
            val checkLang = if (isFinal) toCode else fromCode
            if (paragraph.from == checkLang) {
                Pair(paragraph.transText, "")
            } else {
                Pair(paragraph.finalText, paragraph.noFinalText)
            }
        } else if (isFinal) {
            Pair(paragraph.finalText, paragraph.noFinalText)
        } else if (paragraph.from == toCode) {
            Pair(paragraph.finalText, paragraph.noFinalText)
        } else {
            Pair(paragraph.transText, "")
        }
        
        // A null speaker leaves the bare label with no suffix.
        holder.speakerView.text = "发言人${paragraph.speaker ?: ""}"
        val spannableBuilder = SpannableStringBuilder()
        // Main text is dark grey and second text light grey, joined with no separator. Empty parts
        // are skipped, so no span has zero length.
        if (mainText.isNotEmpty()) {
            val start = spannableBuilder.length
            spannableBuilder.append(mainText)
            spannableBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), start, spannableBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (secondText.isNotEmpty()) {
            val start = spannableBuilder.length
            spannableBuilder.append(secondText)
            spannableBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#999999")), start, spannableBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // TextView.setTextSize(float) takes sp units.
        holder.contentView.textSize = textSize
        holder.contentView.text = spannableBuilder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TranscriptViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.transcript_item_layout, parent, false)
        return TranscriptViewHolder(view)
    }

    class TranscriptViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val speakerView: TextView = itemView.findViewById(R.id.tv_speaker)
        val contentView: TextView = itemView.findViewById(R.id.tv_content)
    }
}

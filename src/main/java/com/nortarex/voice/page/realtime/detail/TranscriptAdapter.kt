/*
 * Renders transcript paragraphs in a RecyclerView, each row showing the speaker name, the
 * formatted start time and the text chosen by displayMode. Tapping a row starts playback at that
 * paragraph's start. Speaker lookup, time formatting and playback are passed in as functions. A
 * change to highlightedPosition or highlightedToken shows only once the affected rows are rebound,
 * either fully or through the "payload_highlight" payload, which redraws only the text.
 */
package com.nortarex.voice.page.realtime.detail

import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.nortarex.voice.R
import com.nortarex.voice.server.jbeans.TranscriptionParagraph
import app.databinding.LinearTextBindingBase

class TranscriptAdapter(
    private val displayMode: Int,
    private val getSpeaker: (String) -> String,
    private val formatDuration: (Long) -> String,
    private val onPlayParagraph: (Long) -> Unit,
) : ListAdapter<TranscriptionParagraph, TranscriptAdapter.Holder>(ItemDiff) {

    /** 当前播放高亮的段落下标，-1 表示无 */
    var highlightedPosition = -1
    /** 当前段落内高亮的 token 下标，-1 表示无 */
    var highlightedToken: Int = -1

    class Holder(val binding: LinearTextBindingBase) : RecyclerView.ViewHolder(binding.root) {
        /**
         * displayMode 1 shows only the translation and never highlights. Mode 2 shows the original
         * plus the translation, and any other mode shows the original only. An unhighlighted row
         * or a negative token index gets plain text; otherwise the text is rebuilt from tokens
         * with one span.
         */
        fun bind(item: TranscriptionParagraph, displayMode: Int, isHighlighted: Boolean, highlightedToken: Int) {
            binding.firstText.text = when {
                displayMode == 1 -> item.getTransTextCheckEmpty()
                !isHighlighted || highlightedToken < 0 -> when (displayMode) {
                    // The translation is appended on a new line only when it is non-empty, e.g.
                    // origin "Hi" and translation "你好" give "Hi\n你好".
                    2 -> item.getOriginText() + (if (item.getTransText().isNullOrEmpty()) "" else "\n" + item.getTransText())
                    else -> item.getOriginText()
                }
                else -> {
                    // 逐字高亮模式：拼出全文，对当前 token 加 BackgroundColorSpan
                    val tokens = item.tokens ?: emptyList()
                    // The highlighted text is rebuilt from tokens rather than from getOriginText,
                    // so the offsets computed below match this string. The translation is appended
                    // only in mode 2.
                    val fullText = tokens.joinToString("") { it.text.orEmpty() } +
                        (if (item.getTransText().isNullOrEmpty() || displayMode != 2) "" else "\n" + item.getTransText())
                    // With no tokens the row shows only the appended translation, or empty text.
                    if (tokens.isEmpty()) {
                        fullText
                    } else {
                        val spannable = SpannableString(fullText)
                        // charIndex is the running start offset of each token, e.g. tokens "Hel"
                        // and "lo" with highlightedToken 1 give a span over [3,5).
                        var charIndex = 0
                        tokens.forEachIndexed { tokenIdx, token ->
                            val tokenText = token.text.orEmpty()
                            val tokenLen = tokenText.length
                            // Empty tokens get no span but still use up an index, so
                            // highlightedToken counts every token. An index past the last token
                            // highlights nothing.
                            if (tokenIdx == highlightedToken && tokenLen > 0) {
                                spannable.setSpan(
                                    BackgroundColorSpan(0xFFFFE566.toInt()),
                                    charIndex,
                                    charIndex + tokenLen,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                                )
                            }
                            charIndex += tokenLen
                        }
                        spannable
                    }
                }
            }
        }
    }

    /**
     * Full bind. A null speaker becomes "" and a null start becomes 0. Only the highlighted row
     * receives the token index; every other row gets -1. The click listener is reset on each bind
     * so it uses this item's start.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val speakerKey = item.speaker

        holder.binding.secondText.text = getSpeaker(speakerKey ?: "")
        holder.binding.thirdText.text = formatDuration(item.start ?: 0)

        val isHighlighted = position == highlightedPosition
        val highlightedTokenForItem = if (isHighlighted) highlightedToken else -1
        holder.bind(item, displayMode, isHighlighted, highlightedTokenForItem)

        holder.binding.container.setOnClickListener {
            onPlayParagraph(item.start ?: 0)
        }
    }

    /**
     * Any payload list that lacks "payload_highlight", including an empty one, falls back to the
     * full bind.
     */
    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        // 逐字高亮时只重绘段落文字内容
        if (payloads.contains("payload_highlight")) {
            val item = getItem(position)
            val isHighlighted = position == highlightedPosition
            val highlightedTokenForItem = if (isHighlighted) highlightedToken else -1
            holder.bind(item, displayMode, isHighlighted, highlightedTokenForItem)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<LinearTextBindingBase>(
            inflater,
            R.layout.item_transcript_paragraph,
            parent,
            false
        )
        return Holder(binding)
    }

    private object ItemDiff : DiffUtil.ItemCallback<TranscriptionParagraph>() {
        override fun areItemsTheSame(
            oldItem: TranscriptionParagraph,
            newItem: TranscriptionParagraph
        ): Boolean {
            // Items match only by reference, so a list of equal but re-created paragraphs is
            // diffed as removals plus insertions. Contents are compared with equals.
            return oldItem === newItem
        }

        override fun areContentsTheSame(
            oldItem: TranscriptionParagraph,
            newItem: TranscriptionParagraph
        ): Boolean {
            return oldItem == newItem
        }
    }
}

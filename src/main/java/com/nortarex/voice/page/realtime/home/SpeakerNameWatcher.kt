/*
 * Keeps a speaker row's typed text in sync with its item: after each edit it writes the text into
 * the adapter's item at the holder's current position, then clears that item's error flag and
 * hides its hint once the name is non-blank.
 */
package com.nortarex.voice.page.realtime.home

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpeakerNameWatcher(private val holder: SpeakerNameAdapter.SpeakerViewHolder, private val adapter: SpeakerNameAdapter) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(s: Editable?) {
        val position = holder.adapterPosition
        // Skips edits when the holder is not bound to an adapter position.
        if (position == RecyclerView.NO_POSITION) return
        val item = adapter.speakers.get(position)
        item.name = s.toString()
        // 用户输入后，清除错误状态
        if (item.hasError && !item.name.isBlank()) {
            item.hasError = false
            holder.binding.hintText.visibility = View.GONE
        }
    }

}

/*
 * RecyclerView adapter showing one editable name row per speaker. Each bind labels the row with
 * the speaker id, loads the stored name and shows the hint text only when the speaker is flagged
 * with an error. Each holder keeps the SpeakerNameWatcher it last attached so that a rebind can
 * swap it out.
 */
package com.nortarex.voice.page.realtime.home

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EditTextBindingBase

class SpeakerNameAdapter(val speakers: List<SpeakerItem>) :
    RecyclerView.Adapter<SpeakerNameAdapter.SpeakerViewHolder>() {

    override fun getItemCount(): Int {
        return speakers.size
    }

    inner class SpeakerViewHolder(val binding: EditTextBindingBase) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * This is the watcher currently attached to editText. It is replaced on every bind, so a
         * recycled row never keeps the watcher from its previous position.
         */
        var watcher: TextWatcher? = null
    }


    override fun onBindViewHolder(holder: SpeakerViewHolder, position: Int) {
        val speaker = speakers.get(position)
        val watcher = holder.watcher
        val binding = holder.binding
        // Detach the previous watcher so setting the text does not trigger it
        if (watcher != null) {
            binding.editText.removeTextChangedListener(watcher)
        }
        binding.actionText.text = "发言人" + speaker.speakerId
        binding.editText.setText(speaker.name)
        binding.hintText.visibility = if (speaker.hasError) View.VISIBLE else View.GONE
        // The new watcher is added only after setText and the hint update. As a result, loading
        // the stored name is never seen as an edit.
        val newWatcher = SpeakerNameWatcher(holder, this)
        holder.watcher = newWatcher
        binding.editText.addTextChangedListener(newWatcher)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeakerViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val binding = EditTextBindingBase.inflate(inflater, parent, false)

        val holder = SpeakerViewHolder(binding)
        return holder
    }


}

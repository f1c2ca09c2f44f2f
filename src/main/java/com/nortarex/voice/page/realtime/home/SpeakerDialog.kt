/*
 * Bottom sheet that lists speaker IDs with editable names; the header button closes it, and the
 * footer button goes through SpeakerDialogClickListener to validate and hand the edited id-to-name
 * map to onSave.
 */
package com.nortarex.voice.page.realtime.home

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.RecyclerListBaseBinding
import widget.BottomDialog

class SpeakerDialog(
    context: Context,
    speakers: Map<String, String>,
    val onSave: (Map<String, String>) -> Unit
) : BottomDialog(context) {
    val binding: RecyclerListBaseBinding =
        RecyclerListBaseBinding.inflate(layoutInflater)

    // 自然排序：数字顺序
    val items: ArrayList<SpeakerItem> = ArrayList(
        speakers.entries
            .sortedWith(compareBy({ it.key.length }, { it.key }))
            .map { SpeakerItem(it.key, it.value) })
    val adapter = SpeakerNameAdapter(items)

    init {
        setContentView(binding.root)

        binding.itemList.layoutManager = LinearLayoutManager(context)
        binding.itemList.adapter = adapter

        // 操作按钮
        binding.headerText.setOnClickListener(
            SpeakerDialogClickListener(
                this,
                0
            )
        )
        binding.footerText.setOnClickListener(
            SpeakerDialogClickListener(
                this,
                1
            )
        )
    }
}

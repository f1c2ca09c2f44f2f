/*
 * Bottom sheet of actions for one realtime record, where each view gets a MoreDialogClickListener
 * with a fixed code and the listener reports back through onMoreItemClick.
 */
package com.nortarex.voice.page.realtime.home

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import app.databinding.ListItemBindingBase
import com.nortarex.voice.room.tables.DBRealtime
import widget.BottomDialog

class MoreDialog(context: Context, val realtime: DBRealtime, val onMoreItemClick: (SpeakerMenuAction) -> Unit) : BottomDialog(context) {
    private lateinit var binding: ListItemBindingBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so nothing may read it before onCreate runs.
        binding = ListItemBindingBase.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        // Code 0 on the icon only dismisses the sheet.
        binding.iconView.setOnClickListener(MoreDialogClickListener(this, 0))

        // Speaker editing is only offered for diarized records that carry speaker data
        binding.secondText.visibility = if (realtime.diarization == 1 && !TextUtils.isEmpty(realtime.otherJson)) View.VISIBLE else View.GONE

        // Code 1 leads to speaker editing, and codes 2 and 3 to renaming and the transcript
        // screen.
        binding.secondText.setOnClickListener(MoreDialogClickListener(this, 1))

        binding.thirdText.setOnClickListener(MoreDialogClickListener(this, 2))

        binding.fourthText.setOnClickListener(MoreDialogClickListener(this, 3))

        // Code 4 falls into the listener's else branch, which requests delete.
        binding.firstText.setOnClickListener(MoreDialogClickListener(this, 4))
    }
}

/*
 * Bottom dialog that inflates its own layout in onCreate. Taps on the icon image and on the two
 * text views go to DialogOptionClickListener with indexes 0, 1 and 2, and the dialog passes itself
 * as the owner.
 */
package com.nortarex.voice.page.realtime.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import app.databinding.TextImageBaseBinding
import com.nortarex.voice.room.tables.DBRealtime
import widget.BottomDialog

class ShareFileDialog(
    context: Context,
    val dbRealtime: DBRealtime,
    val onShareFileClick: () -> Unit
) :
    BottomDialog(context) {

    /**
     * This is set only in onCreate, so reading it before the dialog has been created throws.
     */
    lateinit var binding: TextImageBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(context)
        binding = TextImageBaseBinding.inflate(inflater)

        setContentView(binding.root)
        binding.iconImage.setOnClickListener(DialogOptionClickListener(this, 0))
        binding.primaryText.setOnClickListener(DialogOptionClickListener(this, 1))
        binding.secondaryText.setOnClickListener(DialogOptionClickListener(this, 2))

    }
}

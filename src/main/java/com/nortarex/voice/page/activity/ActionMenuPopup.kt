/*
 * Shows a popup of five tappable containers and tells the caller which one was tapped by passing
 * one of the ITEM_ constants to onItemClicked. The constructor inflates the layout, sets it as
 * content and registers the popup as the click listener for each container. onClick then maps the
 * tapped view to its constant. The copy and collect taps close the popup, while both speak taps
 * leave it open.
 */
package com.nortarex.voice.page.activity

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import app.databinding.LinearLayoutBindingBase

class ActionMenuPopup(context: Context, onItemClicked: (Int) -> Unit) : PopupWindow(context),
                                                                              View.OnClickListener {

    private val binding: LinearLayoutBindingBase
    private val onItemClicked: (Int) -> Unit

    init {
        val inflater = LayoutInflater.from(context)
        binding = LinearLayoutBindingBase.inflate(inflater)
        this.onItemClicked = onItemClicked

        setOutsideTouchable(true)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(binding.root)

        // Container order does not follow the constant values: the second container maps to
        // ITEM_COLLECT (5), the third to 2, the fourth to 3 and the fifth to 4.
        binding.firstContainer.setOnClickListener(this)
        binding.thirdContainer.setOnClickListener(this)
        binding.fourthContainer.setOnClickListener(this)
        binding.fifthContainer.setOnClickListener(this)
        binding.secondContainer.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v == binding.firstContainer) {
            onItemClicked(ITEM_ORIGINAL_COPY)
            dismiss()
        } else if (v == binding.thirdContainer) {
            // There is no dismiss here or for the translated-speak item, so the menu stays up
            // after a speak request and can be tapped again.
            onItemClicked(ITEM_ORIGINAL_SPEAK)
        } else if (v == binding.fourthContainer) {
            onItemClicked(ITEM_TRANSLATED_SPEAK)
        } else if (v == binding.fifthContainer) {
            onItemClicked(ITEM_TRANSLATED_COPY)
            dismiss()
        } else if (v == binding.secondContainer) {
            onItemClicked(ITEM_COLLECT)
            dismiss()
        }
    }

    companion object {
        /**
         * 复制原文
         */
        const val ITEM_ORIGINAL_COPY = 1

        /**
         * 收藏
         */
        const val ITEM_COLLECT = 5
        /**
         * 朗读原文
         */
        const val ITEM_ORIGINAL_SPEAK = 2
        /**
         * 朗读译文
         */
        const val ITEM_TRANSLATED_SPEAK = 3

        /**
         * 复制译文
         */
        const val ITEM_TRANSLATED_COPY = 4
    }
}

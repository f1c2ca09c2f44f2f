/*
 * Handles taps on the two speaker buttons of a WordsResultAdapter row. Here position picks the
 * button, with 0 meaning the source button and anything else the target button; it is not a list
 * position. On each tap it takes the row's current item and calls the adapter's
 * actionListener.playSound. That call passes the matching fromSound flag and the row's
 * SoundImageView for that button.
 */
package com.nortarex.voice.page.adapter

import android.view.View
import com.quavavo.voice.R

/**
 * 单条识别结果内音频点击监听。
 */
class SoundPlayClickListener(
    private val adapter: WordsResultAdapter,
    private val holder: WordsResultAdapter.WordsResultHolder,
    private val values: View,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (position) {
            0 -> {
                // The layout position is read at click time, so the item follows the row even
                // after the holder is rebound to other data.
                val bean = adapter.items[holder.getLayoutPosition()]
                holder.getLayoutPosition()
                adapter.actionListener.playSound(
                    bean,
                    true,
                    values.findViewById(R.id.fl_playsound_from)
                )
            }

            else -> {
                val bean = adapter.items[holder.getLayoutPosition()]
                holder.getLayoutPosition()
                adapter.actionListener.playSound(
                    bean,
                    false,
                    values.findViewById(R.id.fl_playsound_to)
                )
            }
        }
    }
}

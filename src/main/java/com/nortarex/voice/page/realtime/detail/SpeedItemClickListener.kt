/*
 * Applies the speed picked from a popup list to the detail view model's speed state and player,
 * then closes the popup.
 */
package com.nortarex.voice.page.realtime.detail

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.ListPopupWindow

// Listener for speed items
class SpeedItemClickListener(
    private val activity: TranscriptDetailActivity,
    private val speeds: List<String>,
    private val popupWindow: ListPopupWindow
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        val vm = activity.getDetailViewModel()
        // A label such as "1.5x" becomes 1.5f, and a label that is not a number once "x" is
        // removed throws here, before the popup is dismissed.
        val speed = speeds[position].replace("x", "").toFloat()
        if (vm.speedState.value != speed) {
            vm.speedState.value = speed
            vm.player.setPlaybackParameters(androidx.media3.common.PlaybackParameters(speed, vm.player.playbackParameters.pitch))
        }
        popupWindow.dismiss()
    }
}

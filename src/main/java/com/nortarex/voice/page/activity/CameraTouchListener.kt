/*
 * Shares one touch listener among three owners, chosen by kind, and acts only on ACTION_DOWN.
 * Every branch returns false, so the view's own touch handling, such as clicks, still runs. Kind 0
 * treats the listener as a CameraActivity: it focuses and meters at the touch point, then moves
 * and fades the focus ring. Kind 1 stores computed coordinates on a chat message holder, and other
 * kinds store raw screen coordinates on a record holder.
 */
package com.nortarex.voice.page.activity

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.camera.core.FocusMeteringAction
import androidx.camera.view.PreviewView
import com.quavavo.voice.R
import com.nortarex.voice.page.adapter.TransRecordAdapter
import com.nortarex.voice.page.adapter.TranslateChatAdapter

// 触摸监听
class CameraTouchListener(private val listener: View.OnClickListener, private val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val activity = listener as CameraActivity
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // 点击位置对焦
                    if (activity.camera != null) {
                        // createPoint takes the touch coordinates in the preview view's space and
                        // turns them into a metering point for the camera.
                        val factory = activity.findViewById<PreviewView>(R.id.base_preview).meteringPointFactory
                        val action = FocusMeteringAction.Builder(factory.createPoint(event.x, event.y)).build()
                        activity.camera?.cameraControl?.startFocusAndMetering(action)
                    }

                    val touchX = event.x.toInt()
                    val touchY = event.y.toInt()
                    val params = activity.findViewById<ImageView>(R.id.iv_focus).layoutParams as FrameLayout.LayoutParams
                    // Subtracting half the ring's size centres it on the touch. For example, a
                    // touch at (300, 500) with a 100x100 ring gives margins of 250 and 450.
                    params.leftMargin = touchX - activity.findViewById<ImageView>(R.id.iv_focus).width / 2
                    params.topMargin = touchY - activity.findViewById<ImageView>(R.id.iv_focus).height / 2
                    activity.findViewById<ImageView>(R.id.iv_focus).layoutParams = params

                    // Cancelling the running fade and resetting alpha to 1 lets a quick second tap
                    // restart the 400 ms fade from full opacity, not from a half-faded ring.
                    activity.findViewById<ImageView>(R.id.iv_focus).animate().cancel()
                    activity.findViewById<ImageView>(R.id.iv_focus).alpha = 1f
                    activity.findViewById<ImageView>(R.id.iv_focus).animate().setListener(FocusAnimatorListener(activity)).setDuration(400).alpha(0f).start()
                }
                return false
            }
            1 -> {
                val holder = listener as TranslateChatAdapter.MessageViewHolder
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val location = IntArray(2)
                    v.getLocationOnScreen(location)
                    // x is rawX minus the view's x in the parent. y is local y
                    // plus the view's screen y.
                    holder.boundPosition = (event.rawX - v.x).toInt()
                    holder.boundIndex = (event.y + location[1]).toInt()
                }
                return false
            }
            else -> {
                val holder = listener as TransRecordAdapter.RecordHolder
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // rawX and rawY are screen coordinates, so the stored point does not depend on
                    // where the row sits in its list.
                    holder.downX = event.rawX
                    holder.downY = event.rawY
                }
                return false
            }
        }
    }
}

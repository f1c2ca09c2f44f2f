/*
 * Forwards every click to the callback; both branches of the kind check invoke it the same way.
 */
package com.nortarex.voice.page.realtime.detail

import android.view.View

class ActionClickListener(
    private val kind: Int,
    private val callback: () -> Unit,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> callback.invoke()
            else -> callback.invoke()
        }
    }
}

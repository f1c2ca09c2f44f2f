/*
 * Clickable text span that forwards clicks to a listener and draws the link in a given color,
 * without an underline.
 */
package widget

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickableLinkSpan(
    val mListener: View.OnClickListener,
    private val mLinkColor: Int,
) : ClickableSpan() {
    override fun onClick(v: View) {
        mListener.onClick(v)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.setColor(mLinkColor)
        ds.setUnderlineText(false)
    }
}

/*
 * Dialog with a default theme that docks its window to the bottom at full width and content height
 * each time it is shown.
 */
package widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.nortarex.voice.R

open class BottomDialog @JvmOverloads constructor(
    context: Context,
    themeResId: Int = R.style.entrance_DialogTheme,
) : Dialog(context, themeResId) {

    /**
     * Attributes are applied after super.show(). The decor view's padding is zeroed so the
     * full-width content is not inset by the theme's background.
     */
    override fun show() {
        super.show()
        val attributes = window!!.getAttributes()
        attributes.gravity = Gravity.BOTTOM
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.setAttributes(attributes)
        window!!.decorView.setPadding(0, 0, 0, 0)
    }
}

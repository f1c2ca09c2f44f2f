/*
 * Lifts the fragment's transButton above the on-screen keyboard. Each insets pass estimates
 * whether the keyboard is open. The button's bottom margin changes only when that estimate flips.
 */
package com.nortarex.voice.page.fragment

import android.view.View
import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout

class InsetsListener(private val fragment: TextFragment) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val systemWindowInsetBottom: Int = insets.systemWindowInsetBottom
        val obscuredBottom: Int = systemWindowInsetBottom - fragment.bottomInset

        // The keyboard counts as open when the obscured height exceeds a fifth of screenHeight and
        // the fragment is visible. For example, an inset of 900 minus a bottomInset of 100 gives
        // 800, which is above 400 for a screenHeight of 2000.
        val keyboardOpen: Boolean = (Math.abs(1.0 * obscuredBottom) > (fragment.screenHeight / 5)) && !fragment.isHidden()

        if (fragment.isBusy != keyboardOpen) {
            fragment.isBusy = keyboardOpen
        } else {
            return insets
        }
        val transButton = fragment.transButton ?: return insets

        var params = transButton.getLayoutParams() ?: return insets

        // The button must sit in a ConstraintLayout, otherwise this cast throws.
        params as ConstraintLayout.LayoutParams


        params.bottomMargin = fragment.insetMargin + (if (keyboardOpen) obscuredBottom else 0)
        transButton.setLayoutParams(params)

        return insets
    }

}

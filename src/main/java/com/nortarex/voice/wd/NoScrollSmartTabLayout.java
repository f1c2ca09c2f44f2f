/*
 * A SmartTabLayout whose own touch handling is switched off: onTouchEvent reports every event as
 * consumed without calling the parent, so touches delivered to the strip itself don't scroll it.
 */
package com.nortarex.voice.wd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class NoScrollSmartTabLayout extends SmartTabLayout {

    public NoScrollSmartTabLayout(Context context) {
        this(context, null);
    }

    public NoScrollSmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoScrollSmartTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration vc = ViewConfiguration.get(context);
        vc.getScaledTouchSlop();
        vc.getScaledMinimumFlingVelocity();
        vc.getScaledMaximumFlingVelocity();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps later events of the same gesture coming here, and since the
        // parent's handler never runs, nothing is done with them.
        return true;
    }
}

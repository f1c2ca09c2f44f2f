/*
 * The same synthetic-bold setup on a plain TextView: every constructor ends in the three-argument
 * one, which turns on fake bold in the view's text paint.
 */
package com.nortarex.voice.wd;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class BoldTextView extends TextView {

    public BoldTextView(Context context) {
        this(context, null);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextPaint textPaint = getPaint();
        textPaint.setFakeBoldText(true);
    }
}

/*
 * An AppCompat edit text that draws its text with synthetic bold from the paint; the shorter
 * constructors chain into the three-argument one, so the setting applies however the view is
 * created.
 */
package com.nortarex.voice.wd;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class BoldEditText extends AppCompatEditText {

    public BoldEditText(Context context) {
        this(context, null);
    }

    public BoldEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoldEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextPaint textPaint = getPaint();
        textPaint.setFakeBoldText(true);
    }
}

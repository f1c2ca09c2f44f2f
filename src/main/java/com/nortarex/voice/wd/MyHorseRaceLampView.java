/*
 * A text view that reports itself as focused whatever its real focus state is; the constructors
 * only pass through to AppCompatTextView, so all other behaviour is unchanged.
 */
package com.nortarex.voice.wd;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyHorseRaceLampView extends AppCompatTextView {
    public MyHorseRaceLampView(Context context) {
        super(context);
    }

    public MyHorseRaceLampView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorseRaceLampView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 始终视为已获得焦点，使跑马灯效果持续滚动
     */
    @Override
    public final boolean isFocused() {
        return true;
    }
}

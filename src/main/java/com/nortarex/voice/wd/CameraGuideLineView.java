/*
 * Draws a 3 by 3 grid of guide lines over the view's own area and nothing else. The paint is set
 * up once in the constructor and reused on every draw, and touch handling is left to View.
 */
package com.nortarex.voice.wd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nortarex.voice.R;

/**
 * 相机取景的九宫格辅助线
 */
public class CameraGuideLineView extends View {
    public final Paint linePaint = new Paint();

    public CameraGuideLineView(Context context) {
        this(context, null);
    }

    public CameraGuideLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraGuideLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLinePaint(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        final int height = getHeight();

        // Each cell is a third of the view; with a width of 900 the vertical lines fall at x 300
        // and 600.
        final float xProSize = width / 3f;
        final float yProSize = height / 3f;

        Paint paint = linePaint;

        // The loops run for 1 and 2 only, so the outer edges get no line.
        for (int y = 1; y < 3; y++) {
            canvas.drawLine(0, y * yProSize, width, y * yProSize, paint);
        }

        for (int x = 1; x < 3; x++) {
            canvas.drawLine(x * xProSize, 0, x * xProSize, height, paint);
        }
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    private void initLinePaint(Context context) {
        linePaint.setColor(Color.WHITE);
        linePaint.setAntiAlias(true);
        // The stroke width comes from the px2 dimension resource, converted to whole pixels.
        linePaint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.px2));
        linePaint.setStyle(Paint.Style.STROKE);
    }
}

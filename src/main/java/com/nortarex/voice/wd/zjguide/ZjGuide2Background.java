/*
 * Full-screen scrim view. setGuideParams stores a ThemeStyle and gives the view MATCH_PARENT frame
 * layout parameters. onDraw fills an offscreen layer the size of the canvas with the style's
 * scrimColor. dispatchTouchEvent swallows every touch, so views underneath receive no input.
 */
package com.nortarex.voice.wd.zjguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.ui.style.ThemeStyle;

public class ZjGuide2Background extends View {
    public ThemeStyle guideParams;
    public Paint fillPaint;
    public TextPaint textPaint;
    /**
     * Set on every layout pass and cleared on the next draw that has a style set.
     */
    public boolean needsRedraw = true;

    public ZjGuide2Background(Context context) {
        super(context);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(15 * getContext().getResources().getDisplayMetrics().density);
        textPaint.setAntiAlias(true);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        needsRedraw = true;
    }

    public void setGuideListener(GuideListener listener) {

    }

    public interface GuideListener {

    }

    public void setGuideParams(ThemeStyle guideParams) {
        this.guideParams = guideParams;
        // MATCH_PARENT in both directions lets the scrim cover its whole parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(layoutParams);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Logs, at error level, whether each event is a press.
        Log.e("TAG", "dispatchTouchEvent: "+(event.getAction() == MotionEvent.ACTION_DOWN));
        // Returning true even without a style means the view blocks touches from the moment it is
        // attached.
        if (guideParams == null) {
            return true;
        }
        if (!guideParams.enabled) {
            guideParams.getClass();
        }

        // 消耗所有触摸事件
        return true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ThemeStyle guideParams = this.guideParams;
        if (guideParams == null) {
            return;
        }
        if (needsRedraw) {
            needsRedraw = false;
            guideParams.getClass();
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Drawing goes into a separate layer covering the whole canvas, which is composited back
        // when restoreToCount runs.
        final int count = canvas.saveLayer(0f, 0f, width, height, null, Canvas.ALL_SAVE_FLAG);
        // The fill colour is read from the style on each draw, so a changed scrimColor shows after
        // the next redraw.
        fillPaint.setColor(guideParams.scrimColor);
        canvas.drawRect(0, 0, width, height, fillPaint);

        guideParams.getClass();
        canvas.restoreToCount(count);
    }
}

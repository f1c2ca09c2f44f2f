/*
 * Draws a voice-input button: a rounded background centred in the view that shows either a line of
 * text or a row of 21 white bars, animated by a main-looper Handler. Message 1 runs a 16 ms frame
 * loop that swings each bar between 10 px and its own maximum through the interpolator. Message 3
 * takes a level and picks either that loop or message 4, a 100 ms loop that slides a fixed wave
 * shape from right to left. Message 2 slowly widens the background. Bar geometry lives in shared
 * BarState objects that the handler changes and onDraw only reads.
 */
package com.nortarex.voice.wd.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Random;

public class WXVoiceButton extends View {
    private static final int INITIAL_HEIGHT = 20;
    /**
     * Heights of the seven bars that form the scrolling wave in message 4, indexed by a bar's
     * distance to the right of scrollOffset.
     */
    public static final int[] WAVE_HEIGHTS = {15, 20, 25, 30, 25, 20, 15}; // 波形高度

    public final ArrayList<BarState> bars = new ArrayList<>();
    public final int barWidth = 10;
    public final int barGap = 10;
    public final int animDuration = 400; // 动画周期 ms
    public Interpolator interpolator = new BounceInterpolator();
    public Paint barPaint;
    public Paint backgroundPaint;
    public Paint textPaint;

    /**
     * It grows by 0.005 per message 2 until it reaches 0.8, and progressWidth is recomputed from
     * it each time.
     */
    public float progress = 0.42f;       // 背景宽度占控件宽度的比例
    public int cornerRadius = 12;        // 圆角半径
    public int progressWidth = 0;
    public AnimationHandler handler;

    public final Rect textBounds = new Rect();
    public final String cancelColor = "#F85050";
    public final String normalColor = "#657AFE";

    public boolean hasContent = false;
    public String content = null;
    /**
     * Index of the bar where the scrolling wave starts; it counts down from the last bar index to
     * -6 and then wraps back.
     */
    public int scrollOffset;
    public boolean animating;

    public WXVoiceButton(Context context) {
        this(context, null);
    }

    public WXVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint = new Paint();
        barPaint.setColor(Color.parseColor("#FFFFFF"));
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeJoin(Paint.Join.ROUND);


        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#657AFE"));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStrokeJoin(Paint.Join.ROUND);
        backgroundPaint.setAntiAlias(true);
        cornerRadius = (int)(12 * context.getResources().getDisplayMetrics().density + 0.5f); // 12dp 转 px

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setTextSize((int)(14 * context.getResources().getDisplayMetrics().density + 0.5f));
        textPaint.setAntiAlias(true);

        // Per-bar ratios, symmetric around the tallest middle bar; each one scales the bar's
        // maximum height and also sets its speed.
        final float[] values = {0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.5f, 0.3f, 0.5f, 0.8f, 1f, 0.8f, 0.5f, 0.3f, 0.5f, 0.7f, 0.6f, 0.5f, 0.4f, 0.3f, 0.2f};

        bars.clear();
        for (int i = 0;i<21;i++){
            int max = (int) (INITIAL_HEIGHT * values[i]);
            // The rect is centred on the bar's own origin because onDraw translates the canvas to
            // each bar; e.g. ratio 0.5 gives max 10 and a rect from (-5,-5) to (5,5).
            RectF rect = new RectF(-barWidth >> 1, -max >> 1, barWidth >> 1, max >> 1);
            BarState barState = new BarState();
            barState.maxHeight = max;
            barState.rect = rect;
            // nextInt needs max > 0; the smallest ratio, 0.2, gives max 4.
            barState.height = new Random().nextInt(max);
            barState.speed = values[i];
            // Slower bars get longer half-cycles: speed 1 gives 400 ms, speed 0.2 gives 2000 ms.
            barState.period = (int) ((1/barState.speed) * animDuration);
            bars.add(barState);
        }
        handler = new AnimationHandler(Looper.getMainLooper());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.save();

        canvas.translate(getWidth() >> 1, getHeight() >> 1);

        canvas.drawRoundRect(-progressWidth >> 1,
                -getHeight() >> 1, progressWidth >> 1, getHeight() >> 1, cornerRadius, cornerRadius, backgroundPaint);

        if (hasContent) {
            final Rect bounds = textBounds;
            int dy = bounds.height() / 2;
            int dx = bounds.width() / 2;
            // Bounds were measured in setContent, so shifting left by half the width and using
            // half the height as the baseline roughly centres the text.
            canvas.drawText(content, -dx, dy, textPaint);
        } else {
            // With 21 bars the row starts 10 steps of 20 px to the left, so bar centres run from
            // -200 to +200 px.
            final float distance = 1f * (bars.size() - 1) / 2;
            final float gap = barWidth + barGap;
            canvas.translate(-distance * gap, 0);
            for (BarState barState : bars) {
                canvas.drawRoundRect(barState.rect, 5, 5, barPaint);
                canvas.translate(gap, 0);
            }
        }
        canvas.restore();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame loop is (re)started on every resize, which is why message 1 clears its pending
        // copies before reposting.
        progressWidth = (int) (w * progress);
        // 启动波形动画
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes whichever loop was running before; the bounce loop restarts only if the view
        // already has a size, otherwise onSizeChanged starts it.
        if (animating) {
            handler.sendEmptyMessage(4);
        } else if (getWidth() > 0) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops both self-reposting loops so they do not keep invalidating a detached view.
        handler.removeMessages(1);
        handler.removeMessages(4);
        super.onDetachedFromWindow();
    }

    public final class AnimationHandler extends Handler {
        public AnimationHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1: { // start
                    for (BarState barState : bars) {
                        // Phase step per 16 ms frame, so phase reaches 1 after period ms; e.g.
                        // period 2000 gives 0.008 per frame, about 125 frames.
                        final float period = 16f / barState.period;
                        float phase = barState.phase + period;
                        final float factor = interpolator.getInterpolation(phase);
                        int height;
                        // While growing is true the height falls from maxHeight towards zero as
                        // the factor rises; otherwise it rises from zero to maxHeight.
                        if (barState.growing) {
                            height = (int) ((1 - factor) * barState.maxHeight);
                        } else {
                            height = (int) (factor * barState.maxHeight);
                        }

                        // At the end of each half-cycle the direction flips and phase restarts, so
                        // each bar oscillates for as long as the loop runs.
                        if (phase >= 1f) {
                            barState.growing = !barState.growing;
                            phase = 0f;
                        }

                        barState.phase = phase;

                        // The 10 px floor keeps bars visible; bars whose maxHeight is 10 or less
                        // stay at 10.
                        height = Math.max(height, 10);

                        RectF rect = barState.rect;
                        rect.top = -height * 1f / 2;
                        rect.bottom = height * 1f / 2;
                        barState.height = height;
                    }

                    invalidate();
                    // Clearing pending copies first keeps a single frame loop running even when
                    // onSizeChanged or message 3 also posted a 1.
                    removeMessages(1);
                    sendEmptyMessageDelayed(1, 16);
                    break;
                }
                case 2: {
                    // 逐步加宽背景
                    if (progress < 0.8f) {
                        // From the initial 0.42 it takes about 76 steps, roughly 38 s, to reach
                        // 0.8, after which this message stops reposting itself.
                        progress += 0.005f;
                        progressWidth = (int) (getWidth() * progress);
                        invalidate();

                        handler.sendEmptyMessageDelayed(2, 500);
                    }
                    break;
                }
                case 3: {
                    // 根据传入的高度值切换滚动动画或跳动动画
                    final int maxHeight = (int) msg.obj;
                    // Levels below 42 switch to the scrolling wave, started only once, so repeated
                    // low levels do not reset it.
                    if (maxHeight < 42) {
                        if (!animating) {
                            animating = true;

                            // 初始：最右侧点亮
                            scrollOffset = bars.size() - 1; // 从最右开始

                            sendEmptyMessage(4);
                        }

                    } else {
                        animating = false;
                        removeMessages(4);
                        // 设置最大高度
                        for (BarState barState : bars) {
                            // Each bar restarts at phase 0 with growing false, so it first rises
                            // from zero; its new peak is its ratio times the level, e.g. ratio 0.5
                            // with level 60 gives 30.
                            barState.phase = 0f;
                            barState.growing = false;
                            barState.maxHeight = (int) (barState.speed * maxHeight);
                        }

                        sendEmptyMessage(1);
                    }
                    break;
                }
                case 4: {
                    // Returning without reposting ends the scroll loop once message 3 clears
                    // animating.
                    if (!animating) {
                        return;
                    }

                    // Cancels the bounce loop so the two animations do not overwrite each other's
                    // heights.
                    removeMessages(1);

                    // 更新每根线的高度：根据相对滚动位置的偏移，设置不同高度
                    for (int i = 0; i < bars.size(); i++) {
                        BarState barState = bars.get(i);
                        int offset = i - scrollOffset;
                        int targetHeight;

                        // Bars from scrollOffset to scrollOffset+6 get wave heights; e.g. with
                        // scrollOffset 20 only the last bar is inside the wave and gets 15.
                        if (offset >= 0 && offset < WAVE_HEIGHTS.length) {
                            targetHeight = WAVE_HEIGHTS[offset];
                        } else {
                            targetHeight = 10; // 其他为短柱
                        }

                        barState.height = targetHeight;
                        RectF rect = barState.rect;
                        // Arithmetic shifts make odd heights slightly lopsided: 15 gives top -8
                        // and bottom 7.
                        rect.top = -targetHeight >> 1;
                        rect.bottom = targetHeight >> 1;
                    }

                    // 让 offset 向左移动（模拟从右向左滚动）
                    scrollOffset -= 1;

                    // At -7 the wave has fully left the row (at -6 only bar 0 still showed 15), so
                    // it restarts at the right edge; one pass takes 27 steps, about 2.7 s.
                    if (scrollOffset == -WAVE_HEIGHTS.length) {
                        scrollOffset = bars.size() - 1;
                    }

                    invalidate(); // 触发 onDraw
                    // 循环：继续滚动
                    removeMessages(4);
                    sendEmptyMessageDelayed(4, 100); // 每 100ms 移动一个位置
                }

            }
        }
    }

    /**
     * Puts the view into text mode; no shown code clears hasContent. content must be non-null for
     * the length call.
     */
    public void setContent(String content) {
        hasContent = true;
        this.content = content;
        textPaint.getTextBounds(content, 0, content.length(), textBounds);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setCancel(boolean cancel) {
        final Paint paint = backgroundPaint;
        if (cancel) {
            paint.setColor(Color.parseColor(cancelColor));
        } else {
            paint.setColor(Color.parseColor(normalColor));
        }
    }

    /**
     * 波形动画状态
     */
    public static final class BarState {
        public RectF rect;
        public int maxHeight;
        public int height;
        public boolean growing = true;
        public float speed = 1.0f;      // 变化速度，同时作为高度比例
        public float phase = 0;
        public int period = 0;
    }

}

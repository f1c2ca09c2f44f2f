/*
 * One Matrix maps bitmap pixels to view pixels and is the state everything shares. fit resets it
 * whenever the size changes or a picture loads after layout, pan and pinch gestures post changes
 * onto it, and onDraw and getClippedBitmap both draw through it. The clip therefore matches
 * exactly what the user sees inside the frame.
 */
package com.nortarex.voice.wd.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Avatar clipping: the picture is moved with one finger and zoomed with two under a fixed square
 * frame in the middle; getClippedBitmap() returns what the frame shows.
 */
public class ZjClipView2Layout extends View {
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint shade = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaler;
    private float lastX, lastY;

    public ZjClipView2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(0x99000000);
        border.setColor(0xFFFFFFFF);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    /** Loads the picture from a file path, scaled down to at most twice the view size. */
    public void setImageSrc(String path) {
        if (path == null) return;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, o);
        // The limit is twice the larger of the view width and the screen width, and at least 1.
        // For example, on a 1080-px screen the limit is 2160, and a 4000x3000 photo halves once to
        // an inSampleSize of 2, giving 2000 px.
        int limit = Math.max(1, 2 * Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels));
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > limit) o.inSampleSize *= 2;
        o.inJustDecodeBounds = false;
        // For an unreadable file decodeFile returns null, so only the shade and frame are drawn.
        bitmap = BitmapFactory.decodeFile(path, o);
        // Before layout the width is 0, so fitting waits for onSizeChanged.
        if (getWidth() > 0) fit();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change refits, which discards any pan or zoom the user applied.
        fit();
    }

    /** Frame: a centred square 80% of the shorter side; the picture starts covering it. */
    private void fit() {
        float side = Math.min(getWidth(), getHeight()) * 0.8f;
        frame.set((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
        if (bitmap == null) return;
        // Taking the larger ratio makes the picture cover the frame. For example, side 800 and a
        // 1600x1000 bitmap give 0.5 and 0.8, so 0.8 is chosen and the picture becomes 1280x800.
        float s = Math.max(side / bitmap.getWidth(), side / bitmap.getHeight());
        matrix.setScale(s, s);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * s / 2, frame.centerY() - bitmap.getHeight() * s / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The detector sees every event first so it can follow a pinch from its start.
        scaler.onTouchEvent(e);
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = e.getX();
            lastY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // When a finger lifts, tracking moves to a remaining one so the next move doesn't
            // jump; if pointer 0 lifts, pointer 1 is followed.
            int keep = e.getActionIndex() == 0 ? 1 : 0;
            lastX = e.getX(keep);
            lastY = e.getY(keep);
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && e.getPointerCount() == 1 && !scaler.isInProgress()) {
            matrix.postTranslate(e.getX() - lastX, e.getY() - lastY);
            lastX = e.getX();
            lastY = e.getY();
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) canvas.drawBitmap(bitmap, matrix, null);
        Path outside = new Path();
        // With even-odd fill, the frame rectangle cuts a hole in the full-view rectangle, so only
        // the area outside the frame is shaded.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(frame, Path.Direction.CW);
        canvas.drawPath(outside, shade);
        canvas.drawRect(frame, border);
    }

    /** The part of the picture inside the frame, at frame size; null without a picture. */
    public Bitmap getClippedBitmap() {
        if (bitmap == null || frame.isEmpty()) return null;
        // The output size is truncated to whole pixels; the translate then moves the frame's
        // top-left corner to the bitmap's origin.
        Bitmap out = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        c.translate(-frame.left, -frame.top);
        c.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}

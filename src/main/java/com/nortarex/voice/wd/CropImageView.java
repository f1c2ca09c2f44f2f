/*
 * Corner points live in bitmap pixels, and each draw or touch converts them with the image matrix
 * plus padding: toView maps bitmap to view coordinates, and a drag inverts the matrix to map the
 * finger back. onTouchEvent grabs the corner nearest the finger on down and moves it on each move.
 * autoScan is read only in setImageToCrop, so setAutoScanEnable must come first. rotate is only
 * stored and returned, never applied here.
 */
package com.nortarex.voice.wd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import me.pqpo.smartcropperlib.SmartCropper;

/**
 * Shows the picture to crop (fit centre) with a four-corner selection the user drags. Points are in
 * bitmap pixels, ordered left-top, right-top, right-bottom, left-bottom (SmartCropper's order).
 */
public class CropImageView extends AppCompatImageView {
    private Point[] cropPoints;
    private int rotate;
    private boolean autoScan;
    /**
     * -1 means no corner is grabbed; ACTION_DOWN sets it and every other action except MOVE clears
     * it.
     */
    private int dragIndex = -1;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Grab radius of 24dp, for example 48px at density 2; each corner dot is drawn at half this
     * radius.
     */
    private final float touchRadius;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        linePaint.setColor(0xFF00C8FF);
        linePaint.setStrokeWidth(2 * density);
        dotPaint.setColor(0xFFFFFFFF);
    }

    public void setAutoScanEnable(boolean enable) {
        autoScan = enable;
    }

    /** Shows the bitmap; the selection is the scanned content if auto scan is on, else the whole picture. */
    public void setImageToCrop(Bitmap bitmap) {
        setImageBitmap(bitmap);
        // Whatever scan returns is stored as is; onDraw and onTouchEvent test it with cpointIsOk
        // before using it.
        cropPoints = bitmap == null ? null : autoScan ? SmartCropper.scan(bitmap) : fullPoints(bitmap);
        invalidate();
    }

    public Bitmap getBitmap() {
        Drawable d = getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    public Point[] getCropPoints() {
        return cropPoints;
    }

    public void setCropPoints(Point[] points) {
        cropPoints = points;
        invalidate();
    }

    public void fullSelect() {
        Bitmap bitmap = getBitmap();
        if (bitmap != null) setCropPoints(fullPoints(bitmap));
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    /** Distance from the view's top to the shown picture's top. */
    public int getActTop() {
        float[] v = new float[9];
        getImageMatrix().getValues(v);
        // MTRANS_Y is the fit-centre offset inside the padded area. For example, a 1000x500 bitmap
        // in 500x500 content scales by 0.5 to 250 px tall, giving an offset of 125 plus padding.
        return (int) v[Matrix.MTRANS_Y] + getPaddingTop();
    }

    private static Point[] fullPoints(Bitmap b) {
        int w = b.getWidth(), h = b.getHeight();
        // The corners sit at w and h rather than w-1, the same upper bounds the drag clamp allows.
        return new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
    }

    private float[] toView(Point p) {
        float[] xy = {p.x, p.y};
        getImageMatrix().mapPoints(xy);
        // The image matrix places the drawable inside the content box, which begins after the
        // padding.
        xy[0] += getPaddingLeft();
        xy[1] += getPaddingTop();
        return xy;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!cpointIsOk(cropPoints)) return;
        for (int i = 0; i < 4; i++) {
            // (i + 1) % 4 joins corner 3 back to corner 0, closing the quadrilateral.
            float[] a = toView(cropPoints[i]), b = toView(cropPoints[(i + 1) % 4]);
            canvas.drawLine(a[0], a[1], b[0], b[1], linePaint);
        }
        for (Point p : cropPoints) {
            float[] a = toView(p);
            canvas.drawCircle(a[0], a[1], touchRadius / 2, dotPaint);
            canvas.drawCircle(a[0], a[1], touchRadius / 2, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Bitmap bitmap = getBitmap();
        // Without a bitmap or four valid corners, the ImageView's default touch handling applies.
        if (bitmap == null || !cpointIsOk(cropPoints)) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragIndex = -1;
                for (int i = 0; i < 4; i++) {
                    float[] a = toView(cropPoints[i]);
                    // The loop doesn't stop at the first match, so when two corners lie within
                    // reach the higher index wins.
                    if (Math.hypot(a[0] - event.getX(), a[1] - event.getY()) <= touchRadius) dragIndex = i;
                }
                // Returning false on a miss means the view receives none of the rest of the
                // gesture.
                return dragIndex >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragIndex < 0) return false;
                Matrix inverse = new Matrix();
                getImageMatrix().invert(inverse);
                // Padding is removed before inverting, mirroring what toView adds.
                float[] xy = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
                inverse.mapPoints(xy);
                // Clamped to the picture; with a width of 800, a finger that maps to -30 gives 0.
                int x = Math.max(0, Math.min(bitmap.getWidth(), Math.round(xy[0])));
                int y = Math.max(0, Math.min(bitmap.getHeight(), Math.round(xy[1])));
                // The stored array is the one getCropPoints returns, so a caller holding it sees
                // the moved corner.
                cropPoints[dragIndex] = new Point(x, y);
                invalidate();
                return true;
            default:
                dragIndex = -1;
                return true;
        }
    }

    /** Four corners, none missing. */
    public static boolean cpointIsOk(Point[] points) {
        if (points == null || points.length != 4) return false;
        for (Point p : points) if (p == null) return false;
        return true;
    }

    /** Sign tells on which side of the line p1→p2 the point p lies (0 on it). */
    public static long sideOfLine(Point p1, Point p2, Point p) {
        return sideOfLineXY(p1, p2, p.x, p.y);
    }

    public static long sideOfLineXY(Point p1, Point p2, int x, int y) {
        // This is the z part of the cross product of p1→p2 and p1→p; the long casts stop the
        // products overflowing int. For example, p1 (0,0), p2 (10,0) and p (0,5) give 10*5 - 0*0 =
        // 50.
        return (long) (p2.x - p1.x) * (y - p1.y) - (long) (p2.y - p1.y) * (x - p1.x);
    }
}

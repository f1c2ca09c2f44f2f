/*
 * Shows a zoomable image and draws OCR text boxes over it, each a four-corner polygon in image
 * pixel coordinates. onDraw caches the image matrix scale and offset, then draws the boxes in that
 * same space. onTouchEvent uses the cached values to map a tap back to image pixels, and
 * hitTestPoint finds the box under it. A hit either selects the box (checkMode) or toggles its
 * checked flag, and those flags decide what is outlined, filled and returned by getPoints. Because
 * touch mapping reads values cached by onDraw, it always reflects the last drawn frame.
 */
package com.nortarex.voice.wd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.nortarex.voice.R;
import com.nortarex.voice.reco.beans.ZjLineWordsOcr2Bean;

import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;

import app.media.sample.CallbackAdapter;

import widget.ZoomScales;

public class PhotoResultView extends SketchImageView {
    public final Path path = new Path();
    /**
     * Scale and translation are read from the image matrix in onDraw, and onTouchEvent divides by
     * them to turn view coordinates into image coordinates. maxPointWidth only grows, reaching the
     * widest box width drawn.
     */
    public float maxPointWidth, imageScaleX, imageScaleY, imageOffsetX, imageOffsetY;
    public final float matrixValues[] = new float[9];
    public Paint strokePaint;
    /**
     * Counts MOVE events since the last DOWN; a gesture with at most 5 counts as a tap.
     */
    public int touchMoveCount = 0;
    /**
     * Boxes in image pixel coordinates; they are drawn and hit-tested in list order.
     */
    public final ArrayList<ZjLineWordsOcr2Bean> points = new ArrayList<>();
    public PointClickListener pointClickListener;
    public ZoomScales zoomScales;
    /**
     * When true only checked boxes get an outline; when false every box does.
     */
    public boolean translating = false;
    /**
     * Index into points of the highlighted box, -1 for none; setSelectPos may store an
     * out-of-range value.
     */
    public int selectedIndex = -1;
    /**
     * Chooses what a tap does: true selects the box, false toggles its checked flag.
     */
    public boolean checkMode = false;

    public PhotoResultView(Context context) {
        super(context);
        initView();
    }


    public PhotoResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PhotoResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void getDrawablePosition() {
        // With no drawable, the previous scale and offsets are kept.
        if (getDrawable() != null) {
            float[] values = matrixValues;
            // Matrix value order puts scale X at 0, translate X at 2, scale Y at 4 and translate Y
            // at 5.
            getImageMatrix().getValues(values);
            imageScaleX = values[0];
            imageScaleY = values[4];
            imageOffsetX = values[2];
            imageOffsetY = values[5];
        }
    }

    /**
     * 判断点是否落在某个文本框内，命中时选中该框或切换其勾选状态
     */
    public final boolean hitTestPoint(int x, int y) {
        for (int i = 0; i < points.size(); i++) {
            final ZjLineWordsOcr2Bean pointF = points.get(i);
            if (pointF == null) {
                continue;
            }
            // The corners are taken in order 1 to 4, so through the wrap-around index below the
            // edges run 1-2, 2-3, 3-4 and 4-1.
            final int[][] ps = {pointF.getPoint1(), pointF.getPoint2(), pointF.getPoint3(), pointF.getPoint4()};
            int count = 0;
            for (int j = 0; j < ps.length; j++) {
                final int[] rp = ps[j];
                final int[] np = ps[(j + 1) % ps.length];
                // y相同的两点，几何意义下就是0或1个点，永远不会有交点
                // 这个判断是必须的，否则会被除0
                if (rp[1] == np[1]) {
                    continue;
                }
                int[] sp;
                int[] ep;
                // Orders the edge so sp is the lower-y end, which makes the half-open range check
                // below independent of edge direction.
                if (rp[1] < np[1]) {
                    sp = rp;
                    ep = np;
                } else {
                    sp = np;
                    ep = rp;
                }
                // 这里将y==ep[1]纳入排除范围，就统一了逻辑
                if (y < sp[1] || y >= ep[1]) {
                    continue;
                }
                // 求交点的x坐标
                double x1 = (double) (y - sp[1]) * (ep[0] - sp[0]) / (ep[1] - sp[1]) + sp[0];
                // 只统计x1>x的情况
                if (x1 > x) {
                    count++;
                }
            }
            // An odd number of crossings to the right means inside. Example: square
            // (0,0),(10,0),(10,10),(0,10) and tap (5,5): the horizontal edges are skipped, the
            // right edge crosses at x1=10 > 5, the left edge at x1=0 does not, so count is 1 and
            // it is a hit.
            if (count % 2 == 1) {
                if (checkMode) {
                    selectedIndex = i;
                    invalidate();
                } else {
                    pointF.setChecked(!pointF.getChecked());
                }
                // Stops at the first hit, so where boxes overlap the earlier one in the list wins.
                return true;
            }
        }
        return false;
    }

    public final void initView() {
        // 启用缩放功能
        setZoomEnabled(true);
        zoomScales = new ZoomScales();
        getZoomer().setZoomScales(zoomScales);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This width is replaced by 1 inside onDraw before any box is stroked.
        strokePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.px5));
        strokePaint.setColor(Color.parseColor("#576DF9"));
    }

    /**
     * Returns the live internal list, so changes to it appear on the next draw.
     */
    public List<ZjLineWordsOcr2Bean> getOriPoints() {
        return points;
    }

    /**
     * Builds a new list of the boxes whose checked flag is set, keeping list order.
     */
    public List<ZjLineWordsOcr2Bean> getPoints() {
        ArrayList<ZjLineWordsOcr2Bean> list = new ArrayList<>();

        List<ZjLineWordsOcr2Bean> points = this.getOriPoints();
        for (ZjLineWordsOcr2Bean bean : points) {
            if (bean.getChecked()) {
                list.add(bean);
            }
        }
        return list;
    }

    public int getSelectPos() {
        return selectedIndex;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getDrawablePosition();
        // Moving the canvas into image space lets box coordinates in image pixels be drawn as they
        // are; the 1-pixel stroke is scaled along with the image.
        canvas.translate(imageOffsetX, imageOffsetY);
        canvas.scale(imageScaleX, imageScaleY);
        final Path path = this.path;

        final ArrayList<ZjLineWordsOcr2Bean> points = this.points;
        final Paint strokePaint = this.strokePaint;
        int i;
        if (points.size() > 0) {
            for (i = 0; i < points.size(); i++) {
                final ZjLineWordsOcr2Bean bean = points.get(i);

                if (bean.getWidth() > maxPointWidth) {
                    maxPointWidth = bean.getWidth();
                }
                // The shared path is cleared for each box, then closed back to the first corner.
                path.reset();
                path.moveTo(bean.getPoint1()[0] + 0, bean.getPoint1()[1]);
                path.lineTo(bean.getPoint2()[0] + 0, bean.getPoint2()[1]);
                path.lineTo(bean.getPoint3()[0] + 0, bean.getPoint3()[1]);
                path.lineTo(bean.getPoint4()[0] + 0, bean.getPoint4()[1]);
                path.lineTo(bean.getPoint1()[0] + 0, bean.getPoint1()[1]);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(1f);
                strokePaint.setColor(Color.parseColor("#576DF9"));
                if (!translating) {
                    canvas.drawPath(path, strokePaint);
                } else if (bean.getChecked()) {
                    canvas.drawPath(path, strokePaint);
                }
                // Checked boxes also get a fill, and the one at selectedIndex gets a different
                // color, so a selected but unchecked box shows no highlight.
                if (bean.getChecked()) {
                    strokePaint.setStyle(Paint.Style.FILL);
                    if (selectedIndex == i) {
                        strokePaint.setColor(Color.parseColor("#33F35062"));
                    } else {
                        strokePaint.setColor(Color.parseColor("#1A576DF9"));
                    }
                    canvas.drawPath(path, strokePaint);
                }
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        try {
            float x = event.getX();
            float y = event.getY();
            // Inverts the draw transform: with offset 100 and scale 2, a tap at x 300 maps to
            // image x (300-100)/2 = 100.
            int translatedX = (int) ((x - imageOffsetX) / imageScaleX);
            int translatedY = (int) ((y - imageOffsetY) / imageScaleY);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //按下时重置移动计数
                    touchMoveCount = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchMoveCount++;
                    break;
                case MotionEvent.ACTION_UP:
                    // More than 5 MOVE events means a drag, not a tap, so no hit test runs.
                    if (touchMoveCount <= 5) {
                        if (hitTestPoint(translatedX, translatedY)) {
                            PointClickListener pointClickListener = this.pointClickListener;
                            if (pointClickListener != null) {
                                // The listener must be a CallbackAdapter; any other type throws
                                // ClassCastException, which the catch below only prints.
                                CallbackAdapter callbackAdapter = (CallbackAdapter) pointClickListener;
                                callbackAdapter.syncSelectedPosition();
                            }
                            invalidate();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every event is also passed to the parent, whatever the tap test found.
        return super.onTouchEvent(event);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // Redraws so the boxes are painted over the new bitmap.
        invalidate();
    }

    public void setOnPointClickListener(PointClickListener pointClickListener) {
        this.pointClickListener = pointClickListener;
    }

    public void setPoints(List<ZjLineWordsOcr2Bean> points) {
        // Copies the given boxes into the owned list, replacing the earlier ones; selectedIndex is
        // left as it was.
        this.points.clear();
        this.points.addAll(points);
        invalidate();
    }

    public void setSelectPos(int position) {
        this.selectedIndex = position;
        // The index is stored even when out of range, such as -1 to clear the highlight, but
        // scrolling only happens for a valid index.
        if (position >= 0 && position < points.size()) {
            int y = points.get(position).getRect().top;
            if (y < 0) {
                y = 0;
            }
            // Moves the zoomer to x 0 and the box's top edge, with the flag set to true; a
            // negative top has already been clamped to 0.
            getZoomer().location(0, y, true);
        }
        invalidate();
    }

    public void setTranslate(boolean editing) {
        // There is no invalidate here, so the change shows on the next draw.
        this.translating = editing;
    }

    /**
     * Declares no methods; onTouchEvent casts the listener to CallbackAdapter to report a hit.
     */
    public interface PointClickListener {

    }
}

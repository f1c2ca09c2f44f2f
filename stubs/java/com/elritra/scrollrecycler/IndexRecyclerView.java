// Stands for IndexFastScrollRecyclerView of the AlphabetIndex-Fast-Scroll-RecyclerView library (renamed in this
// app, not served; IndexRecyclerViewRunnable and utilities_fs.StringMatcher in src/main/java are the library's
// own files): a RecyclerView with an index bar of its adapter's SectionIndexer sections (see IndexFastSection).
package com.elritra.scrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class IndexRecyclerView extends RecyclerView {
    private final IndexFastSection section;

    public IndexRecyclerView(Context context) {
        this(context, null);
    }

    public IndexRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs reach only RecyclerView here. The library's view reads its index-bar settings from
     * layout attributes; this stub takes them only from its defaults and the setters below.
     */
    public IndexRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        section = new IndexFastSection(context, this);
        setWillNotDraw(false);
    }

    /** What a posted IndexRecyclerViewRunnable does: draws the index bar anew after a change. */
    public static void handlePostedRunnable(IndexRecyclerView view) {
        view.invalidate();
    }

    private void changed() {
        invalidate();
    }

    private int color(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        section.setAdapter(adapter);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        section.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        section.onSizeChanged(w, h);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return section.contains(ev.getX(), ev.getY()) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return section.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    public void setIndexTextSize(int sp) { section.textSize = sp; changed(); }
    public void setIndexBarColor(int colorRes) { section.barColor = color(colorRes); changed(); }
    public void setIndexBarCornerRadius(int dp) { section.cornerRadius = dp; changed(); }
    public void setIndexBarTransparentValue(float alpha) { section.barAlpha = alpha; changed(); }
    public void setIndexBarTopMargin(float dp) { section.topMargin = dp; section.onSizeChanged(getWidth(), getHeight()); changed(); }
    public void setIndexBarBottomMargin(float dp) { section.bottomMargin = dp; section.onSizeChanged(getWidth(), getHeight()); changed(); }
    public void setIndexBarHorizontalMargin(float dp) { section.sideMargin = dp; section.onSizeChanged(getWidth(), getHeight()); changed(); }
    public void setPreviewPadding(int dp) { section.previewPadding = dp; changed(); }
    public void setIndexBarTextColor(int colorRes) { section.textColor = color(colorRes); changed(); }
    public void setPreviewVisibility(boolean shown) { section.previewShown = shown; changed(); }
    public void setIndexBarVisibility(boolean shown) { section.shown = shown; changed(); }
    public void setIndexBarStrokeVisibility(boolean shown) { section.strokeShown = shown; changed(); }
    public void setIndexBarStrokeWidth(int dp) { section.strokeWidth = dp; changed(); }
    public void setIndexBarStrokeColor(int colorRes) { section.strokeColor = color(colorRes); changed(); }
    public void setIndexBarHighLightTextColor(int colorRes) { section.highlightColor = color(colorRes); changed(); }
    public void setIndexBarHighLightTextVisibility(boolean shown) { section.highlightShown = shown; changed(); }
}

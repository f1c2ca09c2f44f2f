// Stands for IndexFastScrollRecyclerSection of the AlphabetIndex-Fast-Scroll-RecyclerView library (renamed in this
// app, not served): draws the index bar of an IndexRecyclerView from its adapter's SectionIndexer sections and,
// while a finger is on the bar, scrolls the list to the touched section (with a preview of its letter).
package com.elritra.scrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class IndexFastSection extends RecyclerView.AdapterDataObserver {
    private final IndexRecyclerView list;
    private final float density, scaledDensity;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private RecyclerView.Adapter<?> adapter;
    private String[] sections = new String[0];
    private int current = -1;
    private boolean indexing;
    int textSize = 12, cornerRadius = 5, previewPadding = 5, strokeWidth = 2;
    float barAlpha = 0.6f, topMargin, bottomMargin, sideMargin = 10, barWidth = 20;
    int barColor = Color.BLACK, textColor = Color.WHITE, strokeColor = Color.WHITE, highlightColor = Color.WHITE;
    boolean shown = true, previewShown = true, strokeShown, highlightShown;

    public IndexFastSection(Context context, IndexRecyclerView list) {
        this.list = list;
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
    }

    void setAdapter(RecyclerView.Adapter<?> next) {
        if (adapter != null) adapter.unregisterAdapterDataObserver(this);
        adapter = next;
        if (adapter != null) adapter.registerAdapterDataObserver(this);
        onChanged();
    }

    @Override
    public void onChanged() {
        Object[] s = adapter instanceof SectionIndexer ? ((SectionIndexer) adapter).getSections() : null;
        sections = new String[s == null ? 0 : s.length];
        for (int i = 0; i < sections.length; i++) sections[i] = String.valueOf(s[i]);
        list.invalidate();
    }

    @Override
    public void onItemRangeInserted(int start, int count) { onChanged(); }

    @Override
    public void onItemRangeRemoved(int start, int count) { onChanged(); }

    void onSizeChanged(int w, int h) {
        bar.set(w - (sideMargin + barWidth) * density, topMargin * density, w - sideMargin * density, h - bottomMargin * density);
    }

    boolean contains(float x, float y) {
        return shown && sections.length > 0 && bar.contains(x, y);
    }

    void draw(Canvas canvas) {
        if (!shown || sections.length == 0 || bar.height() <= 0) return;
        float radius = cornerRadius * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(barColor);
        paint.setAlpha((int) (255 * barAlpha));
        canvas.drawRoundRect(bar, radius, radius, paint);
        if (strokeShown) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth * density);
            paint.setColor(strokeColor);
            canvas.drawRoundRect(bar, radius, radius, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setTextSize(textSize * scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        float slot = bar.height() / sections.length;
        float baseline = (slot - (paint.descent() + paint.ascent())) / 2;
        for (int i = 0; i < sections.length; i++) {
            paint.setColor(highlightShown && i == current ? highlightColor : textColor);
            canvas.drawText(sections[i], bar.centerX(), bar.top + slot * i + baseline, paint);
        }
        if (previewShown && indexing && current >= 0) {
            float size = 50 * density + 2 * previewPadding * density;
            RectF box = new RectF((list.getWidth() - size) / 2, (list.getHeight() - size) / 2,
                    (list.getWidth() + size) / 2, (list.getHeight() + size) / 2);
            paint.setColor(Color.BLACK);
            paint.setAlpha(96);
            canvas.drawRoundRect(box, 5 * density, 5 * density, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(50 * scaledDensity);
            canvas.drawText(sections[current], box.centerX(), box.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!contains(ev.getX(), ev.getY())) return false;
                indexing = true;
                scrollTo(ev.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (indexing) scrollTo(ev.getY());
                return indexing;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!indexing) return false;
                indexing = false;
                current = -1;
                list.invalidate();
                return true;
            default:
                return indexing;
        }
    }

    private void scrollTo(float y) {
        int s = (int) ((y - bar.top) / (bar.height() / sections.length));
        current = Math.max(0, Math.min(sections.length - 1, s));
        int position = ((SectionIndexer) adapter).getPositionForSection(current);
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        if (manager instanceof LinearLayoutManager) ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        else if (manager != null) manager.scrollToPosition(position);
        list.invalidate();
    }
}

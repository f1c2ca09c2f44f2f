// Stands for SmartCropper's me.pqpo.smartcropperlib.SmartCropper (SmartCropper, not served; the real one scans
// with native OpenCV): scan() finds the corners of the picture's content, crop() cuts that quad out
// straightened. Points are ordered left-top, right-top, right-bottom, left-bottom.
package me.pqpo.smartcropperlib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

public class SmartCropper {
    /**
     * The background is the mean colour of the picture's border; content is every sampled pixel that
     * differs from it clearly (and whose right and lower neighbours do too, so that specks don't count).
     * The corners are the content's extreme points along the two diagonals. With no content found the
     * corners are those of the whole picture.
     */
    public static Point[] scan(Bitmap bitmap) {
        if (bitmap == null) throw new IllegalArgumentException("srcBmp cannot be null");
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int step = Math.max(1, Math.max(w, h) / 256);
        int cols = (w + step - 1) / step, rows = (h + step - 1) / step;
        int[] px = new int[cols * rows];
        int[] row = new int[w];
        for (int r = 0; r < rows; r++) {
            bitmap.getPixels(row, 0, w, 0, r * step, w, 1);
            for (int c = 0; c < cols; c++) px[r * cols + c] = row[c * step];
        }
        long sr = 0, sg = 0, sb = 0, n = 0;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                if (r != 0 && c != 0 && r != rows - 1 && c != cols - 1) continue;
                int p = px[r * cols + c];
                sr += (p >> 16) & 0xff; sg += (p >> 8) & 0xff; sb += p & 0xff; n++;
            }
        }
        int br = (int) (sr / n), bg = (int) (sg / n), bb = (int) (sb / n);
        boolean[] on = new boolean[px.length];
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            on[i] = Math.abs(((p >> 16) & 0xff) - br) + Math.abs(((p >> 8) & 0xff) - bg) + Math.abs((p & 0xff) - bb) > 60;
        }
        int lt = -1, rt = -1, rb = -1, lb = -1;
        for (int r = 0; r + 1 < rows; r++) {
            for (int c = 0; c + 1 < cols; c++) {
                int i = r * cols + c;
                if (!on[i] || !on[i + 1] || !on[i + cols]) continue;
                if (lt < 0 || c + r < lt % cols + lt / cols) lt = i;
                if (rb < 0 || c + r > rb % cols + rb / cols) rb = i;
                if (rt < 0 || c - r > rt % cols - rt / cols) rt = i;
                if (lb < 0 || c - r < lb % cols - lb / cols) lb = i;
            }
        }
        if (lt < 0) return new Point[]{new Point(0, 0), new Point(w - 1, 0), new Point(w - 1, h - 1), new Point(0, h - 1)};
        return new Point[]{corner(lt, cols, step, w, h, 0, 0), corner(rt, cols, step, w, h, 1, 0),
                corner(rb, cols, step, w, h, 1, 1), corner(lb, cols, step, w, h, 0, 1)};
    }

    private static Point corner(int i, int cols, int step, int w, int h, int right, int bottom) {
        // a sample stands for the step x step cell after it: the outer corners take the cell's far edge
        return new Point(Math.min(w - 1, (i % cols + right) * step), Math.min(h - 1, (i / cols + bottom) * step));
    }

    /** Cuts the quad out of the bitmap and maps it onto an upright rectangle of its mean side lengths. */
    public static Bitmap crop(Bitmap bitmap, Point[] points) {
        if (bitmap == null || points == null) throw new IllegalArgumentException("srcBmp and cropPoints cannot be null");
        if (points.length != 4) throw new IllegalArgumentException("The length of cropPoints must be 4, and sort by leftTop, rightTop, rightBottom, leftBottom");
        int width = (int) ((dist(points[0], points[1]) + dist(points[3], points[2])) / 2);
        int height = (int) ((dist(points[0], points[3]) + dist(points[1], points[2])) / 2);
        Bitmap out = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        float[] src = {points[0].x, points[0].y, points[1].x, points[1].y, points[2].x, points[2].y, points[3].x, points[3].y};
        float[] dst = {0, 0, width, 0, width, height, 0, height};
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(src, 0, dst, 0, 4);
        new Canvas(out).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static double dist(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }
}

/*
 * Draws its text range with a linear gradient shader in place of a solid color. The gradient runs
 * across the measured text width, or vertically from ascent to descent. getSize stores the width
 * in mTextWidth, and draw uses it as the end of the horizontal gradient, so draw depends on
 * getSize having run for the same text. mColors and mPositions go straight to LinearGradient.
 */
package text.span;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

public final class GradientSpan extends ReplacementSpan {
    public static final int ORIENTATION_HORIZONTAL = 0;
    /**
     * Any mOrientation other than 1 gives a horizontal gradient.
     */
    private static final int ORIENTATION_VERTICAL = 1;

    public int[] mColors;
    public float[] mPositions;
    public int mOrientation;
    public float mTextWidth;

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.setShader(
                this.mOrientation == GradientSpan.ORIENTATION_VERTICAL ?
                        new LinearGradient(0, y + paint.ascent(), 0, y + paint.descent(), this.mColors, this.mPositions,
                                Shader.TileMode.REPEAT) :
                        new LinearGradient(x, 0, x + this.mTextWidth, 0, this.mColors, this.mPositions,
                                Shader.TileMode.REPEAT));

        int alpha = paint.getAlpha();
        // Text is drawn at full paint alpha, and the caller's alpha is restored afterwards because
        // the paint is shared with the text that follows.
        if (alpha != 0xFF) paint.setAlpha(0xFF);
        canvas.drawText(text, start, end, x, y, paint);
        paint.setAlpha(alpha);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        this.mTextWidth = paint.measureText(text, start, end);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        // fontMetricsInt is null when only the width is wanted; copying the paint's metrics keeps
        // the line height the same as for unstyled text.
        if (fontMetricsInt != null) {
            fontMetricsInt.top = fm.top;
            fontMetricsInt.ascent = fm.ascent;
            fontMetricsInt.descent = fm.descent;
            fontMetricsInt.bottom = fm.bottom;
        }
        // The width is truncated, so a measured 42.7 reports 42, while mTextWidth keeps 42.7 for
        // the gradient.
        return (int) this.mTextWidth;
    }
}

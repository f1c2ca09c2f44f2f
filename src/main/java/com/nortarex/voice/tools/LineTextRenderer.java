/*
 * Paints translated OCR lines over an image. renderTranslatedLines copies resBitmap and, for each
 * line with a non-empty rect, either takes the line's colour string or works out a text colour by
 * comparing imageBitmap with resBitmap inside the word rect. It then calls drawTranslatedLine,
 * which renders the text off-screen at a fitting size and draws it rotated about the rect's
 * top-left corner. drawLineBackgrounds separately returns an image copy with each line's area
 * filled by a colour sampled from the image.
 */
package com.nortarex.voice.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.nortarex.voice.R;
import com.nortarex.voice.ZJApplication;
import com.nortarex.voice.reco.beans.ZjLineWordsOcr2Bean;

import java.util.ArrayList;
import java.util.HashMap;

public final class LineTextRenderer {

    /**
     * 在画布上绘制单条译文，支持旋转与自适应字号。
     */
    public static void drawTranslatedLine(
            ZJApplication application,
            Canvas canvas,
            ZjLineWordsOcr2Bean lineDrawInfo,
            int textColor,
            Paint sharedPaint
    ) {
        // The rect must have positive width and height, because a bitmap of that size is created
        // below; renderTranslatedLines checks this before each call.
        Rect rect = lineDrawInfo.getRect();
        int lineHeight = lineDrawInfo.getLineHeight();
        // rotateAngle is the canvas rotation in degrees. rotation picks the box orientation and
        // where the bitmap sits against the pivot: 90, 180 and 270 are handled specially, and any
        // other value is treated as upright placement.
        float rotateAngle = lineDrawInfo.getRotateAngle();
        float rotation = lineDrawInfo.getRotation();
        String text = lineDrawInfo.getTrans();

        TextView tv = new TextView(application);
        tv.setText(text);
        tv.setIncludeFontPadding(false);
        tv.setTextColor(textColor);
        tv.setBackgroundColor(Color.TRANSPARENT);

        int expectWidth;
        int expectHeight;
        // Any rotation other than 0 or 180 swaps width and height, so a vertical line gets a text
        // box as wide as the rect is tall.
        if (rotation != 0 && rotation != 180) {
            // 竖排
            expectWidth = rect.height();
            expectHeight = rect.width();
        } else {
            expectWidth = rect.width();
            expectHeight = rect.height();
        }

        // A lineHeight of 0 falls back to the ffdp10 dimension in pixels; otherwise the line
        // height itself is the starting font size.
        float size = lineHeight == 0 ? application.getResources().getDimensionPixelSize(R.dimen.ffdp10) : lineHeight;

        TextView tempTv = new TextView(application);
        tempTv.setText(text);
        tempTv.setIncludeFontPadding(false);
        tempTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

        int expectWidthSpec = View.MeasureSpec.makeMeasureSpec(expectWidth, View.MeasureSpec.AT_MOST);
        int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int minTextSize = 8;
        // Steps the size down by 2 px until the text, wrapped at expectWidth, is no taller than
        // expectHeight, or until the size is 8 or less. For example, starting at 30 in a 20 px box
        // tries 30, 28, 26 and so on. An odd start can end at 7, because 9 fails, drops to 7, and
        // the loop stops; a start of 8 or less is used unchanged.
        while (size > minTextSize) {
            tempTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            tempTv.measure(expectWidthSpec, unspecifiedSpec);
            int measuredHeight = tempTv.getMeasuredHeight();
            if (measuredHeight <= expectHeight) {
                break;
            }
            size -= 2;
        }

        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        // The width is fixed to the full box and the height is capped at it. Text still too tall
        // at the final size is cut off at the bitmap's edges.
        tv.measure(
                View.MeasureSpec.makeMeasureSpec(expectWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(expectHeight, View.MeasureSpec.AT_MOST)
        );
        tv.layout(0, 0, expectWidth, expectHeight);

        // With a transparent view background in an ARGB_8888 bitmap, only the glyphs cover the
        // canvas.
        Bitmap tvBitmap = Bitmap.createBitmap(expectWidth, expectHeight, Bitmap.Config.ARGB_8888);
        tv.draw(new Canvas(tvBitmap));

        canvas.save();
        // Each drawBitmap offset below puts a different bitmap corner on the pivot: bottom-left
        // for 270, bottom-right for 180, top-right for 90, and top-left otherwise.
        canvas.rotate(rotateAngle, rect.left, rect.top);
        if (rotation == 270) {
            canvas.drawBitmap(tvBitmap, rect.left, rect.top - expectHeight, sharedPaint);
        } else if (rotation == 180) {
            canvas.drawBitmap(tvBitmap, rect.left - expectWidth, rect.top - expectHeight, sharedPaint);
        } else if (rotation == 90) {
            canvas.drawBitmap(tvBitmap, rect.left - expectWidth, rect.top, sharedPaint);
        } else {
            canvas.drawBitmap(tvBitmap, rect.left, rect.top, sharedPaint);
        }
        // Restoring undoes this line's rotation before the next line is drawn on the shared
        // canvas; the bitmap can be recycled because its pixels are already drawn onto the canvas.
        canvas.restore();
        tvBitmap.recycle();
    }

    /**
     * 在原图上绘制每行文本的背景色块。
     */
    public static Bitmap drawLineBackgrounds(
            Bitmap imageBitmap,
            ArrayList<ZjLineWordsOcr2Bean> translatedLines
    ) {
        // Paints on a mutable copy, so colours are always sampled from imageBitmap and never from
        // boxes painted earlier in the loop.
        Bitmap result = imageBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);

        for (ZjLineWordsOcr2Bean lineDrawInfo : translatedLines) {
            Rect rect = lineDrawInfo.getRect();
            if (rect.height() <= 0 || rect.width() <= 0) {
                continue;
            }

            int rotateInt = lineDrawInfo.getRotation();
            int rectWidth;
            int rectHeight;
            if (rotateInt != 0 && rotateInt != 180) {
                // 竖排
                rectWidth = rect.height();
                rectHeight = rect.width();
            } else {
                rectWidth = rect.width();
                rectHeight = rect.height();
            }

            // Extra height for upright boxes: 15% of the rect height, split between the top and
            // bottom.
            float paddingY = 0.15f;

            int backgroundColor;
            try {
                int edgeBgColor = Color.BLACK;
                // The background is the average of the pixel column at rect.left, taken over
                // the in-bounds rows of the rectHeight rows starting at rect.top.
                if (rect.left >= 0 && rect.left < imageBitmap.getWidth()) {
                    int rSum = 0;
                    int gSum = 0;
                    int bSum = 0;
                    int count = 0;
                    for (int y = rect.top; y < rect.top + rectHeight; y++) {
                        if (y >= 0 && y < imageBitmap.getHeight()) {
                            int pixel = imageBitmap.getPixel(rect.left, y);
                            rSum += Color.red(pixel);
                            gSum += Color.green(pixel);
                            bSum += Color.blue(pixel);
                            count++;
                        }
                    }
                    // When every sampled row lies outside the image, the sums stay 0 and count
                    // becomes 1, giving black instead of a division by zero.
                    count = Math.max(1, count);
                    int avgR = rSum / count;
                    int avgG = gSum / count;
                    int avgB = bSum / count;
                    backgroundColor = Color.rgb(avgR, avgG, avgB);
                } else {
                    backgroundColor = edgeBgColor;
                }
            } catch (Exception e) {
                backgroundColor = Color.BLACK;
            }

            paint.setColor(backgroundColor);

            canvas.save();
            canvas.rotate(lineDrawInfo.getRotateAngle(), rect.left, rect.top);

            Rect adjustedRect;
            // Vertical and upside-down boxes are anchored on the pivot the same way as the text
            // bitmap in drawTranslatedLine, using the swapped size and no padding.
            if (rotateInt == 270) {
                adjustedRect = new Rect(
                        rect.left,
                        rect.top - rectHeight,
                        rect.left + rectWidth,
                        rect.top
                );
            } else if (rotateInt == 180) {
                adjustedRect = new Rect(
                        rect.left - rectWidth,
                        rect.top - rectHeight,
                        rect.left,
                        rect.top
                );
            } else if (rotateInt == 90) {
                adjustedRect = new Rect(
                        rect.left - rectWidth,
                        rect.top,
                        rect.left,
                        rect.top + rectHeight
                );
            } else {
                // For example, with height 40: 40 × 1.15 = 46 and the offset is 3, so the box runs
                // from top − 3 to bottom + 3 and keeps the rect's own left and right.
                float scale = 1 + paddingY;
                float originalHeight = rect.height();
                float offset = (originalHeight * scale - originalHeight) / 2.0f;

                adjustedRect = new Rect(
                        rect.left,
                        (int) (rect.top - offset),
                        rect.right,
                        (int) (rect.bottom + offset)
                );
            }

            canvas.drawRect(adjustedRect, paint);
            canvas.restore();
        }
        return result;
    }

    /**
     * 将所有译文行绘制到背景图上。
     */
    public static Bitmap renderTranslatedLines(
            ZJApplication application,
            Bitmap imageBitmap,
            Bitmap resBitmap,
            ArrayList<ZjLineWordsOcr2Bean> linesDrawInfoList
    ) {
        // imageBitmap is only read, for colour detection; all drawing goes onto this copy of
        // resBitmap.
        Bitmap bitmap = resBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);

        Paint tvPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tvPaint.setFilterBitmap(true);
        tvPaint.setDither(true);

        for (ZjLineWordsOcr2Bean lineDrawInfo : linesDrawInfoList) {
            if (lineDrawInfo.getRect().height() <= 0 || lineDrawInfo.getRect().width() <= 0) {
                continue;
            }

            // A non-empty colour string is parsed with Color.parseColor and used as is, with no
            // detection or enhancement; an unparseable string throws IllegalArgumentException out
            // of this method.
            if (TextUtils.isEmpty(lineDrawInfo.getColor())) {
                int textColor;
                Rect wordRect = lineDrawInfo.getWordRect();

                // Detection compares the two images pixel by pixel at the same coordinates, so it
                // needs a word rect and two bitmaps of equal size; otherwise the text is black.
                if (imageBitmap == null || wordRect == null ||
                        imageBitmap.getWidth() != resBitmap.getWidth() ||
                        imageBitmap.getHeight() != resBitmap.getHeight()) {
                    textColor = Color.BLACK;
                } else {
                    try {
                        final int threshold = 70;
                        // The scan region is the word rect clamped to the image; a rect lying
                        // fully outside gives an empty region and black text.
                        int regionLeft = Math.max(0, wordRect.left);
                        int regionTop = Math.max(0, wordRect.top);
                        int regionRight = Math.min(imageBitmap.getWidth(), wordRect.right);
                        int regionBottom = Math.min(imageBitmap.getHeight(), wordRect.bottom);

                        if (regionLeft >= regionRight || regionTop >= regionBottom) {
                            textColor = Color.BLACK;
                        } else {
                            HashMap<Integer, Integer> textColorCount = new HashMap<>();
                            // The background reference is computed on resBitmap over the unclamped
                            // word rect.
                            int bgColor = DominantColorExtractor.extractDominantColor(resBitmap, wordRect.left, wordRect.top, wordRect.right, wordRect.bottom);
                            int textAlpha = 0;

                            for (int y = regionTop; y < regionBottom; y++) {
                                for (int x = regionLeft; x < regionRight; x++) {
                                    int colorOrigin = imageBitmap.getPixel(x, y);
                                    int colorRes = resBitmap.getPixel(x, y);
                                    int dr = Math.abs(Color.red(colorOrigin) - Color.red(colorRes));
                                    int dg = Math.abs(Color.green(colorOrigin) - Color.green(colorRes));
                                    int db = Math.abs(Color.blue(colorOrigin) - Color.blue(colorRes));
                                    // A pixel counts as text when any channel differs between the
                                    // images by more than 70; for example, (20,20,20) against
                                    // (200,200,200) differs by 180.
                                    if (dr > threshold || dg > threshold || db > threshold) {
                                        // Forcing alpha to opaque merges pixels with the same RGB
                                        // into one count.
                                        int key = colorOrigin | 0xFF000000;
                                        int newCount = textColorCount.getOrDefault(key, 0) + 1;
                                        textColorCount.put(key, newCount);
                                        textAlpha++;
                                    }
                                }
                            }

                            // textAlpha holds the number of differing pixels; zero means no text
                            // was found, so black is used.
                            if (textAlpha == 0) {
                                textColor = Color.BLACK;
                            } else {
                                textColor = ColorPicker.findFarthestColor(textColorCount, bgColor);
                            }
                        }
                    } catch (Exception e) {
                        textColor = Color.BLACK;
                        LogUtils.e(e);
                    }
                }

                try {
                    // If enhancement throws, the error is logged and the unenhanced colour is
                    // drawn.
                    textColor = ColorEnhancer.enhanceColor(textColor);
                } catch (Exception e) {
                    LogUtils.e(e);
                }

                drawTranslatedLine(application, canvas, lineDrawInfo, textColor, tvPaint);
            } else {
                drawTranslatedLine(application, canvas, lineDrawInfo, Color.parseColor(lineDrawInfo.getColor()), tvPaint);
            }
        }
        return bitmap;
    }
}

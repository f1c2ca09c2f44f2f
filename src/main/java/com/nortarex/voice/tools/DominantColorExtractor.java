/*
 * Estimates one opaque color for a rectangle of a bitmap. Each pixel is counted into a coarse RGB
 * bin and also kept raw. If the fullest bin holds more than 30% of the pixels, its binned color is
 * returned; otherwise the result is the per-channel median of the raw pixels. Alpha is dropped on
 * both paths.
 */
package com.nortarex.voice.tools;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DominantColorExtractor {
    public static int extractDominantColor(Bitmap bitmap, int left, int top, int right, int bottom) {
        // 使用一个 Map 来存储颜色值的计数
        HashMap<Integer, Integer> colorCountMap = new HashMap<>();
        // 存储所有像素的颜色值
        ArrayList<Integer> pixelColors = new ArrayList<>();

        // Bounds are half-open, covering x in [left, right) and y in [top, bottom); all of them
        // must lie inside the bitmap, since getPixel throws on out-of-range coordinates.
        for (int y = top; y < bottom; y += 1) {
            for (int x = left; x < right; x += 1) {
                int pixel = bitmap.getPixel(x, y);
                int r = Color.red(pixel);
                int g = Color.green(pixel);
                int b = Color.blue(pixel);

                // 将颜色值量化为 8 的倍数，以减小颜色空间大小
                int binSize = 8;
                // Integer division floors each channel to its bin, e.g. r = 203 gives 203 / 8 = 25
                // and 25 * 8 = 200, which leaves 32 levels per channel.
                r = (r / binSize) * binSize;
                g = (g / binSize) * binSize;
                b = (b / binSize) * binSize;

                int colorKey = Color.rgb(Math.min(255, r), Math.min(255, g), Math.min(255, b));

                // 更新 Map 中的计数
                colorCountMap.put(colorKey, colorCountMap.getOrDefault(colorKey, 0) + 1);
                // 将像素颜色值添加到列表中
                pixelColors.add(pixel);
            }
        }

        int dominantColor = -1;
        int maxCount = 0;

        // 遍历 Map 找出计数最多的颜色
        for (Map.Entry<Integer, Integer> entry : colorCountMap.entrySet()) {
            // Only a strictly larger count replaces the leader, so on a tie the bin met first in
            // HashMap iteration order wins.
            if (entry.getValue() > maxCount) {
                maxCount = entry.getValue();
                dominantColor = entry.getKey();
            }
        }

        // 计算中位数颜色
        int medianColor = -1;
        if (!pixelColors.isEmpty()) {
            ArrayList<Integer> redValues = new ArrayList<>();
            ArrayList<Integer> greenValues = new ArrayList<>();
            ArrayList<Integer> blueValues = new ArrayList<>();

            for (int color : pixelColors) {
                redValues.add(Color.red(color));
                greenValues.add(Color.green(color));
                blueValues.add(Color.blue(color));
            }

            Collections.sort(redValues);
            Collections.sort(greenValues);
            Collections.sort(blueValues);

            // Each channel is sorted on its own, so the median color need not match any real
            // pixel; for an even count the upper middle is taken, e.g. 4 values give index 2.
            int middleIndex = redValues.size() / 2;
            medianColor = Color.rgb(redValues.get(middleIndex), greenValues.get(middleIndex), blueValues.get(middleIndex));
        }

        // 计算四个角的颜色
        int cornerSize = Math.min(5, Math.min(right - left, bottom - top) / 4);

        // 左上角
        int[] topLeftCorner = {left, top};
        // 右上角
        int[] topRightCorner = {right - cornerSize, top};
        // 左下角
        int[] bottomLeftCorner = {left, bottom - cornerSize};
        // 右下角
        int[] bottomRightCorner = {right - cornerSize, bottom - cornerSize};

        int[][] corners = {topLeftCorner, topRightCorner, bottomLeftCorner, bottomRightCorner};

        // 计算四角平均颜色（结果未被使用）
        long redSum = 0, greenSum = 0, blueSum = 0;
        int count = 0;

        for (int[] corner : corners) {
            for (int y = corner[1]; y < corner[1] + cornerSize && y < bottom; y += 1) {
                for (int x = corner[0]; x < corner[0] + cornerSize && x < right; x += 1) {
                    int pixel = bitmap.getPixel(x, y);

                    redSum += Color.red(pixel);
                    greenSum += Color.green(pixel);
                    blueSum += Color.blue(pixel);
                    count += 1;
                }
            }
        }

        if (count != 0) {
            Color.rgb((int)(redSum / count), (int)(greenSum / count), (int)(blueSum / count));
        }

        int totalCounts = colorCountMap.values().stream().mapToInt(value -> value).sum();
        // With 1,000 pixels, a bin of 301 gives 0.301 and returns the binned color, while 300
        // falls back to the median; an empty region gives 0 / 0 = NaN, the test fails and the
        // median's initial -1 is returned.
        int dominantColorFraction = colorCountMap.getOrDefault(dominantColor, 0);

        // 主色占比超过 30% 时返回主色，否则返回中位数颜色
        return (double) dominantColorFraction / totalCounts > 0.3 ? dominantColor : medianColor;
    }
}

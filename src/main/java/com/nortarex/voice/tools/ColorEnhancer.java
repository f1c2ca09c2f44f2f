/*
 * Boosts a colour for display by sorting it into a tone from its HSV hue, saturation and value,
 * then scaling the RGB channels by that tone's factors; alpha passes through unchanged in every
 * branch. Dark or grey colours are darkened by 16% and near-whites brightened by 10%. Saturated
 * colours have their dominant channels raised and the others lowered. Low-saturation colours get
 * only their largest channel raised by 20%.
 */
package com.nortarex.voice.tools;

import android.graphics.Color;

/**
 * 将原始颜色映射为更适合屏幕显示的增强色。
 */
public final class ColorEnhancer {

    /**
     * Tones chosen by enhanceColor; each one selects a single set of channel factors.
     */
    public enum ColorTone {
        BLACK_GRAY,
        WHITE_LIGHT,
        RED_DOMINANT,
        GREEN_DOMINANT,
        BLUE_DOMINANT,
        YELLOW_WARM,
        CYAN_COOL,
        MAGENTA_PURPLE,
        GENERAL
    }

    public static int enhanceColor(int originalColor) {
        final int alpha = Color.alpha(originalColor);
        final int red = Color.red(originalColor);
        final int green = Color.green(originalColor);
        final int blue = Color.blue(originalColor);

        final float[] hsv = new float[3];
        // Hue comes out in degrees from 0 to 360, and saturation and value come out in the range 0
        // to 1.
        Color.RGBToHSV(red, green, blue, hsv);
        final float hue = hsv[0];
        final float saturation = hsv[1];
        final float value = hsv[2];

        final ColorTone tone;
        // Order matters: the dark/grey test runs first, so any colour with value below 0.3 is
        // darkened whatever its saturation. For example, grey (100,100,100) has value 0.39 and
        // saturation 0, lands here and becomes (84,84,84).
        if (value < 0.3f || (value < 0.7f && saturation < 0.2f)) {
            tone = ColorTone.BLACK_GRAY;
        } else if (value > 0.85f && saturation < 0.3f) {
            tone = ColorTone.WHITE_LIGHT;
        } else if (saturation < 0.3f) {
            tone = ColorTone.GENERAL;
        } else if ((hue >= 345 || hue < 15)) {
            tone = ColorTone.RED_DOMINANT;
        } else if (hue >= 15 && hue < 75) {
            tone = ColorTone.YELLOW_WARM;
        } else if (hue >= 75 && hue < 165) {
            tone = ColorTone.GREEN_DOMINANT;
        } else if (hue >= 165 && hue < 195) {
            tone = ColorTone.CYAN_COOL;
        } else if (hue >= 195 && hue < 255) {
            tone = ColorTone.BLUE_DOMINANT;
        } else if (hue >= 255 && hue < 345) {
            tone = ColorTone.MAGENTA_PURPLE;
        } else {
            tone = ColorTone.GENERAL;
        }

        switch (tone) {
            case BLACK_GRAY:
                return Color.argb(
                        alpha,
                        Math.max(0, (int) (red * 0.84f)),
                        Math.max(0, (int) (green * 0.84f)),
                        Math.max(0, (int) (blue * 0.84f))
                );
            // A white such as (240,240,240) scales to 264 per channel and is clamped to 255.
            case WHITE_LIGHT:
                return Color.argb(
                        alpha,
                        Math.min(255, (int) (red * 1.10f)),
                        Math.min(255, (int) (green * 1.10f)),
                        Math.min(255, (int) (blue * 1.10f))
                );
            // For example, (200,50,50) has hue 0, saturation 0.75 and value 0.78, and becomes
            // (248,47,47).
            case RED_DOMINANT:
                return Color.argb(
                        alpha,
                        Math.min(255, (int) (red * 1.24f)),
                        Math.max(0, (int) (green * 0.94f)),
                        Math.max(0, (int) (blue * 0.94f))
                );
            case GREEN_DOMINANT:
                return Color.argb(
                        alpha,
                        Math.max(0, (int) (red * 0.94f)),
                        Math.min(255, (int) (green * 1.24f)),
                        Math.max(0, (int) (blue * 0.94f))
                );
            case BLUE_DOMINANT:
                return Color.argb(
                        alpha,
                        Math.max(0, (int) (red * 0.94f)),
                        Math.max(0, (int) (green * 0.94f)),
                        Math.min(255, (int) (blue * 1.24f))
                );
            case YELLOW_WARM:
                return Color.argb(
                        alpha,
                        Math.min(255, (int) (red * 1.16f)),
                        Math.min(255, (int) (green * 1.16f)),
                        Math.max(0, (int) (blue * 0.92f))
                );
            case CYAN_COOL:
                return Color.argb(
                        alpha,
                        Math.max(0, (int) (red * 0.92f)),
                        Math.min(255, (int) (green * 1.16f)),
                        Math.min(255, (int) (blue * 1.16f))
                );
            case MAGENTA_PURPLE:
                return Color.argb(
                        alpha,
                        Math.min(255, (int) (red * 1.20f)),
                        Math.max(0, (int) (green * 0.90f)),
                        Math.min(255, (int) (blue * 1.20f))
                );
            // Every channel tied for the maximum is raised, so a grey landing here has all three
            // boosted. For example, (180,200,190), with saturation 0.1 and value 0.78, becomes
            // (180,240,190).
            default:
                int adjustedRed = red;
                int adjustedGreen = green;
                int adjustedBlue = blue;
                final int max = Math.max(Math.max(red, green), blue);
                if (red == max) {
                    adjustedRed = Math.min(255, (int) (red * 1.20f));
                }
                if (green == max) {
                    adjustedGreen = Math.min(255, (int) (green * 1.20f));
                }
                if (blue == max) {
                    adjustedBlue = Math.min(255, (int) (blue * 1.20f));
                }
                return Color.argb(alpha, adjustedRed, adjustedGreen, adjustedBlue);
        }
    }
}

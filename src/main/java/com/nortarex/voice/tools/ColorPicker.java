/*
 * Picks the map key whose packed int color lies farthest from a target color; the counts are
 * ignored.
 */
package com.nortarex.voice.tools;

import java.util.HashMap;
import java.util.Map;

public final class ColorPicker {
    public static int findFarthestColor(HashMap<Integer, Integer> dict, int targetColor) {
        int i = 0;
        int color = 0xFF000000;
        for (Map.Entry<Integer, Integer> entry : dict.entrySet()) {
            // An empty map returns opaque black; the first key seeds the answer, and ties keep the
            // earlier key in HashMap order.
            if (i == 0) {
                color = entry.getKey();
            } else {
                int delta1 = Math.abs(entry.getKey() - targetColor);
                int delta2 = Math.abs(color - targetColor);
                if (delta1 > delta2) {
                    color = entry.getKey();
                }
            }
            i += 1;
        }
        return color;
    }
}

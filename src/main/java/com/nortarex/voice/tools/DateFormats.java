/*
 * Holds a shared formatter that writes a date as eight digits, year then month then day, with no
 * separators.
 */
package com.nortarex.voice.tools;

import java.text.SimpleDateFormat;

public final class DateFormats {

    static {
        new SimpleDateFormat("yyyy-MM-dd");
    }

    public static final SimpleDateFormat dateCompactFormat = new SimpleDateFormat("yyyyMMdd");

    static {
        new SimpleDateFormat("HH:mm:ss");
    }
}

/*
 * Reads and writes single values in one app-wide SharedPreferences file named after the package
 * plus ".datafile". Each call reopens the file by name, getters return the supplied default when
 * the key is absent, and setters write synchronously.
 */
package com.nortarex.voice.tools;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtils {
    public static String getPrefsName(Context context) {
        return context.getPackageName() + ".datafile";
    }

    public static boolean getBoolean2(Context context, String name, boolean value) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences pref = context.getSharedPreferences(getPrefsName(context), 0);
        return pref.getBoolean(name, value);
    }

    public static String getString2(Context context, String name, String value) {
        SharedPreferences pref = context.getSharedPreferences(getPrefsName(context), 0);
        return pref.getString(name, value);
    }

    /**
     * Unlike the other getters, this one takes the default value first and the context last;
     * putInt uses the same order.
     */
    public static int getInt2(int value, String str, Context context) {
        SharedPreferences pref = context.getSharedPreferences(getPrefsName(context), 0);
        return pref.getInt(str, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences(getPrefsName(context), 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        // commit() writes to disk on the calling thread, and its boolean result is dropped.
        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(getPrefsName(context), 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
        return;
    }

    public static void putInt(int num, String key, Context context) {
        SharedPreferences pref = context.getSharedPreferences(getPrefsName(context), 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, num);
        editor.commit();
        return;
    }
}

/*
 * Immutable description of one home menu entry. Four ints and an Intent are set once in the
 * constructor and read through getters, and there are no setters.
 */
package com.nortarex.voice.server.jbeans;

import android.content.Intent;

public class HomeZjMenu3Bean {

    private int bgResId;
    private int descResId;
    private int enNameResId;
    private Intent launchIntent;
    private int nameResId;

    /**
     * Argument order is name, English name, description, background, intent. Swapping two ints
     * compiles without error, so check call sites when editing.
     */
    public HomeZjMenu3Bean(int nameResId, int enNameResId, int descResId, int bgResId, Intent launchIntent) {
        this.nameResId = nameResId;
        this.enNameResId = enNameResId;
        this.descResId = descResId;
        this.launchIntent = launchIntent;
        this.bgResId = bgResId;
    }

    public int getBgResId() {
        return this.bgResId;
    }

    public int getDescResId() {
        return this.descResId;
    }

    public int getEnNameResId() {
        return this.enNameResId;
    }

    public Intent getLaunchIntent() {
        return this.launchIntent;
    }

    public int getNameResId() {
        return this.nameResId;
    }
}

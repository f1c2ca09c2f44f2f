package com.nortarex.voice.server.jbeans;

import state.DataResult;

/**
 * Detected language of a text: its code and its display name.
 */
public class DetectZjLang3Bean extends DataResult {
    private String lang;
    private String name;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

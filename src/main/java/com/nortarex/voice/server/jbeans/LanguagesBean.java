/*
 * Parsed reply wrapping a single VoiceLangBean, bound by field name to the "languages" key.
 */
package com.nortarex.voice.server.jbeans;

import state.DataResult;

public class LanguagesBean extends DataResult {

    private VoiceLangBean languages;
    public VoiceLangBean getLanguages() {
        return languages;
    }

    public void setLanguages(VoiceLangBean languages) {
        this.languages = languages;
    }
}

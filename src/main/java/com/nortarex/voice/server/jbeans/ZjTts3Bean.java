/*
 * Response bean that adds the tts_file string to DataResult, with no processing beyond its getter
 * and setter.
 */
package com.nortarex.voice.server.jbeans;

import com.google.gson.annotations.SerializedName;

import state.DataResult;

public class ZjTts3Bean extends DataResult {
    @SerializedName("tts_file")
    private String ttsFile;

    public String getTtsFile() {
        return ttsFile;
    }

    public void setTtsFile(String ttsFile) {
        this.ttsFile = ttsFile;
    }
}

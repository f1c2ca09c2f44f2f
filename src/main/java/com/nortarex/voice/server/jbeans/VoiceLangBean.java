/*
 * Groups language lists for voice, image and real-time use, in common and full variants, plus two
 * string-to-string maps, all as plain fields with accessors. It does not extend DataResult and has
 * no @SerializedName, so every key follows the naming policy of whichever Gson instance fills it.
 */
package com.nortarex.voice.server.jbeans;

import java.util.List;
import java.util.Map;

public class VoiceLangBean {
    /**
     * Each list is null until it is set or parsed, since no empty default is created.
     */
    private List<LangZjuage3Bean> voiceCommon;
    private List<LangZjuage3Bean> voiceAll;
    private List<LangZjuage3Bean> imageCommon;
    private List<LangZjuage3Bean> imageAll;
    private List<LangZjuage3Bean> realtimeAll;
    /**
     * The two maps are stored and returned as the same objects, so a caller that modifies a
     * returned map also changes the bean's contents.
     */
    private Map<String, String> voicePromptLang;
    private Map<String, String> voicePromptText;

    public List<LangZjuage3Bean> getVoiceCommon() {
        return voiceCommon;
    }

    public List<LangZjuage3Bean> getVoiceAll() {
        return voiceAll;
    }


    public List<LangZjuage3Bean> getImageCommon() {
        return imageCommon;
    }

    public List<LangZjuage3Bean> getImageAll() {
        return imageAll;
    }

    public List<LangZjuage3Bean> getRealtimeAll() {
        return realtimeAll;
    }

    public Map<String, String> getVoicePromptLang() {
        return voicePromptLang;
    }

    public Map<String, String> getVoicePromptText() {
        return voicePromptText;
    }

    public void setVoiceCommon(List<LangZjuage3Bean> voiceCommon) {
        this.voiceCommon = voiceCommon;
    }

    public void setVoiceAll(List<LangZjuage3Bean> voiceAll) {
        this.voiceAll = voiceAll;
    }

    public void setImageCommon(List<LangZjuage3Bean> imageCommon) {
        this.imageCommon = imageCommon;
    }

    public void setImageAll(List<LangZjuage3Bean> imageAll) {
        this.imageAll = imageAll;
    }

    public void setRealtimeAll(List<LangZjuage3Bean> realtimeAll) {
        this.realtimeAll = realtimeAll;
    }

    public void setVoicePromptLang(Map<String, String> voicePromptLang) {
        this.voicePromptLang = voicePromptLang;
    }

    public void setVoicePromptText(Map<String, String> voicePromptText) {
        this.voicePromptText = voicePromptText;
    }
}

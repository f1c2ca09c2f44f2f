/*
 * Gson-decoded reply carrying a status code and message, message and voice ids, a final marker,
 * and a nested result with text and slice type.
 */
package com.nortarex.voice.realvoice.model;

import com.google.gson.annotations.SerializedName;

public class ZjTxAskModel {

    @SerializedName("message_id")
    private String messageId;
    private int code;
    private VoiceResult result;
    /**
     * The JSON key final is a Java keyword, so it is read into finalEnd through SerializedName; it
     * stays an int, 0 when the key is absent.
     */
    @SerializedName("final")
    private int finalEnd;
    private String message;
    @SerializedName("voice_id")
    private String voiceId;

    public int getCode() {
        return code;
    }

    public int getFinalEnd() {
        return finalEnd;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageId() {
        return messageId;
    }

    public VoiceResult getResult() {
        return result;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFinalEnd(int finalEnd) {
        this.finalEnd = finalEnd;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setResult(VoiceResult result) {
        this.result = result;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    /**
     * Nested object whose voice_text_str and slice_type keys map to result and sliceType; fields
     * without SerializedName use their own names as keys.
     */
    public static class VoiceResult {

        @SerializedName("voice_text_str")
        private String result;
        @SerializedName("slice_type")
        private int sliceType;

        public String getResult() {
            return result;
        }

        public int getSliceType() {
            return sliceType;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setSliceType(int sliceType) {
            this.sliceType = sliceType;
        }
    }
}

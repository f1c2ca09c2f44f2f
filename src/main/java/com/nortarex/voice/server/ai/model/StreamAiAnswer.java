/*
 * Carries one piece of a streamed AI answer: text, chunk index, end flag, optional error code and
 * message, a sensitive-content flag and token usage. Gson fills error_code, error_msg and is_end
 * from their snake_case keys. The other constructors build it locally as either a text chunk or a
 * sensitive-content marker, and fields they leave unset stay zero, null or false.
 */
package com.nortarex.voice.server.ai.model;

import com.google.gson.annotations.SerializedName;

public class StreamAiAnswer {
    @SerializedName("error_code")
    private int errorCode;
    @SerializedName("error_msg")
    private String errorMsg;
    private int index;
    private String result;
    @SerializedName("is_end")
    private boolean isEnd;
    private boolean sensitiveError;
    private Usage usage;

    public StreamAiAnswer() {

    }

    /**
     * Builds a text chunk; errorCode stays 0 and usage stays null.
     */
    public StreamAiAnswer(String result, boolean isEnd, int index) {
        this.result = result;
        this.isEnd = isEnd;
        this.index = index;
    }

    /**
     * Builds a sensitive-content marker for the given index; result stays null and isEnd stays
     * false.
     */
    public StreamAiAnswer(boolean sensitiveError, int index) {
        this.sensitiveError = sensitiveError;
        this.index = index;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getIndex() {
        return index;
    }

    public String getResult() {
        return result;
    }

    public Usage getUsage() {
        return usage;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isSensitiveError() {
        return sensitiveError;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSensitiveError(boolean sensitiveError) {
        this.sensitiveError = sensitiveError;
    }

    public void setUsage(Usage usage) {
        this.usage = usage;
    }

    /**
     * Token usage of a reply, read from the total_tokens key.
     */
    public static class Usage {
        @SerializedName("total_tokens")
        private int totalTokens;

        public int getTotalTokens() {
            return totalTokens;
        }

        public void setTotalTokens(int totalTokens) {
            this.totalTokens = totalTokens;
        }
    }
}

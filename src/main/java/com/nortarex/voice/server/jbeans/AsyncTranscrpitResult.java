/*
 * Parsed status of an asynchronous transcription job: a status string, a message, and the
 * "tokens_oss_url" value exposed as getOssUrl.
 */
package com.nortarex.voice.server.jbeans;

import com.google.gson.annotations.SerializedName;

import state.DataResult;

public class AsyncTranscrpitResult extends DataResult {
    
    private String message;
    
    @SerializedName("tokens_oss_url")
    private String ossUrl;
    
    /**
     * status is a free-form String, and this bean defines no allowed values for it.
     */
    private String status;
    
    public String getMessage() {
        return message;
    }
    
    public String getOssUrl() {
        return ossUrl;
    }
    
    public String getStatus() {
        return status;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
}

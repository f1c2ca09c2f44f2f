/*
 * Parsed reply for starting an asynchronous transcription: the job id and the user's remaining
 * seconds.
 */
package com.nortarex.voice.server.jbeans;

import com.google.gson.annotations.SerializedName;

import state.DataResult;

public class AsyncTranscrpitBean extends DataResult {
    
    /**
     * The field is named id but binds to "async_asr_id", so getId returns that job id.
     */
    @SerializedName("async_asr_id")
    private String id;
    @SerializedName("user_last_seconds")
    private int  userLastSeconds;
    
    public String getId() {
        return id;
    }
    
    public int getUserLastSeconds() {
        return userLastSeconds;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setUserLastSeconds(int userLastSeconds) {
        this.userLastSeconds = userLastSeconds;
    }
    
}

/*
 * Parsed configuration reply that holds a single string read from "qq_qun", despite the Map in its
 * name.
 */
package com.nortarex.voice.server.jbeans;

import com.google.gson.annotations.SerializedName;

import state.DataResult;

public class ConfigZj3Map extends DataResult {
    
    @SerializedName("qq_qun")
    private String qqQun;
    
    public String getQqQun() {
        return qqQun;
    }
    
    public void setQqQun(String qqQun) {
        this.qqQun = qqQun;
    }
    
}

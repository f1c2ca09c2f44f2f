package com.nortarex.voice.server.jbeans;

import state.DataResult;

/**
 * Reply to device activation: the app sid the device keeps as str_app_sid.
 */
public class AppZjActive3Bean extends DataResult {
    private String sid;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}

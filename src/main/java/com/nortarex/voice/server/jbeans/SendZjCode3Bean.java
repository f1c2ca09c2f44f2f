/*
 * Response bean that adds one field, the sms_token string, to DataResult, read and written through
 * a getter and setter.
 */
package com.nortarex.voice.server.jbeans;

import com.google.gson.annotations.SerializedName;

import state.DataResult;

public class SendZjCode3Bean extends DataResult {
    @SerializedName("sms_token")
    private String smsToken;

    public String getSmsToken() {
        return smsToken;
    }

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }
}

/*
 * Parsed payment status reply carrying a single int from "pay_status", which stays 0 when the key
 * is absent.
 */
package com.nortarex.voice.server.jbeans;

import com.google.gson.annotations.SerializedName;

import state.DataResult;

public class PayZjResult3Bean extends DataResult {
    /**
     * 付款状态
     */
    @SerializedName("pay_status")
    private int payStatus;

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}

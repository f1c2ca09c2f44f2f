/*
 * Response bean that adds a batch of translated strings and an integer need_pay value to
 * DataResult.
 */
package com.nortarex.voice.server.jbeans;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import state.DataResult;

public class TransBatchTextBean extends DataResult {
    /**
     * getTranslation returns this list by reference, and it is null, not empty, when the key is
     * absent.
     */
    private List<String> translation;
    @SerializedName("need_pay")
    private int needPay;

    public int getNeedPay() {
        return needPay;
    }

    public List<String> getTranslation() {
        return translation;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public void setTranslation(List<String> translation) {
        this.translation = translation;
    }
}

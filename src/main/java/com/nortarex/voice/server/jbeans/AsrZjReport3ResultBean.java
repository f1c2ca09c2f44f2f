/*
 * Parsed reply for a transcription report. It holds an error flag, a free-seconds count and a
 * need-pay flag, each an int bound from a snake_case key.
 */
package com.nortarex.voice.server.jbeans;

import com.google.gson.annotations.SerializedName;

import state.DataResult;

public class AsrZjReport3ResultBean extends DataResult {
    /**
     * 是否转写出错
     */
    @SerializedName("asr_error")
    private int asrError;
    /**
     * freeSeconds is an int count of seconds. Like the two flags, it stays 0 when its key is
     * absent.
     */
    @SerializedName("free_seconds")
    private int freeSeconds;
    /**
     * 是否需要支付
     */
    @SerializedName("need_pay")
    private int needPay;
    
    public int getAsrError() {
        return asrError;
    }
    
    public int getFreeSeconds() {
        return freeSeconds;
    }
    
    public int getNeedPay() {
        return needPay;
    }
    
    public void setAsrError(int asrError) {
        this.asrError = asrError;
    }
    
    public void setFreeSeconds(int freeSeconds) {
        this.freeSeconds = freeSeconds;
    }
    
    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }
}

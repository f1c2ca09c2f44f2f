/*
 * Wraps a text translation response: an asr_error code, a need_pay value and a nested
 * TransZjText3Result parsed from the translation object.
 */
package com.nortarex.voice.server.jbeans;

import com.google.gson.annotations.SerializedName;

import state.DataResult;

public class TransZjText3Bean extends DataResult {
    @SerializedName("asr_error")
    private int asrError;
    @SerializedName("need_pay")
    private int needPay;
    /**
     * This field is unannotated, so its key follows the naming policy, and it is null when the
     * response has no translation.
     */
    private TransZjText3Result translation;

    public int getAsrError() {
        return asrError;
    }

    public int getNeedPay() {
        return needPay;
    }

    public TransZjText3Result getTranslation() {
        return translation;
    }

    public void setAsrError(int asrError) {
        this.asrError = asrError;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public void setTranslation(TransZjText3Result translation) {
        this.translation = translation;
    }
}

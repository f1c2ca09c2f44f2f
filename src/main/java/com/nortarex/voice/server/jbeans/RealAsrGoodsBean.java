/*
 * Carries a Gson-parsed response that adds real-time recognition balance, purchasable products and
 * payment channels to DataResult, each through plain getters and setters with no logic between
 * them. JSON keys come from @SerializedName where present. The fields note, agreement and products
 * have none, so their keys follow the naming policy of the Gson instance that fills the bean.
 */
package com.nortarex.voice.server.jbeans;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import state.DataResult;

public class RealAsrGoodsBean extends DataResult {
    private String note;
    /**
     * Free and used seconds arrive as strings, not numbers, so a caller doing arithmetic must
     * parse them and handle null when a key is absent.
     */
    @SerializedName("asr_free_seconds")
    private String freeSeconds;
    @SerializedName("asr_used_seconds")
    private String usedSeconds;
    /**
     * A missing key leaves this unannotated int at 0, which callers cannot tell apart from an
     * explicit 0.
     */
    private int agreement;
    @SerializedName("recharge_url")
    private String rechargeUrl;
    @SerializedName("income_history_url")
    private String incomeHistoryUrl;
    @SerializedName("display_type")
    private int displayType;

    public String getFreeSeconds() {
        return freeSeconds;
    }

    public String getUsedSeconds() {
        return usedSeconds;
    }

    public String getNote() {
        return note;
    }

    public String getRechargeUrl() {
        return rechargeUrl;
    }

    public String getIncomeHistoryUrl() {
        return incomeHistoryUrl;
    }

    public int getAgreement() {
        return agreement;
    }

    public List<ProductZjItem3Bean> getProducts() {
        return products;
    }

    public List<AllZjPayment3Bean> getPaymentChannels() {
        return paymentChannels;
    }

    /**
     * These fields sit below the getters that read them, but declaration order changes neither
     * Gson mapping nor getter behavior.
     */
    @SerializedName("user_real_asr_package_count")
    private int userPackageCount;
    /**
     * Lists are stored and returned by reference. getProducts and getPaymentChannels hand back the
     * same list object that Gson built or a setter supplied, and null when the key was missing.
     */
    private List<ProductZjItem3Bean> products;
    @SerializedName("payment_channels")
    private List<AllZjPayment3Bean> paymentChannels;

    public int getUserPackageCount() {
        return userPackageCount;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setFreeSeconds(String freeSeconds) {
        this.freeSeconds = freeSeconds;
    }

    public void setUsedSeconds(String usedSeconds) {
        this.usedSeconds = usedSeconds;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRechargeUrl(String rechargeUrl) {
        this.rechargeUrl = rechargeUrl;
    }

    public void setIncomeHistoryUrl(String incomeHistoryUrl) {
        this.incomeHistoryUrl = incomeHistoryUrl;
    }

    public void setAgreement(int agreement) {
        this.agreement = agreement;
    }

    public void setProducts(List<ProductZjItem3Bean> products) {
        this.products = products;
    }

    public void setPaymentChannels(List<AllZjPayment3Bean> paymentChannels) {
        this.paymentChannels = paymentChannels;
    }

    public void setUserPackageCount(int userPackageCount) {
        this.userPackageCount = userPackageCount;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }
}

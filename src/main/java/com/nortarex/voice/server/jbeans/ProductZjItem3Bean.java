/*
 * One purchasable product as parsed by Gson: price figures as doubles, name and tip texts, a
 * member type, a main-product flag, and a boxed id and integral. PayGoods2Bean uses it both as a
 * list element and as single nested products.
 */
package com.nortarex.voice.server.jbeans;

import com.google.gson.annotations.SerializedName;

import state.DataResult;

public class ProductZjItem3Bean extends DataResult {
    private double amount;
    @SerializedName("bottom_tip")
    private String bottomTip;
    @SerializedName("day_amount")
    private double dayAmount;
    /**
     * id and integral are boxed Integers, so an absent key gives null. Unboxing that null into an
     * int, as in int x = getId(), throws NullPointerException.
     */
    private Integer id;
    private Integer integral;
    /**
     * This flag is read through isMain and written through setMain. Gson fills the field directly
     * from "is_main", so these method names do not affect parsing.
     */
    @SerializedName("is_main")
    private boolean isMain;
    @SerializedName("member_type")
    private int memberType;
    private String name;
    /**
     * originalAmount sits beside amount and dayAmount. All three are doubles that default to 0.0
     * when their keys are absent.
     */
    @SerializedName("original_amount")
    private double originalAmount;
    private String remarks;
    private String tip;

    public double getAmount() {
        return amount;
    }

    public String getBottomTip() {
        return bottomTip;
    }

    public double getDayAmount() {
        return dayAmount;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIntegral() {
        return integral;
    }

    public int getMemberType() {
        return memberType;
    }

    public String getName() {
        return name;
    }

    public double getOriginalAmount() {
        return originalAmount;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTip() {
        return tip;
    }

    public boolean isMain() {
        return isMain;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBottomTip(String bottomTip) {
        this.bottomTip = bottomTip;
    }

    public void setDayAmount(double dayAmount) {
        this.dayAmount = dayAmount;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public void setMain(boolean isMain) {
        this.isMain = isMain;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalAmount(double originalAmount) {
        this.originalAmount = originalAmount;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}

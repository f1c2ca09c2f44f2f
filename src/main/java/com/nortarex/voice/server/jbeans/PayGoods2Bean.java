/*
 * Parsed product page reply for payment. It holds a product list, two single featured products,
 * payment channels, customer feedback entries, display settings and texts. Nested objects parse
 * into ProductZjItem3Bean, AllZjPayment3Bean and CommentZjBean3 instances. limitSeconds is a long
 * count of seconds that reads 0 when absent. Every member is a plain getter or setter.
 */
package com.nortarex.voice.server.jbeans;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import state.DataResult;

public class PayGoods2Bean extends DataResult {

    /**
     * agreement has no SerializedName, so it binds to the key "agreement" and stays 0 when absent.
     */
    private int agreement;
    /**
     * customFeedbacks, paymentChannels and products stay null rather than empty when their keys
     * are missing, so check them before iterating.
     */
    @SerializedName("custom_feedbacks")
    private List<CommentZjBean3> customFeedbacks;
    /**
     * 显示类型
     */
    @SerializedName("display_type")
    private int displayType;
    /**
     * The field is named foreverBottomText but binds to "forever_button_text". Likewise,
     * foreverBottomTip binds to "forever_button_tip".
     */
    @SerializedName("forever_button_text")
    private String foreverBottomText;
    @SerializedName("forever_button_tip")
    private String foreverBottomTip;
    /**
     * 限时秒数
     */
    @SerializedName("limit_seconds")
    private long limitSeconds;
    private String note;
    @SerializedName("payment_channels")
    private List<AllZjPayment3Bean> paymentChannels;
    /**
     * products binds by field name. The same ProductZjItem3Bean type is used for
     * singleForeverProduct and timeLimitProduct, which are null when their keys are absent.
     */
    private List<ProductZjItem3Bean> products;
    @SerializedName("products_info")
    private String productsInfo;
    @SerializedName("single_forever_product")
    private ProductZjItem3Bean singleForeverProduct;
    @SerializedName("time_limit_product")
    private ProductZjItem3Bean timeLimitProduct;
    /**
     * upgradeCount is a String, so any numeric use needs parsing.
     */
    @SerializedName("upgrade_count")
    private String upgradeCount;

    public int getAgreement() {
        return agreement;
    }

    public List<CommentZjBean3> getCustomFeedbacks() {
        return customFeedbacks;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getForeverBottomText() {
        return foreverBottomText;
    }

    public String getForeverBottomTip() {
        return foreverBottomTip;
    }

    public long getLimitSeconds() {
        return limitSeconds;
    }

    public String getNote() {
        return note;
    }

    public List<AllZjPayment3Bean> getPaymentChannels() {
        return paymentChannels;
    }

    public List<ProductZjItem3Bean> getProducts() {
        return products;
    }

    public String getProductsInfo() {
        return productsInfo;
    }

    public ProductZjItem3Bean getSingleForeverProduct() {
        return singleForeverProduct;
    }

    public ProductZjItem3Bean getTimeLimitProduct() {
        return timeLimitProduct;
    }

    public String getUpgradeCount() {
        return upgradeCount;
    }

    public void setAgreement(int agreement) {
        this.agreement = agreement;
    }

    public void setCustomFeedbacks(List<CommentZjBean3> customFeedbacks) {
        this.customFeedbacks = customFeedbacks;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setForeverBottomText(String foreverBottomText) {
        this.foreverBottomText = foreverBottomText;
    }

    public void setForeverBottomTip(String foreverBottomTip) {
        this.foreverBottomTip = foreverBottomTip;
    }

    public void setLimitSeconds(long limitSeconds) {
        this.limitSeconds = limitSeconds;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPaymentChannels(List<AllZjPayment3Bean> paymentChannels) {
        this.paymentChannels = paymentChannels;
    }

    public void setProducts(List<ProductZjItem3Bean> products) {
        this.products = products;
    }

    public void setProductsInfo(String productsInfo) {
        this.productsInfo = productsInfo;
    }

    public void setSingleForeverProduct(ProductZjItem3Bean singleForeverProduct) {
        this.singleForeverProduct = singleForeverProduct;
    }

    public void setTimeLimitProduct(ProductZjItem3Bean timeLimitProduct) {
        this.timeLimitProduct = timeLimitProduct;
    }

    public void setUpgradeCount(String upgradeCount) {
        this.upgradeCount = upgradeCount;
    }
}

/*
 * Gson-mapped payment channel from the server; the JSON key payment_type fills paymentType through
 * SerializedName, while id and name map by their field names.
 */
package com.nortarex.voice.server.jbeans;

import com.google.gson.annotations.SerializedName;

/**
 * A payment channel. paymentType is "weixin" or "alipay_sdk".
 */
public class AllZjPayment3Bean {
    private String id;
    private String name;
    @SerializedName("payment_type")
    private String paymentType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPaymentType() {
        return paymentType;
    }
}

/*
 * Gson-mapped reply to creating a payment that adds a payment id and two pay targets to the
 * DataResult status fields; snake_case JSON keys bind through SerializedName.
 */
package com.nortarex.voice.server.jbeans;

import com.google.gson.annotations.SerializedName;

import state.DataResult;

/**
 * A created payment: payUrl for Alipay, or payForm for WeChat Pay (null otherwise).
 */
public class PayZjData3Bean extends DataResult {
    @SerializedName("payment_id")
    private String paymentId;
    /**
     * ZiBuyVipViewModel.alipay hands this string unchanged to PayTask.payV2 as the order to pay.
     */
    @SerializedName("pay_url")
    private String payUrl;
    @SerializedName("pay_form")
    private PayForm payForm;

    public String getPaymentId() {
        return paymentId;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public PayForm getPayForm() {
        return payForm;
    }

    /**
     * The WeChat Pay request parameters, each kept as the raw string the server sent.
     */
    public static class PayForm {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * The JSON key is "package", a Java keyword that can't be a field name, so it maps to
         * packageValue.
         */
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}

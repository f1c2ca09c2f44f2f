/*
 * Parses a response whose asr_data object maps to the static nested AsrDataBean. That bean holds
 * recognition URLs, a channel string, an app key and token, and a free-seconds count. The outer
 * bean only stores and returns that nested object, so getAsrData returns null whenever asr_data is
 * absent.
 */
package com.nortarex.voice.server.jbeans;

import com.google.gson.annotations.SerializedName;

import state.DataResult;

public class StartZjVoice3AsrBean extends DataResult {
    /**
     * The class is static, so Gson and callers can create it without an enclosing
     * StartZjVoice3AsrBean instance.
     */
    public static class AsrDataBean {
        private String id;
        @SerializedName("asr_url")
        private String asrUrl;
        private String channel;
        @SerializedName("tx_asr_url")
        private String txAsrUrl;
        @SerializedName("ali_app_key")
        private String aliAppKey;//ALI_APP_KEY
        @SerializedName("ali_token")
        private String aliToken;//ALI_TOKEN
        /**
         * Held as a long, unlike the string seconds fields in RealAsrGoodsBean, and a missing key
         * gives 0.
         */
        @SerializedName("free_seconds")
        private long freeSeconds;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAsrUrl() {
            return asrUrl;
        }

        public void setAsrUrl(String asrUrl) {
            this.asrUrl = asrUrl;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getTxAsrUrl() {
            return txAsrUrl;
        }

        public void setTxAsrUrl(String txAsrUrl) {
            this.txAsrUrl = txAsrUrl;
        }

        public String getAliAppKey() {
            return aliAppKey;
        }

        public void setAliAppKey(String aliAppKey) {
            this.aliAppKey = aliAppKey;
        }

        public String getAliToken() {
            return aliToken;
        }

        public void setAliToken(String aliToken) {
            this.aliToken = aliToken;
        }

        public long getFreeSeconds() {
            return freeSeconds;
        }

        public void setFreeSeconds(long freeSeconds) {
            this.freeSeconds = freeSeconds;
        }
    }

    @SerializedName("asr_data")
    private AsrDataBean asrData;

    public AsrDataBean getAsrData() {
        return asrData;
    }

    public void setAsrData(AsrDataBean asrData) {
        this.asrData = asrData;
    }
}

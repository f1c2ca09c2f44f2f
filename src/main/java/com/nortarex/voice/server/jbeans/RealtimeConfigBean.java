package com.nortarex.voice.server.jbeans;

import com.google.gson.annotations.SerializedName;

import state.DataResult;

/**
 * Realtime ASR start reply. asrData is null when the user has no time left (needPay 1).
 */
public class RealtimeConfigBean extends DataResult {
    @SerializedName("need_pay")
    private int needPay;
    @SerializedName("asr_data")
    private AsrData asrData;

    public int getNeedPay() {
        return needPay;
    }

    public AsrData getAsrData() {
        return asrData;
    }

    /**
     * channel picks the WebSocket client ("soniox" or "ali"); key arrives encrypted when not empty.
     */
    public static class AsrData {
        private String id;
        private String channel;
        private String url;
        private String key = "";
        private String model = "";
        @SerializedName("free_seconds")
        private int freeSeconds;

        public String getId() {
            return id;
        }

        public String getChannel() {
            return channel;
        }

        public String getUrl() {
            return url;
        }

        public String getKey() {
            return key;
        }

        public String getModel() {
            return model;
        }

        public int getFreeSeconds() {
            return freeSeconds;
        }
    }
}

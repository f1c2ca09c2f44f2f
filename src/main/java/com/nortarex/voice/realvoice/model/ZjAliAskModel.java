package com.nortarex.voice.realvoice.model;

import com.google.gson.annotations.SerializedName;

/**
 * One message of the Aliyun speech transcriber socket: a header (event name, status, task id) and,
 * for result events, a payload with the recognized text.
 */
public class ZjAliAskModel {

    private Header header;
    private Payload payload;

    public Header getHeader() {
        return header;
    }

    public Payload getPayload() {
        return payload;
    }

    public static class Header {
        private String name;
        /** 20000000 means success. */
        private int status;
        @SerializedName("status_text")
        private String statusText;
        @SerializedName("task_id")
        private String taskId;

        public boolean isSuccess() {
            return status == 20000000;
        }

        public String getName() {
            return name;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getTaskId() {
            return taskId;
        }
    }

    public static class Payload {
        private String result;

        public String getResult() {
            return result;
        }
    }
}

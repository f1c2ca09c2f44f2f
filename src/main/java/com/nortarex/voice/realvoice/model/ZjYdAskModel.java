/*
 * Gson model for a reply holding an action, error code, message, request id and a list of result
 * segments, each pairing a segment id with a sentence and a partial flag.
 */
package com.nortarex.voice.realvoice.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ZjYdAskModel {

    /**
     * Without SerializedName these fields bind to JSON keys spelled exactly like them, case
     * included, so renaming one changes the key it reads.
     */
    private String action;
    private String errorCode;
    private String msg;
    private String requestId;
    private List<ResultBean> result;

    public String getAction() {
        return action;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequestId() {
        return requestId;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }




    /**
     * One list entry; seg_id maps to segId, while st binds by name to the STItem holding the
     * sentence.
     */
    public static class ResultBean {

        @SerializedName("seg_id")
        private String segId;
        private STItem st;

        public String getSegId() {
            return segId;
        }

        public STItem getSt() {
            return st;
        }

        public void setSegId(String segId) {
            this.segId = segId;
        }

        public void setSt(STItem st) {
            this.st = st;
        }

    }

    public static class STItem {

        private String sentence;
        /**
         * Defaults to false when the key is missing, so an absent flag reads as not partial.
         */
        private boolean partial;

        public String getSentence() {
            return sentence;
        }

        public boolean isPartial() {
            return partial;
        }

        public void setPartial(boolean partial) {
            this.partial = partial;
        }

        public void setSentence(String sentence) {
            this.sentence = sentence;
        }
    }
}

/*
 * Plain holder for a translation reply: source and target languages, translated text, an error
 * code and message, an image string read from render_image, and the recommendFast flag.
 */
package com.nortarex.voice.reco.beans;

import com.google.gson.annotations.SerializedName;

    public class ZjTransYD3Respone {

        private boolean recommendFast;
        /**
         * The JSON key render_image maps to renderImage; the other fields bind by their own names.
         */
        @SerializedName("render_image")
        private String renderImage;
        private String lanFrom;
        private String lanTo;
        private String errorCode;
        private String msg;
        private String transResultText;

        public String getErrorCode() {
            return errorCode;
        }

        public String getLanFrom() {
            return lanFrom;
        }

        public String getLanTo() {
            return lanTo;
        }

        public String getMsg() {
            return msg;
        }

        public String getRenderImage() {
            return renderImage;
        }

        public String getTransResultText() {
            return transResultText;
        }

        public boolean isRecommendFast() {
            return recommendFast;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setLanFrom(String lanFrom) {
            this.lanFrom = lanFrom;
        }

        public void setLanTo(String lanTo) {
            this.lanTo = lanTo;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setRecommendFast(boolean recommendFast) {
            this.recommendFast = recommendFast;
        }

        public void setRenderImage(String renderImage) {
            this.renderImage = renderImage;
        }

        public void setTransResultText(String transResultText) {
            this.transResultText = transResultText;
        }

        /**
         * The empty constructor lets Gson or callers fill fields afterwards, leaving all strings
         * null and recommendFast false.
         */
        public ZjTransYD3Respone() {

        }

        /**
         * Sets only errorCode and msg; languages, text and image stay null, and recommendFast
         * stays false.
         */
        public ZjTransYD3Respone(String errorCode, String msg) {
            this.errorCode = errorCode;
            this.msg = msg;
        }
    }

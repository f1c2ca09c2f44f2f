/*
 * Describes an image translation response. It holds OCR regions wrapped in the nested OcrResult,
 * the translated text, an encoded image string from base_64_img, an AI translation config, and
 * flags for payment, speech and a fast-mode recommendation. Every member is a plain field with
 * accessors, mapped to JSON by @SerializedName.
 */
package com.nortarex.voice.server.jbeans;

import com.nortarex.voice.reco.beans.ZjjOcrYD3Respone;
import com.nortarex.voice.server.ai.model.TranslateModeBean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import state.DataResult;

public class TransImageOcrBean extends DataResult {
    /**
     * Static wrapper so the trans_ocr_result object parses into a list of ZjjOcrYD3Respone.Region
     * items. Its regions key has no annotation and follows the naming policy.
     */
    public static class OcrResult {
        private List<ZjjOcrYD3Respone.Region> regions;

        public void setRegions(List<ZjjOcrYD3Respone.Region> regions) {
            this.regions = regions;
        }

        public List<ZjjOcrYD3Respone.Region> getRegions() {
            return regions;
        }
    }

    @SerializedName("trans_ocr_result")
    private OcrResult ocrResult;
    @SerializedName("trans_result_text")
    private String transResultText;
    @SerializedName("need_pay")
    private int needPay;
    /**
     * Booleans default to false when their keys are missing, so an absent key and false look the
     * same to callers.
     */
    @SerializedName("recommend_fast")
    private boolean recommendFast;
    @SerializedName("to_speak")
    private boolean toSpeak;
    @SerializedName("from_speak")
    private boolean fromSpeak;

    /**
     * The Java name renderImage differs from the JSON key base_64_img, and the value stays the
     * encoded string because nothing here decodes it.
     */
    @SerializedName("base_64_img")
    private String renderImage;
    @SerializedName("ai_trans_config")
    private TranslateModeBean transConfig;

    public int getNeedPay() {
        return needPay;
    }

    public OcrResult getOcrResult() {
        return ocrResult;
    }

    public String getTransResultText() {
        return transResultText;
    }

    public String getRenderImage() {
        return renderImage;
    }

    public TranslateModeBean getTransConfig() {
        return transConfig;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }


    public boolean isToSpeak() {
        return toSpeak;
    }

    public void setToSpeak(boolean toSpeak) {
        this.toSpeak = toSpeak;
    }

    public boolean isFromSpeak() {
        return fromSpeak;
    }

    public void setFromSpeak(boolean fromSpeak) {
        this.fromSpeak = fromSpeak;
    }


    public void setOcrResult(OcrResult ocrResult) {
        this.ocrResult = ocrResult;
    }


    public void setTransResultText(String transResultText) {
        this.transResultText = transResultText;
    }

    public void setRenderImage(String renderImage) {
        this.renderImage = renderImage;
    }

    public void setTransConfig(TranslateModeBean transConfig) {
        this.transConfig = transConfig;
    }

    public boolean isRecommendFast() {
        return recommendFast;
    }

    public void setRecommendFast(boolean recommendFast) {
        this.recommendFast = recommendFast;
    }
}

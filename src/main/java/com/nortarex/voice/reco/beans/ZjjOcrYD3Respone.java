/*
 * Models an OCR reply as a tree: the top object holds an error code, a message and a Result, which
 * holds a text orientation and regions; each Region carries its box, direction, languages, text,
 * color, rotation and Lines, and each Line its box, text, translated text, text height and Words.
 * Success is judged only by errorCode. Boxes, colors and directions are kept as raw strings and
 * are not parsed here.
 */
package com.nortarex.voice.reco.beans;

import android.text.TextUtils;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ZjjOcrYD3Respone {

    private String errorCode;
    private String msg;
    /**
     * Named with a capital R, so under default Gson naming it binds to a JSON key spelled Result,
     * not result; the getter and setter keep the usual accessor names.
     */
    private Result Result;

    /**
     * The only constructor takes an error code and message, building a reply without a Result,
     * which then stays null, so code walking regions must check getResult first.
     */
    public ZjjOcrYD3Respone(String errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public ZjjOcrYD3Respone.Result getResult() {
        return Result;
    }

    /**
     * Compares with TextUtils.equals, which is null-safe: errorCode "0" gives true, while null or
     * any other code such as "1" gives false.
     */
    public boolean isSuccess() {
        return TextUtils.equals(errorCode, "0");
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ZjjOcrYD3Respone.Result result) {
        Result = result;
    }

    /**
     * Either field is null when the reply lacks it, so iterate regions only after a null check.
     */
    public static class Result {

        private List<ZjjOcrYD3Respone.Region> regions;
        private String orientation;

        public String getOrientation() {
            return orientation;
        }

        public List<ZjjOcrYD3Respone.Region> getRegions() {
            return regions;
        }

        public void setOrientation(String orientation) {
            this.orientation = orientation;
        }

        public void setRegions(List<ZjjOcrYD3Respone.Region> regions) {
            this.regions = regions;
        }
    }

    /**
     * rotation is an int and reads 0 when the key is missing; every other scalar here is a string
     * that stays null when missing.
     */
    public static class Region {

        private String boundingBox;
        private String dir;
        private String detectedSourceLanguage;
        private String lang;
        private String text;
        private String color;
        private int rotation;
        private List<ZjjOcrYD3Respone.Line> lines;

        public String getBoundingBox() {
            return boundingBox;
        }

        public String getColor() {
            return color;
        }

        public String getDetectedSourceLanguage() {
            return detectedSourceLanguage;
        }

        public String getDir() {
            return dir;
        }

        public String getLang() {
            return lang;
        }

        public List<ZjjOcrYD3Respone.Line> getLines() {
            return lines;
        }

        public int getRotation() {
            return rotation;
        }

        public String getText() {
            return text;
        }

        public void setBoundingBox(String boundingBox) {
            this.boundingBox = boundingBox;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setDetectedSourceLanguage(String detectedSourceLanguage) {
            this.detectedSourceLanguage = detectedSourceLanguage;
        }

        public void setDir(String dir) {
            this.dir = dir;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setLines(List<ZjjOcrYD3Respone.Line> lines) {
            this.lines = lines;
        }

        public void setRotation(int rotation) {
            this.rotation = rotation;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public static class Line {

        private String boundingBox;
        /**
         * trans_text and text_height are mapped by SerializedName; textHeight is 0 when the reply
         * omits it, which callers cannot tell apart from a real zero.
         */
        @SerializedName("trans_text")
        private String transText;
        @SerializedName("text_height")
        private int textHeight;
        private String text;
        private List<ZjjOcrYD3Respone.Word> words;

        public String getBoundingBox() {
            return boundingBox;
        }

        public String getText() {
            return text;
        }

        public int getTextHeight() {
            return this.textHeight;
        }

        public String getTransText() {
            return transText;
        }

        public List<ZjjOcrYD3Respone.Word> getWords() {
            return words;
        }

        public void setBoundingBox(String boundingBox) {
            this.boundingBox = boundingBox;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTextHeight(int textHeight) {
            this.textHeight = textHeight;
        }

        public void setTransText(String transText) {
            this.transText = transText;
        }

        public void setWords(List<ZjjOcrYD3Respone.Word> words) {
            this.words = words;
        }
    }

    /**
     * Leaf of the tree: one word with its box string and text, both null if absent.
     */
    public static class Word {

        private String boundingBox;
        private String text;

        public String getBoundingBox() {
            return boundingBox;
        }

        public String getText() {
            return text;
        }

        public void setBoundingBox(String boundingBox) {
            this.boundingBox = boundingBox;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}

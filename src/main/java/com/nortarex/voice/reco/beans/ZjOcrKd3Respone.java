/*
 * Carries one recognised-text result: OCR text with its engine, duration and line beans, an
 * optional translation with its engine, duration and id, a status code and message, and flags for
 * speaking, first item and completion. It converts to and from the DBZRealvoiceJTrans record:
 * setData fills text, translation, id, first flag and time from a stored row and marks it ended,
 * while toDBZRealvoiceJTrans builds a new row from the same fields except the id. Every
 * constructor stamps createTime with the current clock.
 */
package com.nortarex.voice.reco.beans;

import android.text.TextUtils;

import com.nortarex.voice.room.tables.DBZRealvoiceJTrans;

import java.util.ArrayList;
import java.util.List;

public class ZjOcrKd3Respone {
    /**
     * Code 0 means success; since an int field starts at 0, any instance whose code is never set,
     * as from the text-only constructor, counts as successful.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR = -1;

    private long createTime;
    private String ocrText;
    private String msg;
    private int code;
    private long ocrDuration;
    private String ocrEngine;
    /**
     * 翻译结果
     */
    private String transText;
    /**
     * 翻译使用的引擎
     */
    private String translateEngine;
    /**
     * 翻译耗时
     */
    private long translateDuration;
    private long dbId;
    private boolean isEnd;
    private boolean fromSpeak;


    private boolean toSpeak;
    /**
     * 翻译的id
     */
    private int transId;
    private boolean isFirst;

    private List<ZjLineWordsOcr2Bean> wordsLineBeans;

    public int getCode() {
        return code;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDbId() {
        return dbId;
    }

    public String getMsg() {
        return msg;
    }

    public long getOcrDuration() {
        return ocrDuration;
    }

    public String getOcrEngine() {
        return ocrEngine;
    }

    public String getOcrText() {
        return ocrText;
    }

    public int getTransId() {
        return transId;
    }

    public String getTransText() {
        return transText;
    }

    public long getTranslateDuration() {
        return translateDuration;
    }

    public String getTranslateEngine() {
        return translateEngine;
    }

    public List<ZjLineWordsOcr2Bean> getWordsLineBeans() {
        return wordsLineBeans;
    }

    /**
     * Casts rather than copies, so it throws ClassCastException when the stored list is a List
     * that is not an ArrayList; null passes through.
     */
    public ArrayList<ZjLineWordsOcr2Bean> getWordsLineBeans2() {
        return (ArrayList<ZjLineWordsOcr2Bean>) wordsLineBeans;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isFromSpeak() {
        return fromSpeak;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public boolean isToSpeak() {
        return toSpeak;
    }

    /**
     * True only for non-null text with at least one non-whitespace character: "  " trims to empty
     * and fails, while " a " passes.
     */
    public boolean isValid() {
        return ocrText != null && !TextUtils.isEmpty(ocrText.trim());
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public ZjOcrKd3Respone setData(DBZRealvoiceJTrans jRecord) {
        this.ocrText = jRecord.getOriginal();
        this.transText = jRecord.getResult();
        this.dbId = jRecord.getId();
        // The record stores the first flag as an int, 1 meaning true and any other value false;
        // toDBZRealvoiceJTrans writes it back as 1 or 0.
        this.isFirst = jRecord.getFirst() == 1;
        this.createTime = jRecord.getCreateTime();
        // A row loaded from storage is treated as complete, so isEnd is forced true regardless of
        // earlier state.
        this.isEnd = true;
        return this;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setFromSpeak(boolean fromSpeak) {
        this.fromSpeak = fromSpeak;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOcrDuration(long ocrDuration) {
        this.ocrDuration = ocrDuration;
    }

    public void setOcrEngine(String ocrEngine) {
        this.ocrEngine = ocrEngine;
    }

    public void setOcrText(String ocrText) {
        this.ocrText = ocrText;
    }

    public void setToSpeak(boolean toSpeak) {
        this.toSpeak = toSpeak;
    }

    public void setTransId(int transId) {
        this.transId = transId;
    }

    public void setTransText(String transText) {
        this.transText = transText;
    }

    public void setTranslateDuration(long translateDuration) {
        this.translateDuration = translateDuration;
    }

    public void setTranslateEngine(String translateEngine) {
        this.translateEngine = translateEngine;
    }

    public void setWordsLineBeans(List<ZjLineWordsOcr2Bean> wordsLineBeans) {
        this.wordsLineBeans = wordsLineBeans;
    }

    public DBZRealvoiceJTrans toDBZRealvoiceJTrans() {
        // Copies only time, text, translation and first flag into a new record; the id, engines,
        // durations and other flags are not carried.
        DBZRealvoiceJTrans jTrans = new DBZRealvoiceJTrans();
        jTrans.setCreateTime(createTime);
        jTrans.setOriginal(ocrText);
        jTrans.setResult(transText);
        jTrans.setFirst(isFirst ? 1 : 0);
        return  jTrans;
    }

    /**
     * createTime is taken at construction, not when the result is stored or shown.
     */
    public ZjOcrKd3Respone(List<ZjLineWordsOcr2Bean> wordsLineBeans, int code, String msg) {
        this.wordsLineBeans = wordsLineBeans;
        this.code = code;
        this.msg = msg;
        this.createTime = System.currentTimeMillis();
    }
    public ZjOcrKd3Respone(int code, String msg) {
        this.code = code;
        this.msg = msg;
        this.createTime = System.currentTimeMillis();
    }
    public ZjOcrKd3Respone(String ocrText, int code, String msg) {
        this.ocrText = ocrText;
        this.code = code;
        this.msg = msg;
        this.createTime = System.currentTimeMillis();
    }

    public ZjOcrKd3Respone(String ocrText) {
        this.ocrText = ocrText;
        this.createTime = System.currentTimeMillis();
    }
}

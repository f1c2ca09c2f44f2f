/*
 * Carries one text translation as parsed from JSON, defines equality by source text and language
 * pair, and converts itself into a DBZTextJTrans row with freshly computed MD5 hashes. It is the
 * nested translation type of TransZjText3Bean.
 */
package com.nortarex.voice.server.jbeans;

import com.nortarex.voice.room.tables.DBZTextJTrans;
import com.nortarex.voice.tools.Md5Utils;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class TransZjText3Result {
    @SerializedName("original_text")
    private String originalText;
    /**
     * Only some keys are renamed: langFrom reads from_lan and resultSpeakUrl reads tSpeakUrl.
     * langTo, result, md5From and md5To use the naming policy.
     */
    @SerializedName("from_lan")
    private String langFrom;
    private String langTo;
    private String result;
    @SerializedName("tSpeakUrl")
    private String resultSpeakUrl;
    private String md5From;
    private String md5To;
    @SerializedName("from_speak")
    private boolean fromSpeak;
    @SerializedName("to_speak")
    private boolean toSpeak;

    public String getResultSpeakUrl() {
        return resultSpeakUrl;
    }

    public void setResultSpeakUrl(String resultSpeakUrl) {
        this.resultSpeakUrl = resultSpeakUrl;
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

    public String getMd5From() {
        return md5From;
    }

    public void setMd5From(String md5From) {
        this.md5From = md5From;
    }

    public String getMd5To() {
        return md5To;
    }

    public void setMd5To(String md5To) {
        this.md5To = md5To;
    }

    public String getLangFrom() {
        return langFrom;
    }

    public void setLangFrom(String langFrom) {
        this.langFrom = langFrom;
    }

    public String getLangTo() {
        return langTo;
    }

    public void setLangTo(String langTo) {
        this.langTo = langTo;
    }

    public String getOriginalText() {
        return originalText;
    }

    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }


    /**
     * Equal when originalText, langFrom and langTo match, so two translations of the same source
     * into the same target compare equal even if result differs. hashCode uses the same three
     * fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        TransZjText3Result translationsBean = (TransZjText3Result) obj;
        return Objects.equals(originalText, translationsBean.originalText) && Objects.equals(langFrom, translationsBean.langFrom) && Objects.equals(langTo, translationsBean.langTo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(originalText, langFrom, langTo);
    }


    public DBZTextJTrans toDBTextTrans() {
        DBZTextJTrans db = new DBZTextJTrans();
        db.setId(0L);
        // Speech flags become 1 or 0, and resultSpeakUrl is not copied into the row.
        db.setFromSpeak(fromSpeak ? 1 : 0);
        db.setToSpeak(toSpeak ? 1 : 0);
        db.setResult(this.result);
        db.setOriginal(this.originalText);
        db.setTtsLangFrom(this.langFrom);
        db.setLangTo(this.langTo);
        // The row gets hashes recomputed from the current text, not the md5From and md5To values
        // this bean may have parsed. For example, original "hi" with langFrom "en" hashes "hien".
        db.setMd5To(Md5Utils.md5Hex(this.result + this.langTo));
        db.setMd5From(Md5Utils.md5Hex(this.originalText + this.langFrom));
        return db;
    }
}

/*
 * Holds one audio translation result in memory, with equality keyed on the file hash and language
 * pair, and converts itself into DBZAudioJTrans or DBZConversationJTrans rows. It has no Gson
 * annotations, does not extend DataResult and is filled through setters. Both converters copy the
 * same text, language and speech fields and derive two MD5 hashes from text plus language. The
 * conversation variant also stores a send value supplied by the caller.
 */
package com.nortarex.voice.server.jbeans;

import com.nortarex.voice.room.tables.DBZAudioJTrans;
import com.nortarex.voice.room.tables.DBZConversationJTrans;
import com.nortarex.voice.tools.Md5Utils;

import java.util.Objects;

public class TransZjAudio3Result {
    private String langFrom;
    private String langTo;
    private String originalText;
    private String result;
    private String resultSpeakUrl;
    private String tag;
    private boolean fromSpeak;
    private boolean needPlay;
    private boolean toSpeak;

    /**
     * Part of the equality key together with langFrom and langTo. fileMd5, resultSpeakUrl, tag and
     * needPlay are not copied by either converter.
     */
    private String fileMd5;

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getResultSpeakUrl() {
        return resultSpeakUrl;
    }

    public void setResultSpeakUrl(String resultSpeakUrl) {
        this.resultSpeakUrl = resultSpeakUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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


    public boolean isNeedPlay() {
        return needPlay;
    }

    public void setNeedPlay(boolean needPlay) {
        this.needPlay = needPlay;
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
     * Two results are equal when fileMd5, langFrom and langTo match, even if their text or speech
     * flags differ. Objects.equals treats two nulls as equal, and hashCode hashes the same three
     * fields, so the two methods stay consistent for sets and maps.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        TransZjAudio3Result translationsBean = (TransZjAudio3Result) obj;
        return Objects.equals(fileMd5, translationsBean.fileMd5) && Objects.equals(langFrom, translationsBean.langFrom) && Objects.equals(langTo, translationsBean.langTo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fileMd5, langFrom, langTo);
    }


    public DBZAudioJTrans toDBAudioTrans() {
        DBZAudioJTrans db = new DBZAudioJTrans();
        db.setId(0L);
        // Boolean speech flags are stored as 1 or 0 in the row.
        db.setFromSpeak(fromSpeak ? 1 : 0);
        db.setToSpeak(toSpeak ? 1 : 0);
        db.setResult(this.result);
        db.setOriginal(this.originalText);
        db.setTtsLangFrom(this.langFrom);
        db.setLangTo(this.langTo);
        // Hashes come from string concatenation: result "hello" with langTo "en" hashes "helloen".
        // A null field concatenates as the text "null", so a hash is still produced.
        db.setMd5To(Md5Utils.md5Hex(this.result + this.langTo));
        db.setMd5From(Md5Utils.md5Hex(this.originalText + this.langFrom));
        return db;
    }

    public DBZConversationJTrans toDBConversationTrans(int send) {
        DBZConversationJTrans db = new DBZConversationJTrans();
        db.setId(0L);
        db.setFromSpeak(fromSpeak ? 1 : 0);
        db.setToSpeak(toSpeak ? 1 : 0);
        db.setResult(this.result);
        db.setOriginal(this.originalText);
        db.setTtsLangFrom(this.langFrom);
        db.setLangTo(this.langTo);
        // send is stored exactly as passed, with no range check.
        db.setSend(send);
        db.setMd5To(Md5Utils.md5Hex(this.result + this.langTo));
        db.setMd5From(Md5Utils.md5Hex(this.originalText + this.langFrom));
        return db;
    }
}

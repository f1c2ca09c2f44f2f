/*
 * Models a paged history response: total_page gives the page count and data holds date groups.
 * Each group has a date string and a list of items carrying date, time, used minutes and source
 * text. The nested types are plain holders with no logic.
 */
package com.nortarex.voice.server.jbeans;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import state.DataResult;

public class TransPointResult extends DataResult {

    /**
     * Declared as a non-static inner class, so building one with new requires an enclosing
     * TransPointResult instance; the same holds for TransPointDateGroup.
     */
    public class TransPointItem {
        private String date;
        @SerializedName("used_minute")
        private String usedMinute;
        private String time;
        @SerializedName("source_text")
        private String sourceText;

        public String getDate() {
            return date;
        }

        public String getUsedMinute() {
            return usedMinute;
        }

        public String getTime() {
            return time;
        }

        public String getSourceText() {
            return sourceText;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setUsedMinute(String usedMinute) {
            this.usedMinute = usedMinute;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setSourceText(String sourceText) {
            this.sourceText = sourceText;
        }
    }

    public class TransPointDateGroup {
        private String date;
        private List<TransPointItem> content;

        public String getDate() {
            return date;
        }

        public List<TransPointItem> getContent() {
            return content;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setContent(List<TransPointItem> content) {
            this.content = content;
        }
    }

    /**
     * Only total_page and the item fields used_minute and source_text are renamed. The data, date,
     * time and content keys follow the naming policy, and a missing total_page leaves 0.
     */
    @SerializedName("total_page")
    private int totalPage;
    private List<TransPointDateGroup> data;

    public List<TransPointDateGroup> getData() {
        return data;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setData(List<TransPointDateGroup> data) {
        this.data = data;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}

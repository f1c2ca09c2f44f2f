/*
 * Builds a DataResult from a string map of payment result entries. It copies three known keys into
 * fields that are read back through getters.
 */
package com.nortarex.voice.server.jbeans;

import android.text.TextUtils;

import java.util.Map;

import state.DataResult;

public class AliZjPay1Result extends DataResult{
    private String memo;
    private String result;
    private String resultStatus;

    public AliZjPay1Result(Map<String, String> map) {
        // A null map leaves memo, result and resultStatus all null rather than throwing.
        if (null == map) {
            return;
        }
        // Other keys are ignored. For example, {"resultStatus":"s","extra":"x"} sets only
        // resultStatus and leaves result and memo null.
        for (String key : map.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                this.resultStatus = map.get(key);
            } else if (TextUtils.equals(key, "result")) {
                this.result = map.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                this.memo = map.get(key);
            }
        }
    }

    public String getMemo() {
        return this.memo;
    }

    public String getResult() {
        return this.result;
    }

    public String getResultStatus() {
        return this.resultStatus;
    }
}

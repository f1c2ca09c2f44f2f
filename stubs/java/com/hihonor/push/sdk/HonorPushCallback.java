// Stands for Honor push's com.hihonor.push.sdk.HonorPushCallback (Honor push SDK, not served): the answer to a request
// (raw, as every caller uses it: the real one is generic in the result type).
package com.hihonor.push.sdk;

public interface HonorPushCallback {
    void onSuccess(Object result);

    void onFailure(int errorCode, String errorString);
}

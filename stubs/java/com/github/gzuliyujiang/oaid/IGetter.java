// Stands for Android_CN_OAID's com.github.gzuliyujiang.oaid.IGetter (not served): gets the answer of DeviceID.getOAID.
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}

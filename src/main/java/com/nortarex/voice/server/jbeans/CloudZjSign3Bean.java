/*
 * Parsed signing data held as four Strings: app key, current time, salt and signature.
 */
package com.nortarex.voice.server.jbeans;

import state.DataResult;

public class CloudZjSign3Bean extends DataResult {
    /**
     * There is no SerializedName here, so under Gson's default naming the JSON keys must be
     * spelled exactly appKey, curtime, salt and sign.
     */
    private String appKey;
    private String curtime;
    private String salt;
    private String sign;
    
    public String getAppKey() {
        return appKey;
    }
    
    public String getCurtime() {
        return curtime;
    }
    
    public String getSalt() {
        return salt;
    }
    
    public String getSign() {
        return sign;
    }
    
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
    
    public void setCurtime(String curtime) {
        this.curtime = curtime;
    }
    
    public void setSalt(String salt) {
        this.salt = salt;
    }
    
    public void setSign(String sign) {
        this.sign = sign;
    }
}

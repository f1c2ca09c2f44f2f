/*
 * Parsed reply holding one PEM certificate string, bound from the "cert_pem" key.
 */
package com.nortarex.voice.server.jbeans;

import com.google.gson.annotations.SerializedName;

import state.DataResult;

public class CertBean extends DataResult {
    @SerializedName("cert_pem")
    private String certPem;
    
    public String getCertPem() {
        return certPem;
    }
    
    public void setCertPem(String certPem) {
        this.certPem = certPem;
    }
}

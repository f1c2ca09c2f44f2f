/*
 * Parsed storage credentials reply: access key id and secret, security token, expiration, bucket
 * and endpoint, all held as Strings.
 */
package com.nortarex.voice.server.jbeans;

import state.DataResult;

public class OssConfigBean extends DataResult {

    /**
     * Under Gson's default naming, the capitalised field names are the JSON keys, so renaming
     * these fields to camelCase would stop them binding. The setters take camelCase parameters but
     * write these fields.
     */
    private String AccessKeySecret;
    private String AccessKeyId;
    private String SecurityToken;
    /**
     * Expiration is kept as an unparsed String, so any time comparison must parse it first.
     */
    private String Expiration;
    private String bucket;
    private String endpoint;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getExpiration() {
        return Expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.AccessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.AccessKeySecret = accessKeySecret;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setExpiration(String expiration) {
        this.Expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.SecurityToken = securityToken;
    }
}

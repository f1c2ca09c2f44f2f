/*
 * Carries an upgrade check reply parsed by Gson: a new-version flag, a force flag, per-platform
 * download locations, version identifiers and feature text. Snake_case keys bind through
 * SerializedName, while feature, id and platform bind by field name. forceUpdate is an int rather
 * than a boolean, so it reads 0 when its key is absent. No method does more than get or set.
 */
package com.nortarex.voice.server.jbeans;

import com.google.gson.annotations.SerializedName;

import state.DataResult;

public class AppZjUpgrade3Bean extends DataResult {
    private String feature;
    @SerializedName("file_url")
    private String fileUrl;
    /**
     * 强制更新
     */
    @SerializedName("force_update")
    private int forceUpdate;
    /**
     * This field is read through isHasNewVersion, the JavaBean form for a boolean. Gson sets the
     * field directly, so the getter's name does not affect parsing.
     */
    @SerializedName("has_new_version")
    private boolean hasNewVersion;
    private String id;
    @SerializedName("ios_down_url")
    private String iosDownUrl;
    private String platform;
    /**
     * versionCode is a String, so numeric ordering needs parsing first. As strings, "10" sorts
     * before "9".
     */
    @SerializedName("version_code")
    private String versionCode;
    @SerializedName("version_name")
    private String versionName;
    
    public String getFeature() {
        return feature;
    }
    
    public String getFileUrl() {
        return fileUrl;
    }
    
    public int getForceUpdate() {
        return forceUpdate;
    }
    
    public String getId() {
        return id;
    }
    
    public String getIosDownUrl() {
        return iosDownUrl;
    }
    
    public String getPlatform() {
        return platform;
    }
    
    public String getVersionCode() {
        return versionCode;
    }
    
    public String getVersionName() {
        return versionName;
    }
    
    public boolean isHasNewVersion() {
        return hasNewVersion;
    }
    
    public void setFeature(String feature) {
        this.feature = feature;
    }
    
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
    
    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
    
    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setIosDownUrl(String iosDownUrl) {
        this.iosDownUrl = iosDownUrl;
    }
    
    public void setPlatform(String platform) {
        this.platform = platform;
    }
    
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
    
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}

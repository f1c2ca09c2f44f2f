/*
 * Holds a user profile reply parsed by Gson: identity strings, avatar URLs, membership and payment
 * flags, free usage counts and notice settings. Most keys bind through SerializedName; id,
 * integral, mobile, nickname, sex, sid and uid bind by field name. Only getAvatarSmallUrl adds
 * logic, turning a relative path into a full address by prefixing ServerHosts.getApi(). Every
 * other member is a plain getter or setter.
 */
package com.nortarex.voice.server.jbeans;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.nortarex.voice.feature.ServerHosts;

import state.DataResult;

public class MyUserZjInfo3Bean extends DataResult {
    /**
     * This field keeps the raw server value; the getter, not the setter, applies the host prefix.
     * setAvatarSmallUrl therefore accepts either a full or a relative value.
     */
    @SerializedName("avatar_small_url")
    private String avatarSmallUrl;
    @SerializedName("avatar_url")
    private String avatarUrl;
    /**
     * 是否为终身会员
     */
    @SerializedName("is_forever_member")
    private int foreverMember;
    private String id;
    /**
     * integral is a String here, while ProductZjItem3Bean holds integral as an Integer. Convert it
     * before doing arithmetic.
     */
    private String integral;
    @SerializedName("free_tts_num")
    private int freeTtsNum;
    @SerializedName("invite_code")
    private String inviteCode;
    /**
     * 是否会员
     */
    @SerializedName("is_member")
    private int isMember;
    /**
     * 是否支付
     */
    @SerializedName("is_paid")
    private int isPaid;
    @SerializedName("is_year_member")
    private int isYearMember;
    @SerializedName("member_expire_at")
    private String memberExpireAt;
    /*是否提示会员到期是否需要提示 */
    @SerializedName("member_expire_notice")
    private int memberExpireNotice;
    private String mobile;
    private String nickname;
    @SerializedName("notify_status")
    private int notifyStatus;
    /**
     * 是否实时vip
     */
    @SerializedName("realtime_vip")
    private int realtimeVip;
    /**
     * riskValue is a long, so values beyond int range parse without overflow.
     */
    @SerializedName("risk_value")
    private long riskValue;
    private int sex;
    private String sid;
    private String uid;
    /**
     * Unlike the int membership flags, wxStatus is a real boolean, read through isWxStatus.
     */
    @SerializedName("wx_status")
    private boolean wxStatus;
    @SerializedName("free_asr_num")
    private int freeAsrNum;
    @SerializedName("free_translate_num")
    private int freeTranslateNum;
    @SerializedName("free_ocr_num")
    private int freeOcrNum;
    /**
     * This quota is a long count of seconds, whereas the other free quotas are int counts.
     */
    @SerializedName("free_real_asr_seconds")
    private long freeRealAsrSeconds;


    public String getAvatarSmallUrl() {
        // Null and "" both return null, so callers see a single empty value rather than two.
        if (TextUtils.isEmpty(avatarSmallUrl)) {
            return null;
        }
        if (avatarSmallUrl.startsWith("http")) {
            return avatarSmallUrl;
        }
        // relative paths are resolved against the server base address
        return ServerHosts.getApi() + avatarSmallUrl;
    }

    /**
     * Unlike getAvatarSmallUrl, this returns avatarUrl unchanged, so a relative value gets no host
     * prefix.
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getForeverMember() {
        return foreverMember;
    }

    public int getFreeTtsNum() {
        return freeTtsNum;
    }

    public String getId() {
        return id;
    }

    public String getIntegral() {
        return integral;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public int getIsMember() {
        return isMember;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public int getIsYearMember() {
        return isYearMember;
    }

    public String getMemberExpireAt() {
        return memberExpireAt;
    }

    public int getMemberExpireNotice() {
        return memberExpireNotice;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNotifyStatus() {
        return notifyStatus;
    }

    public int getRealtimeVip() {
        return realtimeVip;
    }

    public long getRiskValue() {
        return riskValue;
    }

    public int getSex() {
        return sex;
    }

    public String getSid() {
        return sid;
    }

    public String getUid() {
        return uid;
    }

    public boolean isWxStatus() {
        return wxStatus;
    }

    public int getFreeAsrNum() {
        return freeAsrNum;
    }

    /**
     * The free quota setters overwrite counts after parsing with no range check, so any int value,
     * including a negative one, is stored as given.
     */
    public void setFreeAsrNum(int freeAsrNum) {
        this.freeAsrNum = freeAsrNum;
    }

    public int getFreeTranslateNum() {
        return freeTranslateNum;
    }

    public void setFreeTranslateNum(int freeTranslateNum) {
        this.freeTranslateNum = freeTranslateNum;
    }

    public int getFreeOcrNum() {
        return freeOcrNum;
    }

    public void setFreeOcrNum(int freeOcrNum) {
        this.freeOcrNum = freeOcrNum;
    }

    public long getFreeRealAsrSeconds() {
        return freeRealAsrSeconds;
    }

    public void setFreeRealAsrSeconds(long freeRealAsrSeconds) {
        this.freeRealAsrSeconds = freeRealAsrSeconds;
    }

    public void setAvatarSmallUrl(String avatarSmallUrl) {
        this.avatarSmallUrl = avatarSmallUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setForeverMember(int foreverMember) {
        this.foreverMember = foreverMember;
    }

    public void setFreeTtsNum(int freeTtsNum) {
        this.freeTtsNum = freeTtsNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public void setIsYearMember(int isYearMember) {
        this.isYearMember = isYearMember;
    }

    public void setMemberExpireAt(String memberExpireAt) {
        this.memberExpireAt = memberExpireAt;
    }

    public void setMemberExpireNotice(int memberExpireNotice) {
        this.memberExpireNotice = memberExpireNotice;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNotifyStatus(int notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    public void setRealtimeVip(int realtimeVip) {
        this.realtimeVip = realtimeVip;
    }

    public void setRiskValue(long riskValue) {
        this.riskValue = riskValue;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWxStatus(boolean wxStatus) {
        this.wxStatus = wxStatus;
    }
}

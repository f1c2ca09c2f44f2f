/*
 * Parses the home data response on top of DataResult. It holds a nested KefuBean record, scene and
 * banner lists, a hot translation map, a keywords URL with its version, a language version, TTS
 * settings, a member banner tip, the remote IP and two review fields. Every member is a field with
 * a getter and setter, and nothing is computed or validated here.
 */
package com.nortarex.voice.server.jbeans;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

import state.DataResult;

public class ZjHome3DataBean extends DataResult {

    /**
     * Static nested holder for the kefu_info object. None of its five fields is annotated, so keys
     * such as corpId and wx follow the naming policy, and type stays 0 when absent.
     */
    public static class KefuBean {
        private int type;
        private String url;
        private String tel;
        private String corpId;
        private String wx;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getTel() {
            return tel;
        }

        public String getCorpId() {
            return corpId;
        }

        public String getWx() {
            return wx;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setCorpId(String corpId) {
            this.corpId = corpId;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }
    }

    /**
     * de_value maps to deValue and is only stored and returned, with 0 left in place when the key
     * is missing.
     */
    @SerializedName("de_value")
    private int deValue;
    @SerializedName("kefu_info")
    private KefuBean kefuInfo;
    /**
     * scene and banners are unannotated lists, returned as stored and null when absent.
     */
    private List<AiSceneItem> scene;
    /**
     * Map parsed from the hot_trans object, held and returned as the same instance.
     */
    @SerializedName("hot_trans")
    private Map<String, String> hotTrans;

    private List<BannerZjItem3> banners;
    @SerializedName("keywords_url")
    private String keywordsUrl;
    /**
     * Version numbers are plain ints with 0 for a missing key, and this bean stores them without
     * comparing them against anything.
     */
    @SerializedName("keywords_version")
    private int keywordsVersion;

    @SerializedName("language_version")
    private int languageVersion;

    /**
     * ttsStreamStatus is an int and ttsRules a string, and both pass through unchanged.
     */
    @SerializedName("tts_stream_status")
    private int ttsStreamStatus;

    @SerializedName("tts_rules")
    private String ttsRules;
    @SerializedName("member_banner_tip")
    private String memberBannerTip;

    /**
     * The remote IP arrives as a string and is not parsed or checked.
     */
    @SerializedName("remote_ip")
    private String remoteIp;

    //好评天数
    @SerializedName("market_comment_member_days")
    private int commentDay;
    //是否好评
    @SerializedName("market_comment_status")
    private int commentStatus;


    public List<BannerZjItem3> getBanners() {
        return banners;
    }

    public int getDeValue() {
        return deValue;
    }

    public KefuBean getKefuInfo() {
        return kefuInfo;
    }

    public String getKeywordsUrl() {
        return keywordsUrl;
    }

    public int getKeywordsVersion() {
        return keywordsVersion;
    }

    public List<AiSceneItem> getScene() {
        return scene;
    }

    public Map<String, String> getHotTrans() {
        return hotTrans;
    }

    public int getLanguageVersion() {
        return languageVersion;
    }

    public String getTtsRules() {
        return ttsRules;
    }

    public String getMemberBannerTip() {
        return memberBannerTip;
    }

    public int getTtsStreamStatus() {
        return ttsStreamStatus;
    }

    public String getRemoteIp() {
        return remoteIp;
    }

    /**
     * commentDay and commentStatus read market_comment_member_days and market_comment_status, and
     * both default to 0.
     */
    public int getCommentDay() {
        return commentDay;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setBanners(List<BannerZjItem3> banners) {
        this.banners = banners;
    }

    public void setDeValue(int deValue) {
        this.deValue = deValue;
    }

    public void setKefuInfo(KefuBean kefuInfo) {
        this.kefuInfo = kefuInfo;
    }

    public void setKeywordsUrl(String keywordsUrl) {
        this.keywordsUrl = keywordsUrl;
    }

    public void setKeywordsVersion(int keywordsVersion) {
        this.keywordsVersion = keywordsVersion;
    }

    public void setScene(List<AiSceneItem> scene) {
        this.scene = scene;
    }

    public void setHotTrans(Map<String, String> hotTrans) {
        this.hotTrans = hotTrans;
    }

    public void setLanguageVersion(int languageVersion) {
        this.languageVersion = languageVersion;
    }

    public void setTtsRules(String ttsRules) {
        this.ttsRules = ttsRules;
    }

    public void setMemberBannerTip(String memberBannerTip) {
        this.memberBannerTip = memberBannerTip;
    }

    public void setTtsStreamStatus(int ttsStreamStatus) {
        this.ttsStreamStatus = ttsStreamStatus;
    }

    public void setRemoteIp(String remoteIp) {
        this.remoteIp = remoteIp;
    }

    public void setCommentDay(int commentDay) {
        this.commentDay = commentDay;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }
}

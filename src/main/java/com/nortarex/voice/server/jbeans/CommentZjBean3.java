/*
 * One customer feedback entry and the element type of PayGoods2Bean's customFeedbacks list. It
 * holds an avatar, a display name and the feedback text.
 */
package com.nortarex.voice.server.jbeans;

import com.google.gson.annotations.SerializedName;

/**
 * The two custom fields bind to snake_case keys, while feedback binds by its own name. Unlike the
 * reply beans, this class does not extend DataResult.
 */
public class CommentZjBean3 {
    
    @SerializedName("custom_avatar")
    private String customAvatar;
    @SerializedName("custom_name")
    private String customName;
    private String feedback;
    
    public String getCustomAvatar() {
        return customAvatar;
    }
    
    public String getCustomName() {
        return customName;
    }
    
    public String getFeedback() {
        return feedback;
    }
    
    public void setCustomAvatar(String customAvatar) {
        this.customAvatar = customAvatar;
    }
    
    public void setCustomName(String customName) {
        this.customName = customName;
    }
    
    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}

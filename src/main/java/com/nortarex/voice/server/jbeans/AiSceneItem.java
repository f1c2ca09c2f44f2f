/*
 * Holds one scene entry parsed by Gson, with plain getters and setters and no logic. Unlike most
 * beans in this package it does not extend DataResult.
 */
package com.nortarex.voice.server.jbeans;

import com.google.gson.annotations.SerializedName;

/**
 * Scene entry read from JSON. Annotated fields map to the snake_case keys named in SerializedName.
 */
public class AiSceneItem {
    private String icon;
    /**
     * With no SerializedName, id binds to the key "id". Like icon and title, it keeps its field
     * name as the key.
     */
    private int id;
    /**
     * 是否vip
     */
    @SerializedName("is_vip")
    private int isVip;
    /**
     * Like isVip, this flag is an int rather than a boolean, so Gson leaves it 0 when the key is
     * absent.
     */
    @SerializedName("is_ai_trans")
    private int isAiTrans;
    private String title;

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getIsAiTrans() {
        return isAiTrans;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAiTrans(int isAiTrans) {
        this.isAiTrans = isAiTrans;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

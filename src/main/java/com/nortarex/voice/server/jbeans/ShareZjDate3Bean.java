/*
 * Gson-mapped share content carried alongside the DataResult status; share_url and image_url bind
 * through SerializedName, and title and description map by field name.
 */
package com.nortarex.voice.server.jbeans;

import com.google.gson.annotations.SerializedName;

import state.DataResult;

/**
 * What to share: the same four values an app://share link carries.
 */
public class ShareZjDate3Bean extends DataResult {
    private String title;
    private String description;
    @SerializedName("share_url")
    private String shareUrl;
    @SerializedName("image_url")
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

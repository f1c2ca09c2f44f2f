/*
 * Describes a translation mode from the server: display text, url, model, channel, supplier, a key
 * list, a prompt, a payment flag and a points count, on top of what DataResult holds. Gson fills
 * it through the serialized names, and Parcelable lets it travel between Android components. The
 * parcel constructor and writeToParcel must handle the same fields in the same order, because a
 * Parcel stores values by position only.
 */
package com.nortarex.voice.server.ai.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import state.DataResult;

/**
 * 翻译模式详情实体类
 */
public class TranslateModeBean extends DataResult implements Parcelable {
    private String url;
    private String content;
    private String title;
    private String model;
    private String channel;
    private String supplier;
    private List<String> key;
    private String prompt;
    /**
     * need_pay and used_points arrive in snake_case and are held as plain ints, so an absent key
     * reads as 0.
     */
    @SerializedName("need_pay")
    private int needPay;
    @SerializedName("used_points")
    private int usedPoints;

    /**
     * No-argument constructor for building an instance outside a parcel; Gson uses a no-argument
     * constructor when one exists.
     */
    public TranslateModeBean() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public List<String> getKey() {
        return key;
    }

    public void setKey(List<String> key) {
        this.key = key;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public int getNeedPay() {
        return needPay;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public int getUsedPoints() {
        return usedPoints;
    }

    public void setUsedPoints(int usedPoints) {
        this.usedPoints = usedPoints;
    }

    /**
     * Android looks up this exact static field name to rebuild the object from a parcel.
     */
    public static final Creator<TranslateModeBean> CREATOR = new Creator<TranslateModeBean>() {
        @Override
        public TranslateModeBean createFromParcel(Parcel in) {
            return new TranslateModeBean(in);
        }

        @Override
        public TranslateModeBean[] newArray(int size) {
            return new TranslateModeBean[size];
        }
    };

    /**
     * Reads six strings, then the key list, then the prompt, mirroring writeToParcel. Adding or
     * reordering a field on one side shifts every later value on the other.
     */
    public TranslateModeBean(Parcel in) {
        url = in.readString();
        content = in.readString();
        title = in.readString();
        model = in.readString();
        channel = in.readString();
        supplier = in.readString();
        // createStringArrayList pairs with writeStringList, so a null list written there comes
        // back as null.
        key = in.createStringArrayList();
        prompt = in.readString();

    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(content);
        dest.writeString(title);
        dest.writeString(model);
        dest.writeString(channel);
        dest.writeString(supplier);
        dest.writeStringList(key);
        dest.writeString(prompt);
    }
}

/*
 * Gson model for the normal information block's text, time and title strings; time stays raw text,
 * and absent keys leave fields null.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import com.google.gson.annotations.SerializedName;

/**
 * {@link NTTyphoonData} 内の通常情報データ
 */
public class NTTyphoonNormallyData {

    @SerializedName("text")
    private String mText;

    @SerializedName("time")
    private String mTime;

    @SerializedName("title")
    private String mTitle;

    public String getText() {
        return mText;
    }

    public String getTime() {
        return mTime;
    }

    public String getTitle() {
        return mTitle;
    }

}

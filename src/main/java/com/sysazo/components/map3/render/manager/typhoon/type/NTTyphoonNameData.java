/*
 * Gson model for a typhoon's name block: a string id, kana and alphabet forms, and a boxed
 * numbering that stays null when the JSON omits it. The getters return all four unchanged.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import com.google.gson.annotations.SerializedName;

/**
 * {@link NTTyphoonData} 内の台風名データ
 */
public class NTTyphoonNameData {

    @SerializedName("id")
    private String mId;

    @SerializedName("kana")
    private String mKana;

    @SerializedName("alphabet")
    private String mAlphabet;

    @SerializedName("numbering")
    private Integer mNumbering;

    public String getId() {
        return mId;
    }

    public String getKana() {
        return mKana;
    }

    public String getAlphabet() {
        return mAlphabet;
    }

    public Integer getNumbering() {
        return mNumbering;
    }

}

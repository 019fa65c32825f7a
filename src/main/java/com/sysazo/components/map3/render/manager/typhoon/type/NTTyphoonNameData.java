package com.sysazo.components.map3.render.manager.typhoon.type;

import json.JsonKey;

/**
 * {@link NTTyphoonData} 内の台風名データ
 */
public class NTTyphoonNameData {

    @JsonKey("id")
    private String mId;

    @JsonKey("kana")
    private String mKana;

    @JsonKey("alphabet")
    private String mAlphabet;

    /**
     * Boxed, so numbering can be null; the string fields are also null when unset.
     */
    @JsonKey("numbering")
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

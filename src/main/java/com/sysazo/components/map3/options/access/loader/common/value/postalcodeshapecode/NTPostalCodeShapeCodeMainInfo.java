/*
 * Parses postal-code shape code data JSON with Gson, reading only the codes array into a string
 * list. create returns null for empty or unparsable input, and the list stays null when the JSON
 * has no codes key.
 */
package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.util.List;

import com.google.gson.Gson;

public class NTPostalCodeShapeCodeMainInfo {

    @SerializedName("codes")
    private final List<String> mCodeList = null;

    /**
     * コンストラクタ.
     */
    private NTPostalCodeShapeCodeMainInfo() {
    }

    /**
     * オブジェクトを生成する.
     *
     * @param dataJson データのJSON
     * @return 生成したインスタンス。失敗した場合はnull
     */
    public static NTPostalCodeShapeCodeMainInfo create(String dataJson) {
        if (TextUtils.isEmpty(dataJson)) {
            return null;
        }

        Gson mapper = new Gson();
        NTPostalCodeShapeCodeMainInfo mainInfo = null;
        try {
            mainInfo = mapper.fromJson(dataJson, NTPostalCodeShapeCodeMainInfo.class);
        } catch (Exception e) {
            mainInfo = null;
        }
        return mainInfo;
    }

    /**
     * Returns the parsed list itself, not a copy.
     */
    public List<String> getCodeList() {
        return mCodeList;
    }
}

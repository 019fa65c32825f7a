/*
 * Parses a meta JSON text with Gson and keeps its "patch-version" value as a serial along with the
 * raw text. Equality and hash depend only on the serial. isValid reports whether a non-empty
 * serial was found, because create still returns an object when the key is missing.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.google.gson.Gson;

public class NTTrafficFineMetaInfo {
    /**
     * Stays null when the "patch-version" key is absent, which makes isValid return false.
     */
    @SerializedName("patch-version")
    private String mSerial = null;    //通番
    private String mMetaJson = null;

    /**
     * コンストラクタ
     */
    private NTTrafficFineMetaInfo() {
    }

    /**
     * Meta情報を生成する.<br>
     *
     * @param metaJson Metaデータ
     * @return Meta情報（データが無効な場合は null）
     */
    public static NTTrafficFineMetaInfo create(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }
        NTTrafficFineMetaInfo metaInfo = null;
        Gson mapper = new Gson();
        try {
            metaInfo = mapper.fromJson(metaJson, NTTrafficFineMetaInfo.class);
            // Overwrites any mMetaJson value parsed from the JSON with the raw input. If fromJson
            // returns null, this line throws, the catch swallows it, and create returns null, just
            // as it does for malformed JSON.
            metaInfo.mMetaJson = metaJson;
        } catch (Exception e) {
            // 無視
        }
        return metaInfo;
    }

    /**
     * データの設定値が等しいかを判定する.<br>
     *
     * @param info 判定するObject
     * @return 設定値が同じ場合true, そうでない場合false
     */
    @Override
    public boolean equals(Object info) {
        if (!(info instanceof NTTrafficFineMetaInfo)) {
            return false;
        }
        NTTrafficFineMetaInfo cast = (NTTrafficFineMetaInfo) info;
        // TextUtils.equals treats two null serials as equal, so two metas that both lack the key
        // compare equal.
        return (TextUtils.equals(this.mSerial, cast.getSerial())); // 通番の比較
    }

    @Override
    public int hashCode() {
        // A null serial hashes to 0, which matches equals.
        return mSerial == null ? 0 : mSerial.hashCode();
    }

    /**
     * Metaデータを取得する.<br>
     *
     * @return Metaデータ
     */
    public String getMetaJson() {
        return mMetaJson;
    }

    /**
     * 通番を取得する.<br>
     *
     * @return 通番
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * 設定値が有効であるかをチェックする.<br>
     *
     * @return 設定値が有効な場合はtrue, そうでない場合はfalse
     */
    public boolean isValid() {
        // True only for a non-null, non-empty serial.
        return !TextUtils.isEmpty(mSerial); // 通番が無効でない
    }
}

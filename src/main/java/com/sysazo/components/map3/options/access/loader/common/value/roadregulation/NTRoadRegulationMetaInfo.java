/*
 * Holds road regulation metadata: either a serial parsed from JSON by createFromJson, which also
 * keeps the raw text, or the fixed LOCAL_SERIAL set by createFromLocalSerial with no JSON.
 * isLocalMetaInfo tells the two apart by serial. isValid needs a non-empty serial, which a local
 * instance always has. Equality and hashing use only the serial, so every local instance equals
 * every other.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * メタ情報JSONをパースして格納するクラス.
 */
public class NTRoadRegulationMetaInfo {

    /**
     * ローカルのシリアル
     */
    public static final String LOCAL_SERIAL = "com.sysazo.components.map3.roadregulation.offlinemeta";

    /**
     * 取得されたシリアルコード.
     */
    @SerializedName("serial")
    private String mSerial = null;

    /**
     * メタ情報用のJSONそのもの.
     */
    private String mMetaJson = null;

    /**
     * オブジェクトを生成する.
     *
     * @param metaJson メタ情報用のJSON
     * @return 生成したインスタンス。失敗した場合はnull
     */
    public static NTRoadRegulationMetaInfo createFromJson(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }

        Gson mapper = new Gson();
        NTRoadRegulationMetaInfo metaInfo = null;
        try {
            // When Gson returns null, the metaJson assignment throws. The catch converts that, and
            // malformed JSON, into a null return.
            metaInfo = mapper.fromJson(metaJson, NTRoadRegulationMetaInfo.class);

            // メタ情報用のJSONを覚えておく
            metaInfo.mMetaJson = metaJson;

        } catch (Exception e) {
            metaInfo = null;
        }
        return metaInfo;
    }

    /**
     * ローカルのシリアルを使用するクラスを生成する
     *
     * @return クラスのインスタンス
     */
    public static NTRoadRegulationMetaInfo createFromLocalSerial() {
        // mMetaJson stays null, so getMetaJson returns null for local metadata.
        NTRoadRegulationMetaInfo metaInfo = new NTRoadRegulationMetaInfo();
        metaInfo.mSerial = LOCAL_SERIAL;
        return metaInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTRoadRegulationMetaInfo)) {
            return false;
        }

        final NTRoadRegulationMetaInfo metaInfo = (NTRoadRegulationMetaInfo) o;
        final String serial = metaInfo.getSerial();

        return TextUtils.equals(mSerial, serial);
    }

    /**
     * メタ情報用のJSONを返す.
     *
     * @return メタ情報用のJSON
     */
    public String getMetaJson() {
        return mMetaJson;
    }

    /**
     * 取得されたシリアルを取得する.
     *
     * @return 取得されたシリアル
     */
    public String getSerial() {
        return mSerial;
    }

    @Override
    public int hashCode(){
        // A null serial hashes to 0, which matches equals, where two null serials are equal.
        return mSerial != null ? mSerial.hashCode() : 0;
    }

    /**
     * ローカルメタ情報かチェック
     *
     * @return true:ローカルメタ情報
     */
    public boolean isLocalMetaInfo(){
        // Parsed JSON whose serial equals LOCAL_SERIAL is also reported as local.
        return mSerial != null &&
                mSerial.equals(LOCAL_SERIAL);
    }

    /**
     * 有効であるか.
     *
     * @return 有効な場合はtrue
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial);
    }
}

/*
 * Parses postal-code area polygon metadata JSON with Gson into a serial and an identifier, and
 * keeps the raw JSON text. create returns null on empty or unparsable input, and isValid requires
 * a non-empty serial. Identity rests on the serial alone: equals and hashCode ignore the
 * identifier and the raw JSON, so two instances with the same serial but different identifiers are
 * equal.
 */
package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.google.gson.Gson;

public class NTPostalCodeShapeAreaPolygonMetaInfo {

    @SerializedName("serial")
    private final String mSerial = null;

    @SerializedName("identifier")
    private final String mIdentifier = null;

    /**
     * メタ情報用のJSONそのもの.
     */
    private String mMetaJson = null;

    /**
     * コンストラクタ.
     */
    private NTPostalCodeShapeAreaPolygonMetaInfo() {
    }

    /**
     * オブジェクトを生成する.
     *
     * @param metaJson メタ情報用のJSON
     * @return 生成したインスタンス。失敗した場合はnull
     */
    public static NTPostalCodeShapeAreaPolygonMetaInfo create(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }

        Gson mapper = new Gson();
        NTPostalCodeShapeAreaPolygonMetaInfo metaInfo = null;
        try {
            // A null result from Gson makes the metaJson assignment throw. The catch turns that,
            // like malformed JSON, into a null return.
            metaInfo = mapper.fromJson(metaJson, NTPostalCodeShapeAreaPolygonMetaInfo.class);

            // メタ情報用のJSONを覚えておく
            metaInfo.mMetaJson = metaJson;

        } catch (Exception e) {
            metaInfo = null;
        }
        return metaInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTPostalCodeShapeAreaPolygonMetaInfo)) {
            return false;
        }

        final NTPostalCodeShapeAreaPolygonMetaInfo metaInfo = (NTPostalCodeShapeAreaPolygonMetaInfo) o;
        final String serial = metaInfo.getSerial();

        return TextUtils.equals(mSerial, serial);
    }

    /**
     * A null serial hashes to 0, which agrees with equals, where two null serials compare equal.
     */
    @Override
    public int hashCode() {
        return mSerial == null ? 0 : mSerial.hashCode();
    }

    public String getIdentifier() {
        return mIdentifier;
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

    /**
     * 有効であるか.
     *
     * @return 有効な場合はtrue
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial);
    }
}

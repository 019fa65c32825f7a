/*
 * Parses postal-code shape code metadata JSON with Gson into a serial and an identifier, and
 * remembers the raw JSON text. create gives null for empty or unparsable text, and isValid accepts
 * only a non-empty serial. equals and hashCode look at the serial only, so the identifier and raw
 * JSON never affect identity.
 */
package com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.google.gson.Gson;

public class NTPostalCodeShapeCodeMetaInfo {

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
    private NTPostalCodeShapeCodeMetaInfo() {
    }

    /**
     * オブジェクトを生成する.
     *
     * @param metaJson メタ情報用のJSON
     * @return 生成したインスタンス。失敗した場合はnull
     */
    public static NTPostalCodeShapeCodeMetaInfo create(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }

        Gson mapper = new Gson();
        NTPostalCodeShapeCodeMetaInfo metaInfo = null;
        try {
            // Should Gson return null, the metaJson assignment throws. The catch then yields null,
            // as it does for a parse error.
            metaInfo = mapper.fromJson(metaJson, NTPostalCodeShapeCodeMetaInfo.class);

            // メタ情報用のJSONを覚えておく
            metaInfo.mMetaJson = metaJson;

        } catch (Exception e) {
            metaInfo = null;
        }
        return metaInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTPostalCodeShapeCodeMetaInfo)) {
            return false;
        }

        final NTPostalCodeShapeCodeMetaInfo metaInfo = (NTPostalCodeShapeCodeMetaInfo) o;
        final String serial = metaInfo.getSerial();

        return TextUtils.equals(mSerial, serial);
    }

    @Override
    public int hashCode() {
        // Hashes only the serial, with 0 for null, which matches the serial-only equals.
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

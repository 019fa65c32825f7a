/*
 * Parses a meta JSON text with Gson and keeps both its "convert-time" value and the raw text.
 * Instances compare and hash on that time alone, so two meta texts with equal times count as the
 * same data even if their other content differs. isValid reports whether a usable time was found,
 * because create can return an object whose time is still the empty default.
 */
package com.sysazo.components.map3.options.access.loader.common.value.thunder;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 雷雲Meta情報のデータクラス.<br>
 */
public class NTThunderMetaInfo {

    /**
     * Filled from the "convert-time" key. When the key is absent, the "" initializer remains, and
     * isValid treats that as invalid.
     */
    @SerializedName("convert-time")
    private String mConvertTime = ""; //データの変換日時
    /**
     * Has no SerializedName and is overwritten in create after parsing, so for any non-null result
     * it holds the exact input text.
     */
    private String mMetaJson;// Metaデータの文字列

    /**
     * コンストラクタ
     */
    private NTThunderMetaInfo() {
    }

    /**
     * Meta情報を生成する.<br>
     *
     * @param metaJson Metaデータ
     * @return Meta情報（データが無効な場合は null）
     */
    public static NTThunderMetaInfo create(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }
        NTThunderMetaInfo metaInfo = null;
        Gson mapper = new Gson();
        try {
            // Malformed JSON throws and the exception is swallowed. A null parse result makes the
            // next line throw a NullPointerException, which is also swallowed, so both cases
            // return null.
            metaInfo = mapper.fromJson(metaJson, NTThunderMetaInfo.class);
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
        if (!(info instanceof NTThunderMetaInfo)) {
            return false;
        }
        NTThunderMetaInfo cast = (NTThunderMetaInfo)info;
        // TextUtils.equals is null-safe and treats two null times as equal.
        return (TextUtils.equals(this.mConvertTime, cast.getConvertTime())); // データの変換日時の比較
    }

    /**
     * ハッシュ値を取得する.<br>
     * @return データの変換日時に基づくハッシュ値
     */
    @Override
    public int hashCode() {
        // Uses the same field as equals so that equal objects share a hash; a null time hashes to
        // 0.
        return (mConvertTime == null) ? 0 : mConvertTime.hashCode();
    }

    /**
     * データ変換日時を取得する.<br>
     * @return データの変換日時
     */
    public String getConvertTime() {
        return mConvertTime;
    }

    /**
     * Metaデータを取得する.<br>
     * @return Metaデータ
     */
    public String getMetaJson() {
        return mMetaJson;
    }

    /**
     * 設定値が有効であるかをチェックする.<br>
     * @return 設定値が有効な場合はtrue, そうでない場合はfalse
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mConvertTime); // データの変換日時が無効でない
    }
}

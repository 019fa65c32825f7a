/*
 * Parses pollen metadata JSON with Gson into base, start and end time strings plus an interval,
 * and keeps the raw JSON text alongside. Instances come only from create, which returns null on
 * empty or unparsable input. Callers then use isValid, which needs at least one non-empty time
 * string. Equality and hashing use the three times and the interval, and leave the stored raw JSON
 * out.
 */
package com.sysazo.components.map3.options.access.loader.common.value.pollen;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Objects;

/**
 * メタ情報をパースして格納するクラス.
 */
public class NTPollenMetaInfo {

    /**
     * 時刻のベース.
     */
    @SerializedName("base-time")
    private String mBaseTime = "";

    /**
     * 開始時刻.
     */
    @SerializedName("start-time")
    private String mStartTime = "";

    /**
     * 終了時刻.
     */
    @SerializedName("end-time")
    private String mEndTime = "";

    /**
     * 時間のインターバル.
     */
    @SerializedName("interval")
    private int mInterval = 0;

    /**
     * メタ情報用のJSONそのもの.
     */
    private String mMetaJson;

    /**
     * コンストラクタ.
     */
    private NTPollenMetaInfo() {
    }

    /**
     * オブジェクトを生成する.
     *
     * @param metaJson メタ情報用のJSON
     * @return 生成したインスタンス。失敗した場合はnull
     */
    public static NTPollenMetaInfo create(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }

        // Gson runs the private no-arg constructor, so keys missing from the JSON leave the times
        // at "" and the interval at 0 instead of null.
        Gson mapper = new Gson();
        NTPollenMetaInfo metaInfo = null;
        try {
            // If Gson returns null, for example for the text "null", the assignment below throws
            // NullPointerException. The catch turns that into a null return, just as it does for
            // malformed JSON.
            metaInfo = mapper.fromJson(metaJson, NTPollenMetaInfo.class);

            // メタ情報用のJSONを覚えておく
            metaInfo.mMetaJson = metaJson;

        } catch (Exception e) {
            metaInfo = null;
        }
        return metaInfo;
    }

    /**
     * 内部情報が等しいかを調べる.
     * 
     * @param o 比較元
     * @return 内部情報が等しければtrue
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTPollenMetaInfo)) {
            return false;
        }

        final NTPollenMetaInfo metaInfo = (NTPollenMetaInfo) o;
        final String baseTime = metaInfo.getBaseTime();
        final String startTime = metaInfo.getStartTime();
        final String endTime = metaInfo.getEndTime();
        final int interval = metaInfo.getInterval();

        // TextUtils.equals also counts two nulls as equal, so times that Gson set to null on both
        // sides still match.
        return TextUtils.equals(mBaseTime, baseTime) && TextUtils.equals(mStartTime, startTime) && TextUtils.equals(mEndTime, endTime) && mInterval == interval;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mBaseTime, mStartTime, mEndTime, mInterval);
    }

    /**
     * ベース時刻を返す.
     * 
     * @return ベース時刻
     */
    public String getBaseTime() {
        return mBaseTime;
    }

    /**
     * 終了時刻を返す.
     *
     * @return 終了時刻
     */
    public String getEndTime() {
        return mEndTime;
    }

    /**
     * 時間のインターバルを取得する.
     *
     * @return 時間のインターバル
     */
    public Integer getInterval() {
        // Boxes the primitive field, so the result is never null.
        return mInterval;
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
     * 開始時刻を返す.
     *
     * @return 開始時刻
     */
    public String getStartTime() {
        return mStartTime;
    }

    /**
     * 有効であるか.
     *
     * @return 有効な場合はtrue
     */
    public boolean isValid() {
        // いずれか一つでも情報が入っていれば有効とする
        return !TextUtils.isEmpty(mBaseTime) || !TextUtils.isEmpty(mStartTime) || !TextUtils.isEmpty(mEndTime);
    }
}

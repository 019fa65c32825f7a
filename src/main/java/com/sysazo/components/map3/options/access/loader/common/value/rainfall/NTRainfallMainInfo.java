/*
 * Packages rainfall binary data keyed by RelativeTimeOffset, together with a conversion time
 * string. create accepts a string-keyed map and rejects it unless it has exactly one entry per
 * RelativeTimeOffset constant. It then re-keys the byte arrays into an EnumMap. The constructor is
 * private, so instances come only from create.
 */
package com.sysazo.components.map3.options.access.loader.common.value.rainfall;

import android.text.TextUtils;

import app.traffic.TrafficUtils.RelativeTimeOffset;

import java.util.EnumMap;
import java.util.Map;

/**
 * 雨雲のバイナリを取り扱う.
 */
public class NTRainfallMainInfo {

    /**
     * 変換時刻.
     */
    private final String mConvertTime;

    /**
     * 雨雲データ.
     */
    private final Map<RelativeTimeOffset, byte[]> mRainfallData;

    /**
     * コンストラクタ.
     *
     * @param convertTime 変換時刻
     * @param rainfallData 雨雲データ
     */
    private NTRainfallMainInfo(String convertTime,
                               Map<RelativeTimeOffset, byte[]> rainfallData) {
        // Copies the time string into a new String instance, while the map is stored as given.
        mConvertTime = new String(convertTime);
        mRainfallData = rainfallData;
    }

    /**
     * オブジェクトを生成する.
     *
     * @param convertTime 変換時刻
     * @param rainfallBytes 雨雲データ
     * @return 新規オブジェクト
     */
    public static NTRainfallMainInfo create(String convertTime,
                                            Map<String, byte[]> rainfallBytes) {
        if (TextUtils.isEmpty(convertTime)
                || rainfallBytes == null
                || rainfallBytes.size() == 0) {
            return null;
        }

        // 雨雲データの個数が種別の数と一致するかチェック
        RelativeTimeOffset[] rainfallTypes = RelativeTimeOffset.values();
        // If the enum had three constants, a map with two entries would return null here.
        if (rainfallTypes.length != rainfallBytes.size()) {
            return null;
        }

        Map<RelativeTimeOffset, byte[]> rainfallData = new EnumMap<RelativeTimeOffset, byte[]>(RelativeTimeOffset.class);
        int index = 0;
        // The string keys are never read: the n-th value in the source map's iteration order is
        // paired with the n-th constant in declaration order. For a map iterating A then B, A's
        // bytes go to the first constant and B's to the second. The sizes already match, so index
        // stays within rainfallTypes.
        for (byte[] sourceArray : rainfallBytes.values()) {
            rainfallData.put(rainfallTypes[index], sourceArray);
            index++;
        }

        return new NTRainfallMainInfo(convertTime, rainfallData);
    }

    /**
     * 変換時刻
     *
     * @return 変換時刻.
     */
    public String getConvertTime() {
        return mConvertTime;
    }

    /**
     * 雨雲データ.
     *
     * @return 雨雲データ
     */
    public Map<RelativeTimeOffset, byte[]> getRainfallData() {
        return mRainfallData;
    }
}

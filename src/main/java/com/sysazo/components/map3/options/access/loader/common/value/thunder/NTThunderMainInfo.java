/*
 * Holds a conversion time and one byte array for each ShortTimeOffset constant. create returns
 * null for an empty time, for a null or empty map, or for a map whose size differs from the number
 * of constants. Otherwise it gives the values to the constants by position in iteration order.
 * Because the constructor is private, create is the only way to build an instance.
 */
package com.sysazo.components.map3.options.access.loader.common.value.thunder;

import android.text.TextUtils;

import app.traffic.TrafficUtils.ShortTimeOffset;

import java.util.EnumMap;
import java.util.Map;

/**
 * 雷雲Main情報のデータクラス.<br>
 */
public class NTThunderMainInfo {

    private final String mConvertTime;
    private final Map<ShortTimeOffset, byte[]> mThunderData;

    /**
     *  コンストラクタ
     *
     * @param convertTime データの変換日時
     * @param thunderData 雷雲データ（マスクデータ）
     */
    private NTThunderMainInfo(final String convertTime, final Map<ShortTimeOffset, byte[]> thunderData) {
        // Keeps the reference passed in by create, which is always the EnumMap that create has
        // just built.
        mConvertTime = convertTime;
        mThunderData = thunderData;
    }

    /**
     * 雷雲Main情報を生成する.<br>
     *
     * @param convertTime データの変換日時
     * @param thunderData 雷雲データ（マスクデータ）
     * @return 雷雲Main情報（データが無効な場合はNull）
     */
    public static NTThunderMainInfo create(String convertTime, Map<String, byte[]> thunderData) {
        if (TextUtils.isEmpty(convertTime)) {
            return null;
        }
        if (thunderData == null || thunderData.size() == 0) {
            return null;
        }
        ShortTimeOffset[] thunderOffsets = ShortTimeOffset.values();
        // A map with even one extra entry returns null rather than dropping the extra array.
        if (thunderOffsets.length != thunderData.size()) {
            return null;
        }
        Map<ShortTimeOffset, byte[]> mappingData = new EnumMap<>(ShortTimeOffset.class);
        int count = 0;
        // The keys are discarded, and each value is paired with the constant at the same position.
        // The input map's iteration order must match the enum declaration order, after which the
        // EnumMap iterates in constant order.
        for (byte[] thunder : thunderData.values()) {
            mappingData.put(thunderOffsets[count], thunder);
            count++;
        }
        return new NTThunderMainInfo(convertTime, mappingData);
    }

    /**
     *  データの変換日時を取得する.<br>
     *
     * @return データの変換日時
     */
    public String getConvertTime() {
        return mConvertTime;
    }

    /**
     * 雷雲データを取得する.<br>
     *
     * @return 雷雲データ（マスクデータ）
     */
    public Map<ShortTimeOffset, byte[]> getThunderData() {
        // Returns the internal map, not a copy.
        return mThunderData;
    }
}

/*
 * Holds a conversion time string and one byte array for each ForwardTimeOffset constant. create
 * checks its inputs and then gives the incoming map's values to the enum constants by position.
 * The string keys are not used. create returns null whenever the input cannot fill every constant
 * exactly once.
 */
package com.sysazo.components.map3.options.access.loader.common.value.temperature;

import android.text.TextUtils;

import app.traffic.TrafficUtils.ForwardTimeOffset;

import java.util.EnumMap;
import java.util.Map;

/**
 * 気温Main情報のデータクラス.<br>
 */
public class NTTemperatureMainInfo {

    private final String mConvertTime;
    private final Map<ForwardTimeOffset, byte[]> mTemperatureData;

    /**
     * Stores both references with no checks and no copies, so building an instance here skips the
     * validation that create performs.
     */
    public NTTemperatureMainInfo(final String convertTime, final Map<ForwardTimeOffset, byte[]> temperatureData) {
        mConvertTime = convertTime;
        mTemperatureData = temperatureData;
    }

    /**
     * 気温Main情報を生成する.<br>
     *
     * @param convertTime     データの変換日時
     * @param temperatureData 気温データ（マスクデータ）
     * @return 気温Main情報（データが無効な場合はNull）
     */
    public static NTTemperatureMainInfo create(String convertTime, Map<String, byte[]> temperatureData) {
        if (TextUtils.isEmpty(convertTime)) {
            return null;
        }
        if (temperatureData == null || temperatureData.size() == 0) {
            return null;
        }
        // values() returns the constants in declaration order, and the map size must equal their
        // count so each constant gets exactly one array; for example, four constants with three
        // entries returns null.
        ForwardTimeOffset[] temperatureOffsets = ForwardTimeOffset.values();
        if (temperatureOffsets.length != temperatureData.size()) {
            return null;
        }
        Map<ForwardTimeOffset, byte[]> mappingData = new EnumMap<>(ForwardTimeOffset.class);
        int count = 0;
        // The pairing follows the iteration order of the passed map, not its keys: the first value
        // goes to the first declared constant, the second value to the second, and so on. The
        // caller must therefore supply a map whose order matches the enum order.
        for (byte[] temperature : temperatureData.values()) {
            mappingData.put(temperatureOffsets[count], temperature);
            count++;
        }
        return new NTTemperatureMainInfo(convertTime, mappingData);
    }

    /**
     * データの変換日時を取得する.<br>
     * @return データの変換日時
     */
    public String getConvertTime() {
        return mConvertTime;
    }

    /**
     * 気温データを取得する.<br>
     * @return 気温データ（マスクデータ）
     */
    public Map<ForwardTimeOffset, byte[]> getTemperatureData() {
        // Returns the stored map itself rather than a copy, so changes made through it affect this
        // object.
        return mTemperatureData;
    }
}

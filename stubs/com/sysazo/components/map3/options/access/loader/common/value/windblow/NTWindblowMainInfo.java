// Stand-in for the map SDK's wind main info (not in the tree): the convert time of the data and the wind
// mesh data of each forecast offset.
package com.sysazo.components.map3.options.access.loader.common.value.windblow;

import app.traffic.TrafficUtils;

import java.util.EnumMap;
import java.util.Map;

public class NTWindblowMainInfo {
    private final String mConvertTime;
    private final Map<TrafficUtils.ForecastOffset, byte[]> mWindblowData;

    public NTWindblowMainInfo(String convertTime, Map<TrafficUtils.ForecastOffset, byte[]> windblowData) {
        mConvertTime = convertTime;
        mWindblowData = windblowData;
    }

    /** The info of a response: each range (hours ahead) as its forecast offset; null when a range is none. */
    public static NTWindblowMainInfo create(String convertTime, Map<String, byte[]> rangeData) {
        TrafficUtils.ForecastOffset[] offsets = TrafficUtils.ForecastOffset.values();
        Map<TrafficUtils.ForecastOffset, byte[]> data = new EnumMap<>(TrafficUtils.ForecastOffset.class);
        for (Map.Entry<String, byte[]> entry : rangeData.entrySet()) {
            int hours;
            try {
                hours = Integer.parseInt(entry.getKey());
            } catch (NumberFormatException e) {
                return null;
            }
            if (hours < 0 || hours >= offsets.length) {
                return null;
            }
            data.put(offsets[hours], entry.getValue());
        }
        return new NTWindblowMainInfo(convertTime, data);
    }

    public String getConvertTime() {
        return mConvertTime;
    }

    public Map<TrafficUtils.ForecastOffset, byte[]> getWindblowData() {
        return mWindblowData;
    }
}

// Stand-in for the map SDK's wind main info (not in the tree): the convert time of the data and the wind
// mesh data of each forecast offset.
package com.sysazo.components.map3.options.access.loader.common.value.windblow;

import app.traffic.TrafficUtils;

import java.util.Map;

public class NTWindblowMainInfo {
    private final String mConvertTime;
    private final Map<TrafficUtils.ForecastOffset, byte[]> mWindblowData;

    public NTWindblowMainInfo(String convertTime, Map<TrafficUtils.ForecastOffset, byte[]> windblowData) {
        mConvertTime = convertTime;
        mWindblowData = windblowData;
    }

    public String getConvertTime() {
        return mConvertTime;
    }

    public Map<TrafficUtils.ForecastOffset, byte[]> getWindblowData() {
        return mWindblowData;
    }
}

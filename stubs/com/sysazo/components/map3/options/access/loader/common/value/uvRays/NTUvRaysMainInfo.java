// Stand-in for the map SDK's UV index main info (not in the tree): the convert time of the data and
// the mesh data of each start hour.
package com.sysazo.components.map3.options.access.loader.common.value.uvRays;

import app.traffic.TrafficUtils;

import java.util.Map;

public class NTUvRaysMainInfo {
    private final String mConvertTime;
    private final Map<TrafficUtils.StartHour, byte[]> mUvRaysData;

    public NTUvRaysMainInfo(String convertTime, Map<TrafficUtils.StartHour, byte[]> uvRaysData) {
        mConvertTime = convertTime;
        mUvRaysData = uvRaysData;
    }

    public String getConvertTime() {
        return mConvertTime;
    }

    public Map<TrafficUtils.StartHour, byte[]> getUvRaysData() {
        return mUvRaysData;
    }
}

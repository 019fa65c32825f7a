// Stand-in for the map SDK's snow depth main info (not in the tree): the convert time of the data and
// the mesh data of each past hour.
package com.sysazo.components.map3.options.access.loader.common.value.snowdepth;

import app.traffic.TrafficUtils;

import java.util.Map;

public class NTSnowDepthMainInfo {
    private final String mConvertTime;
    private final Map<TrafficUtils.PastTimeOffset, byte[]> mSnowDepthData;

    public NTSnowDepthMainInfo(String convertTime, Map<TrafficUtils.PastTimeOffset, byte[]> snowDepthData) {
        mConvertTime = convertTime;
        mSnowDepthData = snowDepthData;
    }

    public String getConvertTime() {
        return mConvertTime;
    }

    public Map<TrafficUtils.PastTimeOffset, byte[]> getSnowDepthData() {
        return mSnowDepthData;
    }
}

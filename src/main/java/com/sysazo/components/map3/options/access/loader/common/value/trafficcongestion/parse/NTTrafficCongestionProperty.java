/*
 * Gson target for a congestion feature's properties, mapping JSON keys such as "road_name" and
 * "traveltime" onto fields through the public no-arg constructor. A missing key leaves an int
 * field at 0 and a String field null, so a 0 from a getter can mean either a real 0 or no value.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse;

import com.google.gson.annotations.SerializedName;

public class NTTrafficCongestionProperty {

    @SerializedName("from_name")
    private String mFromName;

    @SerializedName("jam")
    private int mJamType;

    @SerializedName("level")
    private int mLevel;

    @SerializedName("length")
    private int mLength;

    @SerializedName("road_name")
    private String mRoadName;

    @SerializedName("road_type")
    private int mRoadType;

    @SerializedName("to_name")
    private String mToName;

    /**
     * This key has no underscore, unlike the other multi-word keys, and any rename must match the
     * JSON exactly.
     */
    @SerializedName("traveltime")
    private int mTravelTime;

    public NTTrafficCongestionProperty() {
    }

    public String getFromName() {
        return mFromName;
    }

    public int getJamType() {
        return mJamType;
    }

    public int getLevel() {
        return 0;
    }

    public int getLength() {
        return mLength;
    }

    public String getRoadName() {
        return mRoadName;
    }

    public int getRoadType() {
        return mRoadType;
    }

    public String getToName() {
        return mToName;
    }

    public int getTravelTime() {
        return mTravelTime;
    }
}

package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse;

import annotation.JsonField;

/**
 * Properties of one congestion feature, read from the JSON keys named on each field.
 */
public class NTTrafficCongestionProperty {

    @JsonField("from_name")
    private String mFromName;

    @JsonField("jam")
    private int mJamType;

    @JsonField("level")
    private int mLevel;

    @JsonField("length")
    private int mLength;

    @JsonField("road_name")
    private String mRoadName;

    @JsonField("road_type")
    private int mRoadType;

    @JsonField("to_name")
    private String mToName;

    @JsonField("traveltime")
    private int mTravelTime;

    /**
     * Fields keep Java defaults (null strings, zero ints) until the mapper sets them from the
     * annotated keys.
     */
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

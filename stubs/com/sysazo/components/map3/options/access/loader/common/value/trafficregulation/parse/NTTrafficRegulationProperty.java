// Stand-in for the map SDK's traffic regulation feature properties (not in the tree): what the
// regulation data is built from, under snake_case keys as the congestion properties of the tree use.
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse;

import com.google.gson.annotations.SerializedName;

public class NTTrafficRegulationProperty {
    @SerializedName("priority")
    private int mPriority;
    @SerializedName("icon_name")
    private String mIconName;
    @SerializedName("road_type")
    private int mRoadType;
    @SerializedName("road_name")
    private String mRoadName;
    @SerializedName("from_name")
    private String mFromName;
    @SerializedName("to_name")
    private String mToName;
    @SerializedName("cause")
    private String mCause;
    @SerializedName("regulation")
    private String mRegulation;
    @SerializedName("length")
    private String mLength;
    @SerializedName("regulation_id")
    private int mRegulationId;
    @SerializedName("direction")
    private int mDirectionCode;
    @SerializedName("start_time")
    private String mStartTime;
    @SerializedName("end_time")
    private String mEndTime;

    public int getPriority() {
        return mPriority;
    }

    public String getIconName() {
        return mIconName;
    }

    public int getRoadType() {
        return mRoadType;
    }

    public String getRoadName() {
        return mRoadName;
    }

    public String getFromName() {
        return mFromName;
    }

    public String getToName() {
        return mToName;
    }

    public String getCause() {
        return mCause;
    }

    public String getRegulation() {
        return mRegulation;
    }

    public String getLength() {
        return mLength;
    }

    public int getRegulationId() {
        return mRegulationId;
    }

    public int getDirectionCode() {
        return mDirectionCode;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }
}

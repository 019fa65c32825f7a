// Stand-in for the map SDK's road regulation feature properties (not in the tree): what the
// regulation data is built from, under snake_case keys as the congestion properties of the tree use.
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.map3.render.manager.common.type.NTRegulationRange;

import java.util.List;

public class NTRoadRegulationProperty {

    @SerializedName("regulation_id")
    private String mRegulationId;

    @SerializedName("regulation_name")
    private String mRegulationName;

    @SerializedName("car_type")
    private String mCarType;

    @SerializedName("height")
    private String mHeight;

    @SerializedName("width")
    private String mWidth;

    @SerializedName("weight")
    private String mWeight;

    @SerializedName("length")
    private String mLength;

    @SerializedName("max_load")
    private String mMaxLoad;

    @SerializedName("date_range")
    private NTRegulationRange mDateRange;

    @SerializedName("day_of_week")
    private List<String> mDayOfWeekList;

    @SerializedName("time_range")
    private NTRegulationRange mTimeRange;

    public String getRegulationId() {
        return mRegulationId;
    }

    public String getRegulationName() {
        return mRegulationName;
    }

    public String getCarType() {
        return mCarType;
    }

    public String getHeignt() {
        return mHeight;
    }

    public String getWidth() {
        return mWidth;
    }

    public String getWeight() {
        return mWeight;
    }

    public String getLength() {
        return mLength;
    }

    public String getMaxLoad() {
        return mMaxLoad;
    }

    public NTRegulationRange getDateRange() {
        return mDateRange;
    }

    public List<String> getDayOfWeekList() {
        return mDayOfWeekList;
    }

    public NTRegulationRange getTimeRange() {
        return mTimeRange;
    }
}

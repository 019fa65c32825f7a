/*
 * Gson-mapped holder for the current-state block of a typhoon record. Each field is filled from
 * the JSON key named in its annotation and exposed unchanged by a getter. No code here sets a
 * field, so every value is what deserialization left. An absent key leaves an int field at 0 and a
 * String, List or Integer field at null.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * {@link NTTyphoonData} 内部の現時点台風情報データクラス
 */
public class NTTyphoonCurrentData {

    @SerializedName("date")
    private String mDate;

    @SerializedName("location")
    private String mLocation;

    @SerializedName("area_class")
    private String mAreaClass;

    @SerializedName("speed")
    private int mSpeed;

    @SerializedName("direction")
    private String mDirection;

    @SerializedName("intensity_class")
    private String mIntensityClass;

    @SerializedName("typhoon_class")
    private String mTyphoonClass;

    @SerializedName("typhoon_class_id")
    private int mTyphoonClassId;

    @SerializedName("max_wind_speed")
    private int mMaxWindSpeed;

    @SerializedName("peak_wind_speed")
    private int mPeakWindSpeed;

    @SerializedName("gale_wind_speed")
    private int mGaleWindSpeed;

    @SerializedName("storm_wind_speed")
    private int mStormWindSpeed;

    @SerializedName("pressure")
    private int mPressure;

    /**
     * Kept exactly as the JSON integer array arrived; nothing here checks its length or element
     * order before callers read it.
     */
    @SerializedName("center_coordinate")
    private List<Integer> mCenterCoordinate;

    @SerializedName("storm_circle_coordinate")
    private List<Integer> mStormCircleCoordinate;

    /**
     * Boxed Integer rather than int, so an absent radius stays null instead of reading as 0, and
     * callers must check for null before unboxing.
     */
    @SerializedName("storm_circle_radius")
    private Integer mStormCircleRadius;

    @SerializedName("gale_circle_coordinate")
    private List<Integer> mGaleCircleCoordinate;

    /**
     * Boxed like the storm radius, so a record without a gale circle shows up as null here rather
     * than a zero radius.
     */
    @SerializedName("gale_circle_radius")
    private Integer mGaleCircleRadius;

    public String getDate() {
        return mDate;
    }

    public String getLocation() {
        return mLocation;
    }

    public String getAreaClass() {
        return mAreaClass;
    }

    public int getSpeed() {
        return mSpeed;
    }

    public String getDirection() {
        return mDirection;
    }

    public String getIntensityClass() {
        return mIntensityClass;
    }

    public int getMaxWindSpeed() {
        return mMaxWindSpeed;
    }

    public int getPeakWindSpeed() {
        return mPeakWindSpeed;
    }

    public int getGaleWindSpeed() {
        return mGaleWindSpeed;
    }

    public int getStormWindSpeed() {
        return mStormWindSpeed;
    }

    public int getPressure() {
        return mPressure;
    }

    public String getTyphoonClass() {
        return mTyphoonClass;
    }

    public int getTyphoonClassId() {
        return mTyphoonClassId;
    }

    /**
     * Returns the deserialized list itself, not a copy, so callers share it with this object.
     */
    public List<Integer> getCenterCoordinate() {
        return mCenterCoordinate;
    }

    public List<Integer> getStormCircleCoordinate() {
        return mStormCircleCoordinate;
    }

    public Integer getStormCircleRadius() {
        return mStormCircleRadius;
    }

    public List<Integer> getGaleCircleCoordinate() {
        return mGaleCircleCoordinate;
    }

    public Integer getGaleCircleRadius() {
        return mGaleCircleRadius;
    }

}

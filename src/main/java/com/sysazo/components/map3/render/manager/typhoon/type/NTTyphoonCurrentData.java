package com.sysazo.components.map3.render.manager.typhoon.type;

import json.JsonKey;

import java.util.List;

/**
 * {@link NTTyphoonData} 内部の現時点台風情報データクラス
 */
public class NTTyphoonCurrentData {

    @JsonKey("date")
    private String mDate;

    @JsonKey("location")
    private String mLocation;

    @JsonKey("area_class")
    private String mAreaClass;

    /**
     * An int field that is never set stays 0, so 0 cannot tell a real zero from an absent value.
     */
    @JsonKey("speed")
    private int mSpeed;

    @JsonKey("direction")
    private String mDirection;

    @JsonKey("intensity_class")
    private String mIntensityClass;

    @JsonKey("typhoon_class")
    private String mTyphoonClass;

    @JsonKey("typhoon_class_id")
    private int mTyphoonClassId;

    @JsonKey("max_wind_speed")
    private int mMaxWindSpeed;

    @JsonKey("peak_wind_speed")
    private int mPeakWindSpeed;

    @JsonKey("gale_wind_speed")
    private int mGaleWindSpeed;

    @JsonKey("storm_wind_speed")
    private int mStormWindSpeed;

    @JsonKey("pressure")
    private int mPressure;

    /**
     * The coordinate getters return the held list instance, not a copy.
     */
    @JsonKey("center_coordinate")
    private List<Integer> mCenterCoordinate;

    @JsonKey("storm_circle_coordinate")
    private List<Integer> mStormCircleCoordinate;

    /**
     * The radii are boxed Integers and can be null, unlike the int fields; check before unboxing.
     */
    @JsonKey("storm_circle_radius")
    private Integer mStormCircleRadius;

    @JsonKey("gale_circle_coordinate")
    private List<Integer> mGaleCircleCoordinate;

    @JsonKey("gale_circle_radius")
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

/*
 * Gson model for one forecast entry, read through getters that return the stored fields unchanged.
 * getDate turns the raw date text into a Date with a per-entry formatter for the pattern
 * yyyy-MM-dd'T'HH:mm. It reads that text in the Tokyo time zone and returns null instead of
 * throwing when the text does not match. getDateString gives the same value unparsed.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * {@link NTTyphoonData} 内の予測リストデータ
 */
public class NTTyphoonForecastData {

    @SerializedName("date")
    private String mDate;

    private static final TimeZone DATA_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");
    /**
     * An instance field, not static, so each entry owns its own formatter; getDate changes its
     * zone before every parse.
     */
    private final SimpleDateFormat DATA_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);

    @SerializedName("location")
    private String mLocation;

    @SerializedName("in_hours")
    private int mInHours;

    @SerializedName("speed")
    private int mSpeed;

    @SerializedName("direction")
    private String mDirection;

    @SerializedName("max_wind_speed")
    private int mMaxWindSpeed;

    @SerializedName("peak_wind_speed")
    private int mPeakWindSpeed;

    @SerializedName("storm_wind_speed")
    private int mStormWindSpeed;

    @SerializedName("pressure")
    private int mPuressure;

    @SerializedName("center_circle_coordinate")
    private List<Integer> mCenterCircleCoordinate;

    /**
     * Boxed so that a forecast without a center circle reports null rather than a radius of 0.
     */
    @SerializedName("center_circle_radius")
    private Integer mCenterCircleRadius;

    @SerializedName("storm_circle_coordinate")
    private List<Integer> mStormCircleCoordinate;

    /**
     * Null when the JSON has no storm circle radius; unboxing it without a check would throw
     * NullPointerException.
     */
    @SerializedName("storm_circle_radius")
    private Integer mStormCircleRadius;

    /**
     * 時刻を {@link Date} で取得します.
     *
     * @return 時刻. 解析できない場合は null
     */
    public Date getDate() {
        Date result = null;
        try {
            // The zone is set on each call, so the text is always read as Tokyo local time; for
            // example "T09:00" on a given day parses to 00:00 UTC that day.
            DATA_DATE_FORMAT.setTimeZone(DATA_TIME_ZONE);
            // DateFormat.parse(String) reads from the start of the text and may ignore trailing
            // characters; text that does not fit the pattern throws ParseException and leaves
            // result null.
            result = DATA_DATE_FORMAT.parse(mDate);
        } catch (ParseException e) {
        }
        return result;
    }

    /**
     * このオブジェクトが保持している時刻を文字列で取得します.
     *
     * @return このオブジェクトが保持している時刻
     */
    public String getDateString() {
        // Use this when the exact JSON text is needed, since getDate loses it and gives null for
        // text it cannot parse.
        return mDate;
    }

    public String getLocation() {
        return mLocation;
    }

    public int getInHours() {
        return mInHours;
    }

    public int getSpeed() {
        return mSpeed;
    }

    public String getDirection() {
        return mDirection;
    }

    public int getMaxWindSpeed() {
        return mMaxWindSpeed;
    }

    public int getPeakWindSpeed() {
        return mPeakWindSpeed;
    }

    public int getStormWindSpeed() {
        return mStormWindSpeed;
    }

    public int getPuressure() {
        return mPuressure;
    }

    public List<Integer> getCenterCircleCoordinate() {
        return mCenterCircleCoordinate;
    }

    public Integer getCenterCircleRadius() {
        return mCenterCircleRadius;
    }

    public List<Integer> getStormCircleCoordinate() {
        return mStormCircleCoordinate;
    }

    public Integer getStormCircleRadius() {
        return mStormCircleRadius;
    }

}

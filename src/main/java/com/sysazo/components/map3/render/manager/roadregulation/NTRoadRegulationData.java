/*
 * Carries one road regulation record: its location, priority, restriction type, name, target
 * vehicle type, limit values held as strings, and its validity period, weekdays and time of day.
 * The setters are package-level, so code in this package fills a record while other code reads it
 * through the public getters. getRegulationValue picks one of the limit strings according to the
 * restriction type. The copy constructor builds a new location, date range, weekday list and time
 * range, while the strings and the enum are shared, since neither can be changed.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

import app.galderel.DateRange;
import app.galderel.TimeRange;
import app.traffic.TrafficUtils;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;
import java.util.List;

public class NTRoadRegulationData {

    // 座標
    private NTGeoLocation mLocation;

    // 優先順位
    private int mPriority;

    // 規制種別
    private TrafficUtils.RestrictionType mRegulationType;

    // 規制名称
    private String mRegulationName;

    // 対象車種
    private String mCarType;

    // 車高
    private String mHeight;

    // 車幅
    private String mWidth;

    // 重量
    private String mWeight;

    // 車長
    private String mLength;

    // 最大積載量
    private String mMaxLoad;

    // 有効期間
    private DateRange mDateRange;

    // 有効曜日
    private List<String> mDayOfWeekList;

    // 有効時間
    private TimeRange mTimeRange;

    /**
     * Copies another record. The date range, weekday list and time range are each copied only when
     * non-null, so a null stays null in the copy, while the location is passed to the
     * NTGeoLocation constructor without a null check.
     */
    public NTRoadRegulationData(NTRoadRegulationData data) {
        this.mLocation = new NTGeoLocation(data.mLocation);
        this.mPriority = data.mPriority;
        this.mRegulationType = data.mRegulationType;
        this.mRegulationName = data.mRegulationName;
        this.mCarType = data.mCarType;
        this.mHeight = data.mHeight;
        this.mWidth = data.mWidth;
        this.mWeight = data.mWeight;
        this.mLength = data.mLength;
        this.mMaxLoad = data.mMaxLoad;
        if (data.mDateRange != null) {
            this.mDateRange = new DateRange(data.mDateRange);
        }
        if (data.mDayOfWeekList != null) {
            // A new ArrayList holds the same weekday strings, so adding or removing entries on
            // either record's list leaves the other record's list as it was.
            this.mDayOfWeekList = new ArrayList<String>(data.mDayOfWeekList);
        }
        if (data.mTimeRange != null) {
            this.mTimeRange = new TimeRange(data.mTimeRange);
        }
    }

    /**
     * Leaves every field at its default, null references and a priority of 0, for the package
     * setters to fill in.
     */
    public NTRoadRegulationData() {
        // Do Nothing.
    }

    /**
     * 対象車種を取得.
     *
     * @return 対象車種
     */
    public String getCarType() {
        return mCarType;
    }

    /**
     * 有効期間を取得.
     *
     * @return 有効期間
     */
    public DateRange getDateRange() {
        return mDateRange;
    }

    /**
     * 有効曜日を取得.
     *
     * @return 有効曜日
     */
    public List<String> getDayOfWeekList() {
        // Returns the list held by the record, not a copy, so changes made through it show in this
        // record.
        return mDayOfWeekList;
    }

    /**
     * 車高を取得.
     *
     * @return 車高
     */
    public String getHeight() {
        return mHeight;
    }

    /**
     * 車長を取得.
     *
     * @return 車長
     */
    public String getLength() {
        return mLength;
    }

    /**
     * 座標を取得.
     *
     * @return 座標
     */
    public NTGeoLocation getLocation() {
        return mLocation;
    }

    /**
     * 最大積載量を取得.
     *
     * @return 最大積載量
     */
    public String getMaxLoad() {
        return mMaxLoad;
    }

    /**
     * 優先順位を取得.
     *
     * @return 優先順位
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * 規制名称を取得.
     *
     * @return 規制名称
     */
    public String getRegulationName() {
        return mRegulationName;
    }

    /**
     * 規制種別を取得.
     *
     * @return 規制種別
     */
    public TrafficUtils.RestrictionType getRegulationType() {
        return mRegulationType;
    }

    /**
     * 種類に対応した規制値を取得.
     *
     * @return 規制値
     */
    public String getRegulationValue() {
        // mRegulationType must be set before this call, since a switch on a null enum throws
        // NullPointerException. For example, a HEIGHT record returns its height string, and any
        // type other than HEIGHT, WIDTH or WEIGHT gets an empty string, not null.
        switch (mRegulationType) {
            case HEIGHT:
                return getHeight();
            case WIDTH:
                return getWidth();
            case WEIGHT:
                return getWeight();
            default:
                return "";
        }
    }

    /**
     * 有効時間を取得.
     *
     * @return 有効時間
     */
    public TimeRange getTimeRange() {
        return mTimeRange;
    }

    /**
     * 重量を取得.
     *
     * @return 重量
     */
    public String getWeight() {
        return mWeight;
    }

    /**
     * 車幅を取得.
     *
     * @return 車幅
     */
    public String getWidth() {
        return mWidth;
    }

    /**
     * 対象車種を設定.
     */
    /* package */void setCarType(String carType) {
        this.mCarType = carType;
    }

    /**
     * 有効期間を指定.
     *
     * @param dateRange 有効期間
     */
    /* package */void setDateRange(DateRange dateRange) {
        this.mDateRange = dateRange;
    }

    /**
     * 有効曜日を指定.
     *
     * @param dayOfWeekList 有効曜日
     */
    /* package */void setDayOfWeekList(List<String> dayOfWeekList) {
        // Stores the caller's list itself, so later changes the caller makes to that list show in
        // this record.
        this.mDayOfWeekList = dayOfWeekList;
    }

    /**
     * 車高を設定.
     */
    /* package */void setHeight(String height) {
        this.mHeight = height;
    }

    /**
     * 車長を設定.
     */
    /* package */void setLength(String length) {
        this.mLength = length;
    }

    /**
     * 座標を設定.
     */
    /* package */void setLocation(NTGeoLocation location) {
        this.mLocation = location;
    }

    /**
     * 最大積載量を設定.
     */
    /* package */void setMaxLoad(String maxLoad) {
        this.mMaxLoad = maxLoad;
    }

    /**
     * 優先順位を設定.
     */
    /* package */void setPriority(int priority) {
        this.mPriority = priority;
    }

    /**
     * 規制名称を設定.
     */
    /* package */void setRegulationName(String regulationName) {
        this.mRegulationName = regulationName;
    }

    /**
     * 規制種別を設定.
     */
    /* package */void setRoadRegulationType(TrafficUtils.RestrictionType roadRegulationType) {
        this.mRegulationType = roadRegulationType;
    }

    /**
     * 有効時間を指定.
     *
     * @param timeRange 有効時間
     */
    /* package */void setTimeRange(TimeRange timeRange) {
        this.mTimeRange = timeRange;
    }

    /**
     * 重量を設定.
     */
    /* package */void setWeight(String weight) {
        this.mWeight = weight;
    }

    /**
     * 車幅を設定.
     */
    /* package */void setWidth(String width) {
        this.mWidth = width;
    }

}

/*
 * Immutable data for a clicked congestion segment: the new and old road types, road name,
 * congestion level, start and end names, length and travel time. Instances come only from the
 * nested Builder, whose setters return the builder for chaining and whose build copies every field
 * into a new object. equals and hashCode both cover all eight fields, so two objects built from
 * the same settings are equal.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import android.text.TextUtils;

import java.util.Arrays;

import app.traffic.TrafficUtils;

/**
 * 渋滞情報クリック時に受け取るデータクラス
 */
public class NTTrafficCongestionData {

    /**
     * 道路種別（新道路種別）
     */
    private TrafficUtils.RoadType mRoadType;
    /**
     * 道路種別（旧道路種別）
     */
    private TrafficUtils.RoadClass mDetailRoadType;
    /**
     * 道路名
     */
    private String mRoadName;
    /**
     * 混雑レベル
     */
    private TrafficUtils.CongestionLevel mJamType;
    /**
     * 渋滞区間始点
     */
    private String mFromName;
    /**
     * 渋滞区間終点
     */
    private String mToName;
    /**
     * 渋滞区間長
     */
    private int mLength;
    /**
     * 渋滞区間所要時間
     */
    private int mTravelTime;

    /**
     * Private, so the Builder is the only way to create an instance.
     */
    private NTTrafficCongestionData(Builder builder) {
        mRoadType = builder.mRoadType;
        mDetailRoadType = builder.mDetailRoadType;
        mRoadName = builder.mRoadName;
        mJamType = builder.mJamType;
        mFromName = builder.mFromName;
        mToName = builder.mToName;
        mLength = builder.mLength;
        mTravelTime = builder.mTravelTime;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (!(o instanceof NTTrafficCongestionData)) {
            return false;
        }

        NTTrafficCongestionData data = (NTTrafficCongestionData) o;
        // Enum fields are compared by reference, and strings with TextUtils.equals, which also
        // treats two nulls as equal.
        if (this.mRoadType != data.mRoadType) {
            return false;
        } else if (this.mDetailRoadType != data.mDetailRoadType) {
            return false;
        } else if (this.mJamType != data.mJamType) {
            return false;
        } else if (!TextUtils.equals(this.mRoadName, data.mRoadName)) {
            return false;
        } else if (!TextUtils.equals(this.mFromName, data.mFromName)) {
            return false;
        } else if (!TextUtils.equals(this.mToName, data.mToName)) {
            return false;
        } else if (this.mLength != data.mLength) {
            return false;
        } else if (this.mTravelTime != data.mTravelTime) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal objects get equal hashes;
        // the int fields are boxed into the array.
        return Arrays.hashCode(new Object[]{mRoadType, mDetailRoadType, mRoadName, mJamType,
                mFromName, mToName, mLength, mTravelTime});
    }

    public TrafficUtils.RoadClass getDetailRoadType() {
        return mDetailRoadType;
    }

    /**
     * 渋滞の始点名
     *
     * @return 渋滞の始点名
     */
    public String getFromName() {
        return mFromName;
    }

    /**
     * 混雑レベルを取得
     *
     * @return 混雑レベル
     */
    public TrafficUtils.CongestionLevel getJamType() {
        return mJamType;
    }

    /**
     * 渋滞長を取得
     *
     * @return 渋滞長
     */
    public int getLength() {
        return mLength;
    }

    /**
     * 道路名を取得
     *
     * @return 道路名
     */
    public String getRoadName() {
        return mRoadName;
    }

    /**
     * 新道路種別を取得
     *
     * @return 新道路種別
     */
    public TrafficUtils.RoadType getRoadType() {
        return mRoadType;
    }

    /**
     * 渋滞の終点名
     *
     * @return 渋滞の終点名
     */
    public String getToName() {
        return mToName;
    }

    /**
     * 渋滞の所要時間を取得
     *
     * @return 渋滞の所要時間
     */
    public int getTravelTime() {
        return mTravelTime;
    }

    /**
     * Fields left unset stay null or 0; build does not check them, so an object with no values at
     * all can be built.
     */
    public static final class Builder {

        private TrafficUtils.RoadType mRoadType = null;
        private TrafficUtils.RoadClass mDetailRoadType;
        private String mRoadName;
        private TrafficUtils.CongestionLevel mJamType = null;
        private String mFromName;
        private String mToName;
        private int mLength;
        private int mTravelTime;

        /**
         * Each call makes a new object, so later setter calls on the builder do not change objects
         * already built.
         */
        public NTTrafficCongestionData build() {
            return new NTTrafficCongestionData(this);
        }

        public Builder detailRoadType(TrafficUtils.RoadClass detailRoadType) {
            mDetailRoadType = detailRoadType;
            return this;
        }

        public Builder fromName(String fromName) {
            mFromName = fromName;
            return this;
        }

        public Builder jamType(TrafficUtils.CongestionLevel jamType) {
            mJamType = jamType;
            return this;
        }

        public Builder length(int length) {
            mLength = length;
            return this;
        }

        public Builder roadName(String roadName) {
            mRoadName = roadName;
            return this;
        }

        public Builder roadType(TrafficUtils.RoadType roadType) {
            mRoadType = roadType;
            return this;
        }

        public Builder toName(String toName) {
            mToName = toName;
            return this;
        }

        public Builder travelTime(int travelTime) {
            mTravelTime = travelTime;
            return this;
        }
    }

}

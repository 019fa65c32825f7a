/*
 * Smaller value class holding only the new road type, the old road class and the congestion level,
 * created through its nested Builder. equals and hashCode both use exactly those three fields, so
 * two objects built with the same settings compare equal and hash alike.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import app.traffic.TrafficUtils;

import java.util.Objects;

public class NTTrafficFineData {

    /**
     * 道路種別（新道路種別）
     */
    private TrafficUtils.RoadType mRoadType;
    /**
     * 道路種別（旧道路種別）
     */
    private TrafficUtils.RoadClass mDetailRoadType;
    /**
     * 混雑レベル
     */
    private TrafficUtils.CongestionLevel mJamType;

    private NTTrafficFineData(Builder builder) {
        mRoadType = builder.mRoadType;
        mDetailRoadType = builder.mDetailRoadType;
        mJamType = builder.mJamType;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (!(o instanceof NTTrafficFineData)) {
            return false;
        }

        NTTrafficFineData data = (NTTrafficFineData) o;
        // Enum fields are compared by reference, which also makes two nulls equal.
        if (this.mDetailRoadType != data.mDetailRoadType) {
            return false;
        } else if (this.mRoadType != data.mRoadType) {
            return false;
        } else if (this.mJamType != data.mJamType) {
            return false;
        }

        return true;
    }

    public TrafficUtils.RoadClass getDetailRoadType() {
        return mDetailRoadType;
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
     * 新道路種別を取得
     *
     * @return 新道路種別
     */
    public TrafficUtils.RoadType getRoadType() {
        return mRoadType;
    }

    @Override
    public int hashCode() {
        // Objects.hash takes the same three fields that equals compares, which keeps the hash
        // consistent with equality.
        return Objects.hash(mDetailRoadType, mRoadType, mJamType);
    }

    /**
     * Fields left unset stay null, and build accepts them without checking.
     */
    public static final class Builder {

        private TrafficUtils.RoadType mRoadType = null;
        private TrafficUtils.RoadClass mDetailRoadType;
        private TrafficUtils.CongestionLevel mJamType;

        public NTTrafficFineData build() {
            return new NTTrafficFineData(this);
        }

        public Builder detailRoadType(TrafficUtils.RoadClass detailRoadType) {
            mDetailRoadType = detailRoadType;
            return this;
        }

        public Builder jamType(TrafficUtils.CongestionLevel jamType) {
            mJamType = jamType;
            return this;
        }

        public Builder roadType(TrafficUtils.RoadType roadType) {
            mRoadType = roadType;
            return this;
        }
    }

}

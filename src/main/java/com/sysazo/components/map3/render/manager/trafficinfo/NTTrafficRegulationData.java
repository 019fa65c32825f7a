/*
 * Carries the details of one traffic regulation: location, road, section names, cause, content,
 * length, direction, validity times, id, type and priority. Instances can only be made through the
 * nested Builder, whose fluent setters collect values before build() passes the builder to the
 * private constructor. There are no setters on the built object. Date values are stored and
 * returned as the same objects.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import app.traffic.TrafficUtils;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.Date;

/**
 * 交通規制のデータを保持するクラス
 */
public class NTTrafficRegulationData {

    /**
     * 地点座標
     */
    private NTGeoLocation mLocation;

    /**
     * プライオリティ
     */
    private int mPriority;

    /**
     * 交通規制が作用する道路種別
     */
    private TrafficUtils.RoadType mRoadType;

    /**
     * 交通規制の対象道路の路線名
     */
    private String mRoadName;

    /**
     * 交通規制の対象道路の開始地点
     */
    private String mFromName;

    /**
     * 交通規制の対象道路の終了地点
     */
    private String mToName;

    /**
     * 交通規制の原因
     */
    private String mCause;

    /**
     * 交通規制の規制内容
     */
    private String mRegulation;

    /**
     * 交通規制の対象道路の長さ
     */
    private String mLength;

    /**
     * 交通規制の交通方向
     */
    private TrafficUtils.SignDirection mDirection;

    /**
     * 交通規制の開始時刻
     */
    private Date mStartTime;

    /**
     * 交通規制の終了時刻
     */
    private Date mEndTime;

    /**
     * 交通規制のID
     */
    private int mRegulationId;

    /**
     * 交通規制タイプ.
     */
    private TrafficUtils.TrafficEventType mRegulationType;

    /**
     * 交通規制情報を構築する
     */
    private NTTrafficRegulationData(final Builder builder) {
        // Copies each builder field once, so later builder calls do not change objects already
        // built. Any field never set stays null, or 0 for priority and id.
        mLocation = builder.mLocation;
        mPriority = builder.mPriority;
        mRegulationType = builder.mRegulationType;
        mRoadType = builder.mRoadType;
        mRoadName = builder.mRoadName;
        mFromName = builder.mFromName;
        mToName = builder.mToName;
        mCause = builder.mCause;
        mRegulation = builder.mRegulation;
        mLength = builder.mLength;
        mRegulationId = builder.mRegulationId;
        mDirection = builder.mDirection;
        mStartTime = builder.mStartTime;
        mEndTime = builder.mEndTime;
    }

    /**
     * Returns a fresh builder on each call; Builder's public constructor does the same.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * 規制の原因を取得.
     */
    public String getCause() {
        return mCause;
    }

    /**
     * 交通規制情報の通行方向を取得
     */
    public TrafficUtils.SignDirection getDirection() {
        return mDirection;
    }

    /**
     * 交通規制情報の有効期限を取得
     */
    public Date getEndTime() {
        // Returns the stored Date itself, so a caller changing it changes this record.
        return mEndTime;
    }

    /**
     * 交通規制情報の開始地点名を取得 <br>
     * <br>
     * （nullの場合は未設定）
     */
    public String getFromName() {
        return mFromName;
    }

    /**
     * 交通規制情報の長さを取得 <br>
     * <br>
     * （nullの場合は未設定）
     */
    public String getLength() {
        return mLength;
    }

    /**
     * 交通規制情報の地点を取得
     */
    public NTGeoLocation getLocation() {
        // Null when the builder's location() was never called.
        return mLocation;
    }

    /**
     * 優先度を取得
     *
     * @return 優先度
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * 規制内容を取得
     */
    public String getRegulation() {
        return mRegulation;
    }

    /**
     * 交通規制情報のIDを取得 <br>
     *
     * @return 交通規制情報のID
     */
    public int getRegulationId() {
        return mRegulationId;
    }

    /**
     * 規制タイプを取得.
     */
    public TrafficUtils.TrafficEventType getRegulationType() {
        return mRegulationType;
    }

    /**
     * 交通規制情報の路線名を取得
     */
    public String getRoadName() {
        return mRoadName;
    }

    /**
     * 交通規制情報の道路種別を取得
     */
    public TrafficUtils.RoadType getRoadType() {
        return mRoadType;
    }

    /**
     * 交通規制情報の有効期限（開始）を取得
     */
    public Date getStartTime() {
        return mStartTime;
    }

    /**
     * 交通規制情報の終了地点名を取得
     */
    public String getToName() {
        return mToName;
    }

    /**
     * 交通規制情報を構築するクラス。
     */
    public static final class Builder {

        /**
         * 地点座標
         */
        private NTGeoLocation mLocation = null;

        /**
         * プライオリティ
         */
        private int mPriority = 0;

        /**
         * 交通規制が作用する道路種別
         */
        private TrafficUtils.RoadType mRoadType;

        /**
         * 路線名
         */
        private String mRoadName;

        /**
         * 開始地点名
         */
        private String mFromName;

        /**
         * 終了地点名
         */
        private String mToName;

        /**
         * 交通規制の原因
         */
        private String mCause;

        /**
         * 交通規制の規制内容
         */
        private String mRegulation;

        /**
         * 長さ
         */
        private String mLength;

        /**
         * 通行方向
         */
        private TrafficUtils.SignDirection mDirection;

        /**
         * 開始時刻
         */
        private Date mStartTime;

        /**
         * 終了時刻
         */
        private Date mEndTime;

        /**
         * 交通規制のID
         */
        private int mRegulationId;

        /**
         * 交通規制種別.
         */
        private TrafficUtils.TrafficEventType mRegulationType = null;

        /**
         * デフォルトコンストラクタ
         */
        public Builder() {
            // Empty Constructor
        }

        /**
         * 交通規制情報を構築する
         *
         * @return NTTrafficRegulationData
         */
        public NTTrafficRegulationData build() {
            // Can be called repeatedly, and each call makes a separate object from the builder's
            // current values.
            return new NTTrafficRegulationData(this);
        }

        /**
         * 交通規制の原因を設定
         */
        public Builder cause(final String cause) {
            mCause = cause;
            return this;
        }

        /**
         * 通行方向を設定
         */
        public Builder direction(final TrafficUtils.SignDirection direction) {
            mDirection = direction;
            return this;
        }

        /**
         * 有効期限を設定
         */
        public Builder endTime(final Date endTime) {
            mEndTime = endTime;
            return this;
        }

        /**
         * 開始地点名を設定
         */
        public Builder fromName(final String fromName) {
            mFromName = fromName;
            return this;
        }

        /**
         * 長さを設定
         */
        public Builder length(final String length) {
            mLength = length;
            return this;
        }

        /**
         * 地点座標を設定
         */
        public Builder location(final NTGeoLocation location) {
            // Unlike the other setters, this stores a new NTGeoLocation built from the argument
            // rather than the argument itself.
            mLocation = new NTGeoLocation(location);
            return this;
        }

        /**
         * 優先度を設定
         */
        public Builder priority(final int priority) {
            // Priority stays 0 when this is not called.
            mPriority = priority;
            return this;
        }

        /**
         * 規制内容を設定
         */
        public Builder regulation(final String regulation) {
            mRegulation = regulation;
            return this;
        }

        /**
         * 交通規制情報のIDを設定.
         */
        public Builder regulationId(final int id) {
            // The id stays 0 when this is not called.
            mRegulationId = id;
            return this;
        }

        /**
         * 規制タイプを設定する.
         */
        public Builder regulationType(final TrafficUtils.TrafficEventType regulationType) {
            mRegulationType = regulationType;
            return this;
        }

        /**
         * 路線名を設定
         */
        public Builder roadName(final String roadName) {
            mRoadName = roadName;
            return this;
        }

        /**
         * 道路種別を設定
         */
        public Builder roadType(final TrafficUtils.RoadType roadType) {
            mRoadType = roadType;
            return this;
        }

        /**
         * 開始時刻を設定
         */
        public Builder startTime(final Date starTime) {
            // Stores the caller's Date reference as given.
            mStartTime = starTime;
            return this;
        }

        /**
         * 終了地点名を設定
         */
        public Builder toName(final String toName) {
            mToName = toName;
            return this;
        }
    }
}

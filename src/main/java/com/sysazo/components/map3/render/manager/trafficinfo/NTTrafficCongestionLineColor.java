/*
 * Holds four congestion line color parameter sets, one for each pairing of day or night with
 * ordinary or toll roads, and picks one by display mode. The three constructors all forward to the
 * four-argument one: a single parameter fills all four slots, and two parameters reuse the
 * ordinary and express sets for both day and night. getOrdinaryLineColorParam and
 * getExpressLineColorParam return the day set only for DisplayMode.DAY and the night set for any
 * other mode, null included. createDefaultLineColor builds four separate default sets.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import app.traffic.TrafficUtils;

/**
 * 混雑色設定を管理するクラス
 */
public class NTTrafficCongestionLineColor {
    /**
     * 昼間の通常道混雑色設定
     */
    private NTTrafficCongestionLineColorParam mDayOrdinaryLineColorParam;

    /**
     * 昼間の有料道混雑色設定
     */
    private NTTrafficCongestionLineColorParam mDayExpressLineColorParam;

    /**
     * 夜間の通常道混雑色設定
     */
    private NTTrafficCongestionLineColorParam mNightOrdinaryLineColorParam;

    /**
     * 夜間の有料道混雑色設定
     */
    private NTTrafficCongestionLineColorParam mNightExpressLineColorParam;

    /**
     * 混雑色設定コンストラクタ
     * <p>
     * 全ての表示モードに同一の設定を適用
     *
     * @param iColorParam 通常道/有料道すべてに適応する混雑色パラメータ
     */
    public NTTrafficCongestionLineColor(NTTrafficCongestionLineColorParam iColorParam) {
        // The one instance is referenced in all four slots, so every mode and road kind returns
        // the same object.
        this(iColorParam, iColorParam, iColorParam, iColorParam);
    }

    /**
     * 混雑色設定のコンストラクタ
     * <p>
     * 昼間 / 夜間の表示モードに同一の設定を適用
     *
     * @param iOrdinaryLineColorParam 通常道用混雑色パラメータ
     * @param iExpressLineColorParam 有料道用混雑色パラメータ
     */
    public NTTrafficCongestionLineColor(NTTrafficCongestionLineColorParam iOrdinaryLineColorParam,
                                        NTTrafficCongestionLineColorParam iExpressLineColorParam) {
        // Argument order of the four-argument constructor is day ordinary, day express, night
        // ordinary, night express, so the two parameters are each placed twice.
        this(iOrdinaryLineColorParam, iExpressLineColorParam, iOrdinaryLineColorParam, iExpressLineColorParam);
    }

    /**
     * 混雑色設定のコンストラクタ
     * <p>
     * 表示モード毎の設定を適用
     *
     * @param iDayOrdinaryLineColorParam 昼間の通常道用混雑色パラメータ
     * @param iDayExpressLineColorParam 昼間の有料道用混雑色パラメータ
     * @param iNightOrdinaryLineColorParam 夜間の通常道用混雑色パラメータ
     * @param iNightExpressLineColorParam 夜間の有料道用混雑色パラメータ
     */
    public NTTrafficCongestionLineColor(NTTrafficCongestionLineColorParam iDayOrdinaryLineColorParam,
                                        NTTrafficCongestionLineColorParam iDayExpressLineColorParam,
                                        NTTrafficCongestionLineColorParam iNightOrdinaryLineColorParam,
                                        NTTrafficCongestionLineColorParam iNightExpressLineColorParam) {
        mDayOrdinaryLineColorParam = iDayOrdinaryLineColorParam;
        mDayExpressLineColorParam = iDayExpressLineColorParam;
        mNightOrdinaryLineColorParam = iNightOrdinaryLineColorParam;
        mNightExpressLineColorParam = iNightExpressLineColorParam;
    }

    /**
     * デフォルトの混雑色設定を作成する
     *
     * @return 混雑色設定
     */
    public static NTTrafficCongestionLineColor createDefaultLineColor() {
        // Each set takes five color ints in the order its constructor expects; the four sets below
        // follow the same order.
        NTTrafficCongestionLineColorParam defaultOrdinaryDayLineColorParam = new NTTrafficCongestionLineColorParam(
                0x961400, 0xd22d2d, 0xd77d41, 0x419141, 0xe3e3e3);

        NTTrafficCongestionLineColorParam defaultExpressDayLineColorParam = new NTTrafficCongestionLineColorParam(
                0xa5230f, 0xe13c3c, 0xe68c50, 0x4b9b4b, 0xe3e3e3);

        NTTrafficCongestionLineColorParam defaultOrdinaryNightLineColorParam = new NTTrafficCongestionLineColorParam(
                0x960000, 0xFF4646, 0xFA9619, 0x28733C, 0x0);

        NTTrafficCongestionLineColorParam defaultExpressNightLineColorParam = new NTTrafficCongestionLineColorParam(
                0x960000, 0xFF4646, 0xFF9B1E, 0x37824b, 0x0);

        // Arguments are passed in the day ordinary, day express, night ordinary, night express
        // order the constructor expects.
        return new NTTrafficCongestionLineColor(defaultOrdinaryDayLineColorParam,
                defaultExpressDayLineColorParam,
                defaultOrdinaryNightLineColorParam,
                defaultExpressNightLineColorParam);
    }

    /**
     * 昼間の有料道混雑色パラメータを取得
     *
     * @return 昼間の有料道混雑色パラメータ
     */
    public NTTrafficCongestionLineColorParam getDayExpressLineColorParam() {
        return mDayExpressLineColorParam;
    }

    /**
     * 昼間の通常道混雑色パラメータを取得
     *
     * @return 昼間の通常道混雑色パラメータ
     */
    public NTTrafficCongestionLineColorParam getDayOrdinaryLineColorParam() {
        return mDayOrdinaryLineColorParam;
    }

    /**
     * 有料道混雑色パラメータを取得
     *
     * @param iDisplayMode 表示モード
     * @return 有料道混雑色パラメータ
     */
    public NTTrafficCongestionLineColorParam getExpressLineColorParam(TrafficUtils.DisplayMode iDisplayMode) {
        // Any mode other than DAY, null included, selects the night set.
        if (iDisplayMode == TrafficUtils.DisplayMode.DAY) {
            return mDayExpressLineColorParam;
        }
        return mNightExpressLineColorParam;
    }

    /**
     * 夜間の有料道混雑色パラメータを取得
     *
     * @return 夜間の有料道混雑色パラメータ
     */
    public NTTrafficCongestionLineColorParam getNightExpressLineColorParam() {
        return mNightExpressLineColorParam;
    }

    /**
     * 夜間の通常道混雑色パラメータを取得
     *
     * @return 夜間の通常道混雑色パラメータ
     */
    public NTTrafficCongestionLineColorParam getNightOrdinaryLineColorParam() {
        return mNightOrdinaryLineColorParam;
    }

    /**
     * 通常道混雑色パラメータを取得
     *
     * @param iDisplayMode 表示モード
     * @return 通常道混雑色パラメータ
     */
    public NTTrafficCongestionLineColorParam getOrdinaryLineColorParam(TrafficUtils.DisplayMode iDisplayMode) {
        // As with the express lookup, any mode other than DAY selects the night set.
        if (iDisplayMode == TrafficUtils.DisplayMode.DAY) {
            return mDayOrdinaryLineColorParam;
        }
        return mNightOrdinaryLineColorParam;
    }

}

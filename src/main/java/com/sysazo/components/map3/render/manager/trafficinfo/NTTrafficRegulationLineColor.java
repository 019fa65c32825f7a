/*
 * Pairs the line-colour parameters for day and night display of traffic regulations and returns
 * one of them by display mode. The one-argument constructor uses the same parameter object for
 * both. The factory builds two separate parameter objects with equal values.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import app.traffic.TrafficUtils;

public class NTTrafficRegulationLineColor {

    private NTTrafficRegulationLineColorParam mDayLineColorParam;
    private NTTrafficRegulationLineColorParam mNightLineColorParam;

    public NTTrafficRegulationLineColor(final NTTrafficRegulationLineColorParam lineColorParam) {
        // The same object serves as both day and night parameter, so a change to it shows in both
        // modes.
        this(lineColorParam, lineColorParam);
    }

    /**
     * コンストラクタ
     */
    public NTTrafficRegulationLineColor(final NTTrafficRegulationLineColorParam dayLineColorParam,
        final NTTrafficRegulationLineColorParam nightLineColorParam) {
        mDayLineColorParam = dayLineColorParam;
        mNightLineColorParam = nightLineColorParam;
    }

    /**
     * デフォルトカラーを生成する
     *
     * @return NTTrafficRegulationLineColor
     */
    public static NTTrafficRegulationLineColor createDefaultLineColor() {
        // Builds two distinct objects with the same values, so day and night do not share one
        // object.
        final NTTrafficRegulationLineColorParam trafficRegulationLineColorParam1 = new NTTrafficRegulationLineColorParam(0x282828,
            0xFFFFFF);
        final NTTrafficRegulationLineColorParam trafficRegulationLineColorParam2 = new NTTrafficRegulationLineColorParam(0x282828,
            0xFFFFFF);
        return new NTTrafficRegulationLineColor(trafficRegulationLineColorParam1, trafficRegulationLineColorParam2);
    }

    /**
     * 昼間表示カラーパラメータを取得する
     *
     * @return 昼間表示カラーパラメータ.
     */
    public NTTrafficRegulationLineColorParam getDayLineColorParam() {
        return mDayLineColorParam;
    }

    public NTTrafficRegulationLineColorParam getLineColorParam(final TrafficUtils.DisplayMode displayMode) {
        // Only DAY selects the day parameter; every other mode, including null, falls through to
        // night.
        if (displayMode == TrafficUtils.DisplayMode.DAY) {
            return mDayLineColorParam;
        }

        return mNightLineColorParam;
    }

    /**
     * 夜間表示カラーパラメータを取得する
     *
     * @return 夜間表示カラーパラメータ.
     */
    public NTTrafficRegulationLineColorParam getNightLineColorParam() {
        return mNightLineColorParam;
    }
}

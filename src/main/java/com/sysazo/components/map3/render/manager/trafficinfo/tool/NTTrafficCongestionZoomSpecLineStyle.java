/*
 * Holds three lookup tables keyed by zoom levels 8 to 21, each enum having a NONE constant with
 * zoom level -1 as its fallback. Two tables give stroke widths, offsets and dash values in dp, one
 * for fit display and one for default display; the third gives, per zoom, which road classes are
 * shown in detail and two display flags. Each enum has a static lookup that scans its constants in
 * declaration order and returns the first whose zoomLevel equals the argument, otherwise NONE. The
 * regulation painter creator in this package reads the two size tables and multiplies each value
 * by device density to get pixels.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import app.traffic.TrafficUtils.RoadClass;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * ズームレベルによる渋滞表示スタイル指定クラス
 */
public class NTTrafficCongestionZoomSpecLineStyle {

    /**
     * フィット表示する時の線幅dp
     * ※"dp"密度非依存ピクセル、Androidのピクセル密度にかかわらずオブジェクトを実寸大にするために使用するピクセル。
     */
    public enum NTTrafficCongestionLineFitSize {
        /**
         * NONE carries zero for every width, offset and dash value, so a zoom level outside 8 to
         * 21 yields all-zero sizes rather than an exception.
         */
        NONE(-1,0,0,0,0,0,0,0,0),
        /**
         * Columns follow the constructor order: zoom, ordinary inner width, ordinary outer width,
         * express inner width, express outer width, ordinary offset, express offset, dash length,
         * dash interval. At zoom 8 to 11 both ordinary widths and the ordinary offset are zero.
         */
        ZOOM8(8,0,0,3,5,0,0,8,2),
        ZOOM9(9,0,0,3,5,0,1.5f,8,2),
        ZOOM10(10,0,0,3.5f,5,0,2.2f,8,2),
        ZOOM11(11,0,0,3.5f,5,0,2,8,2),
        /**
         * Zoom 12 is the first level with nonzero ordinary widths, and it is also the first level
         * where the display parameter table lists road classes besides EXPRESS.
         */
        ZOOM12(12,2,4,4,6,1.4f,2.3f,8,2),
        ZOOM13(13,2.5f,4,4,6,1.4f,2.3f,8,2),
        ZOOM14(14,2.5f,3.8f,4,6,1.6f,2,8,2),
        ZOOM15(15,2.5f,4.5f,4.5f,7,1.6f,1.5f,10,2),
        ZOOM16(16,2.8f,5.5f,5.5f,7,2.6f,4,12,2),
        ZOOM17(17,3.2f,5.5f,5.5f,7,6,4.5f,12,2),
        /**
         * Ordinary offset grows steeply from here (9, 20, 40, 70 dp at zooms 18 to 21); the
         * creator turns each step into a variation, for example 40 - 20 = 20 dp at zoom 19.
         */
        ZOOM18(18,4,5.5f,5.5f,7,9,6.5f,18,2),
        ZOOM19(19,4,5.5f,6,7.5f,20,6.5f,18,2),
        ZOOM20(20,4,5.5f,6,7.5f,40,6.5f,18,2),
        ZOOM21(21,4,5.5f,6,7.5f,70,6.5f,18,2);
        /**
         * Lookup key; each constant needs a distinct value, because findSizeSpec returns the first
         * match and any later duplicate could never be found.
         */
        public final int zoomLevel;
        public final float ordinaryInWidth;
        public final float ordinaryOutWidth;
        public final float expressInWidth;
        public final float expressOutWidth;
        public final float ordinaryOffset;
        public final float expressOffset;
        public final float dashLength;
        public final float dashInterval;
        NTTrafficCongestionLineFitSize(int zoomLevel, final float ordinaryInWidth,
                                       final float ordinaryOutWidth, final float expressInWidth,
                                       final float expressOutWidth, final float ordinaryOffset,
                                       final float expressOffset, final float dashLength, final float dashInterval) {
            this.zoomLevel = zoomLevel;
            this.ordinaryInWidth = ordinaryInWidth;
            this.ordinaryOutWidth = ordinaryOutWidth;
            this.expressInWidth = expressInWidth;
            this.expressOutWidth = expressOutWidth;
            this.ordinaryOffset = ordinaryOffset;
            this.expressOffset = expressOffset;
            this.dashLength = dashLength;
            this.dashInterval = dashInterval;
        }

        /**
         * 指定したズームレベルに対応したスタイルを取得
         *
         * @param zoomLevel スタイルを取得したいズームレベル
         * @return スタイル
         */
        static NTTrafficCongestionLineFitSize findSizeSpec(final int zoomLevel) {
            // values() returns a fresh array on every call, and the search is a linear scan over
            // the 15 constants.
            NTTrafficCongestionLineFitSize[] congestionLineSize = NTTrafficCongestionLineFitSize.values();
            for (NTTrafficCongestionLineFitSize size : congestionLineSize) {
                if (zoomLevel == size.zoomLevel) {
                    return size;
                }
            }
            // Reached for any zoom without a row. A request for -1 already matches NONE inside the
            // loop, so the result is the same either way.
            return NONE;
        }
    }

    /**
     * デフォルト表示する時の線幅dp
     * ※"dp"密度非依存ピクセル、Androidのピクセル密度にかかわらずオブジェクトを実寸大にするために使用するピクセル。
     */
    public enum NTTrafficCongestionLineDefaultSize {
        /**
         * Has the same column layout as the fit table but mostly larger offsets, for example
         * ordinary offset 3 dp at zoom 14 here against 1.6 dp in the fit table.
         */
        NONE(-1,0,0,0,0,0,0,0,0),
        ZOOM8(8,0,0,3,5,0,0,8,2),
        ZOOM9(9,0,0,3,5,0,2.5f,8,2),
        ZOOM10(10,0,0,3.5f,5,0,3.5f,8,2),
        ZOOM11(11,0,0,3.5f,5,0,4,8,2),
        ZOOM12(12,2,4,4,6,2,4.5f,8,2),
        ZOOM13(13,2.5f,4,4,6,2,5,8,2),
        ZOOM14(14,2.5f,3.8f,4,6,3,6,8,2),
        ZOOM15(15,2.8f,4.8f,5,7,4.5f,6.5f,10,2),
        ZOOM16(16,3.2f,5.5f,5.5f,7,4.5f,6.5f,12,2),
        ZOOM17(17,4,5.5f,5.5f,7,6,6.5f,12,2),
        ZOOM18(18,4,5.5f,6,7.5f,9,6.5f,18,2),
        ZOOM19(19,4,5.5f,6,7.5f,20,6.5f,18,2),
        ZOOM20(20,4,5.5f,6,7.5f,40,6.5f,18,2),
        ZOOM21(21,4,5.5f,6,7.5f,70,6.5f,18,2);
        public final int zoomLevel;
        public final float ordinaryInWidth;
        public final float ordinaryOutWidth;
        public final float expressInWidth;
        public final float expressOutWidth;
        public final float ordinaryOffset;
        public final float expressOffset;
        public final float dashLength;
        public final float dashInterval;
        NTTrafficCongestionLineDefaultSize(int zoomLevel,
                                           final float ordinaryInWidth,
                                           final float ordinaryOutWidth,
                                           final float expressInWidth,
                                           final float expressOutWidth,
                                           final float ordinaryOffset,
                                           final float expressOffset,
                                           final float dashLength,
                                           final float dashInterval) {
            this.zoomLevel = zoomLevel;
            this.ordinaryInWidth = ordinaryInWidth;
            this.ordinaryOutWidth = ordinaryOutWidth;
            this.expressInWidth = expressInWidth;
            this.expressOutWidth = expressOutWidth;
            this.ordinaryOffset = ordinaryOffset;
            this.expressOffset = expressOffset;
            this.dashLength = dashLength;
            this.dashInterval = dashInterval;
        }
        /**
         * 指定したズームレベルに対応したスタイルを取得
         *
         * @param zoomLevel スタイルを取得したいズームレベル
         * @return スタイル
         */
        static NTTrafficCongestionLineDefaultSize findSizeSpec(final int zoomLevel) {
            NTTrafficCongestionLineDefaultSize[] congestionLineSize = NTTrafficCongestionLineDefaultSize.values();
            for (NTTrafficCongestionLineDefaultSize size : congestionLineSize) {
                if (zoomLevel == size.zoomLevel) {
                    return size;
                }
            }
            return NONE;
        }
    }


    /**
     * Per-zoom display settings: the road classes drawn in detail, an arrow flag that is true from
     * zoom 14, and a show-fine flag that is true from zoom 10. The class list grows from EXPRESS
     * only, at zoom 8, to five classes from zoom 14 onward.
     */
    public enum NTTrafficCongestionLineDispParam {
        /**
         * The empty list from Collections and the lists from Arrays.asList cannot grow, so adding
         * to detailRoadTypeList throws UnsupportedOperationException.
         */
        NONE(-1, Collections.<RoadClass>emptyList(), false, false),
        ZOOM8(8, Arrays.asList(RoadClass.EXPRESS), false, false),
        ZOOM9(9, Arrays.asList(RoadClass.EXPRESS), false, false),
        ZOOM10(10, Arrays.asList(RoadClass.EXPRESS), false, true),
        ZOOM11(11, Arrays.asList(RoadClass.EXPRESS), false, true),
        ZOOM12(12, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL), false, true),
        ZOOM13(13, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE), false, true),
        ZOOM14(14, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM15(15, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM16(16, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM17(17, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM18(18, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM19(19, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM20(20, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true),
        ZOOM21(21, Arrays.asList(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR), true, true);

        /**
         * Unlike the other fields this one is not final. Because enum constants are single shared
         * instances, assigning it changes the list for every user of that constant.
         */
        public List<RoadClass> detailRoadTypeList;
        public final int zoomLevel;
        public final boolean isArrow;
        public final boolean isShowFine;

        NTTrafficCongestionLineDispParam(int zoomLevel, List<RoadClass> detailRoadType, boolean isArrow, boolean isShowFine) {
            this.detailRoadTypeList = detailRoadType;
            this.zoomLevel = zoomLevel;
            this.isArrow = isArrow;
            this.isShowFine = isShowFine;
        }

        /**
         * 指定したズームレベルに対応したスタイルを取得
         *
         * @param zoomLevel スタイルを取得したいズームレベル
         * @return スタイル
         */
        static NTTrafficCongestionLineDispParam findParamSpec(final int zoomLevel) {
            // This is the same first-match linear search as the size tables; a zoom level with no
            // row gets NONE, whose road-class list is empty and whose flags are false.
            NTTrafficCongestionLineDispParam[] congestionLineParam = NTTrafficCongestionLineDispParam.values();
            for (NTTrafficCongestionLineDispParam param : congestionLineParam) {
                if (zoomLevel == param.zoomLevel) {
                    return param;
                }
            }
            return NONE;
        }
    }

}

/*
 * Holds the display settings for road regulations on the map: the zoom range, line style, icon
 * scale, icon group, draw filter, vehicle parameters and visibility. Each setter stores its value
 * and then calls update, which passes a flag to the single registered status listener. Changes to
 * icon property display or to vehicle parameters pass true, while changes to the draw filter, icon
 * scale and visibility pass false. The listener is registered through a package-level setter, and
 * with no listener set the changes are only stored. The draw filter and vehicle parameters are not
 * set in the constructor, so they stay null until their setters run.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

import android.content.Context;

import app.galderel.Range;
import app.traffic.TrafficUtils;

import com.sysazo.components.map3.render.manager.roadregulation.tool.NTRoadRegulationLineStyle;

public class NTRoadRegulationCondition {

    /**
     * Default zoom range used when the constructor receives a null range, from 15 up to the
     * maximum below of 24.
     */
    private static final long DEFAULT_MIN_ZOOM = 15;
    private static final long DEFAULT_MAX_ZOOM = 24;

    /**
     * 5 * 60 * 1000, that is 300000; nothing here changes the value after construction, and it is
     * read through getUpdateMaxIntervalTime.
     */
    private static final int DEFAULT_UPDATE_MAX_INTERVAL_TIME = 5 * 60 * 1000;

    // 状態が変わった時のリスナ.
    interface NTOnRoadRegulationStatusChangeListener {

        /**
         * 状態が変更された時に呼び出される.
         *
         * @param isNeedEdit 再編集が必要か
         */
        void onChangeStatus(boolean isNeedEdit);
    }

    private Context mContext;
    private Range mZoomRange;
    private NTRoadRegulationLineStyle mLineStyle;
    private float mIconScale;
    private NTRoadRegulationDrawFilter mDrawFilter;
    private NTRoadRegulationVehicleParam mVehicleParam;
    private boolean mIsVisible;
    private int mUpdateMaxIntervalTime;

    // 道路の規制種別ごとのアイコン.
    private NTRoadRegulationIconGroup mIconGroup;

    // 変更通知リスナ.
    NTOnRoadRegulationStatusChangeListener mOnRoadRegulationStatusChangeListener;

    /**
     * Starts with an empty icon group, so no regulation type has an icon until icons are added to
     * that group.
     */
    public NTRoadRegulationCondition(Context context) {
        this(context, new NTRoadRegulationIconGroup());
    }

    /**
     * Passes a null zoom range and line style so that the defaults in the full constructor apply.
     */
    public NTRoadRegulationCondition(final Context context, final NTRoadRegulationIconGroup iconGroup) {
        this(context, iconGroup, null, null);
    }

    public NTRoadRegulationCondition(final Context context, final NTRoadRegulationIconGroup iconMap, final Range zoomRange, final NTRoadRegulationLineStyle lineStyle) {
        mContext = context;

        mIconGroup = iconMap;
        // A null line style or zoom range falls back to a default built here, while the icon group
        // is stored exactly as given.
        mLineStyle = (lineStyle == null) ? new NTRoadRegulationLineStyle(mContext) : lineStyle;
        mIconScale = 1.0f;
        mIsVisible = true;
        mZoomRange = zoomRange == null ? new Range(DEFAULT_MIN_ZOOM, DEFAULT_MAX_ZOOM) : zoomRange;
        mUpdateMaxIntervalTime = DEFAULT_UPDATE_MAX_INTERVAL_TIME;
    }

    /**
     * Forwards the flag chosen by the caller to the listener if one is set; with no listener the
     * call does nothing.
     */
    private final void update(boolean needEdit) {
        if (mOnRoadRegulationStatusChangeListener != null) {
            mOnRoadRegulationStatusChangeListener.onChangeStatus(needEdit);
        }
    }

    /**
     * 描画フィルタ情報を取得.
     *
     * @return 描画フィルタ情報
     */
    public NTRoadRegulationDrawFilter getDrawFilter() {
        return mDrawFilter;
    }

    /**
     * アイコンの拡大率を取得.
     *
     * @return アイコンの拡大率
     */
    public float getIconScale() {
        return mIconScale;
    }

    /**
     * 線の描画スタイル設定を取得.
     *
     * @return 線の描画スタイル設定
     */
    public NTRoadRegulationLineStyle getLineStyle() {
        return mLineStyle;
    }

    /**
     * 規制情報のアイコン群を取得.
     *
     * @return 規制情報のアイコン群
     */
    /* package */final NTRoadRegulationIconGroup getRoadRegulationIconMap() {
        return mIconGroup;
    }

    /**
     * 車両の各種制限条件を取得.
     *
     * @return 車両の各種制限条件
     */
    public NTRoadRegulationVehicleParam getVehicleParam() {
        return mVehicleParam;
    }

    /**
     * 表示する道路規制の有効なズーム範囲を取得.
     *
     * @return ズーム範囲
     */
    public Range getZoomRange() {
        return mZoomRange;
    }

    /**
     * 指定のズーム値を道路規制の有効範囲か推定.
     *
     * @return 有効なズーム値の場合はTRUE
     */
    /* package */final boolean isValidZoom(final float zoom) {
        return mZoomRange.contains(zoom);
    }

    /**
     * 道路の表示状態を取得.
     *
     * @return 道路規制の表示状態
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 描画情報のフィルタを指定.
     *
     * @param filter 描画情報
     */
    public void setDrawFilter(final NTRoadRegulationDrawFilter filter) {
        mDrawFilter = filter;
        update(false);
    }

    /**
     * アイコンの拡大率を設定.
     *
     * @param scale アイコンの拡大率
     */
    public void setIconScale(final float scale) {
        mIconScale = scale;
        update(false);
    }

    /**
     * 指定の規制種別におけるプロパティレギュレーションアイコンを表示する.
     *
     * @param isShow プロパティレギュレーションアイコンを表示する場合はTRUE、非表示はFALSE
     * @param type   道路規制種別
     */
    public void setIsDrawRegulationProperty(boolean isShow, TrafficUtils.RestrictionType type) {
        // The group ignores a type that has no icon, yet the listener is still notified with true
        // either way.
        mIconGroup.setIsDrawRegulationProperty(isShow, type);
        update(true);
    }

    /* package */final void setOnRoadRegulationsStatusChangeListener(NTOnRoadRegulationStatusChangeListener listener) {
        mOnRoadRegulationStatusChangeListener = listener;
    }

    /**
     * 車両の各種制限条件設定.
     *
     * @param vehicleParam 車両の各種制限条件
     */
    public void setVehicleParam(final NTRoadRegulationVehicleParam vehicleParam) {
        // Stores a new object built from the argument rather than the caller's instance, then
        // notifies with true.
        this.mVehicleParam = new NTRoadRegulationVehicleParam(vehicleParam);
        update(true);
    }

    /**
     * 道路規制を表示するか設定.
     *
     * @param isVisible 道路規制を表示する場合はTRUE、しない場合はFALSE
     */
    public void setVisible(final boolean isVisible) {
        // Setting the same visibility again returns before update, so the listener only hears
        // about real changes.
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update(false);
    }

    /* package */final int getUpdateMaxIntervalTime() {
        return mUpdateMaxIntervalTime;
    }
}

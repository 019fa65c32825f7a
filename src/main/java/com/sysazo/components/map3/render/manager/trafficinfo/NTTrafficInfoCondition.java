/*
 * Holds the traffic-info display settings for a map renderer: visibility, which data sources are
 * enabled, the layer and line modes, and zoom limits overall and per regulation type. Each setter
 * stores its value and then calls the one registered listener. The listener's flag is true for
 * data type, line mode, request mode, update interval, arrow and detail changes, and false for the
 * rest. The constructor fills defaults through the same setters before any listener can be set, so
 * construction notifies no one. The nested null subclass reports fixed hidden or disabled values
 * and ignores listener registration.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import android.content.Context;

import app.galderel.Range;
import app.traffic.TrafficUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Mutable settings object that the traffic-info manager reads through its getters; it is not
 * synchronized, so reads and writes should stay on one thread.
 */
public class NTTrafficInfoCondition {

    /**
     * Returns the subclass whose getters report everything hidden and disabled, and whose
     * isValidCondition is false.
     */
    static NTTrafficInfoCondition createNullCondition(Context context) {
        return new NTTrafficInfoNullCondition(context);
    }

    /**
     * 規制アイコンの種類とアイコンリソースを関連づけるためのマップ
     */
    private final Map<TrafficUtils.TrafficEventType, Integer> mTrafficRegulationIconMap = new HashMap<TrafficUtils.TrafficEventType, Integer>();

    /**
     * 有効なズームレベルを規制タイプ毎にマッピングするためのマップ
     */
    private Map<TrafficUtils.TrafficEventType, Range> mRegulationValidZoomRangeMap;

    /**
     * Context
     */
    private Context mContext;

    /**
     * 表示OFF/ON
     */
    private boolean mIsVisible;

    /**
     * 渋滞道路のアニメーション
     */
    private boolean mIsVicsArrowEnabled;

    /**
     * プローブのアニメーション
     */
    private boolean mIsProbeArrowEnabled;

    /**
     * ルート沿いアイコン強調表示の有効・無効設定
     */
    private boolean mIsAlongRouteEmphasisEnable;

    /**
     * 規制情報 表示/非表示
     */
    private boolean mIsTrafficRegulationVisible;

    /**
     * VICS規制の表示可否
     */
    private boolean mTrafficRegulationVicsEnabled;

    /**
     * VICS渋滞情報の表示可否
     */
    private boolean mTrafficCongestionVicsEnabled;

    /**
     * PROBE渋滞情報の表示可否
     */
    private boolean mTrafficCongestionProbeEnabled;

    /**
     * 規制情報 道路種別
     */
    private TrafficUtils.RoadType mTrafficRoadTypeFilter;

    /**
     * 文字詳細情報の表示可否
     */
    private boolean mFineEnabled;
    /**
     * 渋滞情報/IC・JCT表示 取得するデータの種別
     */
    private TrafficUtils.SourceFilter mDataType;

    /**
     * 規制情報表示モード
     */
    private TrafficUtils.ClosureScope mRegulationRequestMode = TrafficUtils.ClosureScope.DEFAULT;

    /**
     * 渋滞情報表示モード
     */
    private TrafficUtils.FitMode mLineMode;

    /**
     * 渋滞情報表示レイヤ種別
     */
    private TrafficUtils.LayerPosition mLayerType;

    /**
     * 渋滞情報表示・更新タイミング
     */
    private TrafficUtils.UpdateInterval mUpdateIntervalType = TrafficUtils.UpdateInterval.INTERVAL_5_MIN;

    /**
     * 渋滞情報表示可能な倍率
     */
    private Range mTrafficInfoZoomRange;

    /**
     * 渋滞情報アイコンのスケール値
     */
    private float mIconScale;

    /**
     * 表示・非表示のステータスが変更された事を通知するリスナ
     */
    private NTOnTrafficInfoStatusChangeListener mOnTrafficInfoStatusChangeListener;

    /**
     * Callback fired by update() after a setter has stored its new value, so the listener can read
     * the updated settings straight away.
     */
    interface NTOnTrafficInfoStatusChangeListener {
        /**
         * @param isChangeFitMode 表示モード変更時に通知する場合は true
         */
        void onChangeStatus(boolean isChangeFitMode);
    }

    /**
     * Holds a single listener; a new call replaces the old one, and null turns notification off.
     */
    void setOnTrafficInfoStatusChangeListener(NTOnTrafficInfoStatusChangeListener listener) {
        mOnTrafficInfoStatusChangeListener = listener;
    }

    /**
     * Skipped silently when no listener is set, which is always the case while the constructor
     * runs init().
     */
    private void update(boolean isChangeFitMode) {
        if (mOnTrafficInfoStatusChangeListener != null) {
            mOnTrafficInfoStatusChangeListener.onChangeStatus(isChangeFitMode);
        }
    }

    /**
     * デフォルトの渋滞情報の表示ズームレベルの下限
     */
    private static final long DEFAULT_CONGESTION_MIN_ZOOM = 8;

    /**
     * デフォルトの渋滞情報の表示ズームレベルの上限
     */
    private static final long DEFAULT_CONGESTION_MAX_ZOOM = 24;

    /**
     * ズームレベルの上限値
     */
    private static final long MAX_ZOOM_LIMIT = 24;

    /**
     * ズームレベルの下限値
     */
    private static final long MIN_ZOOM_LIMIT = 6;

    /**
     * Leaves the regulation icon map empty.
     */
    public NTTrafficInfoCondition(Context context) {
        this(context, null);
    }

    /**
     * Copies the caller's entries into this object's own map, so the caller's map object is not
     * kept and later puts or removes on it are not seen here.
     */
    public NTTrafficInfoCondition(Context context, Map<TrafficUtils.TrafficEventType, Integer> iconMap) {
        mContext = context;
        if (iconMap != null) {
            mTrafficRegulationIconMap.putAll(iconMap);
        }
        // Starts empty; entries are added only through setValidZoomLevelWithRegulationType.
        mRegulationValidZoomRangeMap = new HashMap<TrafficUtils.TrafficEventType, Range>();
        // Runs after both maps exist, since the setters it calls notify through update() and must
        // see a complete object.
        init();
    }

    /**
     * Several of these calls change nothing because the field already holds that value: road
     * filter null, emphasis false, request mode DEFAULT. The others move fields away from Java
     * defaults, for example visible from false to true. The update interval is not set here and
     * keeps its field default of INTERVAL_5_MIN.
     */
    private void init() {
        setVisible(true);
        clearTrafficRoadTypeFilter();
        setTrafficLayerType(TrafficUtils.LayerPosition.OVER_ROUTE_LAYER);
        // mDataType is still null, so NONE counts as a change and the switch clears all three
        // source flags.
        setTrafficInfoDataType(TrafficUtils.SourceFilter.NONE);
        setTrafficLineInfoMode(TrafficUtils.FitMode.DEFAULT);
        setTrafficRegulationVisible(true);
        // Default congestion zoom window of 8 to 24.
        setTrafficInfoZoomRange(new Range(DEFAULT_CONGESTION_MIN_ZOOM, DEFAULT_CONGESTION_MAX_ZOOM));
        setVicsArrowEnabled(true);
        setProbeArrowEnabled(true);
        setIsAlongRouteEmphasisEnable(false);
        setTrafficRegulationRequestMode(TrafficUtils.ClosureScope.DEFAULT);
        // Set directly, not through setIconScale, so it sends no notification.
        mIconScale = 1.0f;
    }

    /**
     * 設定をクリアする。
     */
    public void clearTrafficRoadTypeFilter() {
        // Null means no road-type filter.
        setTrafficRoadTypeFilter(null);
    }

    public float getIconScale() {
        return mIconScale;
    }

    /**
     * With emphasis off, every regulation gets DEFAULT. With emphasis on, the result splits into
     * ALONG_ROUTE or OFF_ROUTE by the argument.
     */
    TrafficUtils.RouteMatchMode getLabelType(boolean isAlongRouteRegulation) {
        if (!isAlongRouteEmphasisEnable()) {
            return TrafficUtils.RouteMatchMode.DEFAULT;
        } else {
            if (isAlongRouteRegulation) {
                return TrafficUtils.RouteMatchMode.ALONG_ROUTE;
            } else {
                return TrafficUtils.RouteMatchMode.OFF_ROUTE;
            }
        }
    }

    /** 有効なズームレベルを取得 */
    public Map<TrafficUtils.TrafficEventType, Range> getRegulationValidZoomRangeMap() {
        // Returns the live map, not a copy, so changes made by callers act on this object directly
        // and send no notification.
        return mRegulationValidZoomRangeMap;
    }

    public TrafficUtils.LayerPosition getTrafficLayerType() {
        return mLayerType;
    }

    public TrafficUtils.FitMode getTrafficLineInfoMode() {
        return mLineMode;
    }

    /** 規制種別とアイコンのマップ */
    final Map<TrafficUtils.TrafficEventType, Integer> getTrafficRegulationIconMap() {
        // Live map; edits by package callers change this condition directly.
        return mTrafficRegulationIconMap;
    }

    /** 規制表示モードを取得 */
    public TrafficUtils.ClosureScope getTrafficRegulationRequestMode() {
        return mRegulationRequestMode;
    }

    /**
     * 道路種別フィルタを取得
     *
     * @return 設定されている値を返す。nullの場合は未設定
     */
    public TrafficUtils.RoadType getTrafficRoadTypeFilter() {
        return mTrafficRoadTypeFilter;
    }

    /** 更新間隔タイプを取得する */
    TrafficUtils.UpdateInterval getUpdateIntervalType() {
        return mUpdateIntervalType;
    }

    public boolean isAlongRouteEmphasisEnable() {
        return mIsAlongRouteEmphasisEnable;
    }

    /**
     * プローブアニメーション表示設定.
     *
     * @return 有効な場合はtrueを返す
     */
    public boolean isProbeArrowEnabled() {
        return mIsProbeArrowEnabled;
    }

    boolean isTrafficCongestionProbeEnabled() {
        return mTrafficCongestionProbeEnabled;
    }

    boolean isTrafficCongestionVicsEnabled() {
        return mTrafficCongestionVicsEnabled;
    }

    /**
     * 渋滞情報に詳細情報を付加する可否を取得
     */
    public boolean isTrafficFineEnabled() {
        return mFineEnabled;
    }

    /** 現在のズームレベルが有効であるかを判断 */
    boolean isTrafficInfoValidZoom(float mapZoomLevel) {
        // A null range means there is no zoom limit, so every level passes.
        if (mTrafficInfoZoomRange == null) {
            return true;
        }
        // Otherwise the result is whatever Range.contains reports for the level.
        if (mTrafficInfoZoomRange.contains(mapZoomLevel)) {
            return true;
        }
        return false;
    }

    /** VICS規制情報の表示フラグを取得する */
    boolean isTrafficRegulationVicsEnabled() {
        return mTrafficRegulationVicsEnabled;
    }

    /** 規制情報の表示フラグを取得する */
    boolean isTrafficRegulationVisible() {
        return mIsTrafficRegulationVisible;
    }

    /**
     * Normal conditions are valid; only the null subclass overrides this to return false.
     */
    public boolean isValidCondition() {
        return true;
    }

    /**
     * mIsVicsArrowEnabledを取得します。
     *
     * @return mIsVicsArrowEnabled <code>mIsVicsArrowEnabled</code>
     */
    public boolean isVicsArrowEnabled() {
        return mIsVicsArrowEnabled;
    }

    /** 表示・非表示フラグを取得する */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * Example: emphasis on with an off-route regulation gives OFF_ROUTE and a scale of 0.7.
     * Emphasis off gives DEFAULT and 1.0 whatever the argument is.
     */
    public float regulationIconScale(boolean isAlongRouteRegulation) {
        switch (getLabelType(isAlongRouteRegulation)) {
        case DEFAULT:
        case ALONG_ROUTE:
            return 1.0f;
        case OFF_ROUTE:
            return 0.7f;
        default:
            break;
        }
        return 1.0f;
    }

    /**
     * mIconScale を設定します。
     *
     * @param iconScale 設定する mIconScale
     */
    public void setIconScale(float iconScale) {
        // There is no equality check, so every call notifies, even when the value is unchanged.
        mIconScale = iconScale;
        update(false);
    }

    public void setIsAlongRouteEmphasisEnable(boolean isAlongRouteEmphasisEnable) {
        // Same pattern as most setters: an unchanged value returns early, so the listener fires
        // only on a real change.
        if (mIsAlongRouteEmphasisEnable == isAlongRouteEmphasisEnable) {
            return;
        }

        mIsAlongRouteEmphasisEnable = isAlongRouteEmphasisEnable;

        update(false);
    }

    public void setProbeArrowEnabled(boolean isProbeArrowEnabled) {
        if (mIsProbeArrowEnabled == isProbeArrowEnabled) {
            return;
        }

        mIsProbeArrowEnabled = isProbeArrowEnabled;

        // Arrow changes notify with true.
        update(true);
    }

    /**
     * 渋滞情報に詳細情報を付加するか否かを設定
     */
    public void setTrafficFineEnabled(boolean isFineEnabled) {
        if (mFineEnabled == isFineEnabled) {
            return;
        }

        mFineEnabled = isFineEnabled;

        update(true);
    }

    /**
     * Maps the source to three flags. VICS enables VICS congestion and VICS regulation. PROBE
     * enables only probe congestion. ALL enables all three, and NONE enables none.
     */
    public void setTrafficInfoDataType(TrafficUtils.SourceFilter dataType) {
        if (mDataType == dataType) {
            return;
        }

        mDataType = dataType;

        // A null argument gets past the equality check only while mDataType is non-null, and then
        // this switch throws NullPointerException; callers must pass a non-null type.
        switch (mDataType) {
        case NONE:
            mTrafficCongestionVicsEnabled = false;
            mTrafficCongestionProbeEnabled = false;
            mTrafficRegulationVicsEnabled = false;
            break;
        case VICS:
            mTrafficCongestionVicsEnabled = true;
            mTrafficCongestionProbeEnabled = false;
            mTrafficRegulationVicsEnabled = true;
            break;
        case PROBE:
            mTrafficCongestionVicsEnabled = false;
            mTrafficCongestionProbeEnabled = true;
            mTrafficRegulationVicsEnabled = false;
            break;
        case ALL:
            mTrafficCongestionVicsEnabled = true;
            mTrafficCongestionProbeEnabled = true;
            mTrafficRegulationVicsEnabled = true;
            break;
        default:
            break;
        }

        update(true);
    }

    public void setTrafficInfoZoomRange(Range range) {
        // Stores a Range built from the argument rather than the argument itself. There is no
        // equality check here, so every call notifies with false.
        mTrafficInfoZoomRange = range == null ? null : new Range(range);
        update(false);
    }

    public void setTrafficLayerType(TrafficUtils.LayerPosition layerType) {
        if (mLayerType == layerType) {
            return;
        }

        mLayerType = layerType;

        // Layer changes notify with false.
        update(false);
    }

    /**
     * 表示モードを変更する
     *
     * @param lineInfoMode
     */
    public void setTrafficLineInfoMode(TrafficUtils.FitMode lineInfoMode) {
        // Line-mode changes are the case the listener's parameter is named for, so they notify
        // with true.
        if (mLineMode == lineInfoMode) {
            return;
        }

        mLineMode = lineInfoMode;

        update(true);
    }

    /** 規制表示モードを設定 */
    public void setTrafficRegulationRequestMode(TrafficUtils.ClosureScope mode) {
        if (mRegulationRequestMode == mode) {
            return;
        }

        mRegulationRequestMode = mode;

        update(true);
    }

    public void setTrafficRegulationVisible(boolean isShow) {
        if (mIsTrafficRegulationVisible == isShow) {
            return;
        }

        mIsTrafficRegulationVisible = isShow;

        update(false);
    }

    /**
     * 道路種別フィルタを設定
     *
     * @param trafficRoadTypeFilter 道路種別（渋滞情報）。nullを設定すると未設定となる
     */
    public void setTrafficRoadTypeFilter(TrafficUtils.RoadType trafficRoadTypeFilter) {
        // Reference comparison is enough because the values are enum constants or null.
        if (mTrafficRoadTypeFilter == trafficRoadTypeFilter) {
            return;
        }

        mTrafficRoadTypeFilter = trafficRoadTypeFilter;

        update(false);
    }

    /** 更新間隔設定を行う */
    public final void setUpdateInterval(TrafficUtils.UpdateInterval updateIntervalType) {
        if (mUpdateIntervalType == updateIntervalType) {
            return;
        }

        mUpdateIntervalType = updateIntervalType;

        // Interval changes notify with true.
        update(true);
    }

    /** 有効なズームレベルを規制種別毎に設定する */
    public void setValidZoomLevelWithRegulationType(TrafficUtils.TrafficEventType regulationType, Range mRange) {
        // Clamps min down to at most 24 and max up to at least 6. For example, (30, 3) is stored
        // as (24, 6), while (10, 20) is stored unchanged. The order of min and max is not checked,
        // and nothing is notified.
        float min = mRange.getMin();
        float max = mRange.getMax();
        if (min > MAX_ZOOM_LIMIT) {
            min = MAX_ZOOM_LIMIT;
        }
        if (max < MIN_ZOOM_LIMIT) {
            max = MIN_ZOOM_LIMIT;
        }
        // Replaces any earlier range stored for the same regulation type.
        mRegulationValidZoomRangeMap.put(regulationType, new Range(min, max));
    }

    /**
     * mIsVicsArrowEnabled を設定します。
     *
     * @param isVicsArrowEnabled 設定する mIsVicsArrowEnabled
     */
    public void setVicsArrowEnabled(boolean isVicsArrowEnabled) {
        if (mIsVicsArrowEnabled == isVicsArrowEnabled) {
            return;
        }

        mIsVicsArrowEnabled = isVicsArrowEnabled;

        // Notifies with true, like the probe-arrow setter.
        update(true);
    }

    /** 表示・非表示を設定する */
    public void setVisible(boolean isShow) {
        if (mIsVisible == isShow) {
            return;
        }

        mIsVisible = isShow;

        update(false);
    }

    /**
     * 無効データのクラス
     */
    public static class NTTrafficInfoNullCondition extends NTTrafficInfoCondition {

        /**
         * super() still runs init() and the real setters, so the fields hold normal defaults. The
         * overridden getters hide those values.
         */
        public NTTrafficInfoNullCondition(Context context) {
            super(context);
        }

        @Override
        public TrafficUtils.LayerPosition getTrafficLayerType() {
            return TrafficUtils.LayerPosition.OVER_ROUTE_LAYER;
        }

        @Override
        public TrafficUtils.FitMode getTrafficLineInfoMode() {
            return TrafficUtils.FitMode.DEFAULT;
        }

        @Override
        public TrafficUtils.ClosureScope getTrafficRegulationRequestMode() {
            return TrafficUtils.ClosureScope.DEFAULT;
        }

        @Override
        public TrafficUtils.RoadType getTrafficRoadTypeFilter() {
            return null;
        }

        @Override
        TrafficUtils.UpdateInterval getUpdateIntervalType() {
            // Unlike the base default of INTERVAL_5_MIN, this reports INTERVAL_DATE.
            return TrafficUtils.UpdateInterval.INTERVAL_DATE;
        }

        @Override
        boolean isTrafficCongestionProbeEnabled() {
            return false;
        }

        @Override
        boolean isTrafficCongestionVicsEnabled() {
            return false;
        }

        @Override
        public boolean isTrafficFineEnabled() {
            return false;
        }

        @Override
        final boolean isTrafficInfoValidZoom(float mapZoomLevel) {
            // Final, so no further subclass can make any zoom level valid for a null condition.
            return false;
        }

        @Override
        boolean isTrafficRegulationVicsEnabled() {
            return false;
        }

        @Override
        boolean isTrafficRegulationVisible() {
            return false;
        }

        @Override
        public boolean isValidCondition() {
            return false;
        }

        @Override
        public boolean isVisible() {
            return false;
        }

        /** 無効データではリスナを登録しない */
        @Override
        void setOnTrafficInfoStatusChangeListener(NTOnTrafficInfoStatusChangeListener listener) {
        }
    }
}

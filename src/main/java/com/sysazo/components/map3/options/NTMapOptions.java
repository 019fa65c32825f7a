/*
 * Holds the start-up settings for a map view as one mutable object: the constructor fills defaults
 * from the given access object, setters overwrite single values, and getters hand them back. Only
 * two getters compute anything. getLocationRangeList falls back to one default range when the list
 * is null or empty. getCenterLocation falls back to a fixed point, converted when the current
 * datum settings report the Tokyo datum. Because that fallback reads mDatumSettings on each call,
 * a datum set after construction changes the default center as well.
 */
package com.sysazo.components.map3.options;

import android.graphics.PointF;
import android.graphics.Typeface;

import app.traffic.TrafficUtils;

import theme.MapTheme;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.options.access.NTMapAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.galderel.DatumSettings;
import app.galderel.LocationRange;

/**
 * Fields are plain and unsynchronized. Every setter stores its argument directly, with no range
 * check, except setLocationRange, which edits the list in place, and setAdjustableDashIntervals,
 * which ignores null.
 */
public class NTMapOptions {
    /**
     * 未定義時のID.
     */
    public static final int UNDEFINE_ID = -1;

    /**
     * 地図のフレームレートの初期値.
     */
    public static final int DEFAULT_FRAME_RATE = 60;

    /**
     * 地図のズーム表示位置の初期値
     */
    private static final float DEFAULT_ZOOM_INDEX = 15.0f;
    /**
     * 地図の方向の初期値
     */
    private static final float DEFAULT_DIRECTION = 0.0f;
    /**
     * 地図のティルト値の初期値
     */
    private static final float DEFAULT_TILT = 0.0f;
    /**
     * 地図の最大ティルト値の初期値
     */
    private static final float DEFAULT_MAX_TILT = 45.0f;

    /**
     * タイルを読み込めない時にデフォルトで表示する画像ID.
     */
    private int mBlankTileResId;

    /**
     * Starts as an empty list from the constructor, but setLocationRangeList can replace it with
     * any list, including null; the getter treats null and empty the same way.
     */
    private List<LocationRange> mLocationRangeList;

    /**
     * ダブルタップ時の中心点
     */
    private TrafficUtils.MapFocusModeWithCentering mDoubleTaCenterPoint;

    /**
     * マルチタッチ操作時の中心点
     */
    private TrafficUtils.MapFocusMode mMultiTouchCenterPoint;

    /**
     * 独自のパレットを使用する場合に設定.
     */
    private String mPaletteName;

    /**
     * 表示するパレットの種類.
     */
    private TrafficUtils.MapMode mPaletteType;

    /**
     * 昼夜パレット.
     */
    private TrafficUtils.DisplayMode mDayNightMode;

    /**
     * 空の表示条件
     */
    private MapTheme mSkyCondition;

    /**
     * 雨量情報を詳細に表示するかどうか.
     */
    private boolean mRainfallIsDetail;

    /**
     * 既定の初期表示地点(世界測地系).
     */
    private static final NTGeoLocation TOKYO_DATUM_WGS84 = new NTGeoLocation(35.681283, 139.766092); //東京駅

    /**
     * 既定の地図表示範囲.
     */
    private static final NTGeoLocation MIN_LOCATION_RANGE = new NTGeoLocation(20.0, 122.0);
    /**
     * These two corners are read only by getLocationRangeList, which pairs them into the single
     * fallback range: first values from 20.0 to 46.0 and second values from 122.0 to 154.0.
     */
    private static final NTGeoLocation MAX_LOCATION_RANGE = new NTGeoLocation(46.0, 154.0);

    /**
     * アクセスの基本情報.
     */
    private NTMapAccess mAccess;

    /**
     * フレームレート.
     */
    private int mFrameRate;

    /**
     * マップの表示形式.
     */
    private TrafficUtils.RenderType mMapViewType;

    /**
     * 初期表示地点.
     */
    private NTGeoLocation mCenterLocation;

    /**
     * マップの座標系設定.
     */
    private DatumSettings mDatumSettings;

    /**
     *マップのレイアウトID.
     */
    private int mMapLayoutId;

    /**
     * メディアオーバーレイ処理を行うかどうか.
     */
    private boolean mIsMediaOverlay;

    /**
     * マップの描画優先度
     */
    private TrafficUtils.MapCategory mMapDrawPriority;

    /**
     * マップ上のデータをローカルモードで描画するかの設定.
     */
    private boolean mIsMapLocalMode;

    /**
     * 吹き出しのデータをローカルモードで描画するかの設定.
     */
    private boolean mIsAnnotationLocalMode;

    /**
     * 外字に使用するTypeface.
     */
    private Typeface mExternalCharTypeface;

    /**
     * 地図の追従モード.
     */
    private TrafficUtils.FollowMode mTrackingMode;


    /**
     * パレット更新時の方式.
     */
    private TrafficUtils.GuidanceMode mPaletteRefreshStyle;

    /**
     * 世界地図を有効化するかどうか.
     */
    private boolean mEnableWorldwideMap;

    /**
     * スクロールオフセットを無視するかどうか.
     */
    private boolean mIsClearScrollOffset;

    /**
     * バックグラウンドでも描画を継続するか.
     */
    private boolean mIsBackGroundDraw;

    /**
     * 積雪表示に使用するリソース.
     */
    private Map<TrafficUtils.SnowCoverDepth, Integer> mSnowCoverResources;

    /**
     * キャッシュをクリアするかどうか.
     */
    private boolean mIsClearCache;

    /**
     * 地図中心位置のオフセット比率
     */
    private int mCenterOffsetRatioX;
    /**
     * X and Y are written only as a pair through setCenterOffsetRatio and both start at 0.
     */
    private int mCenterOffsetRatioY;

    /**
     * スケールの表示/非表示.
     */
    private boolean mIsScaleVisible;

    /**
     * スケールの表示位置.
     */
    private TrafficUtils.AnchorPosition mScaleGravity;

    /**
     * スケールのオフセット.
     */
    private PointF mScaleOffset;

    /**
     * 道路の表示/非表示.
     */
    private boolean mIsRoadVisible;

    /**
     * 屋内マップの表示/非表示.
     */
    private boolean mIsIndoorVisible;

    /**
     * 建物の表示/非表示.
     */
    private boolean mIsBuildingVisible;

    /**
     * カスタマイズルート表示の表示/非表示.
     */
    private boolean mIsCustomizedRouteVisible;

    /**
     * 地図のズームインデックス.
     */
    private float mZoomIndex;

    /**
     * 地図の方向.
     */
    private float mDirection;

    /**
     * 地図の傾き.
     */
    private float mTilt;

    /**
     * 地図の最大傾き.
     */
    private float mMaxTilt;

    /**
     * タッチ操作の有効/無効.
     */
    private boolean mTouchEnable;

    /**
     * 角度変更タッチ操作の有効/無効.
     */
    private boolean mTouchDirectionEnabled;

    /**
     * チルト変更タッチ操作の有効/無効.
     */
    private boolean mTouchTiltEnable;

    /**
     * マルチタッチ操作でスクロールを有効にするかの設定.
     */
    private boolean mMultiTouchScrollEnabled;

    /**
     * マルチタッチ操作でフリングを有効にするかの設定.
     */
    private boolean mMultiTouchFlingEnabled;

    /**
     * 長押し地点でのスクロールを有効にするかの設定.
     */
    private boolean mLongPressScrollEnabled;

    /**
     * ズームテーブル.
     */
    private float[] mZoomTable;

    /**
     * 調整可能な破線の間隔
     */
    private float[] mAdjustableDashIntervals = {1.0f};


    /**
     * NTMapOptionsのコンストラクタ.
     *
     * @param access 地図のアクセス情報.
     */
    public NTMapOptions(NTMapAccess access) {
        // access must not be null: its getDefaultDatum is called a few lines below, so a null
        // argument throws NullPointerException before any default is set.
        mAccess = access;
        mFrameRate = DEFAULT_FRAME_RATE;
        mMapViewType = TrafficUtils.RenderType.SURFACE;
        //マップの座標系
        boolean isTransitionLoadOfDatum = false;
        // The transition flag is false here, the same value setBaseDatum passes; getCenterLocation
        // and getBaseDatum both read the datum out of this object.
        mDatumSettings = new DatumSettings(access.getDefaultDatum(), isTransitionLoadOfDatum);
        // UNDEFINE_ID (-1) marks the layout and blank-tile IDs as not set until their setters are
        // called.
        mMapLayoutId = UNDEFINE_ID;
        // An empty list makes getLocationRangeList return the fallback range until a range is
        // added.
        mLocationRangeList = new ArrayList<>();
        mIsMediaOverlay = false;
        mBlankTileResId = UNDEFINE_ID;
        mMapDrawPriority = TrafficUtils.MapCategory.DEFAULT;
        mIsMapLocalMode = false;
        mIsAnnotationLocalMode = false;
        mTrackingMode = TrafficUtils.FollowMode.NONE;
        mPaletteType = TrafficUtils.MapMode.NORMAL;
        mDayNightMode = TrafficUtils.DisplayMode.DAY;
        mPaletteRefreshStyle = TrafficUtils.GuidanceMode.ALL_CLEAR;
        mEnableWorldwideMap = false;
        mIsClearScrollOffset = false;
        mIsBackGroundDraw = false;
        mIsClearCache = false;
        mCenterOffsetRatioX = 0;
        mCenterOffsetRatioY = 0;
        mIsScaleVisible = true;
        mScaleGravity = TrafficUtils.AnchorPosition.BOTTOM_RIGHT;
        // A new PointF starts at (0, 0), so getScaleOffset returns a non-null offset unless
        // setScaleOffset is given null.
        mScaleOffset = new PointF();
        // Camera defaults: zoom index 15, direction 0, tilt 0, max tilt 45.
        mZoomIndex = DEFAULT_ZOOM_INDEX;
        mDirection = DEFAULT_DIRECTION;
        mTilt = DEFAULT_TILT;
        mMaxTilt = DEFAULT_MAX_TILT;
        mTouchEnable = true;
        mTouchDirectionEnabled = true;
        mTouchTiltEnable = true;
        mMultiTouchScrollEnabled = true;
        mMultiTouchFlingEnabled = true;
        // Long-press scrolling starts disabled, while every other touch toggle set here starts
        // enabled.
        mLongPressScrollEnabled = false;
        mDoubleTaCenterPoint = TrafficUtils.MapFocusModeWithCentering.TOUCH_FOCUS;
        mMultiTouchCenterPoint = TrafficUtils.MapFocusMode.TOUCH_FOCUS;
        // Each instance gets its own MapTheme. Fields not assigned in this constructor keep Java
        // defaults: rainfall detail and road, indoor and building visibility are false, while the
        // zoom table, palette name, center location, typeface and snow resources are null.
        mSkyCondition = new MapTheme();
    }

    /**
     * マップのアクセス情報を取得.
     *
     * @return アクセス情報
     */
    public NTMapAccess getAccess() {
        return mAccess;
    }

    /**
     * マップの座標系を取得.
     *
     * @return NTDatum
     */
    @Deprecated
    public NTDatum getBaseDatum() {
        // Reads through the current settings object, so it reflects whichever of setDatumSettings
        // or setBaseDatum ran last.
        return mDatumSettings.getDatum();
    }

    /**
     * マップのフレームレートを取得.
     *
     * @return フレームレート
     */
    public int getFrameRate() {
        // Returns 60 unless setFrameRate stored another value, which can be zero or negative
        // because the setter does not check it.
        return mFrameRate;
    }

    /**
     * マップレイアウトのIDを設定する.
     */
    public void setMapLayoutId(int id) {
        this.mMapLayoutId = id;
    }

    /**
     * マップレイアウトリソースIDを取得.
     * @return マップレイアウトresourceId
     */
    public int getMapLayoutId() {
        // -1 (UNDEFINE_ID) means no layout was set.
        return this.mMapLayoutId;
    }

    /**
     * 設定されているLocationRangeをリストで取得する.
     * 未設定の場合は既定の範囲を返す。
     * @return LocationRangeのリスト
     */
    public List<LocationRange> getLocationRangeList() {
        // A fresh one-element list is built on each fallback call, so anything the caller adds to
        // it is not kept in these options.
        if (mLocationRangeList == null || (mLocationRangeList.size() == 0)) {
            List<LocationRange> list = new ArrayList();
            list.add(new LocationRange(MIN_LOCATION_RANGE, MAX_LOCATION_RANGE));
            return list;
        }
        // Returns the stored list itself, so a caller changing it changes these options.
        return mLocationRangeList;
    }

    /**
     * マップ表示範囲を設定する.
     * 設定済みの範囲は破棄され、指定した範囲のみが有効になる。
     * @param range 最小位置と最大位置のペア
     */
    public void setLocationRange(LocationRange range) {
        // The list is the one created in the constructor or the one given to setLocationRangeList
        // (a new one if that was null), not a copy. Clearing it here also empties a list the
        // caller still holds, leaving only the new range.
        if (mLocationRangeList == null) {
            // Reached only after setLocationRangeList(null).
            mLocationRangeList = new ArrayList<>();
        }
        // Clear then add leaves exactly one range: after two calls with ranges A and B the list
        // holds only B.
        mLocationRangeList.clear();
        mLocationRangeList.add(range);
    }

    /**
     * Stores the reference as given. A null or empty list makes the getter fall back to the
     * default range, and a later setLocationRange clears and refills this same list.
     */
    public void setLocationRangeList(List<LocationRange> list) {
        mLocationRangeList = list;
    }

    /**
     * マップの表示形式を取得.
     *
     * @return マップの表示形式
     */
    public TrafficUtils.RenderType getMapViewType() {
        return mMapViewType;
    }

    /**
     * マップの初期位置を取得.
     *
     * @return 初期位置
     */
    public NTGeoLocation getCenterLocation() {
        NTGeoLocation location;
        // An explicit center set by setCenterLocation always wins; the datum is consulted only
        // when that is null.
        if (mCenterLocation != null) {
            location = mCenterLocation;
        } else {
            // With the Tokyo datum the stored point is passed through
            // NTLocationUtil.changedLocationTokyo before it is returned; for any other datum it is
            // returned unchanged. A null mDatumSettings would throw here.
            if (mDatumSettings.getDatum() == NTDatum.TOKYO) {
                location = NTLocationUtil.changedLocationTokyo(TOKYO_DATUM_WGS84);
            } else {
                // Returns the shared static constant itself rather than a per-instance object.
                location = TOKYO_DATUM_WGS84;
            }
        }
        return location;
    }

    /**
     * 独自パレット名を取得.
     *
     * @return パレット名
     */
    public String getCustomPaletteName() {
        // Null until setCustomPalette is called.
        return mPaletteName;
    }

    /**
     * 外字に使用するフォントを取得
     */
    public Typeface getExternalCharTypeface() {
        return mExternalCharTypeface;
    }

    /**
     * マップにメディアオーバーレイ機能を使用するかを取得する.
     * @return メディアオーバーレイ機能を使用する場合は真、使用しない場合は偽の値を返却。
     */
    public boolean isMediaOverlay() {
        return mIsMediaOverlay;
    }

    /**
     * 現在使用しているマップの座標系設定を取得.
     *
     * @return 座標系設定
     */
    public DatumSettings getDatumSettings() {
        return mDatumSettings;
    }

    /**
     * タイルを読み込めない時にデフォルトで表示する画像IDを取得.
     *
     * @return 画像ID
     */
    public int getBlankTileResId() {
        // -1 (UNDEFINE_ID) until setBlankTileResId stores an ID.
        return mBlankTileResId;
    }

    /**
     * マップの描画優先度を取得.
     *
     * @return 描画優先度
     */
    public TrafficUtils.MapCategory getMapDrawPriority() {
        return mMapDrawPriority;
    }

    /**
     * マップ上に表示するデータをすべてローカルから選択するモードの設定を取得.
     *
     * @return ローカルモードで表示する場合は真、通信モードの場合は偽の値を返却。
     */
    public boolean getMapLocalMode() {
        return mIsMapLocalMode;
    }

    /**
     * 吹き出しを事前設定したローカルモードで取得する設定を取得.
     *
     * @return ローカルモードで表示する場合は真、通信モードの場合は偽の値を返却。
     */
    public boolean getAnnotationLocalMode() {
        return mIsAnnotationLocalMode;
    }

    /**
     * 世界地図を有効化するかどうか.
     *
     * @return 有効化する場合は真、しない場合は偽
     */
    public boolean isEnableWorldwideMap() {
        return mEnableWorldwideMap;
    }

    /**
     * スクロールオフセットを無視するかどうか.
     *
     * @return 無視する場合は真、しない場合は偽
     */
    public boolean isClearScrollOffset() {
        return mIsClearScrollOffset;
    }

    /**
     * 地図中心位置のオフセット比率を取得.
     *
     * @return オフセット比率
     */
    public int getOffsetRatioX() {
        return mCenterOffsetRatioX;
    }
    /**
     * Y counterpart of getOffsetRatioX; both default to 0.
     */
    public int getOffsetRatioY() {
        return mCenterOffsetRatioY;
    }

    /**
     * パレット種別を取得.
     *
     * @return パレット種別
     */
    public TrafficUtils.MapMode getPaletteType() {
        // Starts as NORMAL and changes only together with the day/night mode through
        // setPaletteTypeMode.
        return mPaletteType;
    }

    /**
     * 昼夜の状態を取得.
     *
     * @return 昼夜
     */
    public TrafficUtils.DisplayMode getDayNightMode() {
        // Starts as DAY; setPaletteTypeMode is its only setter.
        return mDayNightMode;
    }

    /**
     * パレット更新時の方式を取得.
     *
     * @return パレット更新時の方式
     */
    public TrafficUtils.GuidanceMode getPaletteRefreshStyle() {
        // Defaults to ALL_CLEAR from the constructor.
        return mPaletteRefreshStyle;
    }

    /**
     * マップが非表示の状態でも、マップの更新を継続するか否か.
     * 
     * @return バックグラウンドでも描画する場合は真、しない場合は偽の値を返却.
     */
    public boolean isBackGroundDraw() {
        return mIsBackGroundDraw;
    }

    /**
     * キャッシュをクリアするかどうか.
     *
     * @return クリアする場合は真、しない場合は偽の値を返却.
     */
    public boolean isClearCache() {
        return mIsClearCache;
    }

    /**
     * スケールの表示/非表示状態を取得.
     *
     * @return スケールの表示/非表示状態
     */
    public boolean isScaleVisible() {
        return mIsScaleVisible;
    }

    /**
     * スケールの表示位置を取得.
     *
     * @return スケールの表示位置
     */
    public TrafficUtils.AnchorPosition getScaleGravity() {
        return mScaleGravity;
    }

    /**
     * スケールのオフセットを取得.
     *
     * @return スケールのオフセット
     */
    public PointF getScaleOffset() {
        // Returns the stored PointF itself, so changing its x or y changes these options without
        // calling setScaleOffset.
        return mScaleOffset;
    }

    /**
     * 道路の表示/非表示状態を取得.
     *
     * @return 道路の表示/非表示状態
     */
    public boolean isRoadVisible() {
        return mIsRoadVisible;
    }

    /**
     * 屋内マップの表示/非表示状態を取得.
     *
     * @return 屋内マップの表示/非表示状態
     */
    public boolean isIndoorVisible() {
        return mIsIndoorVisible;
    }

    /**
     * 建物の表示/非表示状態を取得.
     *
     * @return 建物の表示/非表示状態
     */
    public boolean isBuildingVisible() {
        return mIsBuildingVisible;
    }

    /**
     * ズームテーブルを取得
     *
     * @return ズームテーブル
     */
    public float[] getZoomTable() {
        // Null until setZoomTable is called.
        return mZoomTable;
    }

    /**
     * ズームのインデックスを取得
     *
     * @return ズームのインデックス
     */
    public float getZoomIndex() {
        // Returns 15 unless setZoomIndex or setZoomTable stored another value, whichever ran last.
        return mZoomIndex;
    }

    /**
     * 地図の方向を取得.
     *
     * @return 地図の方向
     */
    public float getDirection() {
        return mDirection;
    }

    //積雪表示に使用するリソースを取得する
    public Map<TrafficUtils.SnowCoverDepth, Integer> getSnowCoverResources() {
        // Null until setSnowCoverResources is called; the map is returned by reference.
        return mSnowCoverResources;
    }

    /**
     * 地図の傾きを取得.
     *
     * @return 地図の傾き
     */
    public float getTilt() {
        return mTilt;
    }

    /**
     * 地図の追従形態を取る。
     */
    public TrafficUtils.FollowMode getTrackingMode() {
        // Defaults to NONE.
        return mTrackingMode;
    }

    /**
     * 地図の最大傾きを取得.
     *
     * @return 地図の最大傾き
     */
    public float getMaxTilt() {
        return mMaxTilt;
    }

    /**
     * マルチタッチ操作でスクロールを有効にするかを取得.
     *
     * @return スクロールを有効にする場合は真、無効にする場合は偽
     */
    public boolean isMultiTouchScrollEnabled() {
        return mMultiTouchScrollEnabled;
    }

    /**
     * マルチタッチ操作でフリングを有効にするかを取得.
     *
     * @return フリングを有効にする場合は真、無効にする場合は偽
     */
    public boolean isMultiTouchFlingEnabled() {
        return mMultiTouchFlingEnabled;
    }

    /**
     * 長押し地点でのスクロールを有効にするかを取得.
     *
     * @return スクロールを有効にする場合は真、無効にする場合は偽
     */
    public boolean isLongPressScrollEnabled() {
        return mLongPressScrollEnabled;
    }

    /**
     * マルチタッチ操作時の中心点を取得.
     * 
     * @return マルチタッチ操作時の中心点
     */
    public TrafficUtils.MapFocusMode getMultiTouchCenterPoint() {
        return mMultiTouchCenterPoint;
    }

    /**
     * ダブルタップ時の中心点を取得.
     */
    public TrafficUtils.MapFocusModeWithCentering getDoubleTapCenterPoint() {
        // Defaults to TOUCH_FOCUS, read from mDoubleTaCenterPoint.
        return mDoubleTaCenterPoint;
    }

    /**
     * 空の表示条件を取得.
     *
     * @return 空の表示条件
     */
    public MapTheme getSkyCondition() {
        return mSkyCondition;
    }

    /**
     * 雨量情報を詳細に表示するのかの設定を取得する。
     *
     * @return 詳細に表示する場合は真
     */
    public boolean rainfallIsDetail() {
        return mRainfallIsDetail;
    }

    /**
     * タッチ操作の有効/無効を取得.
     *
     * @return タッチ操作の有効/無効
     */
    public boolean isTouchEnabled() {
        return mTouchEnable;
    }

    /**
     * 角度操作の有効/無効を取得.
     *
     * @return 角度操作の有効/無効
     */
    public boolean isTouchDirectionEnabled() {
        return mTouchDirectionEnabled;
    }

    /**
     * チルト軸の操作の有効/無効を取得.
     *
     * @return チルト軸の操作の有効/無効
     */
    public boolean isTouchTiltEnabled() {
        return mTouchTiltEnable;
    }

    /**
     * 調整可能な破線の間隔の取得
     */
    public float[] getAdjustableDashIntervals() {
        // Defaults to the one-element array {1.0f}; the array itself is returned, not a copy.
        return mAdjustableDashIntervals;
    }

    /**
     * 独自のパレットを使用する場合に設定
     */
    public void setCustomPalette(String name) {
        this.mPaletteName = name;
    }

    /**
     * マップ初期表示時に表示する位置情報を設定.
     *
     * @param location 初期表示位置
     */
    public void setCenterLocation(NTGeoLocation location) {
        // Passing null brings back the datum-based fallback in getCenterLocation.
        mCenterLocation = location;
    }

    /**
     * 外字に使用するフォントを設定
     */
    public void setExternalCharTypeface(Typeface typeface) {
        mExternalCharTypeface = typeface;
    }

    /**
     * 初期表示時の追従形態を設定.
     */
    public void setTrackingMode(TrafficUtils.FollowMode follow) {
        mTrackingMode = follow;
    }

    /**
     * マップにメディアオーバーレイ機能を使用するかを設定する.
     * @param isMediaOverlay メディアオーバーレイ機能を使用する場合は真、使用しない場合は偽の値.
     */
    public void setMediaOverlay(boolean isMediaOverlay) {
        mIsMediaOverlay = isMediaOverlay;
    }

    /**
     * タイルを読み込めない時にデフォルトで表示する画像IDを設定.
     * @param resId 画像ID
     */
    public void setBlankTileResId(int resId) {
        mBlankTileResId = resId;
    }

    /**
     * デフォルトの座標系の設定
     * @param datum NTDatum
     */
    @Deprecated
    public void setBaseDatum(NTDatum datum) {
        // Replaces the whole settings object with the transition flag false, so a flag set earlier
        // through setDatumSettings is lost.
        mDatumSettings = new DatumSettings(datum, false);
    }

    /**
     * マップの座標系の設定。
     *
     * @param datumSettings DatumSettings
     */
    public void setDatumSettings(DatumSettings datumSettings) {
        // Stored as given. A null value makes getBaseDatum throw, and makes getCenterLocation
        // throw when no explicit center is set.
        mDatumSettings = datumSettings;
    }

    /**
     * マップ表示時のフレームレート設定.
     * 
     * @param frame フレームレート
     */
    public void setFrameRate(int frame) {
        // No range check; the value is stored exactly as passed.
        mFrameRate = frame;
    }

    /**
     * マップの表示形式を設定.
     * 
     * @param type マップの表示形式
     */
    public void setMapViewType(TrafficUtils.RenderType type) {
        mMapViewType = type;
    }

    /**
     * マップ上に表示するデータをすべてローカルから選択するかを設定.
     *
     * @param isLocal ローカルモードで表示する場合は真、しない場合は偽の値を設定
     */
    public void setMapLocalMode(boolean isLocal) {
        mIsMapLocalMode = isLocal;
    }

    /**
     * 吹き出しのローカルモードの設定
     * @param isLocal ローカルモードで表示する場合は真、しない場合は偽の値を設定
     */
    public void setAnnotationLocalMode(boolean isLocal) {
        mIsAnnotationLocalMode = isLocal;
    }

    /**
     * 世界地図を有効化するかどうか.
     *
     * @param flag 有効化する場合は真、しない場合は偽
     */
    public void setEnableWorldwideMap(boolean flag) {
        mEnableWorldwideMap = flag;
    }

    /**
     * スクロールオフセットを無視するかの設定.
     *
     * @param flag true : 無視する false: 本来のoffset使用
     */
    public void setIsClearScrollOffset(boolean flag) {
        mIsClearScrollOffset = flag;
    }

    /**
     * 地図センター位置の設定
     *
     * @param ratioX 横方向割合
     * @param ratioY 縦方向割合
     */
    public void setCenterOffsetRatio(int ratioX, int ratioY) {
        // Both ratios are replaced together; there is no setter for only one axis.
        mCenterOffsetRatioX = ratioX;
        mCenterOffsetRatioY = ratioY;
    }

    /**
     * パレット更新時の方式を設定.
     *
     * @param style パレット更新時の方式
     */
    public void setPaletteRefreshStyle(TrafficUtils.GuidanceMode style) {
        mPaletteRefreshStyle = style;
    }

    /**
     * パレット状態を設定.
     *
     * @param type パレット種別
     * @param mode 昼夜
     */
    public void setPaletteTypeMode(TrafficUtils.MapMode type, TrafficUtils.DisplayMode mode) {
        // Palette type and day/night mode are always replaced together.
        mPaletteType = type;
        mDayNightMode = mode;
    }

    /**
     * バックグランドでも描画を継続するかの設定.
     * 
     * @param isDraw バックグラウンドでも描画する場合は真、しない場合は偽の値を設定
     */
    public void setIsBackGroundDraw(boolean isDraw) {
        mIsBackGroundDraw = isDraw;
    }

    /**
     * キャッシュをクリアするかの設定.
     * 
     * @param isClear クリアする場合は真、しない場合は偽の値を設定
     */
    public void setIsClearCache(boolean isClear) {
        mIsClearCache = isClear;
    }

    /**
     * スケールの表示/非表示設定.
     *
     * @param visible 表示する場合は真、しない場合は偽の値を設定
     */
    public void setScaleVisible(boolean visible) {
        mIsScaleVisible = visible;
    }

    /**
     * スケールの表示位置を設定.
     *
     * @param gravity スケールの表示位置
     */
    public void setScaleGravity(TrafficUtils.AnchorPosition gravity) {
        mScaleGravity = gravity;
    }

    /**
     * スケールのオフセットを設定.
     *
     * @param offset スケールのオフセット
     */
    public void setScaleOffset(PointF offset) {
        // Stores the reference, so later changes to the caller's PointF show through
        // getScaleOffset; null is stored too.
        mScaleOffset = offset;
    }

    /**
     * 道路の表示/非表示設定.
     *
     * @param visible 表示する場合は真、しない場合は偽の値を設定
     */
    public void setRoadVisible(boolean visible) {
        mIsRoadVisible = visible;
    }

    /**
     * 屋内マップの表示/非表示設定.
     *
     * @param visible 表示する場合は真、しない場合は偽の値を設定
     */
    public void setIndoorVisible(boolean visible) {
        mIsIndoorVisible = visible;
    }

    /**
     * 建物の表示/非表示設定.
     *
     * @param visible 表示する場合は真、しない場合は偽の値を設定
     */
    public void setBuildingVisible(boolean visible) {
        mIsBuildingVisible = visible;
    }

    /**
     * ZoomTableの値を設定.
     * @param table ズームテーブル
     * @param indexMapDefault デフォルトでのzoom値
     */
    public void setZoomTable(float[] table, float indexMapDefault) {
        // Also overwrites the zoom index. If setZoomIndex(10) runs and then setZoomTable(table,
        // 12), the index becomes 12, so call setZoomIndex afterwards to keep another value.
        mZoomTable = table;
        mZoomIndex = indexMapDefault;
    }

    /**
     * ズームのインデックスを設定.
     * @param zoomIndex ズームのインデックス
     */
    public void setZoomIndex(float zoomIndex) {
        // Changes only the index; the zoom table is left as it is.
        mZoomIndex = zoomIndex;
    }

    /**
     * マップの方向の設定.
     *
     * @param direction 方向
     */
    public void setDirection(float direction) {
        // Stored unchanged, with no wrapping into a fixed degree range.
        mDirection = direction;
    }

    //積雪表示に使用するリソースを設定する
    public void setSnowCoverResources(Map<TrafficUtils.SnowCoverDepth, Integer> resKeyMap) {
        // Stores the caller's map by reference; null is accepted.
        this.mSnowCoverResources = resKeyMap;
    }

    /**
     * マップの傾きの設定.
     *
     * @param tilt 傾き
     */
    public void setTilt(float tilt) {
        // Not checked against mMaxTilt, so a tilt above the maximum is stored as given.
        mTilt = tilt;
    }

    /**
     * マップの最大傾きの設定.
     *
     * @param maxTilt 最大傾き
     */
    public void setMaxTilt(float maxTilt) {
        // Lowering the maximum does not adjust a tilt already stored.
        mMaxTilt = maxTilt;
    }

    /**
     * 空の表示条件の設定.
     *
     * @param skyCondition 空の表示条件
     */
    public void setSkyCondition(MapTheme skyCondition) {
        // Replaces the MapTheme created in the constructor; null is stored as given.
        mSkyCondition = skyCondition;
    }

    /**
     * タッチ操作の有効/無効の設定.
     *
     * @param isTouchEnable タッチ操作をする場合は真、しない場合は偽
     */
    public void setTouchEnabled(boolean isTouchEnable) {
        mTouchEnable = isTouchEnable;
    }

    /**
     * 角度変更タッチ操作の有効/無効を設定.
     *
     * @param touch タッチ操作をする場合は真、しない場合は偽
     */
    public void setTouchDirectionEnabled(boolean touch) {
        mTouchDirectionEnabled = touch;
    }

    /**
     * チルト操作の有効/無効を設定.
     *
     * @param touch タッチ操作をする場合は真、しない場合は偽
     */
    public void setTouchTiltEnabled(boolean touch) {
        mTouchTiltEnable = touch;
    }

    /**
     * マルチタッチ操作でスクロールを有効にするかの設定.
     *
     * @param scroll スクロールを有効にする場合は真、無効にする場合は偽
     */
    public void setMultiTouchScrollEnabled(boolean scroll) {
        mMultiTouchScrollEnabled = scroll;
    }

    /**
     * マルチタッチ操作でフリングを有効にするかの設定.
     *
     * @param fling フリングを有効にする場合は真、無効にする場合は偽
     */
    public void setMultiTouchFlingEnabled(boolean fling) {
        mMultiTouchFlingEnabled = fling;
    }

    /**
     * 長押し地点でのスクロールを有効にするかの設定.
     *
     * @param scroll スクロールを有効にする場合は真、無効にする場合は偽
     */
    public void setLongPressScrollEnabled(boolean scroll) {
        mLongPressScrollEnabled = scroll;
    }

    /**
     * 雨量情報を詳細に表示するのかの設定。
     *
     * @param isDetail 詳細に表示する場合は真
     */
    public void setRainfallIsDetail(boolean isDetail) {
        this.mRainfallIsDetail = isDetail;
    }

    /**
     * マルチタッチ操作時の中心点の設定.
     *
     * @param point マルチタッチ操作時の中心点
     */
    public void setMultiTouchCenterPoint(TrafficUtils.MapFocusMode point) {
        mMultiTouchCenterPoint = point;
    }

    /**
     * ダブルタップ時の中心点の設定.
     */
    public void setDoubleTapCenterPoint(TrafficUtils.MapFocusModeWithCentering point) {
        mDoubleTaCenterPoint = point;
    }

    /**
     * 調整可能な破線の間隔を設定
     */
    public void setAdjustableDashIntervals(float[] intervals){
        // Null is ignored, so the previous intervals stay, {1.0f} by default; an empty array is
        // still accepted.
        if(intervals == null){
            return;
        }
        // Stores the caller's array by reference, so later edits to it show through
        // getAdjustableDashIntervals.
        mAdjustableDashIntervals = intervals;
    }
}

/*
 * Keeps the wind overlay in step with the camera, using one NTNvHeapMeshLoader cache per
 * ForecastOffset. On each synchronized updateCamera it checks the condition and gets the visible
 * meshes. It grows the caches, then takes missing meshes from the INTWindblowLoader cache or
 * queues a request, pushing each offset's bytes into that offset's loader. It then points the
 * WindblowLayer's grid and arrow loaders at the loader for the offset being drawn. init fetches
 * the layer and must come before camera updates or a non-null setCondition, both of which use it.
 * A convert time from loaded data that differs from the stored one goes through setConvertDate,
 * which clears all caches, and is then reported to the convert-time listener.
 */
package com.sysazo.components.map3.render.manager.windblow;

import android.graphics.Color;

import app.traffic.TrafficUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTWindblowLoader;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.NTWindblowKey;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.request.NTWindblowMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.request.NTWindblowMainRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGridManager;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import map2.ManagerContext;

import map2.RenderEnv;

import app.render.gl.RenderContext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import layer.WindblowLayer;

/**
 * 風向風速メッシュ情報を管理するクラス.
 *
 */
public class NTWindblowManager extends NTAbstractGridManager {

    /**
     * 風向風速の種類.
     */
    public enum NTWindblowDataType {

        /** 風速 */
        SPEED,

        /** 風向 */
        DIRECTION,

    }

    /** 日付変換時のタイムゾーン */
    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /** メッシュデータの格納数 */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    /** 描画する最小縮尺 */
    private static final float VALID_MIN_SCALE = -1;

    /** 更新日時のフォーマット用日付 */
    private final SimpleDateFormat CONVERT_TIME_DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHH", Locale.US);

    /** 風向風速レイヤ */
    private WindblowLayer mWindblowLayer;

    /** 現在表示している風向風速メッシュのローダー */
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;

    /** 風向風速読み込み */
    private INTWindblowLoader mWindblowLoader;

    /** メッシュデータを格納しておくMap */
    private final Map<TrafficUtils.ForecastOffset, NTNvHeapMeshLoader> mHeapMeshLoaderMap;

    /** データ設定用リスナ */
    private NTWindblowConvertTimeListener mWindblowConvertTimeListener;

    /** メッシュデータの更新日付 */
    private Date mConvertDate;

    /** 最後に風向風速を表示した時間フラグ */
    private TrafficUtils.ForecastOffset mCurrentWindblowTime;

    /** 描画時間 */
    private TrafficUtils.ForecastOffset mDrawWindblowTime;

    /** 現在有効（描画中）の風向風速表示設定 */
    private NTWindblowCondition mCondition;

    /** 最後に設定したグリッド表示設定 */
    private boolean mIsCurrentGridEnabled;

    /** 最後に設定した矢印表示設定 */
    private boolean mIsCurrentArrowEnabled;

    /**
     * コンストラクタ.
     *
     * @param context       コンテキスト
     * @param windblowLoader 風向風速取得ローダ
     */
    public NTWindblowManager(ManagerContext context, INTWindblowLoader windblowLoader) {
        // Registers with the base grid manager as the WINDBLOW overlay type.
        super(context, TrafficUtils.OverlayInfoType.WINDBLOW);
        // The parser belongs to this instance and uses the Asia/Tokyo zone, so hour-resolution
        // convert-time strings are read as Tokyo local time.
        CONVERT_TIME_DATE_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);
        mWindblowLoader = windblowLoader;
        mHeapMeshLoaderMap = new EnumMap<>(TrafficUtils.ForecastOffset.class);
        // One loader per ForecastOffset, each starting at capacity 1. resizeCache later grows them
        // to the number of visible meshes.
        for (TrafficUtils.ForecastOffset time : TrafficUtils.ForecastOffset.values()) {
            mHeapMeshLoaderMap.put(time, new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
        }
        mConvertDate = null;
        mCurrentWindblowTime = null;
        // init overwrites both the current and the draw time with CURRENT_TIME and binds the
        // loaders directly.
        mDrawWindblowTime = TrafficUtils.ForecastOffset.CURRENT_TIME;
        mIsCurrentGridEnabled = true;
        mIsCurrentArrowEnabled = true;
    }

    /**
     * 全情報をクリアする.
     */
    private void clearCache() {
        // Drawing is cleared first, which also nulls the current time, and then every offset's
        // cached data is dropped.
        clearDrawCache();
        clearDataCache();
    }

    /**
     * 保持している情報をクリアする.
     */
    private synchronized void clearDataCache() {
        // Clears cached meshes for all forecast offsets, not only the one being drawn, so every
        // offset has to be fetched again.
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.clear();
        }
        mCurrentHeapMeshLoader.clear();
    }

    /**
     * 描画対象に設定された情報をクリアする.
     */
    private synchronized void clearDrawCache() {
        // The layer is called only when something has been drawn. Setting the time to null makes
        // the next updateHeapMeshLoader rebind the loaders, because null differs from any non-null
        // draw time.
        if (mCurrentWindblowTime != null) {
            mWindblowLayer.clearWindblow();
            mCurrentWindblowTime = null;
        }
    }

    /**
     * 保持している情報を破棄する.
     */
    private synchronized void destroyCache() {
        // Runs after clearCache in onDestroy, so each loader is cleared before it is destroyed.
        // The map is left empty afterwards.
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.destroy();
        }
        mHeapMeshLoaderMap.clear();
    }

    /**
     * 表示用の風向風速情報を取得する.
     */
    private void fetchWindblowIfNeeded(List<String> requestMeshList) {
        for (String meshCode : requestMeshList) {
            // Looks only at the loader for the offset currently bound; other offsets' loaders are
            // not checked.
            if (hasCache(meshCode)) {
                continue;
            }
            NTWindblowMainRequestParam requestParam = new NTWindblowMainRequestParam(meshCode, new NTWindblowKey());
            NTWindblowMainRequestResult requestResult = getWindblowMainRequestResult(requestParam);
            // On a cache hit the convert time is applied first, because a changed time calls
            // setConvertDate and clears every cache. Pushing the data only after that keeps the
            // pushed meshes from being wiped.
            if (requestResult != null) {
                loadSuccessConvertTime(requestResult.getMainInfo().getConvertTime());
                loadSuccessWindblow(requestResult.getRequestParam().getMeshName(), requestResult.getMainInfo()
                        .getWindblowData());
            } else {
                // A miss is queued and nothing here waits for it. Later camera updates retry the
                // cache for this mesh, because hasCache still fails for it.
                mWindblowLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    /**
     * キャッシュの状態をチェックし、最新であればそれを返す.
     * @param requestParam リクエストパラメータ
     * @return キャッシュ
     */
    private NTWindblowMainRequestResult getWindblowMainRequestResult(NTWindblowMainRequestParam requestParam) {
        NTWindblowMainRequestResult requestResult = mWindblowLoader.getMainCacheData(requestParam);
        if (requestResult != null) {
            return requestResult;
        }
        // キャッシュのキーを最新のものにしてもう一度検索
        if (mConvertDate != null) {
            requestResult = mWindblowLoader.getMainCacheData(
                    new NTWindblowMainRequestParam(requestParam.getMeshName(), new NTWindblowKey()));
            if (requestResult != null) {
                try {
                    // Any exception here, including a parse failure or a null along the call
                    // chain, is swallowed and treated as a miss.
                    Date cachedDate = CONVERT_TIME_DATE_FORMATTER.parse(requestResult.getMainInfo().getConvertTime());
                    if (mConvertDate.equals(cachedDate)) {
                        return requestResult;
                    }
                } catch (Exception e) {
                    // NOP.
                }
            }
        }
        return null;
    }

    /**
     * 現在のヒープがキャッシュ済みであるかどうかを返す.
     *
     * @param meshCode メッシュコード
     * @return キャッシュの有無
     */
    private boolean hasCache(String meshCode) {
        // Reflects only the loader that init or updateHeapMeshLoader last bound.
        return mCurrentHeapMeshLoader.hasCache(meshCode);
    }

    /**
     * 更新日付を変更する.
     * 読み込み成功時に呼び出される.
     * @param convertTimeString 更新日の文字列 ex.YYYYMMDDHH
     */
    private synchronized void loadSuccessConvertTime(String convertTimeString) {
        try {
            // Any different time, newer or older, replaces the stored date through setConvertDate,
            // which clears all caches and invalidates. A ParseException leaves both the date and
            // the listener untouched.
            Date convertTime = CONVERT_TIME_DATE_FORMATTER.parse(convertTimeString);
            if (mConvertDate == null || convertTime.compareTo(mConvertDate) != 0) {
                setConvertDate(convertTime);
                if (mWindblowConvertTimeListener != null) {
                    // The listener runs inside this synchronized method, with the manager's lock
                    // held.
                    mWindblowConvertTimeListener.onChange(convertTime);
                }
            }
        } catch (ParseException e) {
            // 時刻用文字列が解析できなかったので無視する.
        }
    }

    /**
     * メッシュコードとデータを指定して描画を行う.
     * 読み込み成功時に呼び出される.
     * @param meshCode メッシュコード
     * @param windblowMap ForecastOffset毎のデータ
     */
    private void loadSuccessWindblow(String meshCode, Map<TrafficUtils.ForecastOffset, byte[]> windblowMap) {
        // Each offset present in the result gets this mesh's bytes pushed into its own loader.
        // Offsets missing from the map are left as they were.
        for (Map.Entry<TrafficUtils.ForecastOffset, byte[]> entry : windblowMap.entrySet()) {
            TrafficUtils.ForecastOffset time = entry.getKey();
            byte[] data = entry.getValue();
            mHeapMeshLoaderMap.get(time).push(meshCode, data);
        }
    }

    /**
     * キャッシュ総数をリサイズする.
     */
    private void resizeCache(int meshCount) {
        // 現在のキャッシュ数より大きくする場合のみキャッシュを広げる
        if (mCurrentHeapMeshLoader.getCapacity() < meshCount) {
            // Grows every offset's loader, not just the current one, and never shrinks them. For
            // example, with capacity 1 and 9 visible meshes, each loader receives
            // jumpUpCapacity(9).
            for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
                loader.jumpUpCapacity(meshCount);
            }
        }
    }

    /**
     * 取得対応のキャッシュメッシュローダーの更新を行う.
     */
    private void updateHeapMeshLoader() {
        // Enum reference comparison. It is true after clearDrawCache set the time to null or after
        // the draw time changed, and then only the parts enabled right now get the new loader.
        if (mCurrentWindblowTime != mDrawWindblowTime) {
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawWindblowTime);
            if (mCondition.isGridEnabled()) {
                mWindblowLayer.setGridLoader(mCurrentHeapMeshLoader);
            }
            if (mCondition.isArrowEnabled()) {
                mWindblowLayer.setArrowLoader(mCurrentHeapMeshLoader);
            }
            mCurrentWindblowTime = mDrawWindblowTime;
        }
        // 前回無効だったものが有効になった場合、キャッシュメッシュローダーの設定をする
        if (!mIsCurrentGridEnabled && mCondition.isGridEnabled()) {
            // A part that was disabled at the last rebind never received a loader, so it gets the
            // draw offset's loader here even if the offset did not change.
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawWindblowTime);
            mWindblowLayer.setGridLoader(mCurrentHeapMeshLoader);
        }
        // The state is remembered so this rebind happens once per off-to-on change rather than on
        // every frame.
        mIsCurrentGridEnabled = mCondition.isGridEnabled();
        // 前回無効だったものが有効になった場合、キャッシュメッシュローダーの設定をする
        if (!mIsCurrentArrowEnabled && mCondition.isArrowEnabled()) {
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawWindblowTime);
            mWindblowLayer.setArrowLoader(mCurrentHeapMeshLoader);
        }
        mIsCurrentArrowEnabled = mCondition.isArrowEnabled();
    }

    /**
     * 風向風速情報の表示を更新する.
     */
    private void updateWindblow(RenderContext renderContext, RenderEnv renderEnv) {
        // Four cases clear the drawn overlay and skip fetching: no condition, overlay hidden, mesh
        // scale below VALID_MIN_SCALE, or a tile zoom the condition rejects.
        NTNvCamera camera = renderEnv.getCamera();
        float zoomLevel = camera.getTileZoomLevel();
        if (mCondition == null
                || !mCondition.isVisible()
                || camera.getMeshScale() < VALID_MIN_SCALE
                || !mCondition.isValidZoom(zoomLevel)) {
            clearDrawCache();
            return;
        }

        // With both grid and arrows off, nothing is fetched or bound.
        if (!mCondition.isGridEnabled() && !mCondition.isArrowEnabled()) {
            clearDrawCache();
            return;
        }
        // 無効になっているグリッド・矢印を非表示にする
        if (!mCondition.isGridEnabled()) {
            // Hiding one part lets the other still go through the fetch and binding below.
            mWindblowLayer.hideGrid();
        }
        if (!mCondition.isArrowEnabled()) {
            mWindblowLayer.hideArrows();
        }


        String[] meshList = getDisplayMesh(renderEnv);
        // With no visible meshes, drawing is cleared but cached data is kept.
        if (meshList == null || meshList.length == 0) {
            clearDrawCache();
        } else {
            // Capacity is raised before fetching so the loaders can hold every visible mesh being
            // pushed. The loaders are bound last, after the data is in.
            List<String> requestMeshList = Arrays.asList(meshList);

            // 取得対応を内部キャッシュが持てる量にする
            resizeCache(requestMeshList.size());
            // キャッシュの取得対象の情報を取得・キャッシュする
            fetchWindblowIfNeeded(requestMeshList);
            // 取得対応のキャッシュローダー・テクスチャの更新を行う
            updateHeapMeshLoader();
        }
    }

    /**
     * 風向風速に設定されているオプションパラメータを解除する.
     */
    public synchronized void clearCondition() {
        // Goes through setCondition, so the old condition's listener is detached and all caches
        // are cleared.
        setCondition(null);
    }

    /**
     * 取得したメッシュデータの更新日付を取得する.
     */
    public Date getConvertDate() {
        return mConvertDate;
    }

    /**
     * 風向風速の表示日時を取得する.
     */
    public TrafficUtils.ForecastOffset getDrawWindblowTime() {
        return mDrawWindblowTime;
    }

    /**
     * 対象位置の風向を取得する.
     *
     * @param location 緯度経度
     * @return 風向
     */
    public TrafficUtils.CompassDirection getWindDirection(NTGeoLocation location) {
        // Uses the camera's current mesh scale and treats any tilt above 0 as tilted. The layer's
        // raw direction value is then mapped by CompassDirection.fromNumber.
        int scale = mMapGLContext.getRenderEnv().getCamera().getMeshScale();
        boolean isTilted = mMapGLContext.getRenderEnv().getCamera().getTilt() > 0;
        int angle = mWindblowLayer.getWindValue(location, scale, isTilted, NTWindblowDataType.DIRECTION);
        return TrafficUtils.CompassDirection.fromNumber(angle);
    }

    /**
     * 対象位置の風速レベルを取得する.
     *
     * @param location 緯度経度
     * @return 風速レベル
     */
    public TrafficUtils.IntensityLevel getWindSpeedLevel(NTGeoLocation location) {
        // Same lookup as the direction query, but asks for SPEED and maps the value with
        // IntensityLevel.fromValue.
        int scale = mMapGLContext.getRenderEnv().getCamera().getMeshScale();
        boolean isTilted = mMapGLContext.getRenderEnv().getCamera().getTilt() > 0;
        int level = mWindblowLayer.getWindValue(location, scale, isTilted, NTWindblowDataType.SPEED);
        return TrafficUtils.IntensityLevel.fromValue(level);
    }

    @Override
    public void init() {
        // Must run before anything that uses the layer, such as a non-null setCondition or
        // updateCamera.
        mWindblowLayer = mMapGLContext.getLayerManager().getWindblowLayer();
        // 初期状態ではCurrentTimeの状態を表示
        mCurrentWindblowTime = TrafficUtils.ForecastOffset.CURRENT_TIME;
        mDrawWindblowTime = mCurrentWindblowTime;
        mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mCurrentWindblowTime);
        mWindblowLayer.setGridLoader(mCurrentHeapMeshLoader);
        mWindblowLayer.setArrowLoader(mCurrentHeapMeshLoader);
    }

    @Override
    public synchronized void onDestroy() {
        // Caches are cleared while the loaders still exist, and only then destroyed.
        clearCache();
        destroyCache();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Stopping drops drawing and cached data but keeps the condition and convert date, so the
        // next camera update fetches again.
        clearCache();
        super.onStop();
    }

    /**
     * 風向風速のオプションパラメータを設定する.
     *
     * @param condition 風向風速情報オプション
     */
    public synchronized void setCondition(NTWindblowCondition condition) {
        // The same object is a no-op, and no cache is cleared.
        if (mCondition == condition) {
            return;
        }
        if (mCondition != null) {
            // Detaches the old condition so that its later setter calls no longer reach this
            // manager.
            mCondition.setStatusChangeListener(null);
        }
        mCondition = condition;
        if (condition != null) {
            // Whatever setter fired, the listener pushes the whole condition to the layer again
            // and requests a redraw. Caches are cleared only when isForceClear is true.
            condition.setStatusChangeListener(new NTWindblowCondition.NTOnWindblowStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean isForceClear) {
                    if (isForceClear) {
                        clearCache();
                    }
                    for (Map.Entry<TrafficUtils.IntensityLevel, Integer> entry : condition.getColorMap().entrySet()) {
                        Integer color = entry.getValue();
                        // Each packed colour is split into channels and keyed by the level's
                        // numeric value; for example, Color.argb(178, 190, 213, 232) is sent as
                        // 178, 190, 213, 232.
                        mWindblowLayer.setColor(entry.getKey().getValue(), Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
                    }
                    Integer defaultImage = mCondition.getDefaultArrowImage();
                    // Both sentinels mean no default image and are sent to the layer as null.
                    if (defaultImage == NTWindblowCondition.RESOURCE_UNDEFINE || defaultImage == NTWindblowCondition.RESOURCE_NONE) {
                        defaultImage = null;
                    }
                    for (Map.Entry<TrafficUtils.IntensityLevel, Integer> entry : condition.getArrowImageMap().entrySet()) {
                        Integer image = entry.getValue();
                        // For each level, RESOURCE_UNDEFINE falls back to the default, which may
                        // be null. RESOURCE_NONE sends null so no arrow is shown, and any other
                        // value is sent as the resource ID.
                        if (image == NTWindblowCondition.RESOURCE_UNDEFINE) {
                            mWindblowLayer.setArrowImage(entry.getKey(), defaultImage);
                        } else if (image == NTWindblowCondition.RESOURCE_NONE) {
                            mWindblowLayer.setArrowImage(entry.getKey(), null);
                        } else {
                            mWindblowLayer.setArrowImage(entry.getKey(), image);
                        }
                    }
                    // Size and cull strength are sent on every notification, even if only a colour
                    // changed.
                    mWindblowLayer.setArrowSize(condition.getArrowWidth(), condition.getArrowHeight());
                    mWindblowLayer.setArrowCullStrength(condition.getArrowCullStrength());
                    invalidate();
                }
            });
            // The same push runs once now, so the layer matches the new condition immediately
            // instead of waiting for its first change.
            for (Map.Entry<TrafficUtils.IntensityLevel, Integer> entry : condition.getColorMap().entrySet()) {
                Integer color = entry.getValue();
                mWindblowLayer.setColor(entry.getKey().getValue(), Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
            }
            Integer defaultImage = mCondition.getDefaultArrowImage();
            if (defaultImage == NTWindblowCondition.RESOURCE_UNDEFINE || defaultImage == NTWindblowCondition.RESOURCE_NONE) {
                defaultImage = null;
            }
            for (Map.Entry<TrafficUtils.IntensityLevel, Integer> entry : condition.getArrowImageMap().entrySet()) {
                Integer image = entry.getValue();
                if (image == NTWindblowCondition.RESOURCE_UNDEFINE) {
                    mWindblowLayer.setArrowImage(entry.getKey(), defaultImage);
                } else if (image == NTWindblowCondition.RESOURCE_NONE) {
                    mWindblowLayer.setArrowImage(entry.getKey(), null);
                } else {
                    mWindblowLayer.setArrowImage(entry.getKey(), image);
                }
            }
            mWindblowLayer.setArrowSize(condition.getArrowWidth(), condition.getArrowHeight());
            mWindblowLayer.setArrowCullStrength(condition.getArrowCullStrength());
        }
        // Runs for both a new condition and null, so switching or clearing always drops drawing
        // and cached data.
        clearCache();
        invalidate();
    }

    /**
     * 取得したメッシュデータの更新日付を設定する.
     * データの鮮度を保つために利用される
     */
    public synchronized void setConvertDate(Date date) {
        mConvertDate = date;
        // Every change of date, whether from a caller or from loadSuccessConvertTime, discards the
        // cached meshes of all offsets.
        clearCache();
        invalidate();
    }

    /**
     * 風向風速のデータの描画期間を設定する.
     */
    public synchronized void setDrawWindblowTime(TrafficUtils.ForecastOffset windblowTime) {
        // Clearing the drawing nulls the current time, so the next camera update rebinds the layer
        // to the new offset's loader. Cached data for every offset is kept.
        clearDrawCache();
        mDrawWindblowTime = windblowTime;
        invalidate();
    }

    /**
     * マネージャのデータ設定リスナを設定する.
     */
    public void setWindblowConvertTimeListener(NTWindblowConvertTimeListener listener) {
        mWindblowConvertTimeListener = listener;
    }

    @Override
    public synchronized void updateCamera(RenderContext renderContext, RenderEnv renderEnv) {
        // The base camera update runs first, then the overlay update. Both run under this
        // manager's lock, so they cannot interleave with setCondition or setConvertDate.
        super.updateCamera(renderContext, renderEnv);
        // 表示更新
        updateWindblow(renderContext, renderEnv);
    }

    /**
     * 風向風速情報の更新日付設定のリスナー.
     */
    public interface NTWindblowConvertTimeListener {

        /**
         * 更新日付が設定された時にコールされる.
         */
        void onChange(Date convertTime);

    }

}

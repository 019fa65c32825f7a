/*
 * Drives the rainfall overlay on the map: on each camera update it finds the visible mesh codes,
 * makes sure their data is cached and attaches the cache for the chosen time offset to the
 * RainfallLayer. Data is kept per RelativeTimeOffset in one NTNvHeapMeshLoader each; a mesh comes
 * from the request loader's cache when a matching result exists and is otherwise queued as a
 * request. A convert date ties requests to one data time, and a result carrying a new time
 * replaces that date, clears the caches and notifies a listener. An attached NTRainfallCondition
 * pushes 3D, snow edge and palette settings to the layer through its status listener. init must
 * run first, since it fetches the layer and picks the first attached loader.
 */
package com.sysazo.components.map3.render.manager.rainfall;

import android.graphics.Color;

import app.render.gl.RenderContext;
import app.traffic.TrafficUtils;

import com.sysazo.components.map3.options.access.loader.INTRainfallLoader;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.NTRainfallKey;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGridManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import map.rainfall.RainfallLayer;

import map2.ManagerContext;
import map2.RenderEnv;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class NTRainfallManager extends NTAbstractGridManager {

    /**
     * マップサービスから降雨情報のコンバート時間が変更されたことを通知するリスナー.
     */
    public interface NTRainfallConvertTimeListener {

        /**
         * コンバート時間が変更された時のイベントを通知する.
         *
         * @param date 変更後のコンバート時間
         */
        void onChange(Date date);
    }

    /**
     * Each loader starts with room for one mesh; resizeCache grows it to the number of visible
     * meshes.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;
    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /**
     * Minute-precision pattern used both to build request keys and to parse convert times from
     * results; its time zone is set in the constructor so both directions use Tokyo time.
     */
    private final SimpleDateFormat CONVERT_TIME_DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);

    /**
     * Null means requests carry no convert time.
     */
    private Date mConvertDate;
    /**
     * Offset whose loader is attached to the layer; null means the draw cache was cleared and the
     * next updateRainfall must reattach a loader.
     */
    private TrafficUtils.RelativeTimeOffset mCurrentRainfallTime;
    /**
     * Offset the caller wants drawn; updateRainfall compares it with mCurrentRainfallTime to
     * decide whether to switch loaders.
     */
    private TrafficUtils.RelativeTimeOffset mDrawRainfallTime;
    private INTRainfallLoader mRainfallLoader;
    private RainfallLayer mRainfallLayer;
    /**
     * Holds one loader for every RelativeTimeOffset value, filled in the constructor.
     */
    private final Map<TrafficUtils.RelativeTimeOffset, NTNvHeapMeshLoader> mHeapMeshLoaderMap;
    /**
     * Loader attached to the layer; cache checks and capacity checks consult only this one.
     */
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;
    private NTRainfallConvertTimeListener mRainfallConvertTimeListener;
    private NTRainfallCondition mCondition;
    /**
     * Chooses the detailed WarningLevel palette over the AlertLevel one and is part of each
     * request key.
     */
    private Boolean mIsDetail;

    /**
     * コンストラクタ.
     *
     * @param mapGLContext マップコンテキスト
     */
    public NTRainfallManager(ManagerContext mapGLContext, INTRainfallLoader rainfallLoader) {
        super(mapGLContext, TrafficUtils.OverlayInfoType.RAINFALL);
        CONVERT_TIME_DATE_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);
        mRainfallLoader = rainfallLoader;
        mHeapMeshLoaderMap = new EnumMap<>(TrafficUtils.RelativeTimeOffset.class);
        for (TrafficUtils.RelativeTimeOffset relativeTimeOffset : TrafficUtils.RelativeTimeOffset.values()) {
            mHeapMeshLoaderMap.put(relativeTimeOffset, new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
        }
        mConvertDate = null;
        mCurrentRainfallTime = null;
        // The draw offset defaults to CURRENT_TIME while the current offset stays null until init
        // attaches a loader.
        mDrawRainfallTime = TrafficUtils.RelativeTimeOffset.CURRENT_TIME;
    }

    /**
     * キャッシュをクリアする.
     * データキャッシュ・描画キャッシュ両方をクリアするのでパフォーマンスに十分注意して使うこと.
     */
    private void clearCache() {
        // 【注意】この関数内にclearCache()を設けないこと（再帰するので）
        clearDrawCache();
        // Draw cache is cleared before data, so the layer drops its drawn meshes before the
        // loaders they came from are emptied.
        clearDataCache();
    }

    /**
     * キャッシュをクリアする.
     */
    private synchronized void clearDataCache() {
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.clear();
        }
        mCurrentHeapMeshLoader.clear();
    }

    /**
     * 描画キャッシュをクリアする.
     */
    private synchronized void clearDrawCache() {
        // Only acts once a loader has been attached; resetting the offset to null forces
        // updateRainfall to reattach the loader for mDrawRainfallTime.
        if (mCurrentRainfallTime != null) {
            mRainfallLayer.clearCache();
            mCurrentRainfallTime = null;
        }
    }

    /**
     * キャッシュデータを破棄する.
     */
    private synchronized void destroyCache() {
        // Releases every loader and empties the map, which is why onDestroy calls it only after
        // clearCache.
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.destroy();
        }
        mHeapMeshLoaderMap.clear();
    }

    /**
     * 降雨情報を取得する.
     * 事前に取得済みの場合は取得しない.
     *
     * @param meshCodeList 取得するメッシュコードリスト
     */
    private void fetchRainfallIfNeeded(List<String> meshCodeList) {
        // Only meshes missing from the attached loader are looked up; every offset for a mesh is
        // filled together by loadSuccessRainfall, so one check covers them all.
        for (String meshCode : meshCodeList) {
            if (hasCache(meshCode)) {
                continue;
            }
            String convertTime = null;
            if (mConvertDate != null) {
                convertTime = CONVERT_TIME_DATE_FORMATTER.format(mConvertDate);
            }
            // The key pairs the formatted convert time, or null when no date is set, with the
            // detail flag.
            NTRainfallMainRequestParam param = new NTRainfallMainRequestParam(meshCode, new NTRainfallKey(convertTime, mIsDetail));
            NTRainfallMainRequestResult mRequestResult = getRainfallMainRequestResult(param);
            if(mRequestResult != null) {
                // The convert time is applied before the data because a changed time clears every
                // cache through setConvertDate; pushing afterwards keeps this mesh's data.
                loadSuccessConvertTime(mRequestResult.getMainInfo().getConvertTime());
                loadSuccessRainfall(mRequestResult.getRequestParam().getMeshName(), mRequestResult.getMainInfo().getRainfallData());
            } else {
                // With no usable cached result the request is queued on the loader instead of
                // waiting here.
                mRainfallLoader.addMainRequestQueue(param);
            }
        }
    }

    /**
     * Looks up a cached result in two steps: the exact key first, then, only when a convert date
     * is set, the untimed result for the same mesh, accepted only if its convert time parses to
     * exactly mConvertDate; otherwise null.
     */
    private NTRainfallMainRequestResult getRainfallMainRequestResult(NTRainfallMainRequestParam param) {
        // 目的の時間で同条件で登録されていた場合はそのまま利用する
        NTRainfallMainRequestResult result = mRainfallLoader.getMainCacheData(param);
        if(result != null) {
            return result;
        }

        // 設定時間を指定していた場合のみ、時間未指定のデータを検索する
        if(mConvertDate != null) {
            // 現在のキャッシュに時間未指定のものがないか検索する
            NTRainfallKey nonTimeKey = new NTRainfallKey();
            NTRainfallMainRequestParam nonTimeParam = new NTRainfallMainRequestParam(param.getMeshName(), nonTimeKey);
            NTRainfallMainRequestResult nonTimeResult = mRainfallLoader.getMainCacheData(nonTimeParam);

            // 時間未指定のキャッシュに指定時間と同じデータが登録されていないか検索する
            if (nonTimeResult != null) {
                try {
                    // Any exception while reading or parsing the untimed result is swallowed and
                    // treated as no match.
                    Date resultDate = CONVERT_TIME_DATE_FORMATTER.parse(nonTimeResult.getMainInfo().getConvertTime());
                    if (mConvertDate.equals(resultDate)) {
                        return nonTimeResult;
                    }
                } catch (Exception e) {
                    // Nothing.
                }
            }
        }
        return null;
    }

    /**
     * キャッシュの保持状態を取得する.
     *
     * @param mesh メッシュコード
     * @return キャッシュの保持状態
     */
    private boolean hasCache(String mesh) {
        // Asks only the attached loader, so after a loader switch meshes are re-checked against
        // the new offset's data.
        return mCurrentHeapMeshLoader.hasCache(mesh);
    }

    /**
     * コンバート時間の取得に成功した時に実行される.
     *
     * @param convertTime 取得したコンバート時間
     */
    private synchronized void loadSuccessConvertTime(String convertTime) {
        try {
            // The parsed date replaces mConvertDate only when it differs or none was set; the
            // listener then hears the new date after the caches were cleared. A convert time that
            // fails to parse is ignored.
            Date convertDate = CONVERT_TIME_DATE_FORMATTER.parse(convertTime);
            if (mConvertDate == null || convertDate.compareTo(mConvertDate) != 0) {
                setConvertDate(convertDate);
                if (mRainfallConvertTimeListener != null) {
                    mRainfallConvertTimeListener.onChange(convertDate);
                }
            }
        } catch (ParseException e) {
            // Nothing.
        }
    }

    /**
     * 降雨情報の取得に成功した時に実行される.
     *
     * @param loadMeshCode 取得に使用したメッシュコード
     * @param data         取得したデータ
     */
    private void loadSuccessRainfall(String loadMeshCode, Map<TrafficUtils.RelativeTimeOffset, byte[]> data) {
        // Each offset in the result goes into its own loader; a result with two offsets fills two
        // loaders for the same mesh code.
        for (Map.Entry<TrafficUtils.RelativeTimeOffset, byte[]> entry : data.entrySet()) {
            TrafficUtils.RelativeTimeOffset rainfallTime = entry.getKey();
            byte[] rawData = entry.getValue();
            mHeapMeshLoaderMap.get(rainfallTime).push(loadMeshCode, rawData);
        }
    }

    /**
     * 容量が指定値以下の場合に指定値に拡張する.
     *
     * @param capacity 容量
     */
    private void resizeCache(int capacity) {
        // Capacity only grows: with capacity 1 and nine visible meshes every loader jumps to 9,
        // and a later view of four meshes leaves it at 9.
        if (mCurrentHeapMeshLoader.getCapacity() < capacity) {
            for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
                loader.jumpUpCapacity(capacity);
            }
        }
    }

    /**
     * 降雨情報更新時に実行される.
     *
     * @param renderContext レンダーコンテキスト
     * @param env           環境
     */
    private void updateRainfall(RenderContext renderContext, RenderEnv env) {
        // Without a condition, or while it is hidden, the drawn data is dropped and nothing is
        // fetched.
        if (mCondition == null || !mCondition.isVisible()) {
            clearDrawCache();
            return;
        }
        String[] displayMesh = getDisplayMesh(env);
        // No visible mesh codes also clears the draw cache and skips fetching.
        if (displayMesh == null || displayMesh.length == 0) {
            clearDrawCache();
            return;
        }
        List<String> meshList = Arrays.asList(displayMesh);
        resizeCache(meshList.size());
        fetchRainfallIfNeeded(meshList);
        // Enum identity is enough here; a null current offset after clearDrawCache also differs,
        // so the loader is reattached.
        if (mCurrentRainfallTime != mDrawRainfallTime) {
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawRainfallTime);
            mRainfallLayer.setMeshLoader(mCurrentHeapMeshLoader);
            mCurrentRainfallTime = mDrawRainfallTime;
        }
    }

    /**
     * 表示用のコンディションをクリアする.
     * 既定値には戻さない.
     */
    public synchronized void clearCondition() {
        setCondition(null);
    }

    public Date getConvertDate() {
        return mConvertDate;
    }

    /**
     * 現在の描画に変更が必要な計測時刻.
     *
     * @return 計測時刻
     */
    public TrafficUtils.RelativeTimeOffset getDrawRainfallTime() {
        return mDrawRainfallTime;
    }

    /**
     * 降雨情報の初期化を行う.
     */
    @Override
    public void init() {
        // Must run before any camera update or condition change, since those use mRainfallLayer
        // and mCurrentHeapMeshLoader set here.
        mRainfallLayer = mMapGLContext.getLayerManager().getRainfallLayer();
        // 初期化時は現在時刻を描画する
        mDrawRainfallTime = mCurrentRainfallTime = TrafficUtils.RelativeTimeOffset.CURRENT_TIME;
        mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mCurrentRainfallTime);
        mRainfallLayer.setMeshLoader(mCurrentHeapMeshLoader);
        mRainfallLayer.setBaseDatum(mMapGLContext.getDatumSettings().getDatum());
    }

    /**
     * 表示終了時に実行される.
     */
    @Override
    public synchronized void onDestroy() {
        // Caches are cleared before the loaders are destroyed so the layer no longer draws from
        // them.
        clearCache();
        destroyCache();
        super.onDestroy();
    }

    /**
     * 表示停止時に実行される.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 非表示時に実行される.
     */
    @Override
    public void onStop() {
        // Stopping drops both caches, unlike onPause, which keeps them.
        clearCache();
        super.onStop();
    }

    public synchronized void setCondition(final NTRainfallCondition condition) {
        // Re-setting the same instance does nothing, so it does not re-push styling or clear
        // caches.
        if (mCondition == condition) {
            return;
        }
        if (mCondition != null) {
            // Detaching the old condition keeps its later setter calls from changing this
            // manager's layer.
            mCondition.setStatusChangeListener(null);
        }
        mCondition = condition;
        if (mCondition != null) {
            // On each status change the listener re-applies 3D, snow edge, the detail flag and the
            // palette chosen by mIsDetail, clearing caches only when asked.
            mCondition.setStatusChangeListener(new NTRainfallCondition.NTOnRainfallStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean isClearDrawCacheNeeded) {
                    if (isClearDrawCacheNeeded) {
                        clearCache();
                    }
                    mRainfallLayer.setThreeDimensional(mCondition.is3D());
                    mRainfallLayer.setSnowEdge(mCondition.isSnowEdge());
                    mRainfallLayer.setDetail(mIsDetail);
                    // Detailed mode pushes the WarningLevel palette; each colour is split into
                    // alpha, red, green and blue for the layer. An empty palette pushes no
                    // colours.
                    if (mIsDetail) {
                        for (Map.Entry<TrafficUtils.WarningLevel, Integer> entry : condition.getDetailColor().entrySet()) {
                            Integer colorInt = entry.getValue();
                            mRainfallLayer.setColor(entry.getKey().getLevel(),
                                    Color.alpha(colorInt), Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt));
                        }
                        invalidate();
                        return;
                    }
                    for (Map.Entry<TrafficUtils.AlertLevel, Integer> entry : condition.getColorMap().entrySet()) {
                        Integer colorInt = entry.getValue();
                        mRainfallLayer.setColor(entry.getKey().getLevel(),
                                Color.alpha(colorInt), Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt));
                    }
                    invalidate();
                }
            });
            // The new condition's settings are applied at once, without waiting for a status
            // change.
            mRainfallLayer.setThreeDimensional(mCondition.is3D());
            mRainfallLayer.setSnowEdge(mCondition.isSnowEdge());
            mRainfallLayer.setDetail(mIsDetail);
            if (mIsDetail) {
                for (Map.Entry<TrafficUtils.WarningLevel, Integer> entry : condition.getDetailColor().entrySet()) {
                    Integer colorInt = entry.getValue();
                    mRainfallLayer.setColor(entry.getKey().getLevel(),
                            Color.alpha(colorInt), Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt));
                }
                // Both branches end by clearing caches and invalidating, so data is fetched again
                // under the new settings.
                clearCache();
                invalidate();
                return;
            }
            for (Map.Entry<TrafficUtils.AlertLevel, Integer> entry : condition.getColorMap().entrySet()) {
                Integer colorInt = entry.getValue();
                mRainfallLayer.setColor(entry.getKey().getLevel(),
                        Color.alpha(colorInt), Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt));
            }
        }
        // A null condition also arrives here, so clearCondition drops all cached rainfall data.
        clearCache();
        invalidate();
    }

    /**
     * 取得する降雨情報のコンバート時間を設定する.
     * - nullの場合は現在の情報のみ取得する.
     *
     * @param convertDate 降雨情報のコンバート日時
     */
    public synchronized void setConvertDate(Date convertDate) {
        // Every call, even with the same date, clears both caches and redraws; null switches
        // requests to untimed keys.
        mConvertDate = convertDate;
        clearCache();
        invalidate();
    }

    /**
     * 描画に変更が必要な計測時刻を設定する.
     *
     * @param drawRainfallTime 描画時に変更が必要な計測時刻
     */
    public synchronized void setDrawRainfallTime(TrafficUtils.RelativeTimeOffset drawRainfallTime) {
        // Only the draw cache is cleared, so data loaded for other offsets stays and the next
        // update attaches the loader for the new offset.
        clearDrawCache();
        mDrawRainfallTime = drawRainfallTime;
        invalidate();
    }

    /**
     * コンバート時間の変更を受け取るリスナーを設定する.
     *
     * @param rainfallConvertTimeListener コンバート時間が変更された時に実行されるリスナー
     */
    public void setRainfallConvertTimeListener(NTRainfallConvertTimeListener rainfallConvertTimeListener) {
        mRainfallConvertTimeListener = rainfallConvertTimeListener;
    }

    public void setRainfallIsDetail(Boolean isDetail) {
        // Only stores the flag; it takes effect in keys for meshes fetched from now on and in the
        // next setCondition or status change.
        mIsDetail = isDetail;
    }

    @Override
    public synchronized void updateCamera(final RenderContext renderContext, final RenderEnv env) {
        // The base update runs first, then rainfall handling, so mesh fetching and loader
        // switching follow every camera change.
        super.updateCamera(renderContext, env);
        updateRainfall(renderContext, env);
    }

}

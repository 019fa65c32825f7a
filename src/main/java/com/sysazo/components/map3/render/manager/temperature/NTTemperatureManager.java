/*
 * Feeds a temperature heat-map layer from per-mesh temperature data, keeping one mesh loader for
 * each ForwardTimeOffset. On each camera update, updateTemperature checks the condition's
 * visibility and the visible mesh names, grows the loaders to fit the mesh count, fills missing
 * meshes from the temperature loader's main cache or queues a request for them, and binds the
 * loader of the requested draw offset to the layer. Each cached result carries a generation time,
 * and a new one replaces mConvertDate, clears all caches and notifies the listener. init must run
 * before camera updates or cache clearing, because it fetches the layer and picks the first bound
 * loader.
 */
package com.sysazo.components.map3.render.manager.temperature;

import app.traffic.TrafficUtils.ForwardTimeOffset;

import com.sysazo.components.map3.options.access.loader.INTTemperatureLoader;
import com.sysazo.components.map3.options.access.loader.common.value.temperature.NTTemperatureKey;
import com.sysazo.components.map3.options.access.loader.common.value.temperature.request.NTTemperatureMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.temperature.request.NTTemperatureMainRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import map2.ManagerContext;
import map2.RenderEnv;

import app.render.gl.RenderContext;

import layer.TemperatureLayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 温度ヒートマップ表示クラスです.<br>
 * temperatureDataを元に表示します.<br>
 */
public class NTTemperatureManager extends NTAbstractGLManager {

    /**
     * Receives the parsed generation time whenever loaded data carries a time that is new or
     * differs from the stored one.
     */
    public interface NTTemperatureConvertTimeListener {
        void onChange(Date convertTime);
    }

    /**
     * デフォルトキャッシュ容量.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    /**
     * Generation times are read as Tokyo local hours, and the constructor applies this zone to the
     * formatter.
     */
    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /**
     * 温度データ生成日付フォーマッター.
     */
    private final SimpleDateFormat CONVERT_TIME_DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHH", Locale.US);

    /**
     * Display settings; when this is null or invisible, nothing is fetched and the layer is
     * cleared.
     */
    private NTTemperatureCondition mCondition;

    /**
     * 温度情報保持マップ.
     */
    private final Map<ForwardTimeOffset, NTNvHeapMeshLoader> mHeapMeshLoaderMap;

    /**
     * 現在のヒートマップローダー.
     */
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;

    /**
     * 本クラスで利用する温度情報ローダー.
     */
    private INTTemperatureLoader mTemperatureLoader;

    private NTTemperatureConvertTimeListener mTemperatureConvertTimeListener;

    /**
     * Generation time of the cached data, set from loaded results or by setConvertDate;
     * getTemperatureMainRequestResult uses it to accept a cache entry whose time matches.
     */
    private Date mConvertDate;

    /**
     * Offset whose loader is currently bound to the layer; null after clearDrawCache, which makes
     * the next updateTemperature rebind the loader for mDrawTemperatureTime.
     */
    private ForwardTimeOffset mCurrentTemperatureTime;

    /**
     * Offset the caller asked to show; it can differ from mCurrentTemperatureTime until the next
     * camera update rebinds the layer.
     */
    private ForwardTimeOffset mDrawTemperatureTime;

    private TemperatureLayer mTemperatureLayer;

    public NTTemperatureManager(ManagerContext mapGLContext, INTTemperatureLoader temperatureLoader) {
        super(mapGLContext);
        // SimpleDateFormat otherwise uses the device zone, so the zone is set here before any
        // parse.
        CONVERT_TIME_DATE_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);

        mTemperatureLoader = temperatureLoader;
        mHeapMeshLoaderMap = new EnumMap<>(ForwardTimeOffset.class);

        // キャッシュ生成
        for (ForwardTimeOffset timeOffset : ForwardTimeOffset.values()) {
            // Every offset gets its own loader starting at capacity 1, and resizeCache grows them
            // all together once meshes are visible.
            mHeapMeshLoaderMap.put(timeOffset, new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
        }

        mConvertDate = null;
        mCurrentTemperatureTime = null;
        mDrawTemperatureTime = ForwardTimeOffset.CURRENT_TIME;
    }

    @Override
    public void init() {
        mTemperatureLayer = mMapGLContext.getLayerManager().getTemperatureLayer();

        // Both times start out equal, so the first visible frame keeps this ONE_HOUR_AFTER loader
        // bound instead of rebinding.
        mCurrentTemperatureTime = ForwardTimeOffset.ONE_HOUR_AFTER;
        mDrawTemperatureTime = ForwardTimeOffset.ONE_HOUR_AFTER;
        mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mCurrentTemperatureTime);
        mTemperatureLayer.setHeapMeshLoader(mCurrentHeapMeshLoader);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onDestroy() {
        clearCache();
        destroyCache();
        super.onDestroy();
    }

    @Override
    public synchronized void updateCamera(RenderContext gl, RenderEnv env) {
        super.updateCamera(gl, env);
        updateTemperature(gl, env);
    }

    /**
     * ヒートマップ生成タイムのリスナーを設定する.
     *
     * @param listener リスナー
     */
    public void setTemperatureConvertTimeListener(NTTemperatureConvertTimeListener listener) {
        mTemperatureConvertTimeListener = listener;
    }

    /**
     * 生成日付を設定する.
     *
     * @param date 生成日付
     */
    public synchronized void setConvertDate(Date date) {
        mConvertDate = date;
        clearCache();
        invalidate();
    }

    /**
     * 表示対象の時間を設定する.
     *
     * @param temperatureTimeOffset 表示対象の時間
     */
    public synchronized void setDrawTemperatureTime(ForwardTimeOffset temperatureTimeOffset) {
        // Clearing first nulls mCurrentTemperatureTime, so the next updateTemperature sees a
        // mismatch and binds the loader for the new offset, even when it is the same offset as
        // before.
        clearDrawCache();
        mDrawTemperatureTime = temperatureTimeOffset;
        invalidate();
    }

    /**
     * クリア.
     */
    public synchronized void clearCondition() {
        setCondition(null);
    }

    /**
     * ヒートマップの各種設定を行う.
     *
     * @param condition 気温マップ表示設定
     */
    public synchronized void setCondition(NTTemperatureCondition condition) {
        // Reference comparison: setting the same object again does nothing and keeps its listener
        // attached.
        if (mCondition == condition) {
            return;
        }
        if (mCondition != null) {
            // Detached so the old condition can no longer clear this manager's caches.
            mCondition.setStatusChangeListener(null);
        }
        mCondition = condition;
        if (mCondition != null) {
            mTemperatureLayer.setAlpha(mCondition.getAlpha());
            mCondition.setStatusChangeListener(new NTTemperatureCondition.NTOnTemperatureStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean isVisible) {
                    // Becoming visible drops every cached mesh so it is fetched again; becoming
                    // hidden only reapplies alpha and redraws, and the next frame clears the
                    // layer.
                    if (isVisible) {
                        clearCache();
                    }
                    mTemperatureLayer.setAlpha(mCondition.getAlpha());
                    invalidate();
                }
            });
        }
        clearCache();
        invalidate();
    }

    public Date getConvertDate() {
        return mConvertDate;
    }

    /**
     * 現在表示されている表示対象の時間を返す.
     *
     * @return 表示対象の時間
     */
    public ForwardTimeOffset getDrawTemperatureTime() {
        return mDrawTemperatureTime;
    }

    private void updateTemperature(RenderContext gl, RenderEnv env) {
        if ((mCondition == null) || !mCondition.isVisible()) {
            clearDrawCache();
            return;
        }
        final String[] meshes = env.getMeshNames();
        if (meshes == null || meshes.length == 0) {
            clearDrawCache();
            return;
        }
        final List<String> meshList = Arrays.asList(meshes);

        // Example: with capacity 1 and nine visible meshes, every loader is raised to 9 before
        // fetching, so each mesh fits.
        resizeCache(meshList.size());
        fetchTemperatureIfNeeded(meshList);

        // Rebinds the layer only when the requested offset differs from the bound one, which
        // includes the case where the bound one was nulled by clearDrawCache.
        if (mCurrentTemperatureTime != mDrawTemperatureTime) {
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawTemperatureTime);
            mTemperatureLayer.setHeapMeshLoader(mCurrentHeapMeshLoader);
            mCurrentTemperatureTime = mDrawTemperatureTime;
        }
    }

    private void clearCache() {
        clearDrawCache();
        clearDataCache();
    }

    private synchronized void clearDataCache() {
        for (NTNvHeapMeshLoader cache : mHeapMeshLoaderMap.values()) {
            cache.clear();
        }
        // The current loader is also one of the map's values; this field is set in init, which
        // must run first.
        mCurrentHeapMeshLoader.clear();
    }

    private synchronized void clearDrawCache() {
        // Guarded so the layer is cleared once per binding; repeated calls while hidden do
        // nothing.
        if (mCurrentTemperatureTime != null) {
            mTemperatureLayer.clear();
            mCurrentTemperatureTime = null;
        }
    }

    private synchronized void destroyCache() {
        for (NTNvHeapMeshLoader cache : mHeapMeshLoaderMap.values()) {
            cache.destroy();
        }
        // After this, lookups in the map return null.
        mHeapMeshLoaderMap.clear();
    }

    private void resizeCache(int capacity) {
        // Only the current loader is checked because all loaders start at the same capacity and
        // are grown together.
        if (mCurrentHeapMeshLoader.getCapacity() < capacity) {
            for (NTNvHeapMeshLoader tempCache : mHeapMeshLoaderMap.values()) {
                tempCache.jumpUpCapacity(capacity);
            }
        }
    }

    private boolean hasCache(String mesh) {
        return mCurrentHeapMeshLoader.hasCache(mesh);
    }

    private void fetchTemperatureIfNeeded(List<String> meshList) {
        for (String targetMesh : meshList) {
            // Presence is checked only in the bound loader, because one push below fills the
            // loaders of every offset for this mesh.
            if (hasCache(targetMesh)) {
                continue;
            }
            NTTemperatureMainRequestParam request = new NTTemperatureMainRequestParam(targetMesh, new NTTemperatureKey());
            NTTemperatureMainRequestResult requestResult = getTemperatureMainRequestResult(request);
            if (requestResult != null) {
                // The time is applied before the data: a changed time calls setConvertDate, which
                // clears every loader, and only then is this mesh pushed, so meshes pushed earlier
                // in the same pass are fetched again on a later frame.
                loadSuccessConvertTime(requestResult.getMainInfo().getConvertTime());
                loadSuccessTemperature(requestResult.getRequestParam().getMeshName(), requestResult.getMainInfo().getTemperatureData());
            } else {
                // On a miss the request is queued with the loader, and its result is read from the
                // main cache on a later frame.
                mTemperatureLoader.addMainRequestQueue(request);
            }
        }
    }

    private NTTemperatureMainRequestResult getTemperatureMainRequestResult(NTTemperatureMainRequestParam request) {
        NTTemperatureMainRequestResult mainCacheData = mTemperatureLoader.getMainCacheData(request);
        if (mainCacheData != null) {
            return mainCacheData;
        }

        // Fallback when a generation time is known: the mesh is looked up again with a fresh key,
        // and the entry is accepted only if its parsed time equals mConvertDate; a parse failure
        // counts as a miss.
        if (mConvertDate != null) {
            mainCacheData = mTemperatureLoader.getMainCacheData(new NTTemperatureMainRequestParam(request.getMeshName(), new NTTemperatureKey()));
            if (mainCacheData != null) {
                try {
                    Date loadedConvertTime = CONVERT_TIME_DATE_FORMATTER.parse(mainCacheData.getMainInfo().getConvertTime());
                    if (mConvertDate.equals(loadedConvertTime)) {
                        return mainCacheData;
                    }
                } catch (Exception e) {
                    // フォーマットエラー
                }
            }
        }
        return null;
    }

    private synchronized void loadSuccessConvertTime(String convertTimeString) {
        try {
            Date convertTimeDate = CONVERT_TIME_DATE_FORMATTER.parse(convertTimeString);
            // Unparsable strings are ignored and leave caches untouched; the reset and the
            // listener run only for a time that is new or different.
            if (mConvertDate == null || convertTimeDate.compareTo(mConvertDate) != 0) {
                setConvertDate(convertTimeDate);
                if (mTemperatureConvertTimeListener != null) {
                    mTemperatureConvertTimeListener.onChange(convertTimeDate);
                }
            }
        } catch (ParseException e) {
            // ignored
        }
    }

    private void loadSuccessTemperature(String mesh, Map<ForwardTimeOffset, byte[]> temperatureMap) {
        for (Map.Entry<ForwardTimeOffset, byte[]> entry : temperatureMap.entrySet()) {
            ForwardTimeOffset timeOffset = entry.getKey();
            byte[] meshData = entry.getValue();
            // Each offset's bytes go to that offset's loader; offsets absent from the map leave
            // their loader without this mesh.
            mHeapMeshLoaderMap.get(timeOffset).push(mesh, meshData);
        }
    }

}

/*
 * Drives the snow depth layer from camera updates. Each update checks the display condition, makes
 * sure the catalog of conversion times is current, requests snow depth for each visible mesh, and
 * points the layer at the heap mesh loader of the chosen time offset. There is one loader per
 * past-time offset, and a single mesh response fills all of them, so changing the drawn time only
 * swaps loaders. The setters for conversion time, condition and drawn time reset state by clearing
 * caches and asking for a redraw. init must run before any camera update, because it fetches the
 * layer and the current loader.
 */
package com.sysazo.components.map3.render.manager.snowdepth;

import android.graphics.Color;
import android.text.TextUtils;

import app.traffic.TrafficUtils;

import com.sysazo.components.map3.options.access.loader.INTSnowDepthLoader;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.NTSnowDepthKey;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request.NTSnowDepthMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request.NTSnowDepthMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request.NTSnowDepthMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.snowdepth.request.NTSnowDepthMetaRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import depthlayer.SnowDepthLayer;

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

/**
 * 積雪情報表示用クラス.
 */
public class NTSnowDepthManager extends NTAbstractGLManager {

    /**
     * Each loader starts able to hold one mesh; resizeCache grows them to the number of visible
     * meshes before data is pushed.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /**
     * Twelve digits for year, month, day, hour and minute, used both to build request keys and to
     * parse conversion times from responses. The instance belongs to each manager, and its zone is
     * set in the constructor.
     */
    private final SimpleDateFormat CONVERT_TIME_DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
    public interface NTSnowDepthConvertTimeListener {
        void onChange(Date convertTime);
    }

    private INTSnowDepthLoader mSnowDepthLoader;
    private SnowDepthLayer mSnowDepthLayer;
    private NTSnowDepthCondition mCondition;

    /**
     * The latest catalog result accepted. Null means it must be fetched again, which setCondition
     * forces.
     */
    private NTSnowDepthMetaRequestResult mMetaResult;

    private NTSnowDepthConvertTimeListener mSnowDepthConvertTimeListener;

    /** 実際に取得すべき変換日時. */
    private Date mConvertDate;

    /**
     * Keyed by every PastTimeOffset value. mCurrentHeapMeshLoader refers to one of these
     * instances, the one the layer reads from.
     */
    private final Map<TrafficUtils.PastTimeOffset, NTNvHeapMeshLoader> mHeapMeshLoaderMap;
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;

    /** 現在描画に使用している積雪の日時. */
    private TrafficUtils.PastTimeOffset mCurrentSnowDepthTime;
    /** 描画したい積雪の日時. */
    private TrafficUtils.PastTimeOffset mDrawSnowDepthTime;

    /**
     * コンストラクタ
     *
     * @param context GLコンテキスト
     * @param loader 積雪データローダ
     */
    public NTSnowDepthManager(ManagerContext context, INTSnowDepthLoader loader) {
        super(context);
        // Fixing the zone makes formatting and parsing of conversion times independent of the
        // device's default zone.
        CONVERT_TIME_DATE_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);
        mSnowDepthLoader = loader;

        // 時間変化分作成
        mHeapMeshLoaderMap = new EnumMap<>(TrafficUtils.PastTimeOffset.class);
        // One loader is created per offset value, so a lookup by any offset finds a loader while
        // the map is populated.
        TrafficUtils.PastTimeOffset type[] = TrafficUtils.PastTimeOffset.values();
        for (int i = 0, size = type.length; i < size; i++) {
            mHeapMeshLoaderMap.put(type[i], new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
        }

        mConvertDate = null;
        mCurrentSnowDepthTime = null;
        mDrawSnowDepthTime = TrafficUtils.PastTimeOffset.CURRENT_TIME;
    }

    /**
     * キャッシュを削除します.
     */
    private void clearCache() {
        clearDrawCache();
        clearDataCache();
    }

    /**
     * 全データの破棄です.
     */
    private synchronized void clearDataCache() {
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.clear();
        }
        // mHeapMeshLoaderMapの要素と同一インスタンスだが、明示的にクリアする.
        mCurrentHeapMeshLoader.clear();
    }

    /**
     * 描画用のキャッシュのみ削除します.
     */
    private synchronized void clearDrawCache() {
        // A null current time means nothing is attached for drawing, so the layer is cleared only
        // once. Setting it to null also makes the next updateSnowDepth see a mismatch with the
        // drawn time and attach the loader again.
        if (mCurrentSnowDepthTime != null) {
            mSnowDepthLayer.clear();
            mCurrentSnowDepthTime = null;
        }
    }

    /**
     * OpenGL、キャッシュ関連のリソースを破棄します.
     */
    private synchronized void destroyCache() {
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.destroy();
        }
        // After this the map is empty, so lookups by offset return null; only onDestroy calls
        // this.
        mHeapMeshLoaderMap.clear();
    }

    /**
     * 必要であればコンバートタイムのカタログをリクエストする.
     */
    private void fetchMetaRequestIfNeeded() {
        // The catalog is fetched again when none has been accepted, or when the loader reports
        // that the held conversion time is no longer the latest.
        if (mMetaResult == null ||
                !mSnowDepthLoader.isLatestMeta(mMetaResult.getMetaInfo().getConvertTime())) {
            NTSnowDepthMetaRequestParam param = new NTSnowDepthMetaRequestParam();
            NTSnowDepthMetaRequestResult result = mSnowDepthLoader.getMetaCacheData(param);
            if (result == null) {
                // キャッシュなし
                mSnowDepthLoader.addMetaRequestQueue(param);
            } else {
                // キャッシュあり
                if (mMetaResult == null || !TextUtils.equals(mMetaResult.getMetaInfo().getConvertTime(), result.getMetaInfo().getConvertTime())) {
                    mMetaResult = result;
                    loadSuccessConvertTime(result.getMetaInfo().getConvertTime());
                }
            }
        }
    }

    /**
     * 必要であれば積雪メッシュをリクエストする.
     *
     * @param meshNames メッシュ名リスト
     */
    private void fetchSnowDepthIfNeeded(List<String> meshNames) {
        for (String meshName : meshNames) {
            if (hasCache(meshName)) {
                continue;
            }

            // Without a known conversion date the key carries null. The time is formatted per mesh
            // because a call later in this loop can replace mConvertDate.
            String convertTimeStr = null;
            if (mConvertDate != null) {
                convertTimeStr = CONVERT_TIME_DATE_FORMATTER.format(mConvertDate);
            }
            NTSnowDepthMainRequestParam param = new NTSnowDepthMainRequestParam(meshName, new NTSnowDepthKey(convertTimeStr));

            // A hit pushes the data into the loaders at once. A miss queues a request, and the
            // mesh is looked up again on later camera updates until hasCache finds it.
            NTSnowDepthMainRequestResult result = getSnowDepthMainRequestResult(param);
            if (result != null) {
                // キャッシュあり
                loadSuccessSnowDepth(result.getRequestParam().getMeshName(), result.getMainInfo().getSnowDepthData());

            } else {
                // キャッシュなし
                mSnowDepthLoader.addMainRequestQueue(param);
            }
        }
    }

    /**
     * 対象の変換時間の積雪データを取得.<br>
     * convertTime指定なしとそのレスポンスのみキャッシュされて、指定のconverTimeのままではキャッシュされていない場合も想定.
     *
     * @param param 積雪メッシュリクエストパラメータ
     * @return 積雪メッシュリクエスト結果
     */
    private NTSnowDepthMainRequestResult getSnowDepthMainRequestResult(NTSnowDepthMainRequestParam param) {
        // 指定の変換時間
        NTSnowDepthMainRequestResult cacheParamResult = mSnowDepthLoader.getMainCacheData(param);
        if (cacheParamResult != null) {
            return cacheParamResult;
        }

        // convertTime指定なし
        if (mConvertDate == null) {
            // With no conversion date there is no fallback lookup to try, so the miss stands.
            return null;
        }
        NTSnowDepthKey emptyKey = new NTSnowDepthKey();
        NTSnowDepthMainRequestParam noParam = new NTSnowDepthMainRequestParam(param.getMeshName(), emptyKey);
        NTSnowDepthMainRequestResult cacheNoResult = mSnowDepthLoader.getMainCacheData(noParam);
        if (cacheNoResult == null) {
            return null;
        }

        // convertTime指定なしと、要求時間が同じか
        try {
            // The fallback entry is used only when its own conversion time equals the wanted date.
            // Otherwise the wanted date is replaced by the entry's time, which clears all caches,
            // and null is returned so this mesh gets queued; later meshes in the loop then request
            // with the new date. A parse failure skips both steps and also returns null.
            Date resultTime = CONVERT_TIME_DATE_FORMATTER.parse(cacheNoResult.getMainInfo().getConvertTime());
            if (mConvertDate.equals(resultTime)) {
                return cacheNoResult;
            }
            // 同じでない場合、convertTimeを上書きする.
            setConvertDate(resultTime);
        } catch (Exception e) {
            // ignore
        }

        return null;
    }

    private boolean hasCache(String meshCode) {
        // Only the loader currently attached for drawing is checked.
        return mCurrentHeapMeshLoader.hasCache(meshCode);
    }

    /**
     * 変換日時のリクエストが成功時の処理.
     *
     * @param convertTime 変換時間
     */
    private synchronized void loadSuccessConvertTime(String convertTime) {
        try {
            // An unparsable time is ignored and the held date stays. A parsed time equal to the
            // held one changes nothing. A different time goes through setConvertDate, which clears
            // the caches, and then the listener is told the new date.
            Date downloadConvertDate = CONVERT_TIME_DATE_FORMATTER.parse(convertTime);
            if (mConvertDate == null || downloadConvertDate.compareTo(mConvertDate) != 0) {
                setConvertDate(downloadConvertDate);
                if (mSnowDepthConvertTimeListener != null) {
                    mSnowDepthConvertTimeListener.onChange(downloadConvertDate);
                }
            }
        } catch (ParseException e) {
            // ignore
        }
    }

    /**
     * 積雪メッシュのリクエストが成功時の処理.
     *
     * @param meshName メッシュ名
     * @param snowDepthDataMap 積雪データマップ<時間フラグ,バイナリデータ>
     */
    private void loadSuccessSnowDepth(String meshName, Map<TrafficUtils.PastTimeOffset, byte[]> snowDepthDataMap) {
        // One response holds data for several offsets, and each entry goes to the loader of its
        // own offset, so switching the drawn time later needs no new request. An offset missing
        // from the response leaves its loader without this mesh.
        for (Map.Entry<TrafficUtils.PastTimeOffset, byte[]> entry : snowDepthDataMap.entrySet()) {
            TrafficUtils.PastTimeOffset type = entry.getKey();
            byte[] snowDepthData = entry.getValue();
            NTNvHeapMeshLoader heapLoader = mHeapMeshLoaderMap.get(type);
            heapLoader.push(meshName, snowDepthData);
        }
    }

    /**
     * 複数全パターンの時間のデータがキャッシュに保持できるようにする.
     *
     * @param meshCount メッシュ数
     */
    private void resizeCache(int meshCount) {
        // All loaders start at the same capacity and are grown together, so checking the current
        // one's capacity stands for all of them. For example, nine visible meshes at capacity one
        // grow every loader to nine; a later view of four meshes leaves them unchanged.
        if (mCurrentHeapMeshLoader.getCapacity() < meshCount) {
            for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
                loader.jumpUpCapacity(meshCount);
            }
        }
    }

    /**
     * 積雪情報を更新します.
     */
    private void updateSnowDepth(RenderContext gl, RenderEnv env) {
        // Each early return clears only what is drawn and keeps the downloaded data in the
        // loaders.
        if (mCondition == null || !mCondition.isVisible()) {
            // 非表示の場合
            clearDrawCache();
            return;
        }
        // The catalog check comes before the mesh requests, because a new conversion time found
        // here clears the caches and changes the key the requests use.
        fetchMetaRequestIfNeeded();
        if (mMetaResult == null || !mMetaResult.getMetaInfo().isValid()) {
            // Meta情報が無効な場合
            clearDrawCache();
            return;
        }
        String meshCodeArray[] = env.getMeshNames();
        if (meshCodeArray == null || meshCodeArray.length == 0) {
            // メッシュコード情報がない場合
            clearDrawCache();
            return;
        }

        List<String> meshList = Arrays.asList(meshCodeArray);
        // Capacity is raised before fetching, so the data pushed for every visible mesh has room
        // in each loader.
        resizeCache(meshList.size());
        fetchSnowDepthIfNeeded(meshList);

        // A null current time, set by clearDrawCache, also counts as a change, so after any draw
        // clear the loader is attached again here.
        if (mCurrentSnowDepthTime != mDrawSnowDepthTime) {
            // 時間が変更された場合キャッシュローダ変更
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawSnowDepthTime);
            mSnowDepthLayer.setMeshLoader(mCurrentHeapMeshLoader);
            mCurrentSnowDepthTime = mDrawSnowDepthTime;
        }
    }

    /**
     * 積雪情報表示をクリアする.
     */
    public synchronized void clearCondition() {
        setCondition(null);
    }

    /**
     * 設定されている日時を取得する.
     * @return 取得する日時
     */
    public Date getConvertDate() {
        return mConvertDate;
    }

    /**
     * 積雪情報データの時間のフラグを取得する.
     *
     * @return 描画対象の積雪情報データの時間フラグ
     */
    public TrafficUtils.PastTimeOffset getDrawSnowDepthTime() {
        return mDrawSnowDepthTime;
    }

    @Override
    public void init() {
        // The layer and the loader for the current time are set here; camera updates and cache
        // clears rely on both.
        mSnowDepthLayer = mMapGLContext.getLayerManager().getSnowDepthLayer();
        mCurrentSnowDepthTime = TrafficUtils.PastTimeOffset.CURRENT_TIME;
        mDrawSnowDepthTime = TrafficUtils.PastTimeOffset.CURRENT_TIME;
        mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawSnowDepthTime);
        mSnowDepthLayer.setMeshLoader(mCurrentHeapMeshLoader);
    }

    @Override
    public synchronized void onDestroy() {
        // Caches are cleared before the loaders are destroyed, since clearDataCache walks the
        // loaders that destroyCache then removes from the map.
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
        clearCache();
        super.onStop();
    }

    /**
     * 積雪情報の表示条件を設定する.
     *
     * @param condition 積雪情報
     */
    public synchronized void setCondition(NTSnowDepthCondition condition) {
        // Passing the same condition again does nothing. Before a new one is installed, the old
        // one's listener is removed, so its later changes no longer reach this manager.
        if (mCondition == condition) {
            // 変更なし
            return;
        }

        if (mCondition != null) {
            mCondition.setStatusChangeListener(null);
        }

        mCondition = condition;
        if (mCondition != null) {
            mCondition.setStatusChangeListener(new NTSnowDepthCondition.NTOnSnowDepthStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean clearCache) {
                    if (clearCache) {
                        clearCache();
                    }
                    // Each notice re-applies the whole state, the 3D mode and every color level,
                    // and then requests a redraw.
                    mSnowDepthLayer.set3D(mCondition.is3D());
                    for (Map.Entry<TrafficUtils.ScaleLevel, Integer> entry : condition.getColorMap().entrySet()) {
                        final Integer argb = entry.getValue();
                        mSnowDepthLayer.setColor(entry.getKey().getLevel(),
                                Color.alpha(argb),
                                Color.red(argb),
                                Color.green(argb),
                                Color.blue(argb)
                        );
                    }
                    invalidate();
                }
            });

            // The new condition's current state is applied at once, without waiting for its first
            // notice.
            mSnowDepthLayer.set3D(mCondition.is3D());
            for (Map.Entry<TrafficUtils.ScaleLevel, Integer> entry : condition.getColorMap().entrySet()) {
                final Integer argb = entry.getValue();
                mSnowDepthLayer.setColor(entry.getKey().getLevel(),
                        Color.alpha(argb),
                        Color.red(argb),
                        Color.green(argb),
                        Color.blue(argb)
                );
            }
        }

        // Dropping the catalog result forces a new fetch on the next camera update. Clearing the
        // caches discards meshes loaded under the previous condition.
        mMetaResult = null;
        clearCache();
        invalidate();
    }

    /**
     * 設定する日時を設定する.
     *
     * @param date 設定する日時
     */
    public synchronized void setConvertDate(Date date) {
        // A null date makes later requests use a key without a time. Every cache is cleared,
        // because the loaded meshes belong to the previous conversion time.
        mConvertDate = date;
        clearCache();
        invalidate();
    }

    /**
     * 描画対象の積雪情報データの時間を設定する.
     *
     * @param offset 時間オフセットのフラグ
     */
    public synchronized void setDrawSnowDepthTime(TrafficUtils.PastTimeOffset offset) {
        // Only the drawn state is cleared; the loaders keep their data, so switching between
        // offsets reuses meshes already pushed. The next camera update attaches the loader for the
        // new offset.
        clearDrawCache();
        mDrawSnowDepthTime = offset;
        invalidate();
    }

    /**
     * 日時のリクエスト成功時に通知を受け取るリスナーを設定する.
     * @param listener 日時のリクエスト成功時に通知を受け取るリスナー
     */
    public void setSnowDepthConvertTimeListener(NTSnowDepthConvertTimeListener listener) {
        mSnowDepthConvertTimeListener = listener;
    }

    @Override
    public synchronized void updateCamera(RenderContext gl, RenderEnv env) {
        super.updateCamera(gl, env);
        updateSnowDepth(gl, env);
    }
}

/*
 * Drives the map's lightning layer from camera updates: each updateCamera call checks whether the
 * condition is visible, refreshes meta info from the loader, then for every visible mesh code
 * either takes data from the loader's cache or queues a request, and finally points the layer at
 * the mesh loader for the chosen time offset. One NTNvHeapMeshLoader per ShortTimeOffset stores
 * mesh data keyed by mesh code. Received data is pushed into every offset's loader at once, so
 * switching the draw time needs no new fetch. Changing the condition, observation date or draw
 * time clears cached state and calls invalidate, so the next camera update refills it. init must
 * run before updates because it obtains the layer and binds the first loader.
 */
package com.sysazo.components.map3.render.manager.thunder;

import android.graphics.Color;
import android.text.TextUtils;

import app.render.gl.RenderContext;
import app.traffic.TrafficUtils;

import com.sysazo.components.map3.options.access.loader.INTThunderLoader;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.NTThunderKey;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.request.NTThunderMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.request.NTThunderMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.request.NTThunderMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.thunder.request.NTThunderMetaRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import layer.ThunderLayer;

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

public class NTThunderManager extends NTAbstractGLManager {

    /**
     * Starting capacity of every per-offset loader; resizeCache raises all of them to the visible
     * mesh count whenever the current loader's capacity is smaller, so 12 visible meshes lift
     * every loader to 12.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;
    /**
     * Convert times are parsed and formatted in this zone rather than the device zone, so both
     * sides read the same wall-clock minute.
     */
    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /**
     * Twelve-digit year-to-minute strings; the same instance both formats request keys and parses
     * convert times returned by the loader.
     */
    private final SimpleDateFormat CONVERT_TIME_DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);

    private INTThunderLoader mThunderLoader;
    private NTThunderConvertTimeListener mThunderConvertTimeListener;

    /**
     * Latest meta result; null until the loader's cache returns one, and reset to null by
     * setCondition so the next update fetches it again.
     */
    private NTThunderMetaRequestResult mMetaResult;
    private ThunderLayer mThunderLayer;
    private NTThunderCondition mCondition;
    /**
     * Selected observation date; null means no date is chosen and requests carry a key with a null
     * time.
     */
    private Date mConvertDate;
    /**
     * Offset the caller wants drawn, while mCurrentThunderTime is the offset actually bound to the
     * layer; a null current value forces updateThunder to rebind.
     */
    private TrafficUtils.ShortTimeOffset mDrawThunderTime;
    private TrafficUtils.ShortTimeOffset mCurrentThunderTime;
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;

    /**
     * EnumMap with one loader per offset, filled in the constructor so lookups by any offset find
     * an entry until destroyCache empties it.
     */
    private final Map<TrafficUtils.ShortTimeOffset, NTNvHeapMeshLoader> mHeapMeshLoaderMap;

    /**
     * Called from loadSuccessConvertTime only when the convert time of received data differs from
     * the held date.
     */
    public interface NTThunderConvertTimeListener {
        void onChange(Date convertTime);
    }

    public NTThunderManager(ManagerContext managerContext, INTThunderLoader loader) {
        super(managerContext);
        // The zone is set here because the formatter is a per-instance field.
        CONVERT_TIME_DATE_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);
        mThunderLoader = loader;
        mHeapMeshLoaderMap = new EnumMap<>(TrafficUtils.ShortTimeOffset.class);
        for (TrafficUtils.ShortTimeOffset trafficTime : TrafficUtils.ShortTimeOffset.values()) {
            mHeapMeshLoaderMap.put(trafficTime, new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
        }
        mConvertDate = null;
        mCurrentThunderTime = null;
        // mCurrentThunderTime stays null until init binds the layer.
        mDrawThunderTime = TrafficUtils.ShortTimeOffset.CURRENT_TIME;
    }

    /**
     * 落雷情報のキャッシュをクリアするメソッド
     */
    private void clearCache() {
        // The layer is unbound first, then stored mesh data is dropped.
        clearDrawCache();
        clearDataCache();
    }

    /**
     * 保存されている落雷情報をクリアする
     */
    private synchronized void clearDataCache() {
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.clear();
        }
        mCurrentHeapMeshLoader.clear();
    }

    /**
     * 描画キャッシュのクリア
     */
    private synchronized void clearDrawCache() {
        // Only acts when a time is bound; resetting it to null makes the next updateThunder bind a
        // loader to the layer again.
        if (mCurrentThunderTime != null) {
            mThunderLayer.clear();
            mCurrentThunderTime = null;
        }
    }

    /**
     * 保持しているキャッシュの破棄を行う
     */
    private synchronized void destroyCache() {
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.destroy();
        }
        mHeapMeshLoaderMap.clear();
    }

    /**
     * 落雷のメタ情報のリクエストと結果の取得を行う
     */
    private void fetchMetaRequestIfNeeded() {
        // Fetches when no meta is held or the loader reports the held convert time as not the
        // latest.
        if (mMetaResult == null || !mThunderLoader.isLatestMeta(mMetaResult.getMetaInfo().getConvertTime())) {
            NTThunderMetaRequestParam param = new NTThunderMetaRequestParam();
            NTThunderMetaRequestResult result = mThunderLoader.getMetaCacheData(param);
            if (result != null) {
                // すでに保持しているメタ情報の場合は新規で取得しない
                if (mMetaResult == null || !TextUtils.equals(mMetaResult.getMetaInfo().getConvertTime(), result.getMetaInfo().getConvertTime())) {
                    mMetaResult = result;
                }
            } else {
                // Cache miss: the request is queued and mMetaResult stays unchanged; if it is
                // still null, updateThunder stops drawing.
                mThunderLoader.addMetaRequestQueue(param);
            }
        }
    }

    /**
     * 落雷の本体情報のリクエストと結果の取得を行う
     */
    private void fetchThunderIfNeeded(List<String> meshCodeList) {
        // Only meshes missing from the loader of the current draw time are fetched, because
        // hasCache checks mCurrentHeapMeshLoader alone.
        for (String meshCode : meshCodeList) {
            if (!hasCache(meshCode)) {
                String convertTime = null;
                if (mConvertDate != null) {
                    convertTime = CONVERT_TIME_DATE_FORMATTER.format(mConvertDate);
                }
                NTThunderMainRequestParam requestParam = new NTThunderMainRequestParam(meshCode, new NTThunderKey(convertTime));
                NTThunderMainRequestResult result = getThunderMainRequestResult(requestParam);
                if (result != null) {
                    // The convert time is recorded before the data is pushed: if it differs,
                    // setConvertDate clears every loader, and pushing afterwards keeps the new
                    // data from being wiped.
                    loadSuccessConvertTime(result.getMainInfo().getConvertTime());
                    loadSuccessThunder(result.getRequestParam().getMeshName(), result.getMainInfo().getThunderData());
                } else {
                    // Nothing cached yet: the request is queued, and a later camera update picks
                    // up the result from the loader's cache.
                    mThunderLoader.addMainRequestQueue(requestParam);
                }
            }
        }
    }

    /**
     * リクエストパラメータをもとに本体情報を取得する
     *
     * @param param リクエストパラメータ
     */
    private NTThunderMainRequestResult getThunderMainRequestResult(NTThunderMainRequestParam param) {
        // Tries the exact key first, which is the formatted selected date or a null time.
        NTThunderMainRequestResult result = mThunderLoader.getMainCacheData(param);
        if (result != null) {
            return result;
        }

        // 観測日時の指定がある場合、キャッシュから受信日時を取得する
        if (mConvertDate != null) {
            // Falls back to the key without a time. If its parsed date equals the selected one the
            // result is reused; otherwise setConvertDate switches to the cached date and clears
            // caches, and null is returned so the caller queues a request. A parse failure also
            // yields null.
            result = mThunderLoader.getMainCacheData(new NTThunderMainRequestParam(param.getMeshName(), new NTThunderKey()));
            if (result != null) {
                try {
                    Date convertDate = CONVERT_TIME_DATE_FORMATTER.parse(result.getMainInfo().getConvertTime());
                    if (mConvertDate.equals(convertDate)) {
                        return result;
                    }
                    setConvertDate(convertDate);
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * 描画エリアの情報が現在のキャッシュに存在するかをチェック
     */
    private boolean hasCache(String meshCode) {
        return mCurrentHeapMeshLoader.hasCache(meshCode);
    }

    /**
     * 受信に成功した最新の時刻を保持する
     *
     * @param convertTime 受信に成功した最新の時刻
     */
    private synchronized void loadSuccessConvertTime(String convertTime) {
        try {
            Date convertDate = CONVERT_TIME_DATE_FORMATTER.parse(convertTime);
            // compareTo compares instants, so the date and the listener only change when the time
            // really differs.
            if (mConvertDate == null || convertDate.compareTo(mConvertDate) != 0) {
                setConvertDate(convertDate);
                if (mThunderConvertTimeListener != null) {
                    mThunderConvertTimeListener.onChange(convertDate);
                }
            }
        } catch (ParseException e) {
        }
    }

    /**
     * 受信に成功した落雷の情報をキャッシュに追加する
     *
     * @param massCode         追加する落雷情報のメッシュコード
     * @param precipitationMap 追加する落雷情報
     */
    private void loadSuccessThunder(String massCode, Map<TrafficUtils.ShortTimeOffset, byte[]> precipitationMap) {
        // Each offset in the received map goes into that offset's own loader under the same mesh
        // code.
        for (Map.Entry<TrafficUtils.ShortTimeOffset, byte[]> data : precipitationMap.entrySet()) {
            TrafficUtils.ShortTimeOffset precipitationTime = data.getKey();
            byte[] mapData = data.getValue();
            mHeapMeshLoaderMap.get(precipitationTime).push(massCode, mapData);
        }
    }

    /**
     * サイズを拡張する
     *
     * @param count 変更時のキャッシュ容量
     */
    private void resizeCache(int count) {
        // Capacity only grows; a smaller mesh count leaves all loaders as they are.
        if (mCurrentHeapMeshLoader.getCapacity() < count) {
            for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
                loader.jumpUpCapacity(count);
            }
        }
    }

    /**
     * Runs under the updateCamera lock. Steps go visibility, meta, mesh fetch, then loader
     * binding; every early exit clears the draw cache so the layer shows nothing.
     */
    private void updateThunder(RenderContext context, RenderEnv env) {
        if (mCondition != null && mCondition.isVisible()) {
            // メタ情報の更新
            fetchMetaRequestIfNeeded();
            if (mMetaResult == null || !mMetaResult.getMetaInfo().isValid()) {
                clearDrawCache();
                return;
            }

            // エリアごとの情報更新
            String[] meshCodes = env.getMeshNames();
            if (meshCodes != null && meshCodes.length != 0) {
                List<String> meshCodeList = Arrays.asList(meshCodes);
                resizeCache(meshCodeList.size());
                fetchThunderIfNeeded(meshCodeList);
            } else {
                clearDrawCache();
                return;
            }

            // 時間が変わっていれば表示を変える
            if (mCurrentThunderTime != mDrawThunderTime) {
                mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawThunderTime);
                mThunderLayer.setMeshLoader(mCurrentHeapMeshLoader);
                mCurrentThunderTime = mDrawThunderTime;
            }
        } else {
            clearDrawCache();
        }
    }

    /**
     * 落雷の条件設定を解除するメソッド
     */
    public synchronized void clearCondition() {
        setCondition(null);
    }

    /**
     * 落雷の観測日時を取得する
     */
    public Date getConvertDate() {
        return mConvertDate;
    }

    /**
     * 現在描画している落雷の時間を取得する
     */
    public TrafficUtils.ShortTimeOffset getDrawThunderTime() {
        return mDrawThunderTime;
    }

    /**
     * 初期化処理のオーバーライドメソッド
     */
    @Override
    public void init() {
        // Obtains the layer and binds the CURRENT_TIME loader; methods that touch mThunderLayer
        // rely on this having run.
        mThunderLayer = mMapGLContext.getLayerManager().getThunderLayer();
        mCurrentThunderTime = TrafficUtils.ShortTimeOffset.CURRENT_TIME;
        mDrawThunderTime = mCurrentThunderTime;
        mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mCurrentThunderTime);
        mThunderLayer.setMeshLoader(mCurrentHeapMeshLoader);
    }

    /**
     * 終了時処理のオーバーライドメソッド
     */
    @Override
    public synchronized void onDestroy() {
        // Caches are cleared before the loaders are destroyed and removed.
        clearCache();
        destroyCache();
        super.onDestroy();
    }

    /**
     * 非表示時処理のオーバーライドメソッド
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 一時停止時処理のオーバーライド
     */
    @Override
    public void onStop() {
        // Stopping drops all lightning data; the next camera update fetches it again.
        clearCache();
        super.onStop();
    }

    /**
     * 落雷の条件を設定する
     */
    public synchronized void setCondition(NTThunderCondition condition) {
        // Passing the same instance is a no-op and keeps the caches.
        if (mCondition == condition) {
            return;
        }

        if (mCondition != null) {
            // Detaches the old condition's listener so its status changes no longer reach this
            // manager.
            mCondition.setStatusChangeListener(null);
        }

        mCondition = condition;

        if (condition != null) {
            // Each status change reapplies the 3D flag and the level colors, and clears the caches
            // only when asked to.
            mCondition.setStatusChangeListener(new NTThunderCondition.NTOnThunderStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean isClearCache) {
                    if (isClearCache) {
                        clearCache();
                    }
                    mThunderLayer.set3D(mCondition.is3D());
                    for (Map.Entry<TrafficUtils.PrecipitationLevel, Integer> entry : condition.getColorMap().entrySet()) {
                        Integer color = entry.getValue();
                        // Each level's color int is split into alpha, red, green and blue with
                        // android Color before being handed to the layer.
                        mThunderLayer.setColor(entry.getKey().getLevel(), Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
                    }
                    invalidate();
                }
            });

            // Settings are applied right away rather than waiting for the first status change.
            mThunderLayer.set3D(mCondition.is3D());
            for (Map.Entry<TrafficUtils.PrecipitationLevel, Integer> entry : condition.getColorMap().entrySet()) {
                Integer color = entry.getValue();
                mThunderLayer.setColor(entry.getKey().getLevel(), Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
            }
        }

        // A new or cleared condition drops the meta and all caches, so everything is fetched
        // again.
        mMetaResult = null;
        clearCache();

        invalidate();
    }

    /**
     * 落雷の観測日時を設定する
     *
     * @param convertDate 落雷の観測日
     */
    public synchronized void setConvertDate(Date convertDate) {
        // 日付の設定に伴いキャッシュをクリア
        mConvertDate = convertDate;
        // Cached meshes belong to the old date, so every loader is emptied.
        clearCache();
        invalidate();
    }

    /**
     * 指定の時間の落雷を表示する
     *
     * @param shortTimeOffset 描画する落雷の時間
     */
    public synchronized void setDrawThunderTime(TrafficUtils.ShortTimeOffset shortTimeOffset) {
        // Only the layer binding is reset; data for all offsets is kept, so the new offset's
        // loader may already hold it.
        clearDrawCache();
        mDrawThunderTime = shortTimeOffset;
        invalidate();
    }

    /**
     * 受信成功した最新の時刻を受け取るリスナーの設定
     */
    public void setThunderConvertTimeListener(NTThunderConvertTimeListener thunderConvertTimeListener) {
        mThunderConvertTimeListener = thunderConvertTimeListener;
    }

    /**
     * カメラの変化に伴う更新処理
     *
     * @param context ネイティブ側のコンテキスト
     * @param env     描画対象となる地図
     */
    @Override
    public synchronized void updateCamera(RenderContext context, RenderEnv env) {
        // The base update runs first, then the lightning state is refreshed for the same
        // environment.
        super.updateCamera(context, env);
        updateThunder(context, env);
    }

}

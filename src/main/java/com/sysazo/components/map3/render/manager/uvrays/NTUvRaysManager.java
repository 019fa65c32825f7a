/*
 * Renders a UV rays overlay by keeping one native mesh loader per StartHour and pointing the layer
 * at the loader of the selected hour. On each camera update it checks the attached condition and
 * grows the loaders to the number of visible meshes. It then requests every mesh missing from the
 * current loader and pushes each returned hour's bytes into that hour's loader. A result is taken
 * from the UV rays loader's cache only when it matches the convert date held here; otherwise a
 * request is queued and the mesh is tried again on later updates. init must run before camera
 * updates, setCondition or cache clears, since they use the layer and current loader it sets.
 */
package com.sysazo.components.map3.render.manager.uvrays;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.render.gl.RenderContext;
import app.traffic.TrafficUtils;

import com.sysazo.components.map3.options.access.loader.INTUvRaysLoader;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.NTUvRaysKey;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.request.NTUvRaysMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.request.NTUvRaysRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import map2.ManagerContext;
import map2.RenderEnv;

import layer.UvRaysLayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * UVRaysをレンダリングするマネージャ
 */
public class NTUvRaysManager extends NTAbstractGLManager {

    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");
    /**
     * Each loader starts with room for one mesh; resizeCache raises all of them to the visible
     * mesh count.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    /**
     * Formats convert dates into request keys and parses convert times from results with the
     * minute-precision pattern yyyyMMddHHmm. The constructor sets its zone to Tokyo, because the
     * field initializer cannot.
     */
    private final SimpleDateFormat CONVERT_TIME_DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
    /**
     * Together with afternoonConvertTime, this is one of the only two hours of mConvertDate that
     * getDrawableUvRaysDate maps to a different date.
     */
    private final int morningConvertTime = 6;
    private final int afternoonConvertTime = 18;


    /**
     * Holds one loader for every StartHour value, NONE included. Lookups by any hour return a
     * loader until destroyCache empties the map.
     */
    private final Map<TrafficUtils.StartHour, NTNvHeapMeshLoader> mHeapMeshLoaderMap;
    /**
     * The loader the layer draws from; hasCache consults only this one to decide which meshes to
     * fetch.
     */
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;
    private INTUvRaysLoader mUvRaysLoader;
    private UvRaysLayer mUvRaysLayer;

    //Layerに設定されている時刻
    private TrafficUtils.StartHour mCurrentUvRaysTime;
    //Layerに設定するべき時刻
    private TrafficUtils.StartHour mDrawUvRaysTime;
    //描画基準時刻
    private Date mConvertDate;
    /**
     * When null or not visible, updateUvRays clears the draw cache and fetches nothing.
     */
    private NTUvRaysCondition mCondition;

    private NTUvRaysConvertTimeListener mUvRaysConvertTimeListener;

    /**
     * mCurrentUvRaysTime starts as null rather than NONE, so clearDrawCache skips the layer, which
     * does not exist until init assigns it.
     */
    public NTUvRaysManager(@NonNull ManagerContext managerContext, @NonNull INTUvRaysLoader uvRaysLoader) {
        super(managerContext);

        this.CONVERT_TIME_DATE_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);

        mUvRaysLoader = uvRaysLoader;
        mHeapMeshLoaderMap = new EnumMap<>(TrafficUtils.StartHour.class);
        for (TrafficUtils.StartHour time : TrafficUtils.StartHour.values()) {
            mHeapMeshLoaderMap.put(time, new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
        }

        mConvertDate = null;
        mCurrentUvRaysTime = null;
        mDrawUvRaysTime = TrafficUtils.StartHour.NONE;
    }

    /** 指定日数後の朝の変換時刻(分以下は切り捨て)を返す */
    private Date calcDate(int day, Calendar calendar) {
        // Clearing these fields leaves minutes, seconds and milliseconds at zero when getTime
        // recomputes the instant.
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        // The hour is set before days are added, so 18:00 becomes 06:00 the same day and then,
        // with day 1, 06:00 the next day.
        calendar.set(Calendar.HOUR_OF_DAY, morningConvertTime);
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime();
    }

    /**
     * 描画, データ双方の情報をクリアします.
     */
    private void clearCache() {
        clearDrawCache();
        clearDataCache();
    }

    /** スレッドセーフでデータキャッシュのクリア */
    private synchronized void clearDataCache() {
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.clear();
        }
        // The current loader is assigned only in init and updateUvRays, so this call needs init to
        // have run first.
        mCurrentHeapMeshLoader.clear();
    }

    /** スレッドセーフで描画キャッシュのクリア */
    private synchronized void clearDrawCache() {
        // Null marks that nothing is on the layer. Resetting to null also makes the next
        // updateUvRays see a mismatch with mDrawUvRaysTime and hand the layer its loader again,
        // unless the draw hour is NONE.
        if (mCurrentUvRaysTime != null) {
            mUvRaysLayer.clear();
            mCurrentUvRaysTime = null;
        }
    }

    /**
     * Leaves the map empty, so later hour lookups return null; onDestroy calls it only after
     * clearCache has used the loaders.
     */
    private synchronized void destroyCache() {
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.destroy();
        }
        mHeapMeshLoaderMap.clear();
    }

    /**
     * Skips meshes already held by the current hour's loader. For the rest, it builds a key from
     * the formatted convert date, or a null date before any is known. It then applies a ready
     * result at once or queues a request for the loader to fill.
     */
    private void fetchUvRaysIfNeeded(List<String> meshCodeList) {
        for (String meshCode : meshCodeList) {
            if (hasCache(meshCode)) {
                continue;
            }
            final String dateConvertTime;
            if (mConvertDate != null) {
                dateConvertTime = CONVERT_TIME_DATE_FORMATTER.format(mConvertDate);
            } else {
                dateConvertTime = null;
            }
            final NTUvRaysMainRequestParam param = new NTUvRaysMainRequestParam(meshCode, new NTUvRaysKey(dateConvertTime));
            final NTUvRaysRequestResult result = getUvRaysRequestResult(param);
            if (result != null) {
                //ローダーに一時データが存在する場合
                loadSuccessConvertTime(result.getMainInfo().getConvertTime());
                // The convert time is applied first because a new time calls setConvertDate, which
                // clears every cache; the mesh bytes pushed afterwards survive that clear.
                loadSuccessUvRays(result.getRequestParam().getMeshName(),
                        result.getMainInfo().getUvRaysData());
            } else {
                //ローダーに一時データが存在しない場合
                mUvRaysLoader.addMainRequestQueue(param);
            }
        }
    }

    /**
     * Looks up the exact key first. With a convert date set, it falls back to the key without a
     * date and accepts that data only if its convert time parses to the same minute as
     * mConvertDate. Any other outcome returns null, so the caller queues a request.
     */
    private NTUvRaysRequestResult getUvRaysRequestResult(NTUvRaysMainRequestParam param) {

        NTUvRaysRequestResult result;

        //指定したパラメータのキャッシュを探す
        result = mUvRaysLoader.getMainCacheData(param);
        if (result != null) {
            //キャッシュがあるのでそのまま用意
            return result;
        }

        //更新日時指定あり && 最新のタイルがある場合
        if (mConvertDate != null) {
            // For example, if the screen's date is 06:00 and the dateless cached tile also reports
            // 06:00, that tile is used without a new request.
            NTUvRaysMainRequestParam param2 = new NTUvRaysMainRequestParam(param.getMeshName(), new NTUvRaysKey());
            result = mUvRaysLoader.getMainCacheData(param2);
            if (result != null) {
                try {
                    Date dataDate = CONVERT_TIME_DATE_FORMATTER.parse(result.getMainInfo().getConvertTime());
                    if (mConvertDate.equals(dataDate)) {
                        //画面の更新日時の最新データがある
                        return result;
                    }
                } catch (Exception e) {
                    // Any exception, including a convert time that does not match the pattern, is
                    // treated as no usable cache.
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * loadSuccessUvRays fills the loaders of every hour in a result together, so checking only the
     * current hour's loader reflects what was fetched.
     */
    private boolean hasCache(String code) {
        return mCurrentHeapMeshLoader.hasCache(code);
    }

    /**
     * Acts only when the parsed time differs from mConvertDate or none is set yet. It then stores
     * the time through setConvertDate, which clears caches, and reports both the new convert date
     * and its derived drawable date. Text that fails to parse is ignored and leaves the current
     * date in place.
     */
    private synchronized void loadSuccessConvertTime(String dateConvertTime) {
        try {
            final Date date = CONVERT_TIME_DATE_FORMATTER.parse(dateConvertTime);
            if (mConvertDate == null || date.compareTo(mConvertDate) != 0) {
                setConvertDate(date);
                if (mUvRaysConvertTimeListener != null) {
                    mUvRaysConvertTimeListener.onChange(date, getDrawableUvRaysDate());
                }
            }
        } catch (ParseException e) {
        }
    }

    /**
     * Each hour's bytes go to that hour's loader under the mesh code; loaders for hours missing
     * from the map are left as they were.
     */
    private void loadSuccessUvRays(String meshCode, Map<TrafficUtils.StartHour, byte[]> uvRaysDataMap) {
        for (Map.Entry<TrafficUtils.StartHour, byte[]> uvRaysDataEntry : uvRaysDataMap.entrySet()) {
            final TrafficUtils.StartHour startHour = uvRaysDataEntry.getKey();
            final byte[] uvRaysData = uvRaysDataEntry.getValue();
            mHeapMeshLoaderMap.get(startHour).push(meshCode, uvRaysData);
        }
    }

    /**
     * Compares only the current loader's capacity, which works because all loaders start at the
     * same size and are raised together. For example, with capacity 1 and 9 visible meshes, each
     * loader gets jumpUpCapacity(9); capacity is never lowered here.
     */
    private void resizeCache(int capacity) {
        // リサイズが必要ないなら即返す
        if (mCurrentHeapMeshLoader.getCapacity() >= capacity) {
            return;
        }

        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.jumpUpCapacity(capacity);
        }
    }

    private void updateUvRays(RenderContext glContext, RenderEnv renderEnv) {
        // 表示条件がない、または非表示なら描画キャッシュをクリアして終了する
        if (mCondition == null || !mCondition.isVisible()) {
            clearDrawCache();
            return;
        }

        final String[] meshCodeArray = renderEnv.getMeshNames();
        // 描画対象のメッシュがない場合UVRaysを描画しない
        if (meshCodeArray == null || meshCodeArray.length == 0) {
            clearDrawCache();
            return;
        }

        // Arrays.asList wraps the array without copying, so its size is the visible mesh count
        // passed to resizeCache.
        final List<String> meshCodeList = Arrays.asList(meshCodeArray);
        resizeCache(meshCodeList.size());
        fetchUvRaysIfNeeded(meshCodeList);

        //Layerに設定する必要があれば設定する
        if (mCurrentUvRaysTime != mDrawUvRaysTime && mDrawUvRaysTime != TrafficUtils.StartHour.NONE) {
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawUvRaysTime);
            mUvRaysLayer.setMeshLoader(mCurrentHeapMeshLoader);
            mCurrentUvRaysTime = mDrawUvRaysTime;
        }
    }

    /**
     * 付与している Condition を除外します.
     */
    public synchronized void clearCondition() {
        // Detaches the old condition's listener, clears both caches and redraws, which leaves the
        // overlay empty on the next update.
        setCondition(null);
    }

    /**
     * 現在のUvRaysのタイムゾーンでの変換時刻を取得します.
     *
     * @return 本オブジェクトに設定され、描画している変換時刻
     */
    @Nullable
    public Date getConvertDate() {
        return mConvertDate;
    }

    /**
     * UvRaysの案内時刻を取得します.
     *
     * @return UvRaysの案内時刻
     */
    public TrafficUtils.StartHour getDrawUltravioletRaysTime() {
        return mDrawUvRaysTime;
    }

    /** UvRaysの案内時刻のタイムゾーンでの案内時刻を取得します */
    @Nullable
    public Date getDrawableUvRaysDate() {
        // Reads the hour in Tokyo time. 06:xx becomes 06:00 the same day, and 18:xx becomes 06:00
        // the next day. Any other hour is returned as is, and null means no convert time is known
        // yet.
        if (this.mConvertDate == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance(FORMAT_TIME_ZONE);
        calendar.setTime(this.mConvertDate);
        if (calendar.get(Calendar.HOUR_OF_DAY) == morningConvertTime) {
            return calcDate(0, calendar);
        } else if (calendar.get(Calendar.HOUR_OF_DAY) == afternoonConvertTime) {
            return calcDate(1, calendar);
        }
        return this.mConvertDate;
    }

    @Override
    public void init() {
        // Both times start at NONE, so updateUvRays swaps no loader until a real hour is set; the
        // NONE loader serves as the layer's first loader.
        mUvRaysLayer = mMapGLContext.getLayerManager().getUvRaysLayer();
        mCurrentUvRaysTime = TrafficUtils.StartHour.NONE;
        mDrawUvRaysTime = TrafficUtils.StartHour.NONE;

        mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawUvRaysTime);
        mUvRaysLayer.setMeshLoader(mCurrentHeapMeshLoader);
    }

    @Override
    public synchronized void onDestroy() {
        // Caches are cleared while the loaders still exist, then the loaders are destroyed and
        // removed from the map.
        clearCache();
        destroyCache();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Do not clear draw cache on pause.
    }

    @Override
    public void onStop() {
        // Empties both caches but keeps the loaders, so every visible mesh is fetched again on the
        // next update after a restart.
        clearCache();
        super.onStop();
    }

    /**
     * Passing the same instance returns early without clearing anything. Otherwise the old
     * condition is detached, so it no longer triggers redraws here. The new one's colors are
     * pushed per level, and both caches are cleared. A condition whose setColorMap was never
     * called has an empty map, so no colors are pushed here.
     */
    public synchronized void setCondition(NTUvRaysCondition condition) {
        if (mCondition == condition) {
            return;
        }

        // 古い Condition のリスナーを解除する
        if (mCondition != null) {
            mCondition.setStatusChangeListener(null);
        }

        mCondition = condition;

        //色をセットする
        if (condition != null) {
            // The listener captures the condition and clears caches only when isInitialize is
            // true, which NTUvRaysCondition never passes.
            condition.setStatusChangeListener(new NTUvRaysCondition.NTOnUvRaysStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean isInitialize) {
                    if (isInitialize) {
                        clearCache();
                    }
                    // 色の設定
                    mUvRaysLayer.setColorMap(condition.getColorMap());
                    // 描画更新
                    invalidate();
                }
            });

            for (Map.Entry<TrafficUtils.GradeLevel, Integer> entry : condition.getColorMap().entrySet()) {
                final Integer color = entry.getValue();
                // Splits each packed color into its alpha, red, green and blue channels with the
                // Color helpers and keys it by the level's number.
                mUvRaysLayer.setColor(entry.getKey().getLevel(), Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
            }
        }

        //キャッシュはクリアする
        clearCache();

        // Requests a redraw so the next camera update refetches meshes under the new condition.
        invalidate();
    }

    /**
     * 更新日時を設定する
     *
     * @param convertDate 設定する更新日時
     */
    public synchronized void setConvertDate(Date convertDate) {
        // Also called from loadSuccessConvertTime. Clearing both caches means the next update
        // refetches every visible mesh with a key built from the new date.
        mConvertDate = convertDate;
        clearCache();
        invalidate();
    }

    public synchronized void setDrawUvRaysTime(TrafficUtils.StartHour uvRaysTime) {
        // Only the draw cache is cleared; the data stays, because each loaded result filled the
        // loaders for every hour it contained.
        clearDrawCache();
        mDrawUvRaysTime = uvRaysTime;
        invalidate();
    }

    /**
     * UvRaysの変換時刻が変わったことを通知するリスナーを設定します
     *
     * @param convertTimeListener リスナー
     */
    public void setUvRaysConvertTimeListener(@Nullable NTUvRaysConvertTimeListener convertTimeListener) {
        // Only one listener is kept; setting another replaces it, and null stops the
        // notifications.
        mUvRaysConvertTimeListener = convertTimeListener;
    }

    @Override
    public synchronized void updateCamera(RenderContext glContext, RenderEnv renderEnv) {
        super.updateCamera(glContext, renderEnv);
        updateUvRays(glContext, renderEnv);
    }

    /**
     * UvRaysの変換時刻の変更を通知するリスナーです.
     */
    public interface NTUvRaysConvertTimeListener {
        /**
         * UvRaysの変換時刻が更新された場合に通知されます.
         *
         * @param convertDate 更新された変換時間
         * @param drawableDate 更新された案内時間
         */
        void onChange(@Nullable Date convertDate, @Nullable Date drawableDate);
    }

}

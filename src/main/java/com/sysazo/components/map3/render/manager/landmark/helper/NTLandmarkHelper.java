/*
 * Keeps the manager's per-placement landmark draw items. It loads metadata and placement data
 * through the loader, parses the loaded buffers one task at a time on a single background thread,
 * and caches each resulting item under its placement name. update is the per-frame driver: it
 * refreshes metadata, releases items waiting for removal, works out which placements are in view,
 * grows the cache, queues loads and parse tasks, collects a finished parse result and starts the
 * next parse. The render thread and the parse thread share mParseDataMap, which the parse thread
 * fills under the helper's lock, while mIsParseBusy keeps at most one parse task running. Items
 * that leave the cache or come back stale wait in mRemovedDrawData until update, unload or destroy
 * releases them.
 */
package com.sysazo.components.map3.render.manager.landmark.helper;

import android.graphics.Rect;
import android.text.TextUtils;

import app.render.gl.RenderContext;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.options.access.loader.INTLandmarkLoader;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.NTLandmarkKey;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.NTLandmarkMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.NTLandmarkMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.parse.NTLandmarkPlacementParseData;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMetaRequestResult;
import com.sysazo.components.map3.render.manager.landmark.NTLandmarkManagerListener;
import com.sysazo.components.map3.render.manager.landmark.type.NTLandmarkItem;
import com.sysazo.components.map3.util.DataCache;

import map2.MapCamera;
import map2.ManagerContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Landmarkの描画情報をヘルパー
 */
public class NTLandmarkHelper {

    /**
     * データキャッシュサイズ
     */
    private static final int DEFAULT_CACHE_SIZE = 1;

    /**
     * キャッシュの余分拡張サイズ
     */
    private static final float DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f;

    /**
     * マップフレームワーク
     */
    private final ManagerContext mMapGLContext;

    /**
     * マネージャリスナー
     */
    private final NTLandmarkManagerListener mManagerListener;

    /**
     * メインローダー
     */
    private final INTLandmarkLoader mLoader;

    /**
     * 解析用のスレッド
     */
    private final ExecutorService mParseExecutor = Executors.newSingleThreadExecutor();

    /**
     * 描画データキャッシュ
     */
    private DataCache<String, NTLandmarkItem> mDrawDataCache;

    /**
     * 削除リスト
     */
    private List<NTLandmarkItem> mRemovedDrawData;

    /**
     * 現在表示内のプレイスメントリスト
     */
    List<String> mPlacementListInView;

    /**
     * リクエストを出したランドマーク名
     */
    private Set<String> mRequestNameSet;

    /**
     * 処理タスク
     */
    private LinkedList<NTLandmarkParseTask> mParseTaskList;

    /**
     * 処理されたデータ
     */
    private Map<NTLandmarkParseTask, NTLandmarkItem> mParseDataMap;

    /**
     * 処理中フラグ
     */
    private boolean mIsParseBusy;

    /**
     * 現在のメタ情報
     */
    private NTLandmarkMetaInfo mMetaInfo;

    /**
     * コンストラクタ
     *
     * @param context         マップフレームワーク
     * @param managerListener リスナー
     * @param loader          ローダー
     */
    public NTLandmarkHelper(ManagerContext context,
                            NTLandmarkManagerListener managerListener,
                            INTLandmarkLoader loader) {
        mMapGLContext = context;
        mManagerListener = managerListener;
        mLoader = loader;
        // The cache starts with a capacity of one. Each update asks it to grow to 1.5 times the
        // number of placements in view.
        mDrawDataCache = new DataCache<>(DEFAULT_CACHE_SIZE);
        // Items evicted from the cache are queued in mRemovedDrawData rather than released at
        // once. update later disposes of them with its RenderContext.
        mDrawDataCache.setListener(createOnLeavedCacheListener());
        mRemovedDrawData = new ArrayList<>();
        mPlacementListInView = new ArrayList<>();
        mRequestNameSet = new HashSet<>();
        mParseTaskList = new LinkedList<>();
        mParseDataMap = new HashMap<>();
    }

    /**
     * 現在表示内のプレイスメントリストを算出します。
     */
    private List<String> calcPlacementListInView(MapCamera camera) {
        // Requires mMetaInfo to be set. update returns before calling this method when it is not.
        Map<String, NTLandmarkPlacementParseData> placements = mMetaInfo.getPlacements();
        List<String> result = new ArrayList<>();
        final NTGeoRect boundRect = camera.getBoundingRect();
        for (Map.Entry<String, NTLandmarkPlacementParseData> placement : placements.entrySet()) {
            // A placement counts as in view when its location rectangle overlaps the camera's
            // bounding rectangle.
            if (boundRect.intersects(placement.getValue().getLocationRect())) {
                result.add(placement.getKey());
            }
        }
        return result;
    }

    /**
     * リストに追加する必要があるかどうかを判定し、
     * 必要ないなら削除します。
     *
     * @param requestId リクエストID
     * @param placementsInView 表示中のリスト
     */
    private void checkCreateList(long requestId, List<String> placementsInView) {
        // Pending tasks are pruned when they belong to another request id or when their placement
        // has left the view. For example, a task for A tagged 5 is dropped once the current id is
        // 7.
        if (mParseTaskList.isEmpty()) {
            return;
        }

        Iterator<NTLandmarkParseTask> iterator = mParseTaskList.iterator();
        while (iterator.hasNext()) {
            NTLandmarkParseTask parseTask = iterator.next();
            if (requestId != parseTask.getRequestId() || !placementsInView.contains(parseTask.getLandmarkName())) {
                iterator.remove();
            }
        }
    }

    /**
     * 作成アイテムをチェックします。
     *
     * @param requestId リクエストID
     */
    private void checkCreatedItem(long requestId) {
        // Does nothing unless a parse is running. If the result map is still empty, that parse has
        // not finished, so the busy flag stays set and no new task starts.
        if (!mIsParseBusy) {
            return;
        }

        if (mParseDataMap.isEmpty()) {
            return;
        }

        for (Map.Entry<NTLandmarkParseTask, NTLandmarkItem> entry : mParseDataMap.entrySet()) {
            final NTLandmarkParseTask parseTask = entry.getKey();
            final NTLandmarkItem drawData = entry.getValue();
            // A result is kept only if its id matches the current request and its task is still
            // pending, meaning checkCreateList or clearCache has not removed it. Any other item
            // goes to the removal list to be released.
            if (parseTask.getRequestId() == requestId && mParseTaskList.contains(parseTask)) {
                if (drawData != null) {
                    mDrawDataCache.put(parseTask.getLandmarkName(), drawData);
                }
            } else {
                if (drawData != null) {
                    mRemovedDrawData.add(drawData);
                }
            }
            // Each finished task is taken off the list, whether its result was kept or not, so it
            // is never parsed twice.
            mParseTaskList.remove(parseTask);
        }
        mParseDataMap.clear();
        // Clearing the flag here lets tryCreateItem, which runs next in update, start another task
        // in the same frame.
        mIsParseBusy = false;
    }

    /**
     * キャッシュを即座にクリアします。
     */
    private void clearCacheImmediate() {
        // clearCache only queues the items. This method also destroys them at once, without the
        // dispose(renderContext) step that update performs.
        clearCache();

        for (NTLandmarkItem drawData : mRemovedDrawData) {
            drawData.destroy();
        }
        mRemovedDrawData.clear();
    }

    /**
     * 描画データを作成します。
     */
    private void createDrawData(NTLandmarkParseTask parseTask) {
        NTLandmarkItem drawData = null;
        try {
            // パース対象のプレイスメントを取得
            if (mMetaInfo == null || !mMetaInfo.isValid()) {
                return;
            }

            NTLandmarkPlacementParseData placementData = mMetaInfo.getPlacements().get(parseTask.getLandmarkName());
            if (placementData == null) {
                return;
            }

            // 作成
            drawData = new NTLandmarkItem(parseTask.getLandmarkName(), placementData, parseTask.getFileBuffer());
        } finally {
            // Runs on the parse thread. Only the hand-off into the map is locked, because update reads
            // the map under the same lock. A null result is stored too, so the busy flag clears.
            synchronized (this) {
                // キャッシュに保持
                mParseDataMap.put(parseTask, drawData);
            }
        }
    }

    /**
     * キャッシュから無くなった場合に呼ばれるリスナーを生成します。
     *
     * @return リスナー
     */
    private DataCache.OnLeavedEntryListener<String, NTLandmarkItem> createOnLeavedCacheListener() {
        return new DataCache.OnLeavedEntryListener<String, NTLandmarkItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTLandmarkItem> entry) {
                NTLandmarkItem drawData = entry.getValue();
                // Only queues the item, because releasing it needs the RenderContext that update
                // has.
                mRemovedDrawData.add(drawData);
            }
        };
    }

    /**
     * 必要であればデータをフェッチします。
     *
     * @param requestId        リクエストID
     * @param placementsInView 現在表示中のリスト
     */
    private void fetchDataIfNeeded(long requestId, List<String> placementsInView) {
        if (mMetaInfo == null) {
            return;
        }

        // リクエスト済みの名前リストを取得
        mRequestNameSet.clear();
        // A placement is requested only when it is neither cached nor queued for parsing. A task
        // that is being parsed stays queued until checkCreatedItem, so its placement is not
        // requested again while it runs.
        for (String placement : placementsInView) {
            if (!mDrawDataCache.containsKey(placement) && !hasCreateList(placement)) {
                // キャッシュに未登録 & リクエスト未
                mRequestNameSet.add(placement);
            }
        }

        // 未リクエストのプレイスメントがない場合は終了
        if (mRequestNameSet.isEmpty()) {
            return;
        }

        // One key is shared by every request made in this pass.
        final NTLandmarkKey landmarkKey = new NTLandmarkKey();

        // リクエスト発行
        for (String requestName : mRequestNameSet) {
            final NTLandmarkMainRequestParam requestParam = new NTLandmarkMainRequestParam(requestName, landmarkKey);
            // On a loader cache hit with a buffer, a parse task is queued. On a hit without a
            // buffer, the loader's cache is cleared and the request is queued. On a miss, the
            // request is only queued. Queued data is picked up by a later update that finds it in
            // the loader's cache.
            final NTLandmarkMainRequestResult cacheData = mLoader.getMainCacheData(requestParam);
            if (cacheData != null) {
                final NTLandmarkMainInfo loadInfo = cacheData.getMainInfo();
                if (loadInfo.getBuffer() != null) {
                    mParseTaskList.add(new NTLandmarkParseTask(requestId, requestName, loadInfo.getBuffer()));
                } else {
                    mLoader.clearCache();
                    mLoader.addMainRequestQueue(requestParam);
                }
            } else {
                mLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    /**
     * ランドマークメタのリクエストを必要に応じて発行します。
     */
    private void fetchMetaRequestIfNeeded() {
        // Skipped when metadata is already held and the loader reports its serial as the latest.
        if (mMetaInfo != null && mLoader.isLatestMeta(mMetaInfo.getSerial())) {
            return;
        }

        NTLandmarkMetaRequestParam requestParam;
        if (mMetaInfo == null) {
            // With no metadata yet, the request carries no serial.
            requestParam = new NTLandmarkMetaRequestParam();
        } else {
            requestParam = new NTLandmarkMetaRequestParam(mMetaInfo.getSerial());
        }
        final NTLandmarkMetaRequestResult cachedData = mLoader.getMetaCacheData(requestParam);
        if (cachedData != null) {
            // New metadata is adopted only when its serial differs from the current one. The old
            // cached items belong to the old placements, so they are dropped. The manager gets the
            // new rectangles first, and then another pass is requested.
            if (mMetaInfo == null || !mMetaInfo.getSerial().equals(cachedData.getMetaInfo().getSerial())) {
                mMetaInfo = cachedData.getMetaInfo();
                mManagerListener.onMetaPlacememtsRectsUpdate();
                clearCache();
                invalidate();
            }
        } else {
            // The metadata is not cached yet, so it is queued. A later update looks in the
            // loader's cache again.
            mLoader.addMetaRequestQueue(requestParam);
        }
    }

    /**
     * 作成リストに指定のランドマーク名が存在するかどうかを判定します。
     *
     * @param landmarkName ランドマーク名
     * @return trueならば存在
     */
    private boolean hasCreateList(String landmarkName) {
        if (mParseTaskList.isEmpty()) {
            return false;
        }
        for (NTLandmarkParseTask parseTask : mParseTaskList) {
            // TextUtils.equals also treats two null names as equal.
            if (TextUtils.equals(parseTask.getLandmarkName(), landmarkName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 描画更新
     */
    private void invalidate() {
        mManagerListener.notifyStatusUpdate();
    }

    /**
     * アイテム作成を試みます。
     *
     * @param requestId        リクエストID
     * @param placementsInView 表示中のリスト
     */
    private void tryCreateItem(long requestId, List<String> placementsInView) {
        // At most one parse task runs at a time. The next one waits until checkCreatedItem
        // collects the current result.
        if (mIsParseBusy) {
            return;
        }

        checkCreateList(requestId, placementsInView);

        if (mParseTaskList.isEmpty()) {
            return;
        }

        // The list is known to be non-empty at this point, so its head is the next task to parse.
        final NTLandmarkParseTask creatingTask = mParseTaskList.getFirst();
        if (creatingTask == null) {
            return;
        }

        // 解析用のスレッドが停止していなければ作成を実行
        if (!mParseExecutor.isShutdown()) {
            mIsParseBusy = true;
            mParseExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        createDrawData(creatingTask);
                    } finally {
                        // invalidate sits in finally so a new pass is requested even if creating
                        // the item throws.
                        invalidate();
                    }
                }
            });
        }
    }

    /**
     * すべてクリアします。
     */
    public synchronized void clearCache() {
        // Items are moved to the removal queue, not destroyed, and the next update disposes of
        // them. Emptying the view list also means the manager sees no placements until update
        // builds a new list.
        mParseTaskList.clear();
        mRemovedDrawData.addAll(mDrawDataCache.values());
        mDrawDataCache.clear();
        mPlacementListInView.clear();
    }

    /**
     * 破棄します。
     */
    public synchronized void destroy() {
        clearCacheImmediate();
        // Shutting down stops tryCreateItem from starting any further parse tasks.
        mParseExecutor.shutdown();
    }

    /**
     * 名前からデータを取得します。
     *
     * @param placementName プレイスメント名
     * @return データ
     */
    public synchronized NTLandmarkItem getCacheData(String placementName) {
        return mDrawDataCache.get(placementName);
    }

    /**
     * 現在表示中のリストを取得します。
     */
    public synchronized List<String> getPlacementListInView() {
        // Returns the helper's own list, not a copy. update replaces this list each frame, and
        // clearCache empties it in place.
        return mPlacementListInView;
    }

    /**
     * プレイスメントリストを取得します。
     *
     * @return プレイスメントリスト
     */
    public Rect[] getPlacementRects() {
        // The array has one entry per placement, in the iteration order of the placement map.
        Rect[] rects = new Rect[mMetaInfo.getPlacements().size()];

        int i = 0;
        Iterator<Map.Entry<String, NTLandmarkPlacementParseData>> iterator = mMetaInfo.getPlacements().entrySet().iterator();
        while (iterator.hasNext()) {
            rects[i] = iterator.next().getValue().getRect();
            i++;
        }
        return rects;
    }

    /**
     * アンロードします。
     */
    public synchronized void unload() {
        clearCache();
        // Each queued item is unloaded and then destroyed. This path has no RenderContext, so
        // dispose is not called.
        for (NTLandmarkItem drawData : mRemovedDrawData) {
            drawData.unload();
            drawData.destroy();
        }
        mRemovedDrawData.clear();
    }

    /**
     * 更新
     */
    public synchronized void update(RenderContext renderContext, long requestId, MapCamera mapCamera) {
        if (mLoader == null) {
            return;
        }

        fetchMetaRequestIfNeeded();

        // Pending items are released here, because this is where a RenderContext is available for
        // dispose.
        if (!mRemovedDrawData.isEmpty()) {
            for (NTLandmarkItem drawData : mRemovedDrawData) {
                drawData.dispose(renderContext);
                drawData.destroy();
            }
            mRemovedDrawData.clear();
        }

        // メタ情報が取得できていないなら何もしない
        if (mMetaInfo == null) {
            return;
        }

        // 新しく見えるリスト生成
        mPlacementListInView = calcPlacementListInView(mapCamera);
        // キャッシュサイズ拡張
        int nextSize = (int)(mPlacementListInView.size() * DEFAULT_CACHE_JUMP_UP_SCALE);
        mDrawDataCache.jumpUpCapacity(nextSize);
        // データフェッチ
        fetchDataIfNeeded(requestId, mPlacementListInView);
        // アイテム作成チェック
        checkCreatedItem(requestId);
        // アイテム作成
        tryCreateItem(requestId, mPlacementListInView);
    }
}

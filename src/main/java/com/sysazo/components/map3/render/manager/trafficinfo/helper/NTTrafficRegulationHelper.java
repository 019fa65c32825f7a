/*
 * Builds and caches per-mesh traffic regulation draw data, made of regulation lines and icon
 * labels for points, from GeoJSON supplied by a loader. update drives each cycle under the
 * object's lock. It grows the cache, optionally queues parse tasks for meshes neither cached nor
 * pending, moves finished results into the LRU cache, and starts the next pending task on a single
 * background thread. Only one task is built at a time, guarded by mIsCreateBusy. The worker stores
 * its result in mCreatedDataMap and requests a redraw, and a later update call collects it. Cached
 * items are destroyed when evicted or cleared, and results for an outdated request id are
 * destroyed instead of cached.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.helper;

import android.graphics.PointF;
import android.text.TextUtils;

import app.traffic.TrafficUtils;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.NTTrafficRegulationKey;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.NTTrafficRegulationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse.NTTrafficRegulationMultiLineStringFeature;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse.NTTrafficRegulationMultiPointFeature;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse.NTTrafficRegulationProperty;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestResult;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.common.type.NTMultiPointmGeometry;
import com.sysazo.components.map3.render.manager.trafficinfo.INTTrafficInfoManager;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficRegulationItem;
import com.sysazo.components.map3.util.LruDataCache;

import maplabel.RegulationLabelData;

import map2.ManagerContext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import regulationline.RegulationLine;
import regulationline.RegulationLineSet;

/**
 * 規制情報を生成・キャッシュするヘルパークラス
 */
public class NTTrafficRegulationHelper implements RegulationLabelData.OnLabelClickListener {

    /** 規制データのキャッシュサイズ */
    private static final int DEFAULT_CACHE_SIZE = 1;
    /** 規制データのキャッシュ増加倍率 */
    private static final float DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f;

    /**
     * Passed to every RegulationLine and RegulationLabelData built here.
     */
    private final ManagerContext mMapGLContext;
    /**
     * Supplies icon ids and scale rules, receives redraw and click notifications.
     */
    private final INTTrafficInfoManager mTrafficInfoManager;
    /**
     * May be null, in which case update does nothing.
     */
    private final INTTrafficRegulationLoader mLoader;
    /**
     * A single thread, so parse tasks run strictly one after another off the caller's thread.
     */
    private final ExecutorService mCreateExecutor = Executors.newSingleThreadExecutor();
    /**
     * Keyed by mesh code. Entries pushed out by the LRU rule are destroyed by the listener set in
     * the constructor.
     */
    private LruDataCache<String, NTTrafficRegulationItem> mDrawDataCache;
    /**
     * 生成したデータを一時的に保持するマップ
     */
    private Map<NTTrafficRegulationParseTask, NTTrafficRegulationItem> mCreatedDataMap;
    /**
     * Scratch set rebuilt on every fetchDataIfNeeded call, so a mesh code listed twice is still
     * requested only once.
     */
    private Set<String> mRequestMeshSet;
    /**
     * Pending parse tasks in FIFO order, with the head built next. A task stays here while it is
     * being built and leaves only in checkCreatedItem or checkCreateList, so hasCreateList also
     * sees the task in progress.
     */
    private LinkedList<NTTrafficRegulationParseTask> mCreateTaskList;
    /**
     * Set when a task is handed to the executor and cleared only when checkCreatedItem collects a
     * result, which keeps a second build from starting meanwhile.
     */
    private boolean mIsCreateBusy;

    /** 日付フォーマット(yyyy-MM-dd HH:mm:ss) */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The loader is not checked here; a null loader is handled later by update returning early.
     */
    public NTTrafficRegulationHelper(ManagerContext mapGLContext, INTTrafficInfoManager trafficInfoManager, INTTrafficRegulationLoader loader) {
        mMapGLContext = mapGLContext;
        mTrafficInfoManager = trafficInfoManager;
        mLoader = loader;

        // Starts at one entry; update raises the capacity to fit the meshes in view.
        mDrawDataCache = new LruDataCache<>(DEFAULT_CACHE_SIZE);
        mDrawDataCache.setListener(createOnLeavedCacheListener());

        mRequestMeshSet = new HashSet<>();
        mCreateTaskList = new LinkedList<>();
        mCreatedDataMap = new HashMap<>();
    }

    /**
     * 生成タスクリストから不要なタスクを削除
     *
     * @param requestId   生成の識別用ID
     * @param meshCodeSet 今回描画対象となるメッシュコードのリスト
     */
    private void checkCreateList(long requestId, List<String> meshCodeSet) {

        //生成予定のタスクがないなら処理なし
        if (mCreateTaskList.isEmpty()) {
            // Nothing to prune.
            return;
        }

        // 描画対象となるタスク以外は削除
        Iterator<NTTrafficRegulationParseTask> iterator = mCreateTaskList.iterator();
        // Keeps only tasks that match both the current request id and the current mesh list. For
        // example, task (id 5, mesh "A") survives update(5, ["A","B"]) but is removed for id 6 or
        // for a list without "A". Callers run this only while no build is busy, so the head task
        // is never removed mid-build.
        while (iterator.hasNext()) {
            NTTrafficRegulationParseTask task = iterator.next();
            if (requestId == task.getRequestId() && meshCodeSet.contains(task.getMesh())) {
                continue;
            }

            // リクエストIDと異なる、または、メッシュコードリストに含まれていない場合
            iterator.remove();
        }
    }

    /**
     * 生成終了通知の確認
     *
     * @param requestId キャッシュのリクエストID
     */
    private void checkCreatedItem(long requestId) {

        //生成処理中じゃないなら処理なし
        if (!mIsCreateBusy) {
            // No task was started, so no result can be waiting.
            return;
        }

        //まだ生成されてないなら処理なし
        if (mCreatedDataMap.isEmpty()) {
            // The worker has not finished yet, so the busy flag stays set.
            return;
        }

        // update holds the lock here, and the worker writes this map under the same lock, so the
        // two never overlap.
        for (Map.Entry<NTTrafficRegulationParseTask, NTTrafficRegulationItem> entry : mCreatedDataMap.entrySet()) {
            NTTrafficRegulationParseTask task = entry.getKey();
            NTTrafficRegulationItem item = entry.getValue();

            //最新のリクエストかどうかを判断
            if (task.getRequestId() == requestId) {
                //そのまま登録
                if (item != null) {
                    // Putting an item can evict an older mesh, whose item the listener destroys. A
                    // null item means the build threw; it is not cached, and because its task is
                    // then dropped the mesh can be requested again.
                    mDrawDataCache.put(task.getMesh(), item);
                }
            } else {
                //情報が変わっていてもうこのデータは使わない
                if (item != null) {
                    // Built for an older request, so it is freed rather than shown.
                    item.destroy();
                }
            }

            //生成リストからこのタスクをもう使わないので削除しておく
            mCreateTaskList.remove(task);
        }

        //生成済みデータのマップをクリア
        mCreatedDataMap.clear();

        //生成終了
        mIsCreateBusy = false;
    }

    /**
     * 規制情報のライン用プロパティを変換
     *
     * @param data 規制情報のプロパティ
     * @return 変換後の規制情報データ
     */
    private NTTrafficRegulationData convertLinePropertyData(NTTrafficRegulationProperty data) {
        // Unlike points, lines get no location, direction or times. One data object is shared by
        // every line string of the feature.
        final NTTrafficRegulationData.Builder builder = NTTrafficRegulationData.builder();
        builder.priority(data.getPriority());
        builder.regulationType(TrafficUtils.TrafficEventType.fromLabel(data.getIconName()));
        builder.roadType(TrafficUtils.RoadType.fromCode(data.getRoadType()));
        builder.roadName(data.getRoadName());
        builder.fromName(data.getFromName());
        builder.toName(data.getToName());
        builder.cause(data.getCause());
        builder.regulation(data.getRegulation());
        builder.length(data.getLength());
        builder.regulationId(data.getRegulationId());
        return builder.build();
    }

    /**
     * マルチポイントの各ポイントを規制情報データに変換
     *
     * @param feature マルチポイントのデータ
     * @return 変換後の規制情報データのリスト
     */
    private List<NTTrafficRegulationData> convertPointPropertyData(NTTrafficRegulationMultiPointFeature feature) {

        // 共通するデータを取得
        List<NTTrafficRegulationData> dataList = new ArrayList<>();
        // Shared properties are read once, and each location then gets its own data object. An
        // empty location list yields an empty result.
        final NTTrafficRegulationProperty propertyData = feature.getTrafficRegulationProperty();
        final NTMultiPointmGeometry geometry = feature.getMultiPointmGeometry();
        final int priority = propertyData.getPriority();
        final TrafficUtils.TrafficEventType regulationType = TrafficUtils.TrafficEventType.fromLabel(propertyData.getIconName());
        final String roadName = propertyData.getRoadName();
        final String fromName = propertyData.getFromName();
        final String toName = propertyData.getToName();
        final String cause = propertyData.getCause();
        final String regulation = propertyData.getRegulation();
        final String length = propertyData.getLength();
        final int regulationId = propertyData.getRegulationId();
        final TrafficUtils.SignDirection direction = TrafficUtils.SignDirection.fromCode(propertyData.getDirectionCode());
        // A missing or unparseable time becomes null rather than failing the whole feature.
        final Date startTime = convertStringDate(propertyData.getStartTime());
        final Date endTime = convertStringDate(propertyData.getEndTime());

        // 各ポイントを個別で登録
        for (NTGeoLocation location : geometry.getLocationList()) {
            // Road type is converted again for each point, giving the same value each time.
            final NTTrafficRegulationData.Builder builder = NTTrafficRegulationData.builder();
            builder.location(location);
            builder.priority(priority);
            builder.regulationType(regulationType);
            builder.roadType(TrafficUtils.RoadType.fromCode(propertyData.getRoadType()));
            builder.roadName(roadName);
            builder.fromName(fromName);
            builder.toName(toName);
            builder.cause(cause);
            builder.regulation(regulation);
            builder.length(length);
            builder.regulationId(regulationId);
            builder.direction(direction);
            builder.startTime(startTime);
            builder.endTime(endTime);
            dataList.add(builder.build());
        }

        return dataList;
    }

    /**
     * Returns null for null input or text the yyyy-MM-dd HH:mm:ss pattern cannot parse.
     */
    private Date convertStringDate(String date) {
        if (date != null) {
            try {
                return mDateFormat.parse(date);
            } catch (ParseException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * データ生成タスク
     *
     * @param parseTask NTTrafficRegulationParseTask
     */
    private void createDrawData(NTTrafficRegulationParseTask parseTask) {

        // Runs on the executor thread without holding the lock; only the final store into
        // mCreatedDataMap is synchronized.
        final Map<TrafficUtils.TrafficEventType, Integer> regulationIconMap = mTrafficInfoManager.getRegulationIconMap();
        final NTAbstractGeoJsonRoot root = parseTask.getGeoJsonRoot();

        final List<RegulationLabelData> labelList = new ArrayList<>();
        final RegulationLineSet lineSet = new RegulationLineSet();

        // Features of any other type are skipped.
        for (NTAbstractGeoJsonFeature geoJsonFeature : root.getGeoJsonFeatureList()) {
            if (geoJsonFeature instanceof NTTrafficRegulationMultiLineStringFeature) {
                // ライン情報の登録
                final NTTrafficRegulationMultiLineStringFeature lineStringFeature = (NTTrafficRegulationMultiLineStringFeature) geoJsonFeature;
                final NTTrafficRegulationData regulationData = convertLinePropertyData(lineStringFeature.getTrafficRegulationProperty());
                final List<List<NTGeoLocation>> lineStringsList = lineStringFeature.getMultiLineStringGeometry().getLocationsList();
                for (List<NTGeoLocation> locationsList : lineStringsList) {
                    // One RegulationLine per line string, all sharing the same regulation data.
                    final RegulationLine regulationLine = new RegulationLine(mMapGLContext, regulationData);
                    regulationLine.setLocationList(locationsList);
                    lineSet.add(regulationLine);
                }
            } else if (geoJsonFeature instanceof NTTrafficRegulationMultiPointFeature) {
                // ポイント情報の登録
                final List<NTTrafficRegulationData> pointList = convertPointPropertyData((NTTrafficRegulationMultiPointFeature) geoJsonFeature);
                for (NTTrafficRegulationData pointData : pointList) {
                    final TrafficUtils.TrafficEventType regulationType = pointData.getRegulationType();
                    // Points whose event type has no registered icon are dropped.
                    if (!regulationIconMap.containsKey(regulationType)) {
                        continue;
                    }
                    final RegulationLabelData labelData = new RegulationLabelData(mMapGLContext, parseTask.getMesh(), pointData);
                    labelData.setFloorData(new NTFloorData());
                    labelData.setIconId(regulationIconMap.get(regulationType));
                    labelData.setClickListener(this);
                    // With route emphasis on and a route shown, the base scale is multiplied by
                    // the route factor. For example, base 1.2 and factor 1.5 give 1.8; otherwise
                    // the base scale is used as is.
                    float iconScale = mTrafficInfoManager.getRegulationIconBaseScale();
                    if (mTrafficInfoManager.isAlongRouteEmphasisEnable() && mTrafficInfoManager.hasRouteOnMap()) {
                        boolean isAlongRoute = mTrafficInfoManager.requestCheckAlongRoute(labelData.getLocation());
                        iconScale *= mTrafficInfoManager.calculatedRegulationIconScale(isAlongRoute);
                        labelData.setScale(new PointF(iconScale, iconScale));
                    } else {
                        labelData.setScale(new PointF(iconScale, iconScale));
                    }
                    labelList.add(labelData);
                }
            }
        }
        // An item is stored even when nothing was added, so a mesh without regulations still
        // counts as cached and is not requested again.
        final NTTrafficRegulationItem drawData = new NTTrafficRegulationItem(labelList, lineSet);
        // Same monitor as the synchronized public methods, so checkCreatedItem never reads a
        // half-written map.
        synchronized (this) {
            mCreatedDataMap.put(parseTask, drawData);
        }
    }

    /**
     * キャッシュが外されるイベントリスナー
     */
    private LruDataCache.EntryLeavedListener<String, NTTrafficRegulationItem> createOnLeavedCacheListener() {
        return new LruDataCache.EntryLeavedListener<String, NTTrafficRegulationItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTTrafficRegulationItem> entry) {
                // Frees the evicted mesh's lines and labels.
                entry.getValue().destroy();
            }
        };
    }

    /**
     * Parse tasks are only queued here; tryCreateItem starts them.
     */
    private void fetchDataIfNeeded(long requestId, Date date, TrafficUtils.ClosureScope closureScope, List<String> needRequestCodeList) {

        // Reset on each call so only this call's missing meshes are requested.
        mRequestMeshSet.clear();
        for (String meshCode : needRequestCodeList) {
            // キャッシュもクリエイトリストも含まれていないものだけリクエスト
            if (!mDrawDataCache.containsKey(meshCode) && !hasCreateList(meshCode)) {
                mRequestMeshSet.add(meshCode);
            }
        }
        // Every mesh is either cached or already pending.
        if (mRequestMeshSet.isEmpty()) {
            return;
        }

        // One key for every mesh in this round.
        final NTTrafficRegulationKey key = new NTTrafficRegulationKey(date, closureScope);
        for (String meshCode : mRequestMeshSet) {
            final NTTrafficRegulationMainRequestParam param
                    = new NTTrafficRegulationMainRequestParam(meshCode, key);
            // On a hit in the loader's cache, the parse task is queued at once. On a miss the mesh
            // only enters the loader's queue, and a later update with requestFlg set checks the
            // loader cache again, since the mesh is still neither cached nor pending.
            final NTTrafficRegulationMainRequestResult cacheData = mLoader.getMainCacheData(param);
            if (cacheData != null) {
                // Tells the manager a result was obtained.
                mTrafficInfoManager.requestUpdateResultDate();

                // リクエスト完了
                final NTTrafficRegulationMainInfo mainInfo = cacheData.getMainInfo();
                mCreateTaskList.add(new NTTrafficRegulationParseTask(requestId, meshCode, mainInfo.getGeoJsonRoot()));
                // Asks the manager for a redraw so the new task can be picked up.
                invalidate();
            } else {
                mLoader.addMainRequestQueue(param);
            }
        }
    }

    /**
     * 生成タスクに該当のメッシュが登録されているかチェック
     * @param meshCode　メッシュコード
     * @return 登録されている場合はTrue
     */
    private boolean hasCreateList(String meshCode) {

        //生成予定のタスクがないなら処理なし
        if (mCreateTaskList.isEmpty()) {
            return false;
        }

        // Linear scan. TextUtils.equals treats two nulls as equal instead of throwing.
        Iterator<NTTrafficRegulationParseTask> iterator = mCreateTaskList.iterator();
        while (iterator.hasNext()) {
            NTTrafficRegulationParseTask task = iterator.next();

            if (TextUtils.equals(task.getMesh(), meshCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Used both after queuing a task and from the worker thread when a build ends.
     */
    private void invalidate() {
        mTrafficInfoManager.requestInvalidate();
    }

    /**
     * 生成タスクを処理する
     * 並行して１つだけ実行を保証する
     */
    private void tryCreateItem(long requestId, List<String> needRequestCodeList) {

        //すでに生成中なら処理なし
        if (mIsCreateBusy) {
            // At most one build may run, and its result must be collected first.
            return;
        }

        //今の生成タスクから不要なものを閉じる
        checkCreateList(requestId, needRequestCodeList);

        //生成すべきものがない場合は処理なし
        if (mCreateTaskList.isEmpty()) {
            // Pruning may have emptied the list.
            return;
        }

        //次回生成対象を取得
        final NTTrafficRegulationParseTask creatingTask = mCreateTaskList.getFirst();

        //生成対象がない、またはエグゼキューターが停止しているなら処理なし
        if (creatingTask == null || mCreateExecutor.isShutdown()) {
            // A shut-down executor would reject the task, so nothing starts and the busy flag
            // stays clear.
            return;
        }

        //生成開始を通知
        mIsCreateBusy = true;
        // The task stays at the head of the list while it is being built and is removed only when
        // its result is collected.
        mCreateExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //生成
                try {
                    // A RuntimeException stores a null result so checkCreatedItem still clears the
                    // busy flag. Without it, every later build would be blocked.
                    createDrawData(creatingTask);
                } catch (RuntimeException e) {
                    synchronized (NTTrafficRegulationHelper.this) {
                        // Same monitor as the synchronized methods that read this map.
                        mCreatedDataMap.put(creatingTask, null);
                    }
                }

                //生成終了を通知
                invalidate();
            }
        });
    }

    // -------------------------------------------
    // 公開メソッド
    // -------------------------------------------

    public synchronized void clearCache() {
        // Pending tasks are dropped, but a build already running keeps its busy flag. Its result
        // is collected by the next update, or destroyed there if the request id differs.
        mCreateTaskList.clear();
        for (NTTrafficRegulationItem data : mDrawDataCache.values()) {
            data.destroy();
        }
        // Items were already destroyed above, so only the entries are removed here.
        mDrawDataCache.clear();
    }

    /**
     * Returns null until the mesh's build has been collected by update.
     */
    public synchronized NTTrafficRegulationItem getCacheData(String meshCode) {
        return mDrawDataCache.get(meshCode);
    }

    @Override
    public void onClickRegulationLabel(RegulationLabelData label) {
        // Forwards label taps to the manager.
        mTrafficInfoManager.onRegulationLabelClick(label);
    }

    /**
     * ルート上のアイコンを強調表示する
     */
    public synchronized void onUpdateRoute() {
        // Reapplies the same scale rule used when labels were built, so a route change updates
        // icons that are already cached.
        for (Map.Entry<String, NTTrafficRegulationItem> entry : mDrawDataCache.entrySet()) {
            final NTTrafficRegulationItem resultData = entry.getValue();
            final List<RegulationLabelData> labelList = resultData.getRegulationLabelList();
            for (RegulationLabelData label : labelList) {
                float iconScale = mTrafficInfoManager.getRegulationIconBaseScale();
                if (mTrafficInfoManager.isAlongRouteEmphasisEnable() && mTrafficInfoManager.hasRouteOnMap()) {
                    boolean isAlongRoute = mTrafficInfoManager.requestCheckAlongRoute(label.getLocation());
                    iconScale *= mTrafficInfoManager.calculatedRegulationIconScale(isAlongRoute);
                    label.setScale(new PointF(iconScale, iconScale));
                } else {
                    label.setScale(new PointF(iconScale, iconScale));
                }
            }
        }
    }

    /**
     * 規制アイコンの拡大縮小
     */
    public synchronized void setIconScale(float scale) {
        // Sets an absolute scale, ignoring the base scale and route emphasis. Labels built later
        // still use the base-scale rule.
        for (NTTrafficRegulationItem item : mDrawDataCache.values()) {
            final List<RegulationLabelData> labelDataList = item.getRegulationLabelList();
            for (RegulationLabelData labelData : labelDataList) {
                labelData.setScale(new PointF(scale, scale));
            }
        }
    }

    public synchronized void update(long requestId, Date date, TrafficUtils.ClosureScope closureScope, List<String> requsetMeshSet, boolean requestFlg) {
        // Without a loader, nothing can be fetched or built.
        if (mLoader == null) {
            return;
        }

        // 最低限必要な本体キャッシュを確保
        mDrawDataCache.jumpUpCapacity((int) (requsetMeshSet.size() * DEFAULT_CACHE_JUMP_UP_SCALE));

        // 取得
        if (requestFlg) {
            // When requestFlg is false, only pending work is advanced.
            fetchDataIfNeeded(requestId, date, closureScope, requsetMeshSet);
        }

        // 終了通知確認
        checkCreatedItem(requestId);

        // リソース追加タスクを開始
        tryCreateItem(requestId, requsetMeshSet);
    }
}

/*
 * Draws fine-grained traffic congestion lines for each map mesh, and is driven by update being
 * called once per frame with the visible mesh list. Each call first refreshes metadata. Once
 * metadata is known, it turns cached main data for uncached meshes into parse tasks or loader
 * requests. It then moves a finished parse result into itemCache, rebuilds the data source from
 * cached items, and hands the first pending task to a single background thread. That thread only
 * builds geometry and stores the item in parsedDataMap under the helper's lock; isParseBusy keeps
 * at most one task in flight until checkParsedTask collects it. init must run before update or
 * clearRenderable, since both use the lateinit fineLayer.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.helper

import android.text.TextUtils

import app.traffic.TrafficUtils

import com.sysazo.components.map3.options.access.loader.INTTrafficFineLoader
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse.NTTrafficFineMultiLineStringFeature
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse.NTTrafficFineProperty
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMetaRequestResult
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot
import com.sysazo.components.map3.render.manager.trafficinfo.INTTrafficInfoManager
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficFineData
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficFineItem
import com.sysazo.components.map3.util.ItemCache

import map2.ManagerContext

import app.render.gl.DataSource
import app.render.gl.EmptyDataSource
import app.render.gl.LineRenderable
import app.render.gl.Material
import app.render.gl.RenderContext
import app.render.gl.RenderDataSource

import app.map.stroke.StrokeStyle

import traffic.fine.PerspectiveFineLayer
import traffic.fine.TrafficFineGeometry
import traffic.fine.TrafficFineGeometryCache

import java.util.LinkedList
import java.util.concurrent.Executors

/**
 * 詳細渋滞ハンドリングを管理します。
 *
 * @param mapGLContext 地図用のglContext
 * @param trafficInfoManager 渋滞情報を管理するInfoManager
 */
class NTTrafficFineHelper(
        private val mapGLContext: ManagerContext,
        private val trafficInfoManager: INTTrafficInfoManager,
        private val loader: INTTrafficFineLoader?) {

    /**
     * createFilter picks one of these three road-class lists from roadTypeFilter; EXPRESS and
     * ORDINARY split the five classes of the ALL list with no overlap.
     */
    companion object {

        /** デフォルトのキャッシュサイズ */
        private const val DEFAULT_CACHE_SIZE: Int = 1

        /** デフォルトのキャッシュ増加率 */
        private const val DEFAULT_CACHE_JUMP_UP_SCALE: Float = 1.5f

        /** すべて描画するフィルタ */
        private val ALL_DRAW_FILTER_LIST = listOf(
                TrafficUtils.RoadClass.EXPRESS,
                TrafficUtils.RoadClass.NATIONAL,
                TrafficUtils.RoadClass.MAJOR_LOCAL,
                TrafficUtils.RoadClass.PREFECTURE,
                TrafficUtils.RoadClass.MINOR
        )

        /** 高速道路のみ描画するフィルタ */
        private val EXPRESS_DRAW_FILTER_LIST = listOf(
                TrafficUtils.RoadClass.EXPRESS
        )

        /** 一般道のみ描画するフィルタ */
        private val ORDINARY_DRAW_FILTER_LIST = listOf(
                TrafficUtils.RoadClass.NATIONAL,
                TrafficUtils.RoadClass.MAJOR_LOCAL,
                TrafficUtils.RoadClass.PREFECTURE,
                TrafficUtils.RoadClass.MINOR
        )
    }

    /** キャッシュ */
    private val itemCache = ItemCache<String, NTTrafficFineItem>(DEFAULT_CACHE_SIZE).apply {
        // Values handed to this listener are only queued in removedItemList; their renderables are
        // destroyed on the next updateRenderables, which has a RenderContext.
        setListener(createOnLeavedItemCacheListener())
    }

    /** 取り除かれたキャッシュのリスト */
    private val removedItemList = arrayListOf<NTTrafficFineItem>()

    /** 描画スタイルオフセット */
    private var ordinaryLeftShift = 0.0f
    /**
     * In updateRenderables each road class gets leftShift + variation * phase as its material
     * height; EXPRESS uses the express pair and every other class uses the ordinary pair.
     */
    private var ordinaryVariation = 0.0f
    private var expressLeftShift = 0.0f
    private var expressVariation = 0.0f

    /** データソース */
    private val dataSource: DataSource = RenderDataSource()

    /** 解析用Executor */
    private val parseExecutor = Executors.newSingleThreadExecutor()

    /** レイヤ */
    private lateinit var fineLayer: PerspectiveFineLayer

    /** リクエストMeshリスト */
    private val requestMeshSet = HashSet<String>()

    /** 解析タスクリスト */
    private val parseTaskList = LinkedList<NTTrafficFineParseTask>()

    /** パース済みデータ */
    private val parsedDataMap = HashMap<NTTrafficFineParseTask, NTTrafficFineItem>()

    /** ビジー状態 */
    private var isParseBusy = false

    /** 前回のメタデータ */
    private var metaResult: NTTrafficFineMetaRequestResult? = null

    /** 道路タイプのフィルタ */
    private var roadTypeFilter: TrafficUtils.RoadType? = null

    /** 詳細道路種別リスト */
    private var showDetailRoadTypeList: List<TrafficUtils.RoadClass> = arrayListOf()

    /** 詳細渋滞：一般道スタイル */
    private val fineOrdinaryStyleList = arrayListOf<StrokeStyle>()
    /** 詳細渋滞：高速道スタイル */
    private val fineExpressStyleList = arrayListOf<StrokeStyle>()

    /**
     * スタイルをセットします。(一般道)
     */
    @Synchronized
    fun setVicsOrdinaryStyleList(styleList: List<StrokeStyle>?) {
        // A null or empty list leaves the ordinary list empty, so no ordinary-road renderables are
        // built until styles are set again.
        fineOrdinaryStyleList.clear()
        if (styleList != null && styleList.isNotEmpty()) {
            fineOrdinaryStyleList.addAll(styleList)
        }
    }

    /**
     * スタイルをセットします。(高速道)
     */
    @Synchronized
    fun setVicsExpressStyleList(styleList: List<StrokeStyle>?) {
        // Same rule as the ordinary setter: a null or empty list leaves expressway lines undrawn.
        fineExpressStyleList.clear()
        if (styleList != null && styleList.isNotEmpty()) {
            fineExpressStyleList.addAll(styleList)
        }
    }

    /**
     * 詳細な渋滞を表示する道路種別設定
     *
     * @param showDetailRoadTypeList 表示する道路種別
     */
    @Synchronized
    fun setShowDetailRoadTypeList(showDetailRoadTypeList: List<TrafficUtils.RoadClass>?) {
        // A null argument keeps the previous list; the list starts empty, so nothing is drawn
        // until a non-null list is set.
        if (showDetailRoadTypeList != null) {
            this.showDetailRoadTypeList = showDetailRoadTypeList
        }
    }

    /**
     * 更新を行います。
     */
    @Synchronized
    fun update(graphicContext: RenderContext, currentRequestId: Long,
                        standardMeshList: List<String>, isUpdateBusy: Boolean,
                        phase: Float) {
        // Without a loader nothing is fetched, parsed or drawn.
        if (loader == null) return
        // Capacity follows the visible mesh count times 1.5, truncated: 9 meshes give 13.
        itemCache.jumpUpCapacity((standardMeshList.size * DEFAULT_CACHE_JUMP_UP_SCALE).toInt())
        // Fetching happens only on busy updates; collecting results, drawing and parsing run on
        // every call.
        if (isUpdateBusy) {
            fetchMetaRequestIfNeeded(graphicContext)
            fetchDataIfNeeded(currentRequestId, standardMeshList)
        }

        // Collecting before updateRenderables lets an item parsed since the last call be drawn in
        // this one.
        checkParsedTask(currentRequestId, graphicContext)

        updateRenderables(graphicContext, standardMeshList, phase)

        tryParseItem(currentRequestId, standardMeshList)
    }

    /**
     * 詳細渋滞のデータを取得する
     *
     * @param mesh 指定のMesh
     * @return キャッシュデータ
     */
    @Synchronized
    fun getCacheData(mesh: String?) = itemCache[mesh]

    /**
     * 更新処理
     */
    @Synchronized
    private fun updateRenderables(renderContext: RenderContext,
                                  standardMeshList: List<String>, phase: Float) {

        // For example, roadTypeFilter EXPRESS with showDetailRoadTypeList [EXPRESS, NATIONAL]
        // gives the draw targets [EXPRESS]; an empty detail list gives none.
        val drawFilterList = createFilter
        val drawTargetList = drawFilterList.filter { showDetailRoadTypeList.contains(it) }

        // The source is rebuilt from scratch on each call, so only keys re-added below stay
        // visible.
        dataSource.clear()
        // Items that left the cache through the listener are destroyed here, where a RenderContext
        // is available.
        for (item in removedItemList) {
            item.destroy(renderContext)
        }
        removedItemList.clear()

        standardMeshList.forEach { mesh ->
            val item = itemCache[mesh]
            // Skips meshes that are not cached yet, or whose item has no geometry group.
            val group = item?.vicsFineGeometryGroup ?: return@forEach

            // 描画対象の道路種別のうちジオメトリが存在するもののみ
            drawTargetList.filter { group.find(it) != null }.forEach { roadClass ->
                val leftShift = if(TrafficUtils.RoadClass.EXPRESS == roadClass) {
                    expressLeftShift
                } else {
                    ordinaryLeftShift
                }
                val variation = if(TrafficUtils.RoadClass.EXPRESS == roadClass) {
                    expressVariation
                } else {
                    ordinaryVariation
                }
                // 描画間隔に応じて変化する値
                val phaseOffset = leftShift + variation * phase

                // 追加済みのスタイル
                var count: Long = 0

                // スタイルの数だけ描画
                val styleList = if(TrafficUtils.RoadClass.EXPRESS == roadClass) {
                    fineExpressStyleList
                } else {
                    fineOrdinaryStyleList
                }
                styleList.forEach { style ->
                    // Mesh・道路種別・スタイル番号からなるキー
                    val fromOneToOnePairKey = mesh +
                            roadClass + count
                    // Renderables are reused per key, so later calls only reapply style and
                    // height; the key joins the mesh, the road class's string form and the style
                    // counter.
                    val oldRenderable = item.getRenderable(fromOneToOnePairKey)
                    // 既に構築完了のデータがメッシュに保持されているか
                    if (oldRenderable != null) {
                        // スタイルの適用
                        style.applyTo(oldRenderable.materialInstance)
                        // The height is set again on each call because phase changes between
                        // calls: leftShift 2, variation 0.5 and phase 4 give 4.0.
                        oldRenderable.materialInstance?.setHeight(phaseOffset)

                        // データソースにレンダリング対象を追加
                        if (!dataSource.hasRenderable(fromOneToOnePairKey)) {
                            // Avoids adding the same key twice in one pass, as happens when a mesh
                            // repeats in standardMeshList.
                            dataSource.addRenderable2(fromOneToOnePairKey, oldRenderable)
                        }

                        // 未構築
                    } else {
                        // レイヤ描画用データ生成
                        var geometry = group.find(roadClass)?.getLine()

                        // 描画データが無い場合は非表示
                        if (geometry != null) {
                            // マテリアル生成
                            val material: Material = style.createMaterial(renderContext)?.apply {
                                // If the style gives no material, the lambda returns before
                                // ++count, so the counter is not advanced for this style.
                                setHeight(phaseOffset)
                            } ?: return@forEach
                            // 描画レイヤを追加
                            val renderable = LineRenderable(geometry, material, 0L)
                            renderable.native.useCap(true)
                            dataSource.addRenderable2(fromOneToOnePairKey, renderable)
                            // 構築済み経路として追加した描画レイヤを保持
                            item.addRenderable(fromOneToOnePairKey, renderable)
                        }
                    }
                    ++count
                }
            }
        }
        // The layer receives the rebuilt source on every call, even when the source is empty.
        fineLayer.setDataSource(dataSource)
    }

    /**
     * 破棄処理
     */
    @Synchronized
    fun clearCache(renderContext: RenderContext?) {
        // Renderables are released first and pending tasks are dropped next; a task that is still
        // parsing is then no longer in parseTaskList, so checkParsedTask destroys its result.
        clearRenderable(renderContext)

        parseTaskList.clear()

        // Every cached item is destroyed with the given context, which may be null.
        itemCache.values.forEach { item ->
            item?.destroy(renderContext)
        }
        itemCache.clear()
    }

    /**
     * Switches the layer to the shared empty source before per-item renderables are released; the
     * items themselves stay in itemCache.
     */
    @Synchronized
    fun clearRenderable(renderContext: RenderContext?) {
        fineLayer.setDataSource(EmptyDataSource.instance)
        itemCache.entries.forEach { entry ->
            entry.value?.clearRenderable(renderContext)
        }
        dataSource.clear()
    }

    /**
     * Not synchronized; after shutdown, tryParseItem stops submitting, while tasks already handed
     * to the executor still run.
     */
    fun destroy() {
        parseExecutor.shutdown()
        dataSource.destroy()
    }

    /**
     * 初期化処理
     */
    fun init() {
        // Must be called before update, clearCache, clearRenderable or unload, because all of them
        // touch fineLayer.
        fineLayer = mapGLContext.layerManager.trafficFineLayer
    }

    /**
     * オフセットを適用します
     *
     * @param ordinaryLeftShift 一般道：左シフト量
     * @param ordinaryVariation 一般道：変化量
     * @param expressLeftShift 高速道：左シフト量
     * @param expressVariation 高速道：変化量
     */
    fun setOffset(ordinaryLeftShift: Float, ordinaryVariation: Float,
                  expressLeftShift: Float, expressVariation: Float) {
        this.ordinaryLeftShift = ordinaryLeftShift
        this.ordinaryVariation = ordinaryVariation
        this.expressLeftShift = expressLeftShift
        this.expressVariation = expressVariation
    }

    /**
     * 詳細渋滞アンロード処理
     */
    @Synchronized
    fun unload() {
        // Passes a null context; cached items are kept and only their renderables are released.
        clearRenderable(null)
    }

    /** META情報が更新可能か判定し更新可能であればリクエストします */
    private fun fetchMetaRequestIfNeeded(renderContext: RenderContext) {
        // A null serial means no metadata has been adopted yet.
        val serial = metaResult?.metaInfo?.serial

        // キャッシュFlgを見て最新かどうか判断
        if (serial != null && loader?.isLatestMeta(serial) == true) {
            // No request is needed when the loader reports the adopted metadata as latest.
            return
        }

        var metaRequestParam: NTTrafficFineMetaRequestParam? = null
        // The first request carries no serial; later requests pass the serial currently held.
        metaRequestParam = if (serial == null) {
            NTTrafficFineMetaRequestParam()
        } else {
            NTTrafficFineMetaRequestParam(serial)
        }

        var meta: NTTrafficFineMetaRequestResult? = null

        // If nothing is cached yet, the request is queued below, and later busy updates check the
        // cache again.
        meta = loader?.getMetaCacheData(metaRequestParam)
        // 取得済みのデータの場合
        if (meta != null) {
            // Cached metadata with the same serial as the adopted one changes nothing.
            if (metaResult != null && serial == meta.metaInfo.serial) {
                return
            }
            // New metadata makes every parsed item stale, so the whole cache is cleared and a
            // redraw is requested; fetchDataIfNeeded then fetches the visible meshes again.
            metaResult = meta

            // 今保持しているキャッシュデータを全てクリア
            clearCache(renderContext)
            invalidate()
            return
        }

        // META情報取得要求
        loader?.addMetaRequestQueue(metaRequestParam)
    }

    /**
     * データのリクエストが必要か判定します。
     * リクエストが必要な場合はデータのリクエストの要求を追加します。
     */
    private fun fetchDataIfNeeded(currentRequestId: Long, standardMeshList: List<String>) {
        // Main data is neither requested nor parsed until metadata has been adopted.
        if (metaResult == null) {
            return
        }

        // リクエストしないといけないタイルを算出
        requestMeshSet.clear()
        for (mesh in standardMeshList) {
            // A mesh counts as missing only if it is neither cached nor queued or being parsed in
            // parseTaskList, which keeps duplicate tasks and requests out.
            if (!itemCache.containsKey(mesh) && !hasParseTaskList(mesh)) {
                requestMeshSet.add(mesh)
            }
        }

        if (requestMeshSet.isEmpty()) {
            return
        }

        for (mesh in requestMeshSet) {
            // キャッシュに存在しているかチェック
            val requestParam = NTTrafficFineMainRequestParam(mesh)
            // Data already in the loader cache becomes a parse task tagged with this request ID;
            // otherwise a request is queued and the cache is checked again on a later busy update.
            val mainCacheData = loader?.getMainCacheData(requestParam)
            // 取得済みデータの場合解析タスクに追加して無効化フラグ
            if (mainCacheData != null) {
                val mainInfo = mainCacheData.mainInfo
                parseTaskList.add(NTTrafficFineParseTask(currentRequestId, mesh,
                        mainInfo.vicsFineGeoJsonRoot))
                invalidate()
                continue
            }

            // データの要求
            loader?.addMainRequestQueue(requestParam)
        }
    }

    /**
     * タイルを解析します。
     *
     * @param currentRequestId 要求ID
     */
    private fun tryParseItem(currentRequestId: Long, standardMeshList: List<String>) {
        // Only one parse runs at a time, because isParseBusy is cleared only in checkParsedTask.
        if (isParseBusy) {
            return
        }

        // 不要なタスクを削除
        checkParseTaskList(currentRequestId, standardMeshList)

        if (parseTaskList.isEmpty()) {
            return
        }

        // The task stays at the head of parseTaskList while it is parsed, so hasParseTaskList
        // still reports its mesh and checkParsedTask can tell whether it was dropped in the
        // meantime.
        val creatingTask = parseTaskList.first ?: return
        if (!parseExecutor.isShutdown) {
            isParseBusy = true
            // オブジェクト生成
            parseExecutor.execute({
                // Runs on the executor thread; invalidate asks for another frame so that update
                // collects the result.
                createDrawData(creatingTask)
                invalidate()
            })
        }
    }

    /**
     * 解析タスクリストに指定Meshが含まれるかチェック
     *
     * @param mesh 指定のMesh
     * @return 含まれていればtrue
     */
    private fun hasParseTaskList(mesh: String): Boolean {
        if(parseTaskList.isEmpty()) return false

        for(task in parseTaskList) {
            // TextUtils.equals treats two nulls as equal.
            if(TextUtils.equals(task.mesh, mesh)) return true
        }

        return false
    }

    /**
     * 描画オブジェクトを生成します。
     *
     * @param task 解析タスク
     */
    private fun createDrawData(task: NTTrafficFineParseTask) {

        // Geometry is built outside the lock; only the hand-off into parsedDataMap is synchronized
        // with update.
        val fineGroup = createFineGroup(task.vicsGeoJsonRoot)
        val item = NTTrafficFineItem(fineGroup, task.mesh)
        synchronized(this) {
            parsedDataMap.put(task, item)
        }
    }

    /**
     * 道路種別毎のラインジオメトリを構築します。
     *
     * @return 構築したジオメトリのグループ。ジオメトリが無い場合はnull
     */
    private fun createFineGroup(root: NTAbstractGeoJsonRoot?): TrafficFineGeometryCache? {
        if (root == null) {
            return null
        }

        /** 渋滞情報キャッシュ */
        val geometryCache = TrafficFineGeometryCache()

        // GEOJsonから取得したデータを渋滞情報(TrafficData)をもとに経路情報を構築
        val map = linkedMapOf<NTTrafficFineData, List<List<Double>>>()
        // Only multi-line-string features are used, and features without coordinates are skipped.
        for (feature in root.geoJsonFeatureList) {
            if (feature !is NTTrafficFineMultiLineStringFeature) {
                continue
            }

            // 渋滞情報を取得
            val property = feature.trafficFineProperty
            val trafficData = convertFinePropertyData(property)

            // 緯度経度の取得 有効な場合のみ
            val rawLocationList = feature.multiLineStringGeometry.rawLocationList
            if (rawLocationList.isEmpty()) {
                continue
            }

            // 同一の渋滞情報の場合は既存の座標リストに追加
            if (map.containsKey(trafficData)) {
                // Features with equal traffic data share one coordinate list, so one geometry is
                // built per distinct key; two such features holding 3 and 2 lines give one entry
                // of 5 lines.
                val geometryData = map[trafficData]
                // The cast holds because every stored value is the ArrayList created below.
                geometryData?.let {
                    (it as MutableList<List<Double>>).addAll(rawLocationList)
                }
                continue
            }

            // 経路のストア (a copy, so lines joined later never grow the feature's own list)
            map[trafficData] = ArrayList(rawLocationList)
        }

        // MAP呼び出し経路種別 渋滞情報の生成とキャッシュ生成
        for (entry in map.entries) {
            // Geometries are created in the order their keys were first seen, since linkedMapOf
            // keeps insertion order.
            val geometry = TrafficFineGeometry(mapGLContext.context, entry.key, entry.value)
            geometryCache.addGeometry(geometry)
        }

        // A root with no usable features gives null, so the item is created with a null group.
        return if (geometryCache.hasGeometries()) geometryCache else null
    }

    /**
     * 詳細渋滞のプロパティ変換
     *
     * @param property 渋滞情報プロパティ
     * @return 渋滞情報
     */
    private fun convertFinePropertyData(property: NTTrafficFineProperty): NTTrafficFineData {
        val builder = NTTrafficFineData.builder()
        builder.roadType(TrafficUtils.RoadType.fromCode(property.roadType))
        // Road type and detail class both come from the same roadType code, and the jam level is
        // always FINE, so the data built here depends on that code alone.
        builder.detailRoadType(TrafficUtils.RoadClass.fromCode(property.roadType))
        builder.jamType(TrafficUtils.CongestionLevel.FINE)
        return builder.build()
    }

    /**
     * 解析が終了しているタスクをキャッシュに追加します。
     *
     * @param currentRequestId 要求ID
     */
    private fun checkParsedTask(currentRequestId: Long, renderContext: RenderContext) {
        // There is nothing to collect unless a task was submitted and its result has arrived.
        if (!isParseBusy || parsedDataMap.isEmpty()) {
            return
        }

        for (entry in parsedDataMap.entries) {
            val task = entry.key
            val item = entry.value
            // A result from an older request ID, or of a task that clearCache dropped while it was
            // parsed, is destroyed instead of cached. In both cases the task leaves the list, so
            // its mesh can be requested again later.
            if (task.requestId == currentRequestId && parseTaskList.contains(task)) {
                itemCache.put(task.mesh, item)
            } else {
                item.destroy(renderContext)
            }
            parseTaskList.remove(task)
        }
        parsedDataMap.clear()
        // Clearing the flag lets tryParseItem, called later in the same update, start the next
        // task.
        isParseBusy = false
    }

    /**
     * 現在のパースタスクの内状態を確認し、不要であれば破棄します。
     */
    @Synchronized
    private fun checkParseTaskList(currentRequestId: Long, standardMeshList: List<String>) {
        if (parseTaskList.isEmpty()) {
            return
        }

        // Drops tasks from older request IDs or for meshes no longer visible; a dropped task that
        // is already parsing has its result destroyed by checkParsedTask.
        parseTaskList.removeAll { task ->
            task.requestId != currentRequestId || !standardMeshList.contains(task.mesh)
        }
    }

    /**
     * 道路タイプからの種別分け
     *
     * 設定された道路タイプに応じた描画対象をフィルタとして返す
     */
    private val createFilter: List<TrafficUtils.RoadClass>
        get() = when (roadTypeFilter) {
            // A null filter draws all classes.
            TrafficUtils.RoadType.EXPRESS ->
                EXPRESS_DRAW_FILTER_LIST
            TrafficUtils.RoadType.ORDINARY ->
                ORDINARY_DRAW_FILTER_LIST
            else ->
                ALL_DRAW_FILTER_LIST
        }

    /**
     * 再描画を要求します
     */
    private fun invalidate() {
        // Called from both the update thread and the parse thread.
        trafficInfoManager.requestInvalidate()
    }

    /**
     * 道路タイプのフィルタを設定します。
     *
     * @param type 道路タイプ
     */
    @Synchronized
    fun setRoadTypeFilter(type: TrafficUtils.RoadType?) {
        roadTypeFilter = type
    }

    private fun createOnLeavedItemCacheListener(): ItemCache.LeaveListener<String, NTTrafficFineItem> {
        return object : ItemCache.LeaveListener<String, NTTrafficFineItem> {
            override fun onLeavedEntry(entry: MutableMap.MutableEntry<String, NTTrafficFineItem>) {
                entry.value?.let {
                    removedItemList.add(it)
                }
            }
        }
    }
}

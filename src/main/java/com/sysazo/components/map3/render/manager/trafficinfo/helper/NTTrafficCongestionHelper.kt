/*
 * Turns per-mesh traffic congestion data into line renderables and click targets for the map's
 * congestion layer, refreshing them on every update() call. update() asks the loader for each
 * visible mesh that has no cached data, queueing a parse task when data is ready or a load request
 * when it is not. A single background thread parses one task at a time into an
 * NTTrafficCongestionItem; the next update() collects the result into the mesh cache. Each
 * update() then fills one of two alternating data sources and hands it to the layer. init() must
 * run before any call that touches congestionLayer, and most shared state is guarded by the
 * instance monitor through @Synchronized.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.helper

import android.graphics.PointF
import android.text.TextUtils

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.NTTrafficCongestionKey
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse.NTTrafficCongestionMultiLineStringFeature
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse.NTTrafficCongestionProperty
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestParam
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot
import com.sysazo.components.map3.render.manager.trafficinfo.INTTrafficInfoManager
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionData
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionDataKey
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficCongestionItem
import com.sysazo.components.map3.util.CapacityCache

import app.traffic.TrafficUtils.RoadClass as DetailRoadType
import app.traffic.TrafficUtils.CongestionLevel as JamType
import app.traffic.TrafficUtils.RoadType

import map2.ManagerContext as MapGLContext

import app.render.gl.DataSource
import app.render.gl.LineGeometry
import app.render.gl.LineRenderable
import app.render.gl.RenderContext
import app.render.gl.RenderDataSource

import app.map.stroke.StrokeStyle

import app.traffic2.TrafficCongestionCache
import app.traffic2.TrafficCongestionLayer
import app.traffic2.TrafficCongestionOverlay

import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.concurrent.Executors

import kotlin.math.min

/**
 * Also serves as the click listener for every TrafficCongestionLayer it creates, passing clicks on
 * to the traffic info manager; with a null loader, update() returns at once and nothing is fetched
 * or drawn.
 */
internal class NTTrafficCongestionHelper(
    private val mMapGLContext: MapGLContext,
    private val mTrafficInfoManager: INTTrafficInfoManager,
    private val mLoader: INTTrafficCongestionLoader?
) : TrafficCongestionLayer.OnTrafficCongestionClickListener {

    /**
     * Parsed items keyed by mesh code; the capacity starts at 1 and update() raises it to 1.5
     * times the visible mesh count, so 9 meshes give 13, and entries pushed out go to the leave
     * listener.
     */
    private val mItemCache = CapacityCache<String, NTTrafficCongestionItem>(DEFAULT_CACHE_SIZE)
    /**
     * Items pushed out of mItemCache that are not yet destroyed, keyed by mesh; updateDataSource
     * destroys them once their mesh is unused, and clearCache destroys all of them.
     */
    private val removedItemMap = HashMap<String, NTTrafficCongestionItem?>()

    /**
     * One worker thread, so together with mIsParseBusy at most one parse runs at a time.
     */
    private val mParseExecutor = Executors.newSingleThreadExecutor()

    // Data sources are used alternately, one per frame
    private lateinit var dynamicDataSource: DataSource
    /**
     * updateDataSource advances the index before filling, so the first frame uses slot 1, the next
     * slot 0, and so on.
     */
    private val dataSourceArray = Array(DATA_SOURCE_MAX_COUNT) { RenderDataSource() }
    private var dynamicDataSourceIndex = 0

    /**
     * Meshes drawn by the previous updateDataSource call; used to delay destruction of evicted
     * items by one frame.
     */
    private val mPrevUseMeshSet = HashSet<String>()

    /**
     * Line height is offset + opacity * variation, so an offset of 2, a variation of 4 and an
     * opacity of 0.5 give a height of 4; express values apply only to DetailRoadType.EXPRESS
     * lines.
     */
    private var mOrdinaryOffset: Float = 0f
    private var mOrdinaryVariation: Float = 0f
    private var mExpressOffset: Float = 0f
    private var mExpressVariation: Float = 0f

    /**
     * Stroke styles per jam level; a level with no entry is skipped when drawing, and each style
     * in a list becomes one stroked line.
     */
    private val mVicsOrdinaryStyleMap = HashMap<JamType, List<StrokeStyle>>()
    private val mVicsExpressStyleMap = HashMap<JamType, List<StrokeStyle>>()
    private val mProbeOrdinaryStyleMap = HashMap<JamType, List<StrokeStyle>>()
    private val mProbeExpressStyleMap = HashMap<JamType, List<StrokeStyle>>()

    private var vicsArrowEnabled = true
    private var probeArrowEnabled = true

    /**
     * When false, no collidables are added, so drawn lines cannot be clicked.
     */
    private var isClickable = true

    /**
     * Null, or any value other than EXPRESS or ORDINARY, selects all five detail road types.
     */
    private var mRoadTypeFilter: RoadType? = null
    /**
     * Starts empty, and drawing uses only road types found in this list, so nothing is drawn until
     * it is set.
     */
    private var mShowDetailRoadTypeList = ArrayList<DetailRoadType>()

    /**
     * Parse tasks waiting in order; the first one is parsed next and stays in the list until its
     * result is collected or it goes stale.
     */
    private val mParseTaskList = LinkedList<NTTrafficCongestionParseTask>()
    /**
     * Written by the parse thread under the monitor and drained by checkParsedTask.
     */
    private val mParsedDataMap = HashMap<NTTrafficCongestionParseTask, NTTrafficCongestionItem>()
    /**
     * True from when a parse is started until its result is collected, which stops a second parse
     * from starting.
     */
    private var mIsParseBusy = false

    private lateinit var congestionLayer: TrafficCongestionOverlay

    init {
        // The listener must be set before the first put so that no evicted item goes unrecorded.
        mItemCache.setListener(createOnLeavedCacheListener())
    }

    /**
     * Already submitted parse work can still finish after shutdown, but tryParseItem starts
     * nothing more; requires init() to have run.
     */
    @Synchronized
    fun destroy() {
        mParseExecutor.shutdown()
        congestionLayer.resetDataSource()
        for (source in dataSourceArray) {
            source.destroy()
        }
    }

    /**
     * Must be called before update, unload, clearRenderable or destroy, since congestionLayer is
     * lateinit and would throw if read unset.
     */
    fun init() {
        val env = mMapGLContext
        val layerProvider = env.layerManager
        congestionLayer = layerProvider.trafficCongestionLayer
    }

    override fun onTrafficCongestionClickListener(
        data: NTTrafficCongestionData,
        location: NTGeoLocation
    ) {
        mTrafficInfoManager.onCongestionClick(data, location)
    }

    @Synchronized
    fun setArrowEnabled(vicsEnabled: Boolean, probeEnabled: Boolean) {
        this.vicsArrowEnabled = vicsEnabled
        this.probeArrowEnabled = probeEnabled
    }

    @Synchronized
    fun setClickable(clickable: Boolean) {
        this.isClickable = clickable
    }

    fun setOffset(oOffset: Float, oVariation: Float, eOffset: Float, eVariation: Float) {
        this.mOrdinaryOffset = oOffset
        this.mOrdinaryVariation = oVariation
        this.mExpressOffset = eOffset
        this.mExpressVariation = eVariation
    }

    /**
     * Each style setter rebuilds its map from scratch and stores only non-null, non-empty lists,
     * so passing null for a level stops that level from being drawn for that road group.
     */
    @Synchronized
    fun setProbeExpressStyleList(superStyles: List<StrokeStyle>?, congestionStyles: List<StrokeStyle>?, jamStyles: List<StrokeStyle>?) {
        mProbeExpressStyleMap.clear()
        if (superStyles != null && superStyles.isNotEmpty()) {
            mProbeExpressStyleMap[JamType.SUPER_CONGESTION] = superStyles
        }
        if (congestionStyles != null && congestionStyles.isNotEmpty()) {
            mProbeExpressStyleMap[JamType.CONGESTION] = congestionStyles
        }
        if (jamStyles != null && jamStyles.isNotEmpty()) {
            mProbeExpressStyleMap[JamType.JAM] = jamStyles
        }
    }

    /**
     * Used for the four non-express detail road types on probe data.
     */
    @Synchronized
    fun setProbeOrdinaryStyleList(superStyles: List<StrokeStyle>?, congestionStyles: List<StrokeStyle>?, jamStyles: List<StrokeStyle>?) {
        mProbeOrdinaryStyleMap.clear()
        if (superStyles != null && superStyles.isNotEmpty()) {
            mProbeOrdinaryStyleMap[JamType.SUPER_CONGESTION] = superStyles
        }
        if (congestionStyles != null && congestionStyles.isNotEmpty()) {
            mProbeOrdinaryStyleMap[JamType.CONGESTION] = congestionStyles
        }
        if (jamStyles != null && jamStyles.isNotEmpty()) {
            mProbeOrdinaryStyleMap[JamType.JAM] = jamStyles
        }
    }

    @Synchronized
    fun setRoadTypeFilter(roadTypeFilter: RoadType?) {
        mRoadTypeFilter = roadTypeFilter
    }

    /**
     * A null argument keeps the current list; otherwise a copy is kept, so later changes to the
     * caller's list have no effect.
     */
    @Synchronized
    fun setShowDetailRoadTypeList(detailRoadTypeList: List<DetailRoadType>?) {
        if (detailRoadTypeList == null) return
        mShowDetailRoadTypeList = ArrayList(detailRoadTypeList)
    }

    /**
     * Used only for DetailRoadType.EXPRESS lines on VICS data.
     */
    @Synchronized
    fun setVicsExpressStyleList(superStyles: List<StrokeStyle>?, congestionStyles: List<StrokeStyle>?, jamStyles: List<StrokeStyle>?) {
        mVicsExpressStyleMap.clear()
        if (superStyles != null && superStyles.isNotEmpty()) {
            mVicsExpressStyleMap[JamType.SUPER_CONGESTION] = superStyles
        }
        if (congestionStyles != null && congestionStyles.isNotEmpty()) {
            mVicsExpressStyleMap[JamType.CONGESTION] = congestionStyles
        }
        if (jamStyles != null && jamStyles.isNotEmpty()) {
            mVicsExpressStyleMap[JamType.JAM] = jamStyles
        }
    }

    /**
     * Used for the four non-express detail road types on VICS data.
     */
    @Synchronized
    fun setVicsOrdinaryStyleList(superStyles: List<StrokeStyle>?, congestionStyles: List<StrokeStyle>?, jamStyles: List<StrokeStyle>?) {
        mVicsOrdinaryStyleMap.clear()
        if (superStyles != null && superStyles.isNotEmpty()) {
            mVicsOrdinaryStyleMap[JamType.SUPER_CONGESTION] = superStyles
        }
        if (congestionStyles != null && congestionStyles.isNotEmpty()) {
            mVicsOrdinaryStyleMap[JamType.CONGESTION] = congestionStyles
        }
        if (jamStyles != null && jamStyles.isNotEmpty()) {
            mVicsOrdinaryStyleMap[JamType.JAM] = jamStyles
        }
    }

    /**
     * Drops the drawn state but keeps cached items and queued tasks, unlike clearCache; passes a
     * null render context to each item.
     */
    @Synchronized
    fun unload() {
        clearRenderable(null)
    }

    /**
     * The steps run in this order so that a result finished by the worker is moved into the cache
     * before drawing and shows in the same frame, and the next parse starts only after that.
     * requestId marks which request a task belongs to; results from any other id are thrown away.
     */
    @Synchronized
    fun update(
        graphicContext: RenderContext,
        requestId: Long,
        date: Date,
        standardMeshList: List<String>,
        isVicsEnabled: Boolean,
        isProbeEnabled: Boolean,
        opacity: Float,
        worldToPixelScale: PointF
    ) {
        mLoader ?: return

        // Keeps room for every visible mesh plus a margin, so a pan does not push out meshes that
        // are still on screen.
        mItemCache.jumpUpCapacity((standardMeshList.size * DEFAULT_CACHE_JUMP_UP_SCALE).toInt())

        // With both sources off, nothing new is fetched, but already cached items are still drawn.
        if (isVicsEnabled || isProbeEnabled) {
            fetchDataIfNeeded(requestId, date, standardMeshList, isVicsEnabled, isProbeEnabled)
        }

        checkParsedTask(requestId, graphicContext)
        updateDataSource(graphicContext, standardMeshList, opacity, worldToPixelScale)
        tryParseItem(requestId, standardMeshList)
    }

    /**
     * Destroys every item, both cached and awaiting deferred destruction, and drops queued parse
     * tasks, so all meshes will be fetched again.
     */
    @Synchronized
    fun clearCache(renderContext: RenderContext) {
        clearRenderable(renderContext)
        mParseTaskList.clear()
        for (item in mItemCache.values) {
            item?.destroy(renderContext)
        }
        mItemCache.clear()
        for (entry in removedItemMap) {
            entry.value?.destroy(renderContext)
        }
        removedItemMap.clear()
    }

    @Synchronized
    fun clearRenderable(renderContext: RenderContext?) {
        // The layer is detached from its data source before the sources are emptied.
        congestionLayer.resetDataSource()
        for (source in dataSourceArray) {
            source.clear()
        }
        for (entry in mItemCache.entries) {
            entry.value?.clearRenderable(renderContext)
        }
    }

    /**
     * Drops tasks from another request or for meshes no longer visible: with request 7, tasks
     * (7,"A"), (6,"B") and (7,"C"), and visible meshes ["A"], only (7,"A") remains.
     */
    @Synchronized
    private fun checkParseTaskList(requestId: Long, standardMeshList: List<String>) {
        if (mParseTaskList.isEmpty()) return
        mParseTaskList.removeAll { task ->
            requestId != task.requestId || !standardMeshList.contains(task.mesh)
        }
    }

    /**
     * Runs only while a parse is in progress and its result has arrived; a result for the current
     * request is cached under its mesh, any other result is destroyed, and either way its task
     * leaves the queue.
     */
    @Synchronized
    private fun checkParsedTask(requestId: Long, renderContext: RenderContext) {
        if (!mIsParseBusy) return
        if (mParsedDataMap.isEmpty()) return
        for ((task, item) in mParsedDataMap) {
            if (task.requestId == requestId) {
                mItemCache.put(task.mesh, item)
            } else {
                item.destroy(renderContext)
            }
            mParseTaskList.remove(task)
        }
        mParsedDataMap.clear()
        mIsParseBusy = false
    }

    /**
     * The single road type code feeds both the coarse and the detail road type, and the jam type
     * is built from the jam code together with the level.
     */
    private fun convertCongestionPropertyToData(property: NTTrafficCongestionProperty): NTTrafficCongestionData {
        val builder = NTTrafficCongestionData.builder()
        val roadType = RoadType.fromCode(property.roadType)
        val detailRoadType = DetailRoadType.fromCode(property.roadType)
        builder.roadType(roadType)
        builder.detailRoadType(detailRoadType)
        builder.roadName(property.roadName)
        builder.jamType(JamType.fromCodes(property.jamType, property.level))
        builder.fromName(property.fromName)
        builder.toName(property.toName)
        builder.length(property.length)
        builder.travelTime(property.travelTime)
        return builder.build()
    }

    /**
     * Returns null for a null root. Only multi-line-string features at the three drawable jam
     * levels are kept; each becomes its own clickable TrafficCongestionLayer. Locations of all
     * features with the same key are merged into one label line, so two features with 3 and 2
     * location entries give one LineGeometry from 5 entries.
     */
    private fun createCongestionGroup(root: NTAbstractGeoJsonRoot?, isVics: Boolean): TrafficCongestionCache? {
        root ?: return null
        val congestionDataGroup = TrafficCongestionCache()
        val geometryDataMap = HashMap<NTTrafficCongestionDataKey, MutableList<List<Double>>>()
        for (feature in root.geoJsonFeatureList) {
            if (feature !is NTTrafficCongestionMultiLineStringFeature) continue
            val congestionData = convertCongestionPropertyToData(feature.trafficCongestionProperty)
            val jamType = congestionData.jamType
            if (jamType != JamType.SUPER_CONGESTION
                    && jamType != JamType.CONGESTION
                    && jamType != JamType.JAM) continue
            val key = NTTrafficCongestionDataKey(congestionData)
            val locationList = feature.multiLineStringGeometry.rawLocationList
            // Priority gets no extra stroke offset here, so it depends only on source, road type
            // and jam level.
            val layer = TrafficCongestionLayer(mMapGLContext.context, congestionData, this, locationList, calcPriority(isVics, congestionData.detailRoadType, congestionData.jamType, 0))
            congestionDataGroup.addGeometry(key, layer)
            if (!geometryDataMap.containsKey(key)) {
                val geometryList = ArrayList<List<Double>>()
                geometryList.addAll(locationList)
                geometryDataMap[key] = geometryList
            } else {
                geometryDataMap[key]?.addAll(locationList)
            }
        }
        for ((key, locationList) in geometryDataMap) {
            congestionDataGroup.putCongestionLabel(key, LineGeometry(locationList))
        }
        return congestionDataGroup
    }

    /**
     * Runs on the parse thread; building happens outside the monitor so that update() is not
     * blocked, and only the hand-off into mParsedDataMap is synchronized.
     */
    private fun createDrawData(parseTask: NTTrafficCongestionParseTask) {
        val vicsCongestionGroup = createCongestionGroup(parseTask.vicsGeoJsonRoot, true)
        val probeCongestionGroup = createCongestionGroup(parseTask.probeGeoJsonRoot, false)
        val item = NTTrafficCongestionItem(vicsCongestionGroup, probeCongestionGroup)
        synchronized(this) {
            mParsedDataMap[parseTask] = item
        }
    }

    /**
     * Records each item the cache pushes out instead of destroying it, because a frame may still
     * be drawing it.
     */
    private fun createOnLeavedCacheListener(): CapacityCache.OnLeavedEntryListener<String, NTTrafficCongestionItem> {
        return object : CapacityCache.OnLeavedEntryListener<String, NTTrafficCongestionItem> {
            override fun onLeavedEntry(entry: Map.Entry<String, NTTrafficCongestionItem>) {
                removedItemMap[entry.key] = entry.value
            }
        }
    }

    /**
     * Sums a source base, a road weight, a jam weight and an extra value: VICS, EXPRESS,
     * SUPER_CONGESTION and stroke 1 give 2000 + 500 + 40 + 1 = 2541, and the same probe line gives
     * 1541. Both branches weigh jam levels the same way.
     */
    private fun calcPriority(isVics: Boolean, roadType: DetailRoadType, jamType: JamType, priority: Long): Long {
        val scarcityPriority: Long
        val spendingPriority: Int
        if (isVics) {
            scarcityPriority = VICS_PRIORITY + getDetailRoadTypePriority(roadType)
            spendingPriority = getJamTypePriority(jamType)
        } else {
            scarcityPriority = PROBE_PRIORITY + getDetailRoadTypePriority(roadType)
            spendingPriority = getJamTypePriority(jamType)
        }
        return scarcityPriority + spendingPriority + priority
    }

    /**
     * Skips meshes that are already cached or queued, and the set removes duplicate mesh codes.
     * Data already held by the loader becomes a parse task and a redraw; otherwise a load request
     * is queued, and the mesh is checked again on every later update until getMainCacheData
     * returns data.
     */
    private fun fetchDataIfNeeded(requestId: Long, date: Date, mesh: List<String>, vicsEnabled: Boolean, probeEnabled: Boolean) {
        val fetchMeshList = HashSet<String>()
        for (meshKey in mesh) {
            if (!mItemCache.containsKey(meshKey) && !hasParseTaskList(meshKey)) {
                fetchMeshList.add(meshKey)
            }
        }
        if (fetchMeshList.isEmpty()) {
            return
        }
        val loaderKey = NTTrafficCongestionKey(date, vicsEnabled, probeEnabled)
        for (meshKey in fetchMeshList) {
            val param = NTTrafficCongestionMainRequestParam(meshKey, loaderKey)
            val result = mLoader?.getMainCacheData(param)
            if (result != null) {
                mTrafficInfoManager.requestUpdateResultDate()
                val info = result.mainInfo
                val parseTask = NTTrafficCongestionParseTask(requestId, meshKey, info.vicsGeoJsonRoot, info.probeGeoJsonRoot)
                mParseTaskList.add(parseTask)
                invalidate()
            } else {
                mLoader?.addMainRequestQueue(param)
            }
        }
    }

    private fun getCreateFilter(): List<DetailRoadType> {
        return when (mRoadTypeFilter) {
            RoadType.EXPRESS -> EXPRESS_DRAW_FILTER_LIST
            RoadType.ORDINARY -> ORDINARY_DRAW_FILTER_LIST
            else -> ALL_DRAW_FILTER_LIST
        }
    }

    /**
     * Road weights step by 100, so they always outrank jam weights, which are at most 40.
     */
    private fun getDetailRoadTypePriority(detailRoadType: DetailRoadType?): Int {
        return when (detailRoadType) {
            DetailRoadType.EXPRESS -> 500
            DetailRoadType.NATIONAL -> 400
            DetailRoadType.MAJOR_LOCAL -> 300
            DetailRoadType.PREFECTURE -> 200
            DetailRoadType.MINOR -> 100
            else -> 0
        }
    }

    private fun getJamTypePriority(jamType: JamType?): Int {
        return when (jamType) {
            JamType.SUPER_CONGESTION -> 40
            JamType.CONGESTION -> 30
            JamType.JAM -> 20
            JamType.FINE -> 10
            else -> 0
        }
    }

    /**
     * TextUtils.equals also treats two null mesh codes as equal.
     */
    private fun hasParseTaskList(mesh: String): Boolean {
        if (mParseTaskList.isEmpty()) {
            return false
        }
        for (parseTask in mParseTaskList) {
            if (TextUtils.equals(parseTask.mesh, mesh)) {
                return true
            }
        }
        return false
    }

    private fun invalidate() {
        mTrafficInfoManager.requestInvalidate()
    }

    /**
     * Called only from update(), so it runs under the monitor. The first task is read but not
     * removed, which keeps fetchDataIfNeeded from requesting the same mesh while it is being
     * parsed.
     */
    private fun tryParseItem(requestId: Long, standardMeshList: List<String>) {
        if (mIsParseBusy) return
        checkParseTaskList(requestId, standardMeshList)
        if (mParseTaskList.isEmpty()) return
        val creatingTask = mParseTaskList.first ?: return
        // After shutdown no parse starts and mIsParseBusy stays false.
        if (!mParseExecutor.isShutdown) {
            mIsParseBusy = true
            mParseExecutor.execute(object : Runnable {
                override fun run() {
                    // The worker asks for a redraw so that the next update() collects the result.
                    createDrawData(creatingTask)
                    invalidate()
                }
            })
        }
    }

    @Synchronized
    private fun updateDataSource(renderContext: RenderContext, meshList: List<String>, opacity: Float, offset: PointF) {
        // Switches to the other slot, so the source filled now is not the one handed to the layer
        // in the previous frame.
        dynamicDataSourceIndex++
        if (dynamicDataSourceIndex >= dataSourceArray.size) {
            dynamicDataSourceIndex = 0
        }
        dynamicDataSource = dataSourceArray[dynamicDataSourceIndex]
        dynamicDataSource.clear()
        // Road types to draw are those allowed by the filter and also in the show list: ORDINARY
        // with a show list of [EXPRESS, NATIONAL] leaves only NATIONAL.
        val detailRoadTypeList = getCreateFilter()
        val filterList = ArrayList<DetailRoadType>()
        for (detailRoadType in detailRoadTypeList) {
            if (mShowDetailRoadTypeList.contains(detailRoadType)) {
                filterList.add(detailRoadType)
            }
        }
        // Meshes with no cached item yet are skipped and appear once their parse is collected.
        for (mesh in meshList) {
            val item = mItemCache[mesh]
            if (item != null) {
                for (detailRoadType in filterList) {
                    val offsetDiff: Float
                    val heightDiff: Float
                    val vicsStyleMap: MutableMap<JamType, List<StrokeStyle>>
                    val probeStyleMap: MutableMap<JamType, List<StrokeStyle>>
                    if (DetailRoadType.EXPRESS == detailRoadType) {
                        offsetDiff = mExpressOffset
                        heightDiff = mExpressVariation
                        vicsStyleMap = mVicsExpressStyleMap
                        probeStyleMap = mProbeExpressStyleMap
                    } else {
                        offsetDiff = mOrdinaryOffset
                        heightDiff = mOrdinaryVariation
                        vicsStyleMap = mVicsOrdinaryStyleMap
                        probeStyleMap = mProbeOrdinaryStyleMap
                    }
                    val height = offsetDiff + opacity * heightDiff
                    updateTargetRenderable(renderContext, mesh, detailRoadType, item.vicsCongestionDataGroup, vicsStyleMap, TARGET_STRING_VICS, opacity, offset, height)
                    updateTargetRenderable(renderContext, mesh, detailRoadType, item.probeCongestionDataGroup, probeStyleMap, TARGET_STRING_PROBE, opacity, offset, height)
                }
            }
        }
        // The layer receives the source only after it is fully filled.
        congestionLayer.setDataSource(dynamicDataSource)
        // Items evicted from the cache are destroyed once neither the current nor the previous frame uses their mesh
        val leavedMeshSet = meshList.union(mPrevUseMeshSet)
        // A mesh evicted while visible is kept in this frame and, through mPrevUseMeshSet, in the
        // next one; it is destroyed in the first frame after that.
        val leavedKeyList = ArrayList<String>()
        val leavedItemMap = LinkedHashMap<String, NTTrafficCongestionItem?>()
        for ((key, value) in removedItemMap) {
            if (!leavedMeshSet.contains(key)) {
                leavedItemMap[key] = value
            }
        }
        // Keys are removed in a separate pass so that removedItemMap is not changed while being
        // iterated.
        for ((leavedKey, leavedItem) in leavedItemMap) {
            leavedItem?.destroy(renderContext)
            leavedKeyList.add(leavedKey)
        }
        for (key in leavedKeyList) {
            removedItemMap.remove(key)
        }
        mPrevUseMeshSet.clear()
        mPrevUseMeshSet.addAll(meshList)
    }

    /**
     * Each renderable id joins mesh, road type, jam level, source and stroke index, so each stroke
     * of each group has its own id within a mesh. A renderable stored by an earlier frame is
     * restyled and reused; otherwise one is created only when the group has a label line for that
     * key.
     */
    @Synchronized
    private fun updateTargetRenderable(
        renderContext: RenderContext,
        mesh: String,
        roadType: DetailRoadType,
        congestionDataGroup: TrafficCongestionCache?,
        styleMap: Map<JamType, List<StrokeStyle>>,
        target: String,
        opacity: Float,
        offset: PointF,
        height: Float
    ) {
        for (jamType in DRAWABLE_JAM_FILTER_LIST) {
            val baseId = mesh + roadType.toString() + jamType.toString() + target
            val dataKey = NTTrafficCongestionDataKey(roadType, jamType)
            val label = congestionDataGroup?.getCongestionLabel(dataKey)
            // Levels without styles are skipped for this road group, and so are their click
            // targets.
            val styleList = styleMap[jamType] ?: continue
            var strokeIndex: Long = 0
            for (style in styleList) {
                val id = baseId + strokeIndex.toString()
                val drawable = mItemCache[mesh]?.getRenderable(id)
                if (drawable != null) {
                    val renderable = drawable
                    // Height, opacity and offset are set again every frame, since they can change
                    // between frames.
                    style.applyTo(renderable.materialInstance)
                    renderable.materialInstance.setHeight(height)
                    renderable.materialInstance.setOpacity(opacity)
                    renderable.materialInstance.setOffsetPoint(offset)
                    style.configure(renderable)
                    dynamicDataSource.addRenderable2(id, renderable)
                } else {
                    val material = if (label != null) style.createMaterial(renderContext) else null
                    material?.setHeight(height)
                    material?.setOpacity(opacity)
                    material?.setOffsetPoint(offset)
                    val drawRenderable = if (label != null && material != null) {
                        // The stroke index is the extra priority value, so each later stroke in a
                        // style list ranks one above the one before it.
                        val priority = calcPriority(target.contentEquals(TARGET_STRING_VICS), roadType, jamType, strokeIndex)
                        LineRenderable(label, material, priority)
                    } else {
                        null
                    }
                    if (drawRenderable != null) {
                        style.configure(drawRenderable)
                        dynamicDataSource.addRenderable2(id, drawRenderable)
                        // Stored in the mesh's item so that later frames reuse it instead of
                        // creating a new one.
                        mItemCache[mesh]?.addRenderable(id, drawRenderable)
                    }
                }
                // Only the first VICS stroke registers the click targets
                if (strokeIndex == 0L && isClickable) {
                    // Click targets are added only if the renderable was really added this frame.
                    // Their ids join baseId with a running index and no stroke index, and the left
                    // shift is height over the smaller scale axis: a height of 4 with a scale of
                    // (2, 5) gives 2.0.
                    if (target.contentEquals(TARGET_STRING_VICS) && dynamicDataSource.hasRenderable(id)) {
                        val congestionList = congestionDataGroup?.getGeometries(dataKey)
                        var index: Long = 0
                        congestionList?.forEach { component ->
                            for (geometry in component.geometries) {
                                val collidableId = baseId + index
                                geometry.setLeftShift(height / min(offset.x, offset.y).toDouble())
                                dynamicDataSource.addCollidable2(collidableId, geometry)
                                index++
                            }
                        }
                    }
                }
                // Advanced for every style, even when no renderable was made, so ids and
                // priorities match each style's place in the list.
                strokeIndex++
            }
        }
    }

    companion object {
        /**
         * VICS lines get the higher base, so they rank above probe lines at the same road type and
         * jam level.
         */
        private val PROBE_PRIORITY = 1000L
        private val VICS_PRIORITY = 2000L

        private val ALL_DRAW_FILTER_LIST = listOf(DetailRoadType.EXPRESS, DetailRoadType.NATIONAL, DetailRoadType.MAJOR_LOCAL, DetailRoadType.PREFECTURE, DetailRoadType.MINOR)
        private val EXPRESS_DRAW_FILTER_LIST = listOf(DetailRoadType.EXPRESS)
        private val ORDINARY_DRAW_FILTER_LIST = listOf(DetailRoadType.NATIONAL, DetailRoadType.MAJOR_LOCAL, DetailRoadType.PREFECTURE, DetailRoadType.MINOR)
        /**
         * Drawing order for jam levels within each road type; FINE is never drawn.
         */
        private val DRAWABLE_JAM_FILTER_LIST = listOf(JamType.JAM, JamType.CONGESTION, JamType.SUPER_CONGESTION)

        /**
         * Starting cache capacity before the first update() raises it.
         */
        private val DEFAULT_CACHE_SIZE = 1
        private val DATA_SOURCE_MAX_COUNT = 2
        private val ROAD_TYPE_MAX_COUNT = 5
        private val JAM_TYPE_MAX_COUNT = 3
        private val STYLE_MAX_COUNT = 2
        private val TARGET_STRING_VICS = "VICS"
        private val TARGET_STRING_PROBE = "PROBE"
        private val DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f
    }
}

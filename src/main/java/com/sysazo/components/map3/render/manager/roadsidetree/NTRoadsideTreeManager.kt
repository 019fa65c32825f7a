/*
 * Keeps roadside tree decorations on the map in step with the camera. On each camera update it
 * finds the mesh codes around the view and shows the built data for them: thin green lines from
 * tile zoom 15 up to 17, and 3D tree models from 17 on. Meshes not yet built are taken from the
 * loader's cache into a pending task set, or queued on the loader. A single-thread executor builds
 * one task at a time and then calls invalidate, so a later update can show the result. A requestId
 * stamped from System.nanoTime ties tasks and results to the current state, and clearCache resets
 * it so stale results are dropped.
 */
package com.sysazo.components.map3.render.manager.roadsidetree

import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTLocationUtil
import com.sysazo.components.map3.options.access.loader.INTRoadsideTreeLoader
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeRequestParam
import com.sysazo.components.map3.render.manager.NTAbstractGLManager
import com.sysazo.components.map3.render.manager.roadsidetree.type.NTRoadside3DTree
import com.sysazo.components.map3.render.manager.roadsidetree.type.NTRoadside3DTreeGlb
import com.sysazo.components.map3.render.manager.roadsidetree.type.NTRoadsideTreeItem
import com.sysazo.components.map3.render.manager.roadsidetree.type.NTRoadsideTreeLoadTask
import com.sysazo.components.map3.render.manager.roadsidetree.type.NTRoadsideTreeMultiSegment
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.util.DataCache as ItemLruCache
import map2.MapCamera
import map2.ManagerContext
import map2.RenderEnv
import app.render.gl.RenderContext
import app.map.stroke.SolidStrokeStyle
import layer.RoadsideTree3DLayer
import layer.RoadsideTreeLineLayer
import theme.MapTheme.DisplayTheme
import java.io.FileNotFoundException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class NTRoadsideTreeManager(private val mapGLContext: ManagerContext, private val roadsideTreeLoader: INTRoadsideTreeLoader) : NTAbstractGLManager(mapGLContext) {
    private lateinit var treeLineLayer: RoadsideTreeLineLayer
    private lateinit var tree3DLayer: RoadsideTree3DLayer

    private var condition: NTRoadsideTreeCondition? = null

    /**
     * Built items keyed by mesh name; the listener destroys the line geometry of each entry handed
     * to it. Capacity starts at DEFAULT_CACHE_SIZE, and updateRoadsideTree passes the visible mesh
     * count to jumpUpCapacity.
     */
    private var drawDataCache = ItemLruCache<String, NTRoadsideTreeItem>(DEFAULT_CACHE_SIZE).apply {
        setListener { entry -> entry.value.multiSegment?.destroy() }
    }
    /**
     * The show sets mirror what is currently in the layers; the add and remove sets are scratch
     * sets that each update reuses to hold the difference.
     */
    private val showLineSet = LinkedHashSet<NTRoadsideTreeMultiSegment>()
    private val addLineSet = LinkedHashSet<NTRoadsideTreeMultiSegment>()
    private val removeLineSet = LinkedHashSet<NTRoadsideTreeMultiSegment>()

    private val show3DTreeSet = LinkedHashSet<NTRoadside3DTree>()
    private val add3DTreeSet = LinkedHashSet<NTRoadside3DTree>()
    private val remove3DTreeSet = LinkedHashSet<NTRoadside3DTree>()

    /**
     * Set on the calling thread before a runnable is submitted and cleared by the worker, so
     * tryCreateRoadsideTreeItem never has more than one runnable queued or running.
     */
    @Volatile
    private var isCreatorBusy = false
    private val createExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private var creatingTask: NTRoadsideTreeLoadTask? = null
    private val createTaskList = LinkedHashSet<NTRoadsideTreeLoadTask>()
    private var treeGlbMap: MutableMap<DisplayTheme, NTRoadside3DTreeGlb> = mutableMapOf()
    /**
     * Stays NO_REQUEST_ID until the first update after a clear, then holds a nanoTime stamp that
     * new tasks carry and the worker compares against.
     */
    private var requestId = NO_REQUEST_ID
    private val isEnabledCherry = checkEnabledCherry()

    /**
     * Used only to compute mesh codes; it copies the render camera and is then moved to the
     * location in the data datum.
     */
    private val calculationCamera: NTNvProjectionCamera = MapCamera()

    // Cherry blossom models are used only up to LAST_DATE_CHERRY_STR
    private fun checkEnabledCherry(): Boolean {
        // Evaluated once at construction, so an instance created before the cutoff keeps cherry
        // models for its whole life.
        val nowDate = Date()
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.JAPAN)
        val lastDateCherry = format.parse(LAST_DATE_CHERRY_STR)
        return nowDate <= lastDateCherry
    }

    private fun clearCache() {
        // Resetting the id makes a worker already in progress discard its result, because the id
        // it captured no longer matches.
        requestId = NO_REQUEST_ID
        createTaskList.clear()
        clearDrawCache()
        clearShowItems()
    }

    /**
     * Uses removeLineSet as scratch to destroy the cached line geometry, then empties it again so
     * updateLines can refill it.
     */
    private fun clearDrawCache() {
        drawDataCache.values.forEach { item ->
            item.multiSegment?.let { removeLineSet.add(it) }
        }
        drawDataCache.clear()
        removeLineSet.forEach { it.destroy() }
        removeLineSet.clear()
    }

    /**
     * Only detaches items from the layers; the geometry stays owned by drawDataCache.
     */
    private fun clearShowItems() {
        showLineSet.forEach {
            treeLineLayer.remove(it)
        }
        showLineSet.clear()

        show3DTreeSet.forEach {
            tree3DLayer.remove(it)
        }
        show3DTreeSet.clear()
    }

    /**
     * Runs on the executor thread. It takes the oldest pending task under the lock and builds
     * geometry outside the lock. It stores the result only if requestId still matches the id the
     * run started with; otherwise it destroys the new lines. Either way, the task leaves
     * createTaskList.
     */
    private fun createRoadsideTreeItem(requestId: Long, condition: NTRoadsideTreeCondition) {
        synchronized(this) {
            if (this.requestId != requestId) return
            if (createTaskList.isEmpty()) return
            creatingTask = createTaskList.first()
        }
        val task = creatingTask
        // A task stamped by another request is dropped unbuilt, e.g. a task carrying 100 when this
        // run carries 200.
        if (task == null || requestId != task.requestId) {
            task?.let { synchronized(this) { createTaskList.remove(it) } }
            return
        }
        val multiSegment = NTRoadsideTreeMultiSegment()
        task.info.lineDataList.forEach {
            multiSegment.addSegment(it.locations)
        }
        val tree3DList = mutableListOf<NTRoadside3DTree>()
        task.info.pointDataList.forEach {
            // The score picks the model scale: 1 gives 0.18, 2 gives 0.2 and 3 gives 0.23. Any
            // other score skips the point.
            val size = when (it.score) {
                1 -> 0.18f
                2 -> 0.2f
                3 -> 0.23f
                else -> return@forEach
            }
            // Autumn themes fall back to the normal model, and cherry falls back too once
            // isEnabledCherry is false.
            val displayTheme = when(it.treeType) {
                DisplayTheme.AUTUMN_YELLOW, DisplayTheme.AUTUMN_RED -> DisplayTheme.NORMAL
                DisplayTheme.CHERRY_BLOSSOM -> if(isEnabledCherry) DisplayTheme.CHERRY_BLOSSOM else DisplayTheme.NORMAL
                else -> it.treeType
            }
            // The model lookup may load a model and write treeGlbMap, so it runs under the lock; a
            // null model skips the point.
            synchronized(this) { getGlbByTreeType(condition, displayTheme) }?.let { glb ->
                val tree3D = NTRoadside3DTree(it.location, size, 0f, glb)
                tree3DList.add(tree3D)
            }
        }
        val item = NTRoadsideTreeItem(multiSegment, tree3DList)
        synchronized(this) {
            if (this.requestId == requestId) {
                drawDataCache[task.meshName] = item
            } else {
                item.multiSegment?.destroy()
            }
            createTaskList.remove(task)
            creatingTask = null
        }
    }

    /**
     * A mesh that is already built or already pending is skipped. A loader cache hit becomes a
     * task, and a miss is queued on the loader; a later update asks the cache again.
     */
    private fun fetchRoadsideTreeIfNeeded(requestId: Long, meshList: List<String>) {
        meshList.forEach {
            val param = NTRoadsideTreeRequestParam(it)
            if (drawDataCache.containsKey(it)) return@forEach
            if (hasCreateTaskList(it)) return@forEach
            val result = roadsideTreeLoader.getCacheData(param)
            if (result != null) {
                createTaskList.add(NTRoadsideTreeLoadTask(requestId, result))
            } else {
                roadsideTreeLoader.addRequestQueue(param)
            }
        }
    }

    /**
     * Converts the camera location into the datum of the tree data. If both datums match, the
     * input is returned. A TOKYO camera with WGS84 data goes through changedLocationWGS, and the
     * reverse pair through changedLocationTokyo. Any other pair yields a default NTGeoLocation.
     */
    private fun getDataDatumLocation(location: NTGeoLocation, cameraDatum: NTDatum, roadLineDatum: NTDatum): NTGeoLocation {
        return if (cameraDatum == roadLineDatum) {
            location
        } else if (cameraDatum == NTDatum.TOKYO && roadLineDatum == NTDatum.WGS84) {
            NTLocationUtil.changedLocationWGS(location)
        } else if (cameraDatum == NTDatum.WGS84 && roadLineDatum == NTDatum.TOKYO) {
            NTLocationUtil.changedLocationTokyo(location)
        } else {
            return NTGeoLocation()
        }
    }

    /**
     * Returns the model cached for the theme. Otherwise it reads the asset named in
     * condition.treeModelMap, parses the bytes and caches the model. It returns null for a null
     * theme, no map entry, no context, a blank name or a missing asset; nothing is cached then, so
     * the next call tries again.
     */
    private fun getGlbByTreeType(condition: NTRoadsideTreeCondition, displayTheme: DisplayTheme?): NTRoadside3DTreeGlb? {
        if (displayTheme == null) return null
        treeGlbMap[displayTheme]?.let { return it }
        val fileName = condition.treeModelMap[displayTheme] ?: return null
        condition.context?.let {
            if(!fileName.isBlank()) {
                try {
                    val inputStream: InputStream = it.assets.open(fileName)

                    val glb = inputStream.use { stream ->
                        val bytes = stream.readBytes()
                        val treeGlb = NTRoadside3DTreeGlb(bytes)
                        treeGlbMap[displayTheme] = treeGlb
                        treeGlb
                    }
                    return glb
                } catch (e: FileNotFoundException) {
                    return null
                }
            }
        }
        return null
    }

    private fun hasCreateTaskList(meshName: String): Boolean {
        return createTaskList.any { meshName == it.meshName }
    }

    private fun isValidCondition(): Boolean {
        return condition?.let {
            it.isVisible && it.treeModelMap.isNotEmpty()
        } ?: false
    }

    /**
     * The zoom must lie within 15 to 21 inclusive and must also be accepted by the condition.
     */
    private fun isValidZoom(zoomLevel: Float): Boolean {
        return condition?.let {
            zoomLevel >= MIN_ZOOM_LEVEL && zoomLevel <= MAX_ZOOM_LEVEL && it.isValidZoom(zoomLevel)
        } ?: false
    }

    /**
     * Captures the condition and requestId on the calling thread. After each task the runnable
     * clears the busy flag and invalidates, so the next update can draw the item and schedule the
     * next task.
     */
    private fun tryCreateRoadsideTreeItem(requestId: Long) {
        val condition = this.condition ?: return
        if (isCreatorBusy || createTaskList.isEmpty() || createExecutor.isShutdown) return
        isCreatorBusy = true
        val task = object : Runnable {
            override fun run() {
                this@NTRoadsideTreeManager.createRoadsideTreeItem(requestId, condition)
                isCreatorBusy = false
                this@NTRoadsideTreeManager.invalidate()
            }
        }
        createExecutor.execute(task)
    }

    private fun update3DTrees(camera: MapCamera, meshArray: List<String>) {
        remove3DTreeSet.clear()
        remove3DTreeSet.addAll(show3DTreeSet)
        add3DTreeSet.clear()
        // 3D trees appear only from tile zoom 17; a mesh with an empty tree list adds nothing.
        if(camera.tileZoomLevel >= 17) {
            meshArray.forEach {
                drawDataCache[it]?.let { item ->
                    item.tree3DList?.let { list ->
                        if (list.isEmpty()) return@forEach
                        add3DTreeSet.addAll(list)
                    }
                }
            }
        }
        // Afterwards, remove holds shown items that are no longer wanted and add holds wanted
        // items not yet shown, so the layer sees only changes. For example, shown {A,B} and wanted
        // {B,C} give remove {A}, add {C} and shown {B,C}.
        remove3DTreeSet.removeAll(add3DTreeSet)
        add3DTreeSet.removeAll(show3DTreeSet)
        remove3DTreeSet.forEach { tree3DLayer.remove(it) }
        add3DTreeSet.forEach { tree3DLayer.add(it) }

        show3DTreeSet.removeAll(remove3DTreeSet)
        show3DTreeSet.addAll(add3DTreeSet)
    }

    /**
     * Fades the trees linearly by 0.35 per zoom level. At 18 or below the alpha is clamped to
     * 0.75, at 18.5 it is 0.575, and from 19 it reaches 0.4. Above 19 the alpha is set to 0.4
     * directly.
     */
    private fun update3DTreesAlpha(zoomLevel: Float) {
        when {
            zoomLevel > 19.0 -> tree3DLayer.setAlpha(THREE_D_TREE_MIN_ALPHA)
            else -> {
                val a = ((zoomLevel - 18.0) * -0.35f + THREE_D_TREE_MAX_ALPHA).toFloat()
                    .coerceIn(THREE_D_TREE_MIN_ALPHA, THREE_D_TREE_MAX_ALPHA)
                tree3DLayer.setAlpha(a)
            }
        }
    }

    private fun updateItems(camera: MapCamera, meshArray: List<String>) {
        updateLines(camera, meshArray)
        update3DTrees(camera, meshArray)
    }

    private fun updateLines(camera: MapCamera, meshArray: List<String>) {
        removeLineSet.clear()
        removeLineSet.addAll(showLineSet)
        addLineSet.clear()
        // Lines are shown from tile zoom 15 up to, but not including, 17, where the 3D trees take
        // over.
        if(camera.tileZoomLevel >= 15 && camera.tileZoomLevel < 17) {
            meshArray.forEach {
                drawDataCache[it]?.let { item ->
                    item.multiSegment?.let { multiSegment ->
                        addLineSet.add(multiSegment)
                    }
                }
            }
        }
        removeLineSet.removeAll(addLineSet)
        addLineSet.removeAll(showLineSet)
        removeLineSet.forEach { treeLineLayer.remove(it) }
        addLineSet.forEach { treeLineLayer.add(it) }

        showLineSet.removeAll(removeLineSet)
        showLineSet.addAll(addLineSet)
    }
    private fun updateRoadsideTree(renderEnv: RenderEnv) {
        // Order matters here: the mesh codes are computed in the data datum, built items are drawn
        // first, and then missing data is requested and creation is started.
        if (requestId == NO_REQUEST_ID) requestId = System.nanoTime()

        val camera = renderEnv.camera
        val location = camera.location
        val cameraDatum = renderEnv.datumSettings.datum ?: ROADSIDE_TREE_DATUM
        val dataDatumLocation = getDataDatumLocation(location, cameraDatum, ROADSIDE_TREE_DATUM)

        calculationCamera.set(renderEnv.camera)
        calculationCamera.setLocation(dataDatumLocation)
        calculationCamera.setScaleInfoByTileZoomLevel(renderEnv.camera.tileZoomLevel, REQUEST_SCALE)
        val meshArray = calculationCamera.calcDrawRectMeshArray().toList()
        if (meshArray.isEmpty()) return

        drawDataCache.jumpUpCapacity(meshArray.size)
        updateItems(renderEnv.camera, meshArray)
        update3DTreesAlpha(renderEnv.camera.tileZoomLevel.toFloat())

        fetchRoadsideTreeIfNeeded(requestId, meshArray)
        tryCreateRoadsideTreeItem(requestId)
    }

    override fun init() {
        treeLineLayer = glLayerHelper.roadsideTreeLineLayer
        tree3DLayer = glLayerHelper.roadsideTree3DLayer
        // A 3 dp stroke width converted to pixels by display density, e.g. 9 px at density 3.
        val dp3 = 3 * this.mapGLContext.context.resources.displayMetrics.density
        treeLineLayer.setStyle(SolidStrokeStyle(dp3, 0xFFC7E396.toInt()))
    }

    @Synchronized
    override fun onDestroy() {
        clearCache()
        treeGlbMap.forEach{ it.value.destroy() }
        // After shutdown, tryCreateRoadsideTreeItem stops submitting, because it checks
        // isShutdown.
        createExecutor.shutdown()
        super.onDestroy()
    }

    @Synchronized
    override fun onStop() {
        clearCache()
        super.onStop()
    }

    /**
     * Unlike onStop, this keeps requestId and the items shown in the layers. It drops the built
     * data and every model, and the models are read from assets again on their next use.
     */
    @Synchronized
    override fun onUnload() {
        createTaskList.clear()
        clearDrawCache()
        treeGlbMap.forEach {
            it.value.unload()
            it.value.destroy()
        }
        treeGlbMap.clear()
        super.onUnload()
    }

    @Synchronized
    fun setCondition(condition: NTRoadsideTreeCondition?) {
        if (condition == this.condition) return
        this.condition?.setOnStatusChangeListener(null)
        condition?.setOnStatusChangeListener(object : NTRoadsideTreeCondition.NTOnRoadsideTreeStatusChangeListener {
            override fun onChangeStatus(inValid: Boolean) {
                synchronized(this@NTRoadsideTreeManager) {
                    if (inValid) {
                        clearCache()
                    }
                }
                invalidate()
            }
        })
        this.condition = condition
        clearCache()
        invalidate()
    }

    @Synchronized
    override fun updateCamera(renderContext: RenderContext?, renderEnv: RenderEnv?) {
        if (renderContext == null || renderEnv == null) return
        // When the condition or zoom is invalid, the items are hidden from the layers, but the
        // built data stays cached.
        if (!isValidCondition() || !isValidZoom(renderEnv.camera.tileZoomLevel.toFloat())) {
            clearShowItems()
            return
        }
        updateRoadsideTree(renderEnv)
    }

    companion object {
        private val ROADSIDE_TREE_DATUM = NTDatum.WGS84
        /**
         * Only the starting capacity; updateRoadsideTree passes the visible mesh count to
         * jumpUpCapacity.
         */
        private const val DEFAULT_CACHE_SIZE = 1
        private const val NO_REQUEST_ID = -1L
        private const val REQUEST_SCALE = 3
        private const val MAX_ZOOM_LEVEL = 21.0f
        private const val MIN_ZOOM_LEVEL = 15.0f
        private const val THREE_D_TREE_MAX_ALPHA = 0.75f
        private const val THREE_D_TREE_MIN_ALPHA = 0.4f
        private const val LAST_DATE_CHERRY_STR = "2024/04/10 23:59:59"
    }
}

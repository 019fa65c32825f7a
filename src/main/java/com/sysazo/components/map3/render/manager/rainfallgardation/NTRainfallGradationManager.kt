/*
 * Draws rainfall gradation tiles on the map. For each visible root mesh it collects the raw
 * rainfall binaries of that mesh and its eight neighbours, builds a pixel blob and a texture from
 * them, and adds a PolygonRenderable to a RenderDataSource attached to the rainfall gradation
 * layer. Binaries and renderables are cached per RelativeTimeOffset. Renderables and textures that
 * leave the caches are queued and only handed back to the render context on the next camera
 * update, when a context is available. Data not yet in the loader's cache is queued as a main
 * request and picked up on a later update. Changes to the condition or convertDate clear the
 * caches and invalidate, while a change of drawRainfallTime only invalidates.
 */
package com.sysazo.components.map3.render.manager.rainfallgardation

import android.graphics.Color
import app.galderel.ArgbColor
import app.render.gl.PolygonRenderable
import app.render.gl.RectPolygonGeometry
import app.render.gl.RenderContext
import app.render.gl.RenderDataSource
import app.render.gl.SimpleRenderable
import app.render.gl.Texture
import app.traffic.TrafficUtils
import app.traffic.TrafficUtils.RelativeTimeOffset
import com.sysazo.components.common.location.NTGeoRect
import com.sysazo.components.map3.options.access.loader.INTRainfallLoader
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.NTRainfallKey
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestResult
import com.sysazo.components.map3.render.manager.NTAbstractGridManager
import com.sysazo.components.map3.render.ndk.NTNvMesh
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.render.ndk.gl.pixelblob.NTNvPixelBlobInfo
import com.sysazo.components.map3.render.ndk.gl.rainfallgradation.NTNvRainfallGridToPixelBlobBuilder
import com.sysazo.components.map3.util.DataCache as EntryCache
import com.sysazo.components.map3.util.MeshUtils
import map2.ManagerContext
import map2.MapCamera
import map2.RenderEnv
import layer.RainfallGradationLayer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class NTRainfallGradationManager(
    private val mapGLContext: ManagerContext,
    private val rainfallLoader: INTRainfallLoader
) : NTAbstractGridManager(mapGLContext, TrafficUtils.OverlayInfoType.RAINFALL) {

    /**
     * Holds the renderables for the current frame; it is cleared at the start of every
     * updateRainfallGradation call and refilled from cache or freshly built renderables.
     */
    private val dataSource = RenderDataSource()
    private lateinit var rainfallGradationLayer: RainfallGradationLayer
    /**
     * One cache per time offset, keyed by mesh name. It is filled with every offset contained in a
     * main result, not only the one being drawn, so switching drawRainfallTime can reuse bytes
     * that were already fetched.
     */
    private val binaryCacheMap =
        mutableMapOf<TrafficUtils.RelativeTimeOffset, EntryCache<String, ByteArray>>()
    /**
     * Keyed by root mesh name; a cached renderable is reused without touching the binaries or
     * building a new blob.
     */
    private val renderableCacheMap =
        mutableMapOf<TrafficUtils.RelativeTimeOffset, EntryCache<String, SimpleRenderable>>()

    /**
     * Renderables waiting for destroy(renderContext), which can only run inside
     * updateRainfallGradation where a render context is passed in.
     */
    private val removedRenderable = arrayListOf<SimpleRenderable>()
    /**
     * Keyed by the same (time offset, mesh name) pair as the renderable, so the eviction listener
     * can find the matching texture.
     */
    private val textureCacheMap = mutableMapOf<Pair<TrafficUtils.RelativeTimeOffset, String>, Texture>()
    private val removedTexture = arrayListOf<Texture>()

    /**
     * Scratch camera that takes the env camera's state and then a request scale; it is used to
     * compute the mesh list and bounding box.
     */
    private val calculationCamera: NTNvProjectionCamera = MapCamera()

    private var condition: NTRainfallGradationCondition? = null
    var rainfallConvertTimeListener: NTRainfallConvertTimeListener? = null
    /**
     * Selects the detail colour map and is part of the NTRainfallKey sent with requests.
     */
    var isDetail = false

    /**
     * Caches start with capacity DEFAULT_CACHE_SIZE and are enlarged on each update by
     * resizeCache. When a renderable leaves its cache, it and its texture are moved to the removal
     * lists rather than destroyed on the spot.
     */
    init {
        RelativeTimeOffset.values().forEach { rainfallTime ->
            binaryCacheMap[rainfallTime] = EntryCache(DEFAULT_CACHE_SIZE)
            renderableCacheMap[rainfallTime] =
                EntryCache<String, SimpleRenderable>(DEFAULT_CACHE_SIZE).apply {
                    setListener(object : EntryCache.OnLeavedEntryListener<String, SimpleRenderable> {
                        override fun onLeavedEntry(entry: MutableMap.MutableEntry<String, SimpleRenderable>) {
                            val textureKey = rainfallTime to entry.key
                            textureCacheMap[textureKey]?.let { removedTexture.add(it) }
                            textureCacheMap.remove(textureKey)
                            removedRenderable.add(entry.value)
                        }
                    })
                }
        }
        // The formatter lives in the companion object, so this sets the time zone shared by every
        // instance for parsing and formatting convert times.
        FORMAT_TIME_ZONE?.let { CONVERT_TIME_DATE_FORMATTER.timeZone = it }
    }

    /**
     * The draw cache is cleared first; clearDataCache then repeats the texture and renderable
     * clearing and also drops the binaries.
     */
    private fun clearCache() {
        clearDrawCache()
        clearDataCache()
    }

    @Synchronized
    private fun clearDataCache() {
        binaryCacheMap.forEach { it.value.clear() }

        removedTexture.addAll(textureCacheMap.values)
        textureCacheMap.clear()

        renderableCacheMap.forEach {
            removedRenderable.addAll(it.value.values)
            it.value.clear()
        }
    }

    @Synchronized
    private fun clearDrawCache() {
        removedTexture.addAll(textureCacheMap.values)
        textureCacheMap.clear()

        renderableCacheMap.forEach {
            removedRenderable.addAll(it.value.values)
            it.value.clear()
        }
    }

    /**
     * メッシュスケールから降水ズームレベルへの変換
     * @param meshScale NTNvMeshScale
     * @return meshScaleが-1より大きい場合は0を、それ以外の場合は-1を返す
     */
    private fun convertRequestScale(meshScale: Int): Int {
        // For example, a meshScale of 3 gives 0, while a meshScale of -1 or below gives -1.
        return when {
            meshScale > -1  -> 0
            else            -> -1
        }
    }

    /**
     * Maps each level to a colour. Color.red and the other component getters return 0–255 values,
     * which are passed unnormalised; for example 0x80FF0000 gives red 255, green 0, blue 0 and
     * alpha 128. With no condition the map is empty.
     */
    private fun createIntToColorMap(): Map<Int, ArgbColor> {
        val result = mutableMapOf<Int, ArgbColor>()

        if (isDetail) {
            condition?.getDetailColor()?.forEach { (key, convertColor) ->
                result[key.level] = ArgbColor(
                        Color.red(convertColor).toFloat(),
                        Color.green(convertColor).toFloat(),
                        Color.blue(convertColor).toFloat(),
                        Color.alpha(convertColor).toFloat()
                )
            }
        } else {
            condition?.colorMap?.forEach { (key, convertColor) ->
                result[key.level] = ArgbColor(
                        Color.red(convertColor).toFloat(),
                        Color.green(convertColor).toFloat(),
                        Color.blue(convertColor).toFloat(),
                        Color.alpha(convertColor).toFloat()
                )
            }
        }

        return result
    }


    /**
     * All nine MeshPositionType entries must be present. If any one is missing, no blob is built
     * and null is returned.
     */
    private fun createPixelBlobInfo(meshName: String, binaryList: Map<MeshPositionType, ByteArray>): NTNvPixelBlobInfo? {
        val centerByte = binaryList[MeshPositionType.CENTER] ?: return null
        val leftByte = binaryList[MeshPositionType.LEFT] ?: return null
        val topByte = binaryList[MeshPositionType.TOP] ?: return null
        val rightByte = binaryList[MeshPositionType.RIGHT] ?: return null
        val bottomByte = binaryList[MeshPositionType.BOTTOM] ?: return null

        val leftTopByte = binaryList[MeshPositionType.LEFT_TOP] ?: return null
        val rightTopByte = binaryList[MeshPositionType.RIGHT_TOP] ?: return null
        val leftBottomByte = binaryList[MeshPositionType.LEFT_BOTTOM] ?: return null
        val rightBottomByte = binaryList[MeshPositionType.RIGHT_BOTTOM] ?: return null

        val blob = NTNvRainfallGridToPixelBlobBuilder
            .builder()
            .center(centerByte)
            .left(leftByte)
            .top(topByte)
            .right(rightByte)
            .bottom(bottomByte)
            .leftTop(leftTopByte)
            .rightTop(rightTopByte)
            .leftBottom(leftBottomByte)
            .rightBottom(rightBottomByte)
            .build(meshName)

        return NTNvPixelBlobInfo(blob)
    }

    /**
     * The texture is recorded in textureCacheMap before the renderable exists, so it can be found
     * again when the renderable is evicted or cleared.
     */
    private fun createRenderable(
        renderContext: RenderContext,
        camera: NTNvProjectionCamera,
        meshName: String,
        rainfallTime: RelativeTimeOffset,
        binaryList: Map<MeshPositionType, ByteArray>
    ): SimpleRenderable? {
        val info = createPixelBlobInfo(meshName, binaryList)
        val bitmap = info?.pixelBlobToBitmap()
        // If a blob was built but produced no bitmap, it is still destroyed before returning null.
        if (info == null || bitmap == null) {
            info?.destroy()
            return null
        }

        val texture = renderContext.createTexture(bitmap, Texture.TextureOptions())
        textureCacheMap[rainfallTime to meshName] = texture

        // The mesh-relative corners (0,0) and (1,1) give the full mesh rectangle. minRect is the
        // extent the blob itself reports, and both rectangles go to setBounds.
        val southWest = NTNvMesh.getLocation(meshName, 0f, 0f)
        val northEast = NTNvMesh.getLocation(meshName, 1f, 1f)
        val geometry = RectPolygonGeometry(southWest, northEast)

        val min = info.getMinLocation()
        val max = info.getMaxLocation()
        val minRect = NTGeoRect(min, max)
        val rect = NTGeoRect(southWest, northEast)

        val dp = mapGLContext.context.resources.displayMetrics.density

        val material = renderContext.viewMaterial
        material.bindTexture(texture)
        for ((intLevel, argbColor) in createIntToColorMap()) {
            material.setOffsetAt(intLevel, argbColor)
        }
        material.setRange(info.getDataSplit(), info.getTextureSplit())
        material.setBounds(minRect, rect)

        val isSnowLayer = isSnowEdgeEnabled(info)
        material.setVisible(isSnowLayer)
        // Multiplication binds tighter than the elvis operator, so dp scales only the default:
        // with density 2 and no snowEdgeGap set, the value is 14, while a condition value is used
        // as is.
        val gap = condition?.snowEdgeGap ?: DEFAULT_SNOW_GRID_GAP * dp
        material.setAlpha(gap)
        material.setScale(DEFAULT_SNOW_GRID_WIDTH * dp)
        material.setOffset(SNOW_GRID_LINE_COLOR)

        material.setCamera2(camera)

        // The blob info is destroyed once the bitmap, ranges, bounds and data type have been read
        // from it.
        info.destroy()

        return PolygonRenderable(geometry, material)
    }

    /**
     * For each root mesh, a cached renderable is used if one exists. Otherwise nine binaries are
     * gathered from the binary cache or the loader's cache, and a main request is queued for any
     * that are missing.
     */
    private fun fetchRainfallIfNeeded(
        renderContext: RenderContext,
        camera: NTNvProjectionCamera,
        meshNameList: List<String>
    ) {
        meshNameList.forEach { rootMeshName ->
            val cacheRendable = renderableCacheMap[drawRainfallTime]?.get(rootMeshName)
            if (cacheRendable != null) {
                dataSource.addRenderable2(rootMeshName, cacheRendable)
            } else {
                val aroundMeshList = getAroundMeshList(rootMeshName)
                val result = mutableMapOf<MeshPositionType, ByteArray>()
                for ((type, meshName) in aroundMeshList) {
                    val cacheBinary = binaryCacheMap[drawRainfallTime]?.get(meshName)
                    if (cacheBinary != null) {
                        result[type] = cacheBinary
                    } else {
                        // The second let runs even when convertDate is null, so the key is then
                        // built with a null string.
                        val mainKey = convertDate?.let {
                            CONVERT_TIME_DATE_FORMATTER.format(it)
                        }.let {
                            NTRainfallKey(it, isDetail)
                        }

                        val requestParam = NTRainfallMainRequestParam(meshName, mainKey)
                        val mainResult = getRainfallMainRequestResult(requestParam)
                        if (mainResult != null) {
                            val binary = mainResult.mainInfo.rainfallData[drawRainfallTime]
                            if (binary != null) {
                                result[type] = binary
                            }

                            // Every time offset in the result is cached, which lets other draw
                            // times reuse this request.
                            mainResult.mainInfo.rainfallData
                                    .forEach { (relativeTime, binaryList) ->
                                        binaryCacheMap[relativeTime]?.put(meshName, binaryList)
                                    }

                            val convertTime = mainResult.mainInfo.convertTime
                            // If the parsed time differs from convertDate, the convertDate setter
                            // runs, which clears all caches and invalidates while this loop is
                            // still running.
                            loadSuccessConvertTime(convertTime)

                        } else {
                            rainfallLoader.addMainRequestQueue(requestParam)
                        }
                    }
                }

                // Acts as continue: this root mesh stays unrendered until a later update has all
                // nine binaries.
                if (result.size < MeshPositionType.values().size) {
                    return@forEach
                }

                loadSuccessRainfall(renderContext, camera, rootMeshName, drawRainfallTime, result)
            }
        }
    }

    /**
     * Resolves the nine neighbour names from the position offsets; for example LEFT asks
     * getRookName for offset (-1, 0).
     */
    private fun getAroundMeshList(meshName: String): Map<MeshPositionType, String> {
        val aroundMeshList = mutableMapOf<MeshPositionType, String>()
        for (type in MeshPositionType.values()) {
            val rookName = NTNvMesh.getRookName(meshName, type.offsetX, type.offsetY)
            aroundMeshList[type] = rookName
        }
        return aroundMeshList
    }

    /**
     * Tries the exact key first. If that misses, it falls back to a default NTRainfallKey, whose
     * result is accepted only when its convertTime parses to a date equal to convertDate. A parse
     * failure or a null convertDate yields null.
     */
    private fun getRainfallMainRequestResult(requestParam: NTRainfallMainRequestParam): NTRainfallMainRequestResult? {
        val exactResult = rainfallLoader.getMainCacheData(requestParam)
        if (exactResult != null) {
            return exactResult
        }

        val nearVersionResult = rainfallLoader.getMainCacheData(
                NTRainfallMainRequestParam(
                        requestParam.meshName,
                        NTRainfallKey()
                )
        )
        if (nearVersionResult != null) {
            try {
                val convertTime = CONVERT_TIME_DATE_FORMATTER.parse(nearVersionResult.mainInfo.convertTime)
                if (convertDate == convertTime) {
                    return nearVersionResult
                }
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }

    /**
     * Snow edges are drawn only when the condition enables them and the blob's data type equals
     * DATA_TYPE_RAIN_SNOW.
     */
    private fun isSnowEdgeEnabled(info: NTNvPixelBlobInfo): Boolean {
        val isEnableSettings = condition?.isSnowEdge ?: false
        val isSnowLayer = info.getDataType() == DATA_TYPE_RAIN_SNOW
        return isEnableSettings && isSnowLayer
    }

    /**
     * Assigns convertDate only when the parsed time is a different instant, so repeated identical
     * times do not clear the caches. Unparseable strings are ignored.
     */
    @Synchronized
    private fun loadSuccessConvertTime(newConvertTime: String) {
        try {
            val convertTime = CONVERT_TIME_DATE_FORMATTER.parse(newConvertTime) ?: return
            val currentDate = convertDate
            if (currentDate == null || convertTime.compareTo(currentDate) != 0) {
                convertDate = convertTime
                rainfallConvertTimeListener?.onChange(convertDate)
            }
        } catch (e: ParseException) {
            return
        }
    }

    /**
     * Only a successfully built renderable is cached and shown; on failure nothing is stored and a
     * later update tries again.
     */
    private fun loadSuccessRainfall(
        renderContext: RenderContext,
        camera: NTNvProjectionCamera,
        meshName: String,
        rainfallTime: RelativeTimeOffset,
        binaryList: Map<MeshPositionType, ByteArray>
    ) {
        val renderable = createRenderable(renderContext, camera, meshName, rainfallTime, binaryList)
        if (renderable != null) {
            renderableCacheMap[rainfallTime]?.put(meshName, renderable)
            dataSource.addRenderable2(meshName, renderable)
        }
    }

    /**
     * レンダリングに必要なメッシュ数を元にキャッシュサイズを拡張する
     * @param meshCount レンダリングに必要なメッシュ数
     */
    private fun resizeCache(meshCount: Int) {
        // Capacity follows the visible mesh count times 1.5, truncated; for example, 20 meshes
        // pass 30.
        binaryCacheMap.forEach { it.value.jumpUpCapacity((meshCount * DEFAULT_CACHE_JUMP_UP_SCALE).toInt()) }
        renderableCacheMap.forEach { it.value.jumpUpCapacity((meshCount * DEFAULT_CACHE_JUMP_UP_SCALE).toInt()) }
    }

    private fun updateRainfallGradation(renderContext: RenderContext, env: RenderEnv) {
        // The removal lists are processed before the visibility checks, so evicted textures and
        // renderables are handled even when the layer is hidden or has no condition.
        dataSource.clear()
        removedTexture.forEach { renderContext.setTexture(it) }
        removedTexture.clear()
        removedRenderable.forEach { it.destroy(renderContext) }
        removedRenderable.clear()

        val rainfallGradationCondition = condition ?: return
        if (!rainfallGradationCondition.isVisible) {
            return
        }
        val camera = env.camera
        // The request scale replaces the camera's own mesh scale for all mesh calculations below.
        val calculationScale = convertRequestScale(camera.meshScale)

        calculationCamera.set(env.camera)
        calculationCamera.setScaleInfoByTileZoomLevel(camera.tileZoomLevel, calculationScale)

        val meshNameList = calculationCamera.calcMeshArray()
        // With no meshes in view, textures and renderables are dropped, but binaries stay cached.
        if (meshNameList == null || meshNameList.isEmpty()) {
            clearDrawCache()
            return
        }

        val box = calculationCamera.boundingRect
        val location1 = MeshUtils.convertLocation(box.minLocation, calculationCamera.meshScale)
        val location2 = MeshUtils.convertLocation(box.maxLocation, calculationCamera.meshScale)
        val size = NTNvMesh.getRookPosition(location1, location2)

        // For example, a rook position size of (4, 2) gives 7 × 5 = 35, and resizeCache then
        // passes 52.
        val meshCount = (size.x + 3) * (size.y + 3);
        resizeCache(meshCount)

        fetchRainfallIfNeeded(renderContext, calculationCamera, meshNameList.asList())
    }

    /**
     * Attaches the data source to the layer; it must run before any update for renderables to
     * appear.
     */
    override fun init() {
        val layerHelper = mapGLContext.layerManager
        rainfallGradationLayer = layerHelper.rainfallGradationLayer
        rainfallGradationLayer.addDataSource(dataSource)
    }

    override fun onDestroy() {
        dataSource.destroy()
        super.onDestroy()
    }

    /**
     * Empties the renderable and texture caches and both removal lists; the binary cache is left
     * as is.
     */
    override fun onUnload() {
        super.onUnload()
        textureCacheMap.clear()
        removedTexture.clear()
        renderableCacheMap.forEach { it.value.clear() }
        removedRenderable.clear()
    }

    /**
     * Setting the same condition does nothing. The old condition's listener is detached, so its
     * status changes no longer reach this manager.
     */
    @Synchronized
    fun setCondition(newCondition: NTRainfallGradationCondition) {
        if (this.condition == newCondition) {
            return
        }
        this.condition?.statusChangeListener = null

        newCondition.statusChangeListener = (object :
                NTRainfallGradationCondition.NTOnRainfallGradationStatusChangeListener {
            override fun onChangeStatus(isClearData: Boolean) {
                // Clearing data also drops binaries; the draw cache is cleared in every case, so
                // colours and snow settings are rebuilt on the next update.
                if (isClearData) {
                    clearCache()
                }
                clearDrawCache()
                invalidate()
            }
        })
        this.condition = newCondition

        clearCache()
        invalidate()
    }

    /**
     * Every assignment, even of an equal value, clears all caches and invalidates;
     * loadSuccessConvertTime assigns only when the time changes.
     */
    var convertDate: Date? = null
        set(value) {
            field = value

            clearCache()
            invalidate()
        }

    /**
     * Only invalidates, because the caches are already split per time offset.
     */
    var drawRainfallTime: RelativeTimeOffset = RelativeTimeOffset.CURRENT_TIME
        set(rainfallTime) {
            field = rainfallTime
            invalidate()
        }

    /**
     * Synchronized with the cache-clearing methods, setCondition and loadSuccessConvertTime, so a
     * full update does not interleave with them on the same instance.
     */
    @Synchronized
    override fun updateCamera(renderContext: RenderContext?, env: RenderEnv?) {
        super.updateCamera(renderContext, env)

        if (renderContext == null || env == null) {
            return
        }

        updateRainfallGradation(renderContext, env)
    }

    /**
     * The nine cells around a mesh, as x and y offsets passed to getRookName; TOP is +1 on y and
     * BOTTOM is -1. fetchRainfallIfNeeded compares the result size against the number of entries
     * here.
     */
    enum class MeshPositionType(val offsetX: Int, val offsetY: Int) {
        CENTER(0, 0),
        LEFT(-1, 0),
        TOP(0, 1),
        RIGHT(1, 0),
        BOTTOM(0, -1),
        LEFT_TOP(-1, 1),
        RIGHT_TOP(1, 1),
        LEFT_BOTTOM(-1, -1),
        RIGHT_BOTTOM(1, -1),
    }

    /**
     * Receives the new convertDate after each change made by loadSuccessConvertTime.
     */
    interface NTRainfallConvertTimeListener {
        fun onChange(convertDate: Date?)
    }

    companion object {
        /**
         * The capacity each cache starts with, before resizeCache enlarges it.
         */
        private const val DEFAULT_CACHE_SIZE = 1
        private const val DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f
        private const val DEFAULT_SNOW_GRID_GAP = 7f
        private const val DEFAULT_SNOW_GRID_WIDTH = 1f
        private val SNOW_GRID_LINE_COLOR = ArgbColor(1f, 1f, 1f, 1f)

        private const val DATA_TYPE_RAIN_SNOW = 3

        /**
         * The pattern has minute precision, so times within the same minute compare as equal once
         * parsed.
         */
        private val CONVERT_TIME_DATE_FORMATTER = SimpleDateFormat("yyyyMMddHHmm", Locale.US)
        private val FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo")
    }

}

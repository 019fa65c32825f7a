// Stand-in for the map engine's native handle types (package mapengine: the JNI side of the OpenGL ES 3
// renderer in libNvRenderer, not in the tree). No GL and no native library: each handle gets a number
// from a Java counter, keeps in memory what it is given (data source entries, material settings, buffer
// sizes), and drawing through it does nothing. A test's RenderContext stand-in records the draws instead.
package com.sysazo.components.map3.render.ndk.mapengine

import android.graphics.PointF
import app.galderel.ArgbColor
import app.render.gl.PrimitiveType
import app.render.gl.Texture
import app.render.math.GlMatrix
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTGeoRect
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import java.util.concurrent.atomic.AtomicLong
import ui.IntPoint

internal object NativeHandleTable {
    private val next = AtomicLong(1)
    fun create(): Long = next.getAndIncrement()
}

interface NativeGraphicContext {
    val instance: Long
}

interface NativeIRenderable {
    val instance: Long
    fun initialize(graphicContext: NativeGraphicContext)
    fun dispose(graphicContext: NativeGraphicContext)
    fun destroy()
}

interface NativeICollidable {
    val instance: Long
    fun destroy()
}

interface NativeIMesh { val instance: Long }

interface NativeITexture2D { val instance: Long }

interface NativeIVertexBuffer { val instance: Long }

interface NativeIIndexBuffer { val instance: Long }

interface NativeILineGeometry { val instance: Long }

interface NativeIPointGeometry { val instance: Long }

interface NativeIPolygonGeometry { val instance: Long }

interface NativeIMaterialInstance {
    val instance: Long
    fun setMatrix(model: GlMatrix, view: GlMatrix, projection: GlMatrix)
    fun setMesh(mesh: NativeIMesh)
    fun setStencilTestEnable(enabled: Boolean)
    fun draw()
}

interface NativeILineRenderable : NativeIRenderable {
    val geometry: NativeILineGeometry
    val materialInstance: NativeIMaterialInstance
    val priority: Long
}

interface NativeIPointRenderable : NativeIRenderable {
    val geometry: NativeIPointGeometry
    val materialInstance: NativeIMaterialInstance
    val priority: Long
}

interface NativeILineCollidable : NativeICollidable {
    fun setLineLeftShift(leftShift: Double)
}

interface NativeILineRenderer {
    val instance: Long
    fun initialize(graphicContext: NativeGraphicContext)
    fun dispose(graphicContext: NativeGraphicContext)
    fun draw(graphicContext: NativeGraphicContext, camera: NTNvProjectionCamera): Boolean
    fun setDataSource(dataSource: NativeIDataSource)
    fun destroy()
}

interface NativeIGeometryCollider {
    val instance: Long
    fun initialize(graphicContext: NativeGraphicContext)
    fun dispose(graphicContext: NativeGraphicContext)
    fun setDataSource(dataSource: NativeIDataSource)
    fun findNearestWithExpandLocation(location: NTGeoLocation, expand: Double): app.render.gl.NamedLocation
    fun intersectsExpandLocation(location: NTGeoLocation, expand: Double): app.render.gl.NamedLocation
    fun destroy()
}

/** A data source: its renderables and collidables by name. */
class NativeDataSource : NativeIDataSource {
    private var handle = NativeHandleTable.create()
    val renderables = LinkedHashMap<String, NativeIRenderable>()
    val collidables = LinkedHashMap<String, NativeICollidable>()

    override fun getInstance(): Long = handle
    override fun hasRenderable(name: String): Boolean = renderables.containsKey(name)
    override fun hasCollidable(name: String): Boolean = collidables.containsKey(name)
    override fun addRenderable(name: String, renderable: NativeIRenderable) { renderables[name] = renderable }
    override fun addCollidable(name: String, collidable: NativeICollidable) { collidables[name] = collidable }
    override fun removeRenderable(name: String) { renderables.remove(name) }
    override fun removeCollidable(name: String) { collidables.remove(name) }
    override fun clear() { renderables.clear(); collidables.clear() }
    override fun destroy() { clear(); handle = 0 }
}

class NativeGL3Mesh(override val instance: Long, val offset: Int, val count: Int, val primitiveType: PrimitiveType, val vertexBuffer: NativeIVertexBuffer) : NativeIMesh

class NativeGL3VertexBuffer(override val instance: Long) : NativeIVertexBuffer

class NativeGL3IndexBuffer(override val instance: Long) : NativeIIndexBuffer

class NativeGL3Texture2D(val texturePtr: Int, val texWidth: Int, val texHeight: Int, val options: Texture.TextureOptions) : NativeITexture2D {
    override val instance: Long = NativeHandleTable.create()
}

class NativeLineGeometry(override val instance: Long) : NativeILineGeometry {
    fun destroy() {}
}

class NativePointGeometry(override val instance: Long) : NativeIPointGeometry {
    fun destroy() {}
}

class NativeLineCollidable(override val instance: Long) : NativeILineCollidable {
    var lineLeftShift = 0.0
        private set
    override fun setLineLeftShift(leftShift: Double) { lineLeftShift = leftShift }
    override fun destroy() {}
}

class NativeRectPolygonGeometry(val bottomLeft: NTGeoLocation, val topRight: NTGeoLocation) : NativeIPolygonGeometry {
    override val instance: Long = NativeHandleTable.create()
    fun destroy() {}
}

class NativeGL3RectPolygonGeometryBuilder private constructor(private val bottomLeft: NTGeoLocation, private val topRight: NTGeoLocation) {
    fun build() = NativeRectPolygonGeometry(NTGeoLocation(bottomLeft), NTGeoLocation(topRight))

    companion object {
        fun builder(bottomLeft: NTGeoLocation, topRight: NTGeoLocation) = NativeGL3RectPolygonGeometryBuilder(bottomLeft, topRight)
    }
}

class NativePolygonRenderable(override val geometry: NativeIPolygonGeometry, override val materialInstance: NativeIMaterialInstance, override val priority: Long) : NativeIRenderable, NativeIPolygonRenderable {
    override val instance: Long = NativeHandleTable.create()
    override fun initialize(graphicContext: NativeGraphicContext) {}
    override fun dispose(graphicContext: NativeGraphicContext) {}
    override fun destroy() {}
}

interface NativeIPolygonRenderable {
    val geometry: NativeIPolygonGeometry
    val materialInstance: NativeIMaterialInstance
    val priority: Long
}

class NativePolygonRenderer : NativeILineRenderer {
    override val instance: Long = NativeHandleTable.create()
    var dataSource: NativeIDataSource? = null
        private set
    override fun initialize(graphicContext: NativeGraphicContext) {}
    override fun dispose(graphicContext: NativeGraphicContext) {}
    override fun draw(graphicContext: NativeGraphicContext, camera: NTNvProjectionCamera): Boolean = dataSource != null
    override fun setDataSource(dataSource: NativeIDataSource) { this.dataSource = dataSource }
    override fun destroy() {}
}

/** A material instance: keeps the last value of each setting by name. */
abstract class NativeMaterialState(override val instance: Long) : NativeIMaterialInstance {
    val settings = HashMap<String, Any?>()
    var drawCount = 0
        private set
    /** Told of each draw, with the settings in force (a recording render context listens here). */
    var onDraw: ((NativeMaterialState) -> Unit)? = null
    override fun setMatrix(model: GlMatrix, view: GlMatrix, projection: GlMatrix) { settings["matrix"] = listOf(model, view, projection) }
    override fun setMesh(mesh: NativeIMesh) { settings["mesh"] = mesh }
    override fun setStencilTestEnable(enabled: Boolean) { settings["stencilTest"] = enabled }
    override fun draw() { drawCount++; onDraw?.invoke(this) }
    fun setTexture(texture: NativeITexture2D) { settings["texture"] = texture }
    fun setColor(color: ArgbColor) { settings["color"] = color }
}

class NativeGL3UnlitColorMaterialInstance(instance: Long) : NativeMaterialState(instance) {
    fun setSolidFlag(flag: Boolean) { settings["solid"] = flag }
    fun setLineLeftShift(shift: Float) { settings["lineLeftShift"] = shift }
    fun setLineWidth(width: Float) { settings["lineWidth"] = width }
}

class NativeGL3UnlitColorDashMaterialInstance(instance: Long) : NativeMaterialState(instance) {
    fun setLineLeftShift(shift: Float) { settings["lineLeftShift"] = shift }
    fun setLineWidth(width: Float) { settings["lineWidth"] = width }
    fun setDashIntervals(intervals: FloatArray) { settings["dashIntervals"] = intervals }
    fun setDecimalZoomLevel(zoom: Float) { settings["decimalZoomLevel"] = zoom }
    fun setWorldToPixelScale(scale: PointF) { settings["worldToPixelScale"] = scale }
}

class NativeGL3MorphingTextureMaterialInstance(instance: Long) : NativeMaterialState(instance) {
    fun setColorOffset(color: ArgbColor) { settings["colorOffset"] = color }
    fun setMorphingRate(first: Float, second: Float) { settings["morphingRate"] = floatArrayOf(first, second) }
    fun setColorMatrix(matrix: GlMatrix) { settings["colorMatrix"] = matrix }
    fun setCircleColor(a: ArgbColor, b: ArgbColor) { settings["circleColor"] = listOf(a, b) }
}

class NativeGL3GradationTextureMaterialInstance(instance: Long) : NativeMaterialState(instance) {
    fun setGridLineGap(gap: Float) { settings["gridLineGap"] = gap }
    fun setSplit(dataSplit: IntPoint, textureSplit: IntPoint) { settings["split"] = listOf(dataSplit, textureSplit) }
    fun setArea(dataArea: NTGeoRect, drawArea: NTGeoRect) { settings["area"] = listOf(dataArea, drawArea) }
    fun setGridLineEnabled(enabled: Boolean) { settings["gridLineEnabled"] = enabled }
    fun setCamera(camera: NTNvProjectionCamera) { settings["camera"] = camera }
    fun setGridLineWidth(width: Float) { settings["gridLineWidth"] = width }
    fun setGridLineColor(color: ArgbColor) { settings["gridLineColor"] = color }
    fun setColor(index: Int, color: ArgbColor) { settings["color$index"] = color }
}

/** The GL3 context: hands out handles for meshes, buffers, textures and materials and keeps the live ones. */
class NativeGL3Context : NativeGraphicContext {
    override var instance: Long = NativeHandleTable.create()
        private set
    val live = LinkedHashSet<Long>()
    var refreshCount = 0
        private set

    private fun <T> track(handle: Long, value: T): T { live.add(handle); return value }

    fun createMesh(offset: Int, count: Int, primitiveType: PrimitiveType, vertexBuffer: NativeIVertexBuffer): NativeGL3Mesh =
        NativeHandleTable.create().let { track(it, NativeGL3Mesh(it, offset, count, primitiveType, vertexBuffer)) }
    fun createUnlitColorMaterialInstance() = NativeHandleTable.create().let { track(it, NativeGL3UnlitColorMaterialInstance(it)) }
    internal fun createUnlitTextureMaterialInstance() = NativeHandleTable.create().let { track(it, NativeGL3UnlitTextureMaterialInstance(it)) }
    fun createUnlitColorDashMaterialInstance() = NativeHandleTable.create().let { track(it, NativeGL3UnlitColorDashMaterialInstance(it)) }
    fun createMorphingTextureMaterialInstance() = NativeHandleTable.create().let { track(it, NativeGL3MorphingTextureMaterialInstance(it)) }
    fun createGradationTextureMaterialInstance() = NativeHandleTable.create().let { track(it, NativeGL3GradationTextureMaterialInstance(it)) }
    fun wrapTexture2D(textureId: Int, width: Int, height: Int, options: Texture.TextureOptions) =
        NativeGL3Texture2D(textureId, width, height, options).also { live.add(it.instance) }
    fun destroyTexture(texture: NativeITexture2D) { live.remove(texture.instance) }
    fun destroyMaterialInstance(material: NativeIMaterialInstance) { live.remove(material.instance) }
    fun destroyMesh(mesh: NativeIMesh) { live.remove(mesh.instance) }
    fun destroyVertexBuffer(buffer: NativeIVertexBuffer) { live.remove(buffer.instance) }
    fun destroyIndexBuffer(buffer: NativeIIndexBuffer?) { buffer?.let { live.remove(it.instance) } }
    fun refresh() { refreshCount++ }
    fun unload() { live.clear() }
    fun destroy() { live.clear(); instance = 0 }
}

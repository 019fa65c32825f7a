// Stand-in for the OpenGL ES 3 render context (Gl3RenderContext, which needs a GL surface and the native
// renderer): a RenderContext with no GL that hands out the real materials over the native handle
// stand-ins, keeps vertex data in Java buffers, and records every draw with the material settings,
// matrices, blend function and line width in force, so the engine's Java drawing code runs and can be
// checked without a surface.
package app.render.gl

import android.content.Context
import android.graphics.Bitmap
import app.render.math.GlMatrix
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Context
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Mesh
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Texture2D
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3VertexBuffer
import com.sysazo.components.map3.render.ndk.mapengine.NativeHandleTable
import com.sysazo.components.map3.render.ndk.mapengine.NativeIMaterialInstance
import com.sysazo.components.map3.render.ndk.mapengine.NativeMaterialState
import java.nio.IntBuffer
import java.util.concurrent.atomic.AtomicInteger

class RecordingRenderContext(private val context: Context) : RenderContext {

    /** One draw: the material's settings (colour, mesh, matrices, ...) and the context state. */
    class Draw(
        val material: NativeMaterialState,
        val settings: Map<String, Any?>,
        val model: FloatArray?,
        val blend: Pair<BlendFactor, BlendFactor>?,
        val lineWidth: Float,
    ) {
        val mesh: NativeGL3Mesh? get() = settings["mesh"] as? NativeGL3Mesh
    }

    class RecordedVertexBuffer(
        override val native: NativeGL3VertexBuffer,
        override val count: Int,
        var positions: VertexBuffer.Vec3Buffer,
        var colors: VertexBuffer.TypedVertexBuffer? = null,
        var uvs: VertexBuffer.Vec2Buffer? = null,
        var normals: VertexBuffer.StridedFloatBuffer? = null,
        var extrusions: VertexBuffer.Vec4Buffer? = null,
    ) : VertexBuffer {
        override fun drawTyped(graphicContext: RenderContext, buffer: VertexBuffer.TypedVertexBuffer): Boolean =
            colors?.let { colors = buffer; true } ?: false

        override fun drawVec2(graphicContext: RenderContext, buffer: VertexBuffer.Vec2Buffer): Boolean =
            uvs?.let { uvs = buffer; true } ?: false

        override fun drawVec3(graphicContext: RenderContext, buffer: VertexBuffer.Vec3Buffer): Boolean {
            positions = buffer
            return true
        }

        override fun drawVec4(graphicContext: RenderContext, buffer: VertexBuffer.Vec4Buffer): Boolean =
            extrusions?.let { extrusions = buffer; true } ?: false
    }

    class RecordedMesh(private val mesh: NativeGL3Mesh, private val vertexBuffer: VertexBuffer) : Mesh2 {
        override fun getNative(): NativeGL3Mesh = mesh
        override fun getVertexBuffer(): VertexBuffer = vertexBuffer
        override fun getIndexBuffer(): IndexBufferWrapper? = null
    }

    class RecordedTexture(
        override val native: NativeGL3Texture2D,
        override val options: Texture.TextureOptions,
        override var width: Int,
        override var height: Int,
    ) : Texture {
        override val texWidth: Int get() = native.texWidth
        override val texHeight: Int get() = native.texHeight
        override fun upload(graphicContext: RenderContext, bitmap: Bitmap): Boolean {
            width = bitmap.width
            height = bitmap.height
            return true
        }
    }

    private val nativeContext = NativeGL3Context()
    private val viewMatrix = GlMatrix.create()
    private val meshCache = MeshCache()
    private val textureIds = AtomicInteger(1)

    val draws = ArrayList<Draw>()
    var blend: Pair<BlendFactor, BlendFactor>? = null
        private set
    var lineWidth = 1f
        private set
    var flushCount = 0
        private set

    private fun <T : NativeIMaterialInstance> record(material: T): T {
        (material as? NativeMaterialState)?.onDraw = { state ->
            @Suppress("UNCHECKED_CAST")
            val model = (state.settings["matrix"] as? List<GlMatrix>)?.firstOrNull()?.values?.copyOf()
            draws.add(Draw(state, HashMap(state.settings), model, blend, lineWidth))
        }
        return material
    }

    override fun getNative(): NativeGL3Context = nativeContext

    override fun getPixelRatio(): Float = context.resources.displayMetrics.density

    override fun getViewMatrix(): GlMatrix = viewMatrix

    override fun setViewport(x: Float, y: Float, width: Float, height: Float) {}

    override fun setBlendMode(blendMode: BlendMode) {}

    override fun setBlendFunc(srcFactor: BlendFactor, dstFactor: BlendFactor) {
        blend = srcFactor to dstFactor
    }

    override fun setLineWidth(width: Float) {
        lineWidth = width
    }

    override fun setColorMask(red: Boolean, green: Boolean, blue: Boolean) {}

    override fun flushCommands() {
        flushCount++
        nativeContext.refresh()
    }

    override fun readPixels(x: Int, y: Int, width: Int, height: Int, pixels: IntBuffer) {
        for (i in 0 until width * height) pixels.put(i, 0)
    }

    private fun newBuffer(count: Int, positions: VertexBuffer.Vec3Buffer) =
        RecordedVertexBuffer(NativeGL3VertexBuffer(NativeHandleTable.create()), count, positions)

    override fun createBuffer(count: Int, vec3Buffer: VertexBuffer.Vec3Buffer): VertexBuffer = newBuffer(count, vec3Buffer)

    override fun createVertexBuffer(count: Int, vec3Buffer: VertexBuffer.Vec3Buffer, vec2Buffer: VertexBuffer.Vec2Buffer): VertexBuffer =
        newBuffer(count, vec3Buffer).apply { uvs = vec2Buffer }

    override fun createTypedBuffer(count: Int, vec3Buffer: VertexBuffer.Vec3Buffer, typedVertexBuffer: VertexBuffer.TypedVertexBuffer): VertexBuffer =
        newBuffer(count, vec3Buffer).apply { colors = typedVertexBuffer }

    override fun createVertexArray(
        count: Int,
        vec3Buffer: VertexBuffer.Vec3Buffer,
        typedVertexBuffer: VertexBuffer.TypedVertexBuffer,
        vec2Buffer: VertexBuffer.Vec2Buffer,
        stridedFloatBuffer: VertexBuffer.StridedFloatBuffer,
        vec4Buffer: VertexBuffer.Vec4Buffer,
    ): VertexBuffer = newBuffer(count, vec3Buffer).apply {
        colors = typedVertexBuffer
        uvs = vec2Buffer
        normals = stridedFloatBuffer
        extrusions = vec4Buffer
    }

    override fun createMesh2(primitiveType: PrimitiveType, vertexBuffer: VertexBuffer): Mesh2 =
        RecordedMesh(nativeContext.createMesh(0, vertexBuffer.count, primitiveType, vertexBuffer.native), vertexBuffer)

    override fun createIndexedMesh(offset: Int, count: Int, primitiveType: PrimitiveType, vertexBuffer: VertexBuffer): Mesh2 =
        RecordedMesh(nativeContext.createMesh(offset, count, primitiveType, vertexBuffer.native), vertexBuffer)

    override fun getMesh(): Mesh2 = meshCache.getFanMesh(this)

    override fun getMeshPool(): Mesh2 = meshCache.getTriangleMesh(this)

    override fun createTexture(bitmap: Bitmap, textureOptions: Texture.TextureOptions): Texture =
        RecordedTexture(nativeContext.wrapTexture2D(textureIds.getAndIncrement(), bitmap.width, bitmap.height, textureOptions), textureOptions, bitmap.width, bitmap.height)

    override fun getStencilMaterial(): StateMaterial = UnlitColorMaterial(record(nativeContext.createUnlitColorMaterialInstance()))

    override fun getPositionedMaterial(): PositionedMaterial = UnlitTextureMaterial(nativeContext.createUnlitTextureMaterialInstance())

    override fun getUniformMaterial(): UniformMaterial = DashedLineMaterial(record(nativeContext.createUnlitColorDashMaterialInstance()))

    override fun getViewMaterial(): ViewMaterial = GradationMaterial(record(nativeContext.createGradationTextureMaterialInstance()))

    override fun getTextureRegion(): TextureScroller = MorphingMaterial(record(nativeContext.createMorphingTextureMaterialInstance()))

    override fun useMaterial(material: Material?) {
        material?.let { nativeContext.destroyMaterialInstance(it.native) }
    }

    override fun setTexture(texture: Texture?) {
        texture?.let { nativeContext.destroyTexture(it.native) }
    }

    override fun setMesh(mesh2: Mesh2?) {
        mesh2?.let { nativeContext.destroyMesh(it.native) }
    }

    override fun releaseBuffer(vertexBuffer: VertexBuffer?) {
        vertexBuffer?.let { nativeContext.destroyVertexBuffer(it.native) }
    }

    override fun releaseMesh(mesh2: Mesh2?) {
        mesh2?.let {
            releaseBuffer(it.vertexBuffer)
            setMesh(it)
        }
    }
}

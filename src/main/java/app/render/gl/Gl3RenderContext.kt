/*
 * Implements RenderContext over a NativeGL3Context. Vertex buffers, meshes, textures and material
 * instances are created and destroyed through the native context, while blend, line width and
 * pixel reads go straight to GLES20. Clear color and clearing act on currentState, which starts as
 * the screen target that setViewport configures. Shared fan and triangle meshes come from a
 * MeshCache, which release frees through this context before destroying the native context.
 */
package app.render.gl

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import app.galderel.ArgbColor
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Context
import app.render.math.GlMatrix
import java.nio.IntBuffer

class Gl3RenderContext private constructor(
    private val context: Context,
    private val native: NativeGL3Context
) : RenderContext {
    override fun getNative(): NativeGL3Context = native

    /**
     * Obtained from GlMatrix.get() and handed out unchanged by getViewMatrix.
     */
    private val stateManager: GlMatrix = GlMatrix.get()
    private val drawableCache = MeshCache()
    /**
     * Screen target that setViewport configures and that currentState starts as.
     */
    private val defaultState = ClearableRenderTarget.ScreenRenderTarget()
    /**
     * Settable only inside this class and never reassigned here, so setClearColor and clear both
     * act on the screen target.
     */
    var currentState: ClearableRenderTarget = defaultState
        private set
    override fun getPixelRatio(): Float = context.resources.displayMetrics.density

    constructor(context: Context) : this(context, NativeGL3Context())

    /**
     * Releases cached meshes through this context first, and only then destroys the native
     * context.
     */
    fun release() {
        drawableCache.releaseMeshes(this)
        native.destroy()
    }

    /**
     * Calls clear on the cache instead of releaseMeshes, then native.unload; unlike release,
     * native is not destroyed.
     */
    fun unload() {
        drawableCache.clear()
        native.unload()
    }

    fun setViewport(x: Int, y: Int, width: Int, height: Int) {
        defaultState.setViewport(x, y, width, height)
        checkGlError()
    }

    /**
     * Stores the color on currentState as an ArgbColor; no GL clear-color call is made here.
     */
    override fun setClearColor(r: Float, g: Float, b: Float, a: Float) {
        currentState.color = ArgbColor(r, g, b, a)
        checkGlError()
    }

    /**
     * Returns the cache's fan mesh, built with this context; getMeshPool does the same for the
     * triangle mesh.
     */
    override fun getMesh(): Mesh2 = drawableCache.getFanMesh(this)


    override fun getMeshPool(): Mesh2 = drawableCache.getTriangleMesh(this)

    override fun createMesh2(
        primitiveType: PrimitiveType,
        vertexBuffer: VertexBuffer
    ): Mesh {
        // Spans the whole buffer with offset 0 and vertexBuffer.count, so a 6-vertex buffer yields
        // a mesh over entries 0 through 5.
        val mesh =
            native.createMesh(0, vertexBuffer.count, primitiveType, vertexBuffer.native)
        return Mesh.create(mesh, 0, vertexBuffer.count, primitiveType, vertexBuffer, null)
    }

    override fun createIndexedMesh(
        offset: Int,
        count: Int,
        primitiveType: PrimitiveType,
        vertexBuffer: VertexBuffer
    ): Mesh {
        // Uses the caller's range instead: offset 3 with count 3 on a 6-vertex buffer covers
        // entries 3 through 5.
        val mesh =
            native.createMesh(offset, count, primitiveType, vertexBuffer.native)
        return Mesh.create(mesh, offset, count, primitiveType, vertexBuffer, null)
    }

    override fun getTextureRegion(): TextureScroller {
        // Each call makes a new native material instance, which useMaterial later destroys.
        val instance = native.createMorphingTextureMaterialInstance()
        return MorphingMaterial(instance)
    }

    override fun createVertexBuffer(count: Int, positions: VertexBuffer.Vec3Buffer, uvs: VertexBuffer.Vec2Buffer): VertexBuffer =
        Gles3VertexBuffer.create(native, count, positions, uvs = uvs)

    override fun readPixels(x: Int, y: Int, width: Int, height: Int, buffer: IntBuffer) {
        GLES20.glReadPixels(x, y, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        checkGlError()
    }

    /**
     * Enables the GL capability mapped from the blend mode; nothing here ever calls glDisable.
     */
    override fun setBlendMode(capability: BlendMode) {
        val blend = GlBlendUtils.toGlBlend(capability)
        GLES20.glEnable(blend)
        checkGlError()
    }

    override fun getViewMatrix(): GlMatrix = stateManager

    override fun setBlendFunc(src: BlendFactor, dst: BlendFactor) {
        GLES20.glBlendFunc(GlBlendUtils.toGlFactor(src), GlBlendUtils.toGlFactor(dst))
        checkGlError()
    }

    override fun flushCommands() {
        native.refresh()
    }

    override fun createVertexArray(
        count: Int,
        positions: VertexBuffer.Vec3Buffer,
        colors: VertexBuffer.TypedVertexBuffer,
        uvs: VertexBuffer.Vec2Buffer,
        normals: VertexBuffer.StridedFloatBuffer,
        extrusions: VertexBuffer.Vec4Buffer
    ): VertexBuffer = Gles3VertexBuffer.create(
        native, count, positions, colors, uvs, normals, extrusions
    )

    override fun getViewMaterial(): ViewMaterial {
        val instance = native.createGradationTextureMaterialInstance()
        return GradationMaterial(instance)
    }

    override fun setLineWidth(sWidth: Float) {
        GLES20.glLineWidth(sWidth)
        checkGlError()
    }

    override fun clear(color: Boolean, depth: Boolean, stencil: Boolean) {
        currentState.clear(color, depth, stencil)
    }

    override fun createTypedBuffer(count: Int, positions: VertexBuffer.Vec3Buffer, colors: VertexBuffer.TypedVertexBuffer): VertexBuffer =
        Gles3VertexBuffer.create(native, count, positions, colors = colors)

    override fun createTexture(bitmap: Bitmap, textureOptions: Texture.TextureOptions): Texture =
        GlTexture.create(native, bitmap, textureOptions)

    override fun createBuffer(count: Int, positions: VertexBuffer.Vec3Buffer): VertexBuffer =
        Gles3VertexBuffer.create(native, count, positions)

    /**
     * Each access creates a new native material instance, which the caller must hand to
     * useMaterial.
     */
    override fun getStencilMaterial(): StateMaterial {
        val instance = native.createUnlitColorMaterialInstance()
        return UnlitColorMaterial(instance)
    }

    override fun getPositionedMaterial(): PositionedMaterial {
        val instance = native.createUnlitTextureMaterialInstance()
        return UnlitTextureMaterial(instance)
    }

    override fun getUniformMaterial(): UniformMaterial {
        val instance = native.createUnlitColorDashMaterialInstance()
        return DashedLineMaterial(instance)
    }

    /**
     * Destroys the texture's native object; null is ignored.
     */
    override fun setTexture(texture: Texture?) {
        if (texture == null) return
        native.destroyTexture(texture.native)
    }

    /**
     * Destroys the material's native instance, the counterpart of the create calls in the material
     * getters; null is ignored.
     */
    override fun useMaterial(material: Material?) {
        if (material == null) return
        native.destroyMaterialInstance(material.native)
    }

    /**
     * Destroys only the mesh's native object; releaseMesh also frees its buffers.
     */
    override fun setMesh(mesh: Mesh2?) {
        if (mesh == null) return
        native.destroyMesh(mesh.native)
    }

    override fun releaseBuffer(buffer: VertexBuffer?) {
        if (buffer == null) return
        native.destroyVertexBuffer(buffer.native)
    }

    /**
     * Frees the vertex buffer, then the index buffer if present, and the mesh object last through
     * setMesh.
     */
    override fun releaseMesh(mesh: Mesh2?) {
        if (mesh == null) return
        releaseBuffer(mesh.vertexBuffer)
        mesh.indexBuffer?.let { destroyIndexBuffer(it) }
        setMesh(mesh)
    }

    /**
     * Ignores null and destroys only the index buffer's native object.
     */
    fun destroyIndexBuffer(indexBuffer: IndexBufferWrapper?) {
        if (indexBuffer == null) return
        native.destroyIndexBuffer(indexBuffer.native)
    }
}

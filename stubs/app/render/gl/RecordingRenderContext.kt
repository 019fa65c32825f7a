// Stand-in for the OpenGL ES 3 render context on a GL surface: the real Gl3RenderContext (its GL calls
// reach no surface) over the native handle stand-ins, which records every draw with the material
// settings, model matrix, blend function and line width in force, so the engine's Java drawing code
// runs and can be checked without a surface. Under Robolectric the JNI wrappers of
// com.sysazo.components.map3.render.ndk it reaches (vertex buffer builder) must be instrumented
// (@Config(instrumentedPackages = ["com.sysazo.components.map3.render.ndk"])), so their native
// methods return defaults instead of loading libNvRenderer.
package app.render.gl

import android.content.Context
import app.render.math.GlMatrix
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Mesh
import com.sysazo.components.map3.render.ndk.mapengine.NativeMaterialState

class RecordingRenderContext private constructor(private val gl: Gl3RenderContext) : RenderContext by gl {

    constructor(context: Context) : this(Gl3RenderContext(context))

    /** One draw: the material's settings (colour, mesh, matrices, ...) and the context state. */
    class Draw(
        val settings: Map<String, Any?>,
        val model: FloatArray?,
        val blend: Pair<BlendFactor, BlendFactor>?,
        val lineWidth: Float,
    ) {
        val mesh: NativeGL3Mesh? get() = settings["mesh"] as? NativeGL3Mesh
    }

    val draws = ArrayList<Draw>()
    var blend: Pair<BlendFactor, BlendFactor>? = null
        private set
    var lineWidth = 1f
        private set

    private fun <T : Material> record(material: T): T {
        (material.native as? NativeMaterialState)?.onDraw = { state ->
            @Suppress("UNCHECKED_CAST")
            val model = (state.settings["matrix"] as? List<GlMatrix>)?.firstOrNull()?.values?.copyOf()
            draws.add(Draw(HashMap(state.settings), model, blend, lineWidth))
        }
        return material
    }

    override fun setBlendFunc(srcFactor: BlendFactor, dstFactor: BlendFactor) {
        blend = srcFactor to dstFactor
        gl.setBlendFunc(srcFactor, dstFactor)
    }

    override fun setLineWidth(width: Float) {
        lineWidth = width
        gl.setLineWidth(width)
    }

    override fun getStencilMaterial(): StateMaterial = record(gl.getStencilMaterial())

    override fun getUniformMaterial(): UniformMaterial = record(gl.getUniformMaterial())

    override fun getViewMaterial(): ViewMaterial = record(gl.getViewMaterial())

    override fun getTextureRegion(): TextureScroller = record(gl.getTextureRegion())
}

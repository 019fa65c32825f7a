package app.galderel

import app.event.ModelParams
import app.render.gl.RenderContext
import app.render.math.ScreenPlacement
import map2.RenderEnv

/**
 * A 3D model (FBX) a model layer draws in place of its pin; the GLB counterpart is LandmarkLayer.
 * camera is the model's screen placement after the last draw, which the layer hit-tests against.
 */
interface LandmarkModel {
    val isLoaded: Boolean
    val camera: ScreenPlacement

    fun setParams(params: ModelParams)

    fun draw(renderContext: RenderContext, env: RenderEnv, following: Boolean)

    /** Frees the model without a graphics context; dispose frees it with one. */
    fun release()

    fun dispose(renderContext: RenderContext)
}

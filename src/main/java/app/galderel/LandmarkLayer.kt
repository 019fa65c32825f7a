/*
 * Draws a 3D landmark model at the location in renderStatus, or a spinning ring icon while that
 * model is not ready. The first draw that reads isReady while in INIT starts a background thread
 * that builds the model through createNode. The state then moves from PRE_CREATE to CREATING, and
 * ends at COMPLETE or FAILED. renderStatus is supplied from outside through setRenderStatus and
 * gives the position, bearing, tilt, scale and look of what is drawn. disposeLandmark and unload
 * drop the model and return to INIT, so a later draw builds it again.
 */
package app.galderel

import android.content.Context
import widget.Button
import app.map.icon.RingIcon
import app.render.gl.RenderContext
import app.render.math.ScreenPoint
import app.render.sprite.Sprite
import com.sysazo.components.map3.render.ndk.gl.NTNvGLFog
import com.sysazo.components.map3.render.ndk.gl.landmark.NTNvGlb
import map2.RenderEnv
import app.event.ModelParams

abstract class LandmarkLayer {

    companion object

    private val widget = Button(0f, 0f)
    /**
     * INIT is left only by startCreateThread. FAILED is left only by disposeLandmark or unload, so
     * until then the ring keeps being drawn.
     */
    private var state = LayerState.INIT
    private var renderStatus: ModelParams? = null
    private var landmark: NTNvGlb? = null
    private lateinit var context: Context

    /**
     * Counts consecutive frames drawn without a ready model; after 15 such frames the ring is at
     * 15 * 6 = 90 degrees.
     */
    private var frameCount = 0

    private enum class LayerState {
        INIT, PRE_CREATE, CREATING, COMPLETE, FAILED
    }

    /**
     * Runs on the background thread started by startCreateThread, not on the render thread;
     * returning null leaves the layer in FAILED.
     */
    protected abstract fun createNode(): NTNvGlb?

    @Synchronized
    private fun createLandmark() {
        // Lets a build run only after startCreateThread set PRE_CREATE; a call after unload or
        // disposeLandmark reset the state returns without building.
        if (state !== LayerState.PRE_CREATE) {
            return
        }
        state = LayerState.CREATING

        landmark = createNode()
        state = if (landmark != null) {
            LayerState.COMPLETE
        } else {
            LayerState.FAILED
        }
    }

    /**
     * The ring is sized by screen density, and its bitmap is recycled as soon as the sprite has
     * been made from it.
     */
    private fun createIcon(renderContext: RenderContext?): Sprite {
        val resources = context.resources
        val bitmap = RingIcon.createRing(resources.displayMetrics.density)
        val sprite = Sprite.factory.createFromBitmap(renderContext, bitmap)
        bitmap.recycle()
        return sprite
    }

    private fun drawCurrentLocation(renderContext: RenderContext, env: RenderEnv, following: Boolean) {
        val camera = env.camera

        // Get the current state of the button.
        val state = Button.ButtonState.NORMAL

        // Create the sprite for this state if it doesn't exist.
        if (widget.getStateSprite(state) == null) {
            widget.setStateSprite(createIcon(renderContext), state)
        }

        // Rotate the icon a little further with each frame drawn while loading.
        widget.setRotation(frameCount * 6f)

        // Nothing is drawn while renderStatus is null, and the method also returns early if either
        // offset coordinate is null.
        val status = renderStatus
        if (status != null) {
            val offset = ScreenPoint(
                status.offset?.x ?: return,
                status.offset?.y ?: return
            )

            var position = camera.worldToClient(status.location)
            // When following, the icon is placed at the ground projection under perspective;
            // otherwise it uses the client position in the current projection.
            if (following) {
                val ground = camera.worldToGround(status.location)
                position = ground
                camera.setProjectionPerspective()
            }
            // Turns the offset by the model bearing relative to the camera heading; for example,
            // bearing 90 and camera direction 30 rotate it by 60.
            offset.rotate(status.bearing - camera.direction)

            widget.setPosition(position!!.x + offset.x, position.y + offset.y)
            widget.draw(renderContext, camera)

            // Puts the camera back into orthographic 2D on every drawing path, including when
            // following switched it to perspective.
            camera.setProjectionOrtho2D()
        }
    }

    private fun drawLandmark(renderContext: RenderContext, env: RenderEnv) {
        if (landmark == null) {
            return
        }
        val status = renderStatus?: return
        // The model is drawn only while status.isPressed is true; otherwise nothing is drawn even
        // though the layer is ready.
        if (!status.isPressed) {
            return
        }

        val camera = env.camera

        val position = status.location
        val bearing = status.bearing - camera.direction
        val tilt = status.tilt
        // For example, scale 2 with zoomRatio 0.5 renders the model at 1.
        val scale = status.scale * status.zoomRatio

        landmark?.setAlpha(status.alpha)
        landmark?.setAmbient(status.ambient)

        val ground = camera.worldToGround(position)
        camera.setProjectionPerspective()

        // Fog is switched off only for the model render and switched back on with the current
        // camera.
        NTNvGLFog.Disable(renderContext)
        landmark?.render(renderContext, camera, ground!!, bearing, tilt, scale)
        NTNvGLFog.Enable(renderContext, camera)

        camera.setProjectionOrtho2D()
    }

    private fun startCreateThread() {
        // Leaves INIT before the thread starts, so later isReady reads do not start a second
        // thread.
        state = LayerState.PRE_CREATE
        Thread { createLandmark() }.start()

    }

    /**
     * Reading this has a side effect: the first read in INIT starts the background build.
     */
    protected open val isReady: Boolean
        get() {
            if (state === LayerState.COMPLETE) {
                return true
            }

            if (state === LayerState.INIT) {
                // Create the landmark on a new thread.
                startCreateThread()
            }

            return false
        }

    /**
     * Shares the lock with createLandmark, so the model is not freed while it is being built.
     */
    @Synchronized
    fun disposeLandmark(renderContext: RenderContext?) {
        landmark?.let {
            it.dispose(renderContext)
            it.destroy()
            landmark = null
        }

        // Unload the button.
        widget.release(renderContext)

        state = LayerState.INIT
    }

    fun draw(graphicContext: RenderContext, env: RenderEnv, following: Boolean) {
        if (this.isReady) {
            drawLandmark(graphicContext, env)
            // Resetting here makes the ring start again at 0 degrees the next time the model is
            // not ready.
            frameCount = 0
        } else {
            drawCurrentLocation(graphicContext, env, following)
            frameCount++
        }
    }

    @Synchronized
    fun unload() {
        state = LayerState.INIT

        // Unload the landmark.
        landmark?.let {
            it.unload()
            it.destroy()
        }
        landmark = null

        // Unload the button.
        widget.unload()
    }

    fun setRenderStatus(status: ModelParams?) {
        renderStatus = status
    }
}

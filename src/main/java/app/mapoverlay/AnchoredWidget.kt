/*
 * Draws one button at one of nine anchor points of the camera's client area, moved in from the
 * edges by per-side offsets. Subclasses decide which button states may be shown and build the
 * sprite for each state. Sprites are made lazily on the first draw that needs them. drawWidget and
 * handleTouch lock the same instance, so a touch never changes the button in the middle of a draw.
 */
package app.mapoverlay

import widget.Button
import app.render.gl.RenderContext
import app.render.math.ScreenPoint
import app.render.sprite.Sprite
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import app.traffic.TrafficUtils.AnchorPosition
import map2.RenderEnv
import app.event.TouchEvent

abstract class AnchoredWidget {
    private val widget: Button = Button(0f, 0f)
    /**
     * Read on every drawWidget call; reading it before it has been assigned throws.
     */
    private lateinit var anchor: AnchorPosition

    private var leftOffset: Float = 0.0f
    private var topOffset: Float = 0.0f
    private var rightOffset: Float = 0.0f
    private var bottomOffset: Float = 0.0f

    /**
     * OverlayLayer draws widgets in ascending order of this value, so higher values are drawn on
     * top and get taps first.
     */
    private var zIndex: Int = 0

    /**
     * When true, the next drawWidget releases every state sprite so that each one is rebuilt.
     */
    private var dirty: Boolean = false

    abstract fun isStateValid(state: Button.ButtonState): Boolean

    abstract fun createSprite(renderContext: RenderContext, env: RenderEnv, state: Button.ButtonState): Sprite

    private fun computePosition(camera: NTNvProjectionCamera): ScreenPoint {
        val width = camera.clientWidth
        val height = camera.clientHeight

        // Offsets move each edge inward; for example, width 1080 with rightOffset 20 and anchor
        // RIGHT gives x = 1060 and y = height / 2.
        val left = 0.0f + leftOffset
        val centerX = width / 2.0f
        val right = width - rightOffset

        val top = 0.0f + topOffset
        val centerY = height / 2.0f
        val bottom = height - bottomOffset

        return when (anchor) {
            AnchorPosition.TOP_LEFT -> ScreenPoint(left, top)
            AnchorPosition.TOP -> ScreenPoint(centerX, top)
            AnchorPosition.TOP_RIGHT -> ScreenPoint(right, top)

            AnchorPosition.LEFT -> ScreenPoint(left, centerY)
            AnchorPosition.CENTER -> ScreenPoint(centerX, centerY)
            AnchorPosition.RIGHT -> ScreenPoint(right, centerY)

            AnchorPosition.BOTTOM_LEFT -> ScreenPoint(left, bottom)
            AnchorPosition.BOTTOM -> ScreenPoint(centerX, bottom)
            AnchorPosition.BOTTOM_RIGHT -> ScreenPoint(right, bottom)
        }
    }

    /**
     * PRESSED is shown only while the button is held and the subclass accepts that state;
     * otherwise NORMAL is drawn.
     */
    private fun computeState(): Button.ButtonState {
        if (widget.state === Button.ButtonState.PRESSED) {
            val state = Button.ButtonState.PRESSED
            if (isStateValid(state)) {
                return state
            }
        }
        return Button.ButtonState.NORMAL
    }

    /**
     * Uses the button's unload without a render context, whereas unloadGraphics releases the
     * sprites through the given context.
     */
    fun resetWidget() {
        widget.unload()
    }

    fun unloadGraphics(graphicContext: RenderContext) {
        widget.release(graphicContext)
    }

    @Synchronized
    fun drawWidget(graphicContext: RenderContext, env: RenderEnv) {
        val camera = env.camera

        val position = computePosition(camera)
        widget.setPositionPx(position)

        if (dirty) {
            widget.release(graphicContext)
            dirty = false
        }

        // Get the current state of the button.
        val state = computeState()

        // Create the sprite for this state if it doesn't exist.
        if (widget.getStateSprite(state) == null) {
            widget.setStateSprite(createSprite(graphicContext, env, state), state)
        }

        widget.draw(graphicContext, camera)
    }

    fun getZIndex(): Int {
        return zIndex
    }

    @Synchronized
    fun handleTouch(event: TouchEvent): Boolean {
        return widget.dispatchTouch(event)
    }
}

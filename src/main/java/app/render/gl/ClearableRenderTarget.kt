/*
 * Wraps a GL render target so binding happens once per frame. begin binds and sets the active
 * flag, end only clears that flag, and runInFrame brackets an action with both unless a frame is
 * already open. clear runs inside such a frame and issues one glClear.
 */
package app.render.gl

import android.opengl.GLES20
import app.galderel.ArgbColor

sealed class ClearableRenderTarget : RenderTarget {
    /**
     * Guards against binding twice, since begin returns early while it is set.
     */
    private var active = false

    protected abstract fun bind()

    fun begin() {
        if (active) return
        active = true
        bind()
    }

    /** 未バインドの場合のみバインドと解除を行い、その間に [action] を実行する。 */
    fun runInFrame(action: () -> Unit) {
        if (active) {
            action()
            return
        }
        begin()
        action()
        end()
    }

    open fun clear(clearColor: Boolean, clearDepth: Boolean, clearStencil: Boolean) {
        runInFrame {
            // With all three flags false, no GL call is made.
            if (!clearColor && !clearDepth && !clearStencil) return@runInFrame

            var mask = 0
            if (clearColor) {
                GLES20.glClearColor(
                    color.red,
                    color.green,
                    color.blue,
                    color.alpha,
                )
                mask = mask or GLES20.GL_COLOR_BUFFER_BIT
            }
            if (clearDepth) {
                GLES20.glClearDepthf(depth)
                mask = mask or GLES20.GL_DEPTH_BUFFER_BIT
            }
            if (clearStencil) {
                GLES20.glClearStencil(stencil)
                mask = mask or GLES20.GL_STENCIL_BUFFER_BIT
            }

            // Example: with clearColor and clearDepth true, the mask is COLOR or DEPTH, so the
            // stencil contents stay as they were.
            GLES20.glClear(mask)
            checkGlError()
        }
    }

    fun end() {
        active = false
    }

    open var color: ArgbColor = ArgbColor(-1)
    open val depth: Float = 1f
    open val stencil: Int = 0

    class ScreenRenderTarget : ClearableRenderTarget() {
        private var viewWidth = 1
        private var viewHeight = 1

        override fun bind() {
            // Framebuffer name 0 selects the default framebuffer.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        }

        fun setViewport(x: Int, y: Int, width: Int, height: Int) {
            GLES20.glViewport(x, y, width, height)
            viewWidth = width
            viewHeight = height
        }
    }
}

/*
 * Draws AnchoredWidget instances from lowest to highest z-index and sends each tap to them from
 * the top down. Each render first frees the graphics of widgets in removedWidgets, then rebuilds
 * sortedWidgets from widgets. dispatchTap walks that snapshot, so hit order matches the last
 * rendered frame. Rendering and tapping lock the layer.
 */
package app.mapoverlay

import app.render.gl.RenderContext
import layer.OverlayBase
import map2.RenderEnv
import app.event.TouchEvent

class OverlayLayer(env: RenderEnv) : OverlayBase(env) {
    private val widgets = mutableListOf<AnchoredWidget>()
    private val sortedWidgets = mutableListOf<AnchoredWidget>()
    private val removedWidgets = mutableListOf<AnchoredWidget>()

    override fun onResize(ctx: RenderContext?) {

    }

    @Synchronized
    override fun dispatchRender(ctx: RenderContext?, env: RenderEnv?) {
        if (ctx == null || env == null) {
            return
        }
        val camera = env.camera

        // Unload any removed widgets.
        for (widget in removedWidgets) {
            widget.unloadGraphics(ctx)
        }
        removedWidgets.clear()

        // Clearing here also empties the list that dispatchTap walks, so taps hit nothing until
        // widgets are added again.
        if (widgets.isEmpty()) {
            sortedWidgets.clear()
            return
        }

        // Set the projection to orthogonal 2d.
        camera.setProjectionOrtho2D()

        // Sort the widgets from bottom to top.
        sortedWidgets.clear()
        sortedWidgets.addAll(widgets)
        if (sortedWidgets.size > 1) {
            // sortWith is stable, so widgets with equal z-index keep the order they have in
            // widgets.
            sortedWidgets.sortWith(ZOrderComparator())
        }

        // Render the widgets from bottom to top.
        for (widget in sortedWidgets) {
            widget.drawWidget(ctx, env)
        }
    }

    @Synchronized
    override fun dispatchTap(touch: TouchEvent?): Boolean {
        if (touch == null) {
            return false
        }
        // Iterator the list in reverse (top to bottom).
        val it = sortedWidgets.listIterator(sortedWidgets.size)
        // Walks from the topmost widget down and stops at the first one that consumes the touch,
        // so widgets underneath never receive it.
        while (it.hasPrevious()) {
            val widget = it.previous()
            if (widget.handleTouch(touch)) {
                return true
            }
        }
        return false
    }

    /**
     * Only empties the lists; no widget graphics are released here.
     */
    override fun onDestroy() {
        widgets.clear()
        sortedWidgets.clear()
        removedWidgets.clear()
    }

    override fun onUnload() {
        for (widget in widgets) {
            widget.resetWidget()
        }

        // Removed widgets are reset but kept, so the next dispatchRender still releases their
        // graphics.
        for (widget in removedWidgets) {
            widget.resetWidget()
        }
    }

    internal class ZOrderComparator : Comparator<AnchoredWidget> {
        override fun compare(lhs: AnchoredWidget, rhs: AnchoredWidget): Int {
            return compareValues(lhs.getZIndex(), rhs.getZIndex())
        }
    }
}

// Stand-in for the map SDK's base of one mesh's traffic lines (not in the tree): the line renderables
// built for the mesh, kept by id until cleared or destroyed.
package com.sysazo.components.map3.render.manager.trafficinfo.type

import app.render.gl.LineRenderable2
import app.render.gl.RenderContext

abstract class NTTrafficLineItem {
    private val renderables = HashMap<String, LineRenderable2>()

    @Synchronized
    fun getRenderable(id: String): LineRenderable2? = renderables[id]

    @Synchronized
    fun addRenderable(id: String, renderable: LineRenderable2) {
        renderables.put(id, renderable)?.takeIf { it !== renderable }?.destroy(null)
    }

    @Synchronized
    fun clearRenderable(renderContext: RenderContext?) {
        renderables.values.forEach { it.destroy(renderContext) }
        renderables.clear()
    }

    /** Destroys the renderables and the mesh's geometries. */
    open fun destroy(renderContext: RenderContext?) {
        clearRenderable(renderContext)
    }
}

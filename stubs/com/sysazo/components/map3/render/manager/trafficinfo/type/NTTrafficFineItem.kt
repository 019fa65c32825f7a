// Stand-in for the map SDK's fine traffic item (not in the tree): one mesh's fine traffic geometries
// by road class and the renderables built from them.
package com.sysazo.components.map3.render.manager.trafficinfo.type

import app.render.gl.RenderContext
import traffic.fine.TrafficFineGeometryCache

class NTTrafficFineItem(val vicsFineGeometryGroup: TrafficFineGeometryCache?, val mesh: String) : NTTrafficLineItem() {
    override fun destroy(renderContext: RenderContext?) {
        super.destroy(renderContext)
        vicsFineGeometryGroup?.clearAll()
    }
}

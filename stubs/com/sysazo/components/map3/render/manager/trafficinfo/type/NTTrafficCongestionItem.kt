// Stand-in for the map SDK's congestion item (not in the tree): one mesh's VICS and probe congestion
// groups and the renderables built from them.
package com.sysazo.components.map3.render.manager.trafficinfo.type

import app.render.gl.RenderContext
import app.traffic2.TrafficCongestionCache

class NTTrafficCongestionItem(
    val vicsCongestionDataGroup: TrafficCongestionCache?,
    val probeCongestionDataGroup: TrafficCongestionCache?
) : NTTrafficLineItem() {
    override fun destroy(renderContext: RenderContext?) {
        super.destroy(renderContext)
        vicsCongestionDataGroup?.clear()
        probeCongestionDataGroup?.clear()
    }
}

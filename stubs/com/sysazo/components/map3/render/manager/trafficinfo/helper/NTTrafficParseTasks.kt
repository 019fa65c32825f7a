// Stand-ins for the map SDK's traffic parse tasks (not in the tree): the GeoJSON read for one mesh under
// one request id, waiting to be turned into drawing data.
package com.sysazo.components.map3.render.manager.trafficinfo.helper

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot

class NTTrafficCongestionParseTask(
    val requestId: Long,
    val mesh: String,
    val vicsGeoJsonRoot: NTAbstractGeoJsonRoot?,
    val probeGeoJsonRoot: NTAbstractGeoJsonRoot?
)

class NTTrafficFineParseTask(val requestId: Long, val mesh: String, val vicsGeoJsonRoot: NTAbstractGeoJsonRoot?)

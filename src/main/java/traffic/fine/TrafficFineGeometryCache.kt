package traffic.fine

import app.traffic.TrafficUtils

class TrafficFineGeometryCache {
    private val geometries = HashMap<TrafficUtils.RoadClass?, TrafficFineGeometry?>()

    fun clearAll() {
        // Lines are destroyed before the map drops its references to them.
        geometries.forEach { it.value?.getLine()?.destroy() }
        geometries.clear()
    }

    fun find(roadClass: TrafficUtils.RoadClass?): TrafficFineGeometry? = geometries[roadClass]

    fun hasGeometries(): Boolean = geometries.isNotEmpty()

    fun addGeometry(geometry: TrafficFineGeometry) {
        // Replaces any earlier entry for the same road class and destroys the replaced entry's line.
        val previous = geometries.put(geometry.detailRoadType(), geometry)
        if (previous != null && previous !== geometry) previous.getLine()?.destroy()
    }
}

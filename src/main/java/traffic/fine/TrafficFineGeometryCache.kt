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
        // Replaces any earlier entry for the same road class; only clearAll destroys lines.
        geometries[geometry.detailRoadType()] = geometry
    }
}

/*
 * Caches, per congestion data key, the layers built for that key and one label geometry. clear
 * destroys every cached layer and label before emptying both maps.
 */
package app.traffic2

import app.render.gl.LineGeometry
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionDataKey

class TrafficCongestionCache {

    private val geometries = HashMap<NTTrafficCongestionDataKey, MutableList<TrafficCongestionLayer>?>()
    private val labels = HashMap<NTTrafficCongestionDataKey, LineGeometry?>()

    fun addGeometry(congestionDataKey: NTTrafficCongestionDataKey, geometry: TrafficCongestionLayer) {
        // The first geometry for a key creates its list, and later ones are appended. Adding the
        // same layer twice keeps both entries.
        if (!geometries.containsKey(congestionDataKey)) {
            geometries[congestionDataKey] = mutableListOf()
        }
        geometries[congestionDataKey]?.add(geometry)
    }

    fun clear() {
        // Layers and labels are destroyed before the maps are emptied, so nothing left in the
        // cache is still undestroyed.
        geometries.forEach { (_, v) ->
            v?.forEach { it.destroy() }
        }
        geometries.clear()

        labels.forEach { (_, v) ->
            v?.destroy()
        }
        labels.clear()
    }

    /**
     * Returns the stored list itself, not a copy, or null if nothing was added for the key.
     */
    fun getGeometries(congestionDataKey: NTTrafficCongestionDataKey): MutableList<TrafficCongestionLayer>? {
        return geometries[congestionDataKey]
    }

    fun getCongestionLabel(congestionDataKey: NTTrafficCongestionDataKey): LineGeometry? {
        return labels[congestionDataKey]
    }

    fun putCongestionLabel(congestionDataKey: NTTrafficCongestionDataKey, geometry: LineGeometry) {
        // Only one label is stored per key, and a later put replaces the earlier one.
        labels[congestionDataKey] = geometry
    }
}

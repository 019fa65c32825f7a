/*
 * Keeps the user location and lists of partner markers and map logs in memory behind
 * LocationSource. Setters and add/remove calls change that state. Getters hand back snapshots, so
 * a caller's list never changes afterwards.
 */
package map

import app.maplog.MapLogSource
import app.map4.PartnerMarker
import map3.MapMarker

class MapOverlayState: LocationSource {

    /**
     * Null until setUserLocation is first called. No method here sets it back to null.
     */
    private var userLocation: MapMarker? = null

    private val markers = arrayListOf<PartnerMarker>()
    private val partnerMapLogs = arrayListOf<MapLogSource>()

    override fun getUserLocation(): MapMarker? {
        return userLocation
    }

    override fun getMarkers(): List<PartnerMarker> {
        // toList copies, so later add or remove calls don't alter a list a caller already holds.
        return markers.toList()
    }

    override fun getPartnerMapLogs(): List<MapLogSource> {
        return partnerMapLogs.toList()
    }

    override fun setUserLocation(mapUserLocation: MapMarker) {
        userLocation = mapUserLocation
    }

    override fun addPartnerMapLogs(partnerMapLogList: List<MapLogSource>) {
        partnerMapLogs.addAll(partnerMapLogList)
    }

    override fun removePartnerMapLogs(partnerMapLogList: List<MapLogSource>) {
        partnerMapLogs.removeAll(partnerMapLogList)
    }

    override fun addMarkers(markerList: List<PartnerMarker>) {
        // Duplicates are kept. Adding the same marker twice stores it twice.
        markers.addAll(markerList)
    }

    override fun removeMarkers(markerList: List<PartnerMarker>) {
        // removeAll drops every stored element equal to any in the argument. A marker added twice
        // disappears in one call.
        markers.removeAll(markerList)
    }
}

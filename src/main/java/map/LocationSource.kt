package map

import app.map4.PartnerMarker
import app.maplog.MapLogSource
import map3.MapMarker

/**
 * What the Google map shows, kept beside the map so the converter can find it again to update or
 * remove it: the user's location marker, partner markers and partner map logs (MapOverlayState).
 */
interface LocationSource {
    fun getUserLocation(): MapMarker?
    fun setUserLocation(mapUserLocation: MapMarker)
    fun getMarkers(): List<PartnerMarker>
    fun addMarkers(markerList: List<PartnerMarker>)
    fun removeMarkers(markerList: List<PartnerMarker>)
    fun getPartnerMapLogs(): List<MapLogSource>
    fun addPartnerMapLogs(partnerMapLogList: List<MapLogSource>)
    fun removePartnerMapLogs(partnerMapLogList: List<MapLogSource>)
}

package map

import app.map4.PartnerMarker
import app.maplog.MapLogSource
import map3.MapMarker

/** The markers, log sources and own-location marker that the Google map shows. */
interface LocationSource {
    fun getUserLocation(): MapMarker?
    fun getMarkers(): List<PartnerMarker>
    fun getPartnerMapLogs(): List<MapLogSource>
    fun setUserLocation(mapUserLocation: MapMarker)
    fun addPartnerMapLogs(partnerMapLogList: List<MapLogSource>)
    fun removePartnerMapLogs(partnerMapLogList: List<MapLogSource>)
    fun addMarkers(markerList: List<PartnerMarker>)
    fun removeMarkers(markerList: List<PartnerMarker>)
}

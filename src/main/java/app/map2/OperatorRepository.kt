package app.map2

import app.map.points.PartnerMarker
import app.map.points.PoiMarker
import app.partner.map.PartnerMapLog
import obvevan.FigureLayer
import ui.location.UserLocationView

/**
 * What the vendor map shows, kept beside the map so the converter can find it again to update or
 * remove it: the user's location view, partner markers, POI (label) markers, partner map logs and
 * area figures.
 */
interface OperatorRepository {
    fun getUserLocation(): UserLocationView?
    fun setUserLocation(userLocation: UserLocationView)
    fun getMarkers(): List<PartnerMarker>
    fun addMarkers(markerList: List<PartnerMarker>)
    fun removeMarkers(markerList: List<PartnerMarker>)
    fun getLabelMarkers(): List<PoiMarker>
    fun addLabelMarkers(markerList: List<PoiMarker>)
    fun removeLabelMarkers(markerList: List<PoiMarker>)
    fun getPartnerMapLogs(): List<PartnerMapLog>
    fun addPartnerMapLogs(partnerMapLogList: List<PartnerMapLog>)
    fun removePartnerMapLogs(partnerMapLogList: List<PartnerMapLog>)
    fun getMapFigures(): List<FigureLayer>
    fun addMapFigures(obveVanList: List<FigureLayer>)
    fun removeMapFigures(obveVanList: List<FigureLayer>)
}

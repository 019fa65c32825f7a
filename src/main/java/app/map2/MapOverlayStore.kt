/*
 * Keeps the objects currently placed on the map in plain mutable lists, one per kind, plus the
 * single user location view. Getters return copies made with toList, so callers can iterate safely
 * while the store changes. The store holds no lock, and the lists keep their insertion order.
 */
package app.map2

import obvevan.FigureLayer
import app.map.points.PartnerMarker
import app.map.points.PoiMarker
import app.partner.map.PartnerMapLog
import ui.location.UserLocationView

class MapOverlayStore : OperatorRepository {
    /**
     * This stays null until setUserLocation is first called, and there is no way to clear it.
     */
    private var userLocation: UserLocationView? = null

    private val markers = mutableListOf<PartnerMarker>()
    private val labelMarkers = mutableListOf<PoiMarker>()

    private val partnerMapLogs = mutableListOf<PartnerMapLog>()
    private val mapFigures = mutableListOf<FigureLayer>()

    override fun getUserLocation(): UserLocationView? {
        return userLocation
    }

    override fun setUserLocation(userLocation: UserLocationView) {
        this.userLocation = userLocation
    }

    override fun getMarkers(): List<PartnerMarker> {
        return markers.toList()
    }

    override fun addMarkers(markerList: List<PartnerMarker>) {
        // addAll does not check for duplicates, so adding the same marker twice stores it twice.
        markers.addAll(markerList)
    }

    override fun removeMarkers(markerList: List<PartnerMarker>) {
        // removeAll drops every stored element equal to any element of the argument, including all
        // duplicates, and matches items by equals.
        markers.removeAll(markerList)
    }

    override fun getLabelMarkers(): List<PoiMarker> {
        return labelMarkers.toList()
    }

    override fun addLabelMarkers(markerList: List<PoiMarker>) {
        labelMarkers.addAll(markerList)
    }

    override fun removeLabelMarkers(markerList: List<PoiMarker>) {
        labelMarkers.removeAll(markerList)
    }

    override fun getPartnerMapLogs(): List<PartnerMapLog> {
        return partnerMapLogs.toList()
    }

    override fun addPartnerMapLogs(partnerMapLogList: List<PartnerMapLog>) {
        partnerMapLogs.addAll(partnerMapLogList)
    }

    override fun removePartnerMapLogs(partnerMapLogList: List<PartnerMapLog>) {
        partnerMapLogs.removeAll(partnerMapLogList)
    }

    override fun getMapFigures(): List<FigureLayer> {
        return mapFigures.toList()
    }

    override fun addMapFigures(obveVanList: List<FigureLayer>) {
        mapFigures.addAll(obveVanList)
    }

    override fun removeMapFigures(obveVanList: List<FigureLayer>) {
        mapFigures.removeAll(obveVanList)
    }
}

package app.domain

import com.au.melvono.safetynavi.domainmodel.area.MapArea
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import app.location2.MapComponents
import app.location2.MapOverlayComponents

/**
 * Camera, visibility, POI and area calls go to the map controller; only the map type goes to the
 * overlay layout.
 */
class MapControlImpl(
    private val mapOperator: MapComponents,
    private val mapPartsOperator: MapOverlayComponents,
) : MapControl {

    override fun setMapVisible(visible: Boolean) {
        mapOperator.controller.setMapVisible(visible)
    }

    /**
     * The only suspending call here. Zoom is an Int, while moveCamera takes a Float zoom.
     */
    override suspend fun setZoom(zoom: Int, animate: Boolean) {
        mapOperator.controller.setZoom(zoom, animate)
    }

    override fun setMapType(type: MapUiSettings) {
        mapPartsOperator.layout.setMapType(type)
    }

    override fun selectPoi(poi: Poi) {
        mapOperator.controller.selectPoi(poi)
    }

    /**
     * Padding is passed through unchanged, so the caller decides which part of the map stays
     * uncovered.
     */
    override fun moveCamera(location: Coordinate, zoom: Float, padding: MapPadding, animate: Boolean) {
        mapOperator.controller.moveCamera(location, zoom, padding, animate)
    }

    override fun showArea(area: MapArea) {
        mapOperator.controller.showArea(area)
    }

    override fun clearMapOverlays() {
        mapOperator.controller.clearMapOverlays()
    }

    override fun resetMap() {
        mapOperator.controller.resetMap()
    }
}

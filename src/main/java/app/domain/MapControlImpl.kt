/*
 * Implements MapControl by forwarding each call to the controller of the injected MapComponents.
 * The one exception is UI settings, which go to the gesture listener of the overlay components'
 * layout.
 */
package app.domain

import com.au.melvono.safetynavi.domainmodel.area.MapArea
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import app.location2.MapComponents
import app.location2.MapOverlayComponents
import javax.inject.Inject

class MapControlImpl @Inject constructor(
    private val mapOperator: MapComponents,
    private val mapPartsOperator: MapOverlayComponents,
) : MapControl {

    /**
     * The flag changes only the compass's visibility.
     */
    override fun setVisible(visible: Boolean) {
        mapOperator.controller.setCompassVisible(visible)
    }

    /**
     * The only suspending call here: the detail sheet's height is the map's bottom margin
     * (MapController's suspend (Int, Boolean) member).
     */
    override suspend fun zoomTo(height: Int, animation: Boolean) {
        // The height is passed through unchanged as setZoomLevel's first argument.
        mapOperator.controller.setZoomLevel(height, animation)
    }

    override fun setUiSettings(settings: MapUiSettings) {
        mapPartsOperator.layout.setGestureListener(settings)
    }

    override fun setCenterPoi(poi: Poi) {
        mapOperator.controller.showPoi(poi)
    }

    override fun moveCamera(coord: Coordinate, radiusMeter: Int, padding: MapPadding, animation: Boolean) {
        // The radius is widened from Int to Float (500 becomes 500.0f). The padding and the
        // animation flag pass through untouched.
        mapOperator.controller.moveToWithZoom(coord, radiusMeter.toFloat(), padding, animation)
    }

    override fun setArea(area: MapArea) {
        mapOperator.controller.showArea(area)
    }

    /** The controller's disableLocation takes the POI markers away, and its resume the area figures. */
    override fun clearOverlays() {
        // Both calls go to the same controller, with disableLocation first and then resume.
        mapOperator.controller.disableLocation()
        mapOperator.controller.resume()
    }

    override fun refresh() {
        // Refresh delegates to the controller's reset.
        mapOperator.controller.reset()
    }
}

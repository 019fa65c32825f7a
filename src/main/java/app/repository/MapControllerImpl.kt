package app.repository

import com.au.melvono.safetynavi.domainmodel.area.MapArea
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import app.location2.MapComponents
import app.location2.MapOverlayComponents

/**
 * 情報スポット用マップ操作を提供するクラス
 *
 * @param mapOperator マップ操作用のコンポーネント
 * @param mapPartsOperator マップパーツ操作用のコンポーネント
 */
internal class MapControllerImpl @javax.inject.Inject constructor(
    private val mapOperator: MapComponents,
    private val mapPartsOperator: MapOverlayComponents
) : InformationSpotMapUseCase {
    override fun setVisible(isVisible: Boolean) {
        mapOperator.controller.setCompassVisible(isVisible)
    }

    /**
     * Suspends until the controller's bottom-margin call returns; isTracking is passed through
     * unchanged.
     */
    override suspend fun updateContentsHeight(contentsHeight: Int, isTracking: Boolean) {
        mapOperator.controller.setZoomLevel(contentsHeight, isTracking)
    }

    override fun onContentsHeightChanged(contentsHeight: Int) {
        // Only the top edge is set. The integer is converted to float and built with createPixel.
        mapPartsOperator.layout.applyLayoutPadding(MapPadding.createPixel(topPx = contentsHeight.toFloat()))
    }

    /**
     * Map type is applied through the overlay layout component, not the map controller.
     */
    override fun setMapUiSettings(settings: MapUiSettings) {
        mapPartsOperator.layout.setGestureListener(settings)
    }

    override fun setCenterPoi(poi: Poi) {
        mapOperator.controller.showPoi(poi)
    }

    /**
     * The radius goes to the controller as a Float, while updateContentsHeight takes an Int.
     */
    override fun moveCamera(poi: Coordinate, radiusMeter: Int, mapPadding: MapPadding, isAnimate: Boolean) {
        mapOperator.controller.moveToWithZoom(poi, radiusMeter.toFloat(), mapPadding, isAnimate)
    }

    override fun setMapArea(area: MapArea) {
        return mapOperator.controller.showArea(area)
    }

    // The controller's disableLocation takes the POI markers away, and its resume the area figures.
    override fun clearCenterPoi() {
        mapOperator.controller.disableLocation()
    }

    override fun clearMapArea() {
        mapOperator.controller.resume()
    }
}

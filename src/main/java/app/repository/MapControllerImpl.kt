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
internal class MapControllerImpl(
    private val mapOperator: MapComponents,
    private val mapPartsOperator: MapOverlayComponents
) : InformationSpotMapUseCase {
    override fun setAutoRotate(isAutoRotate: Boolean) {
        mapOperator.controller.setAutoRotate(isAutoRotate)
    }

    /**
     * Suspends until the controller's zoom call returns; isAnimate is passed through unchanged.
     */
    override suspend fun zoomTo(zoom: Int, isAnimate: Boolean) {
        mapOperator.controller.zoomTo(zoom, isAnimate)
    }

    override fun setTopPadding(topPadding: Int) {
        // Only the top edge is set. The integer is converted to float and built with createPixel.
        mapPartsOperator.layout.setPadding(MapPadding.createPixel(top = topPadding.toFloat()))
    }

    /**
     * Map type is applied through the overlay layout component, not the map controller.
     */
    override fun setMapType(mapUiSettings: MapUiSettings) {
        mapPartsOperator.layout.setMapType(mapUiSettings)
    }

    override fun showPoi(poi: Poi) {
        mapOperator.controller.showPoi(poi)
    }

    /**
     * Zoom is a Float here, while zoomTo takes an Int.
     */
    override fun moveTo(location: Coordinate, zoom: Float, padding: MapPadding, animation: Boolean) {
        mapOperator.controller.moveTo(location, zoom, padding, animation)
    }

    override fun showArea(area: MapArea) {
        return mapOperator.controller.showArea(area)
    }

    override fun clearMap() {
        mapOperator.controller.clearMap()
    }

    override fun refresh() {
        mapOperator.controller.refresh()
    }
}

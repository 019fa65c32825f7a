package app.adapter

import app.location2.MapComponents
import app.location2.MapOverlayComponents
import app.poi.search.PoiSearchClient
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.area.MapArea
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.domainmodel.map.MapPosition
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import kotlinx.coroutines.flow.Flow

/**
 * MapComponents / MapOverlayComponents を MapController へ委譲するアダプター。
 *
 * - 地図操作系メソッド → [MapComponents] 経由
 * - 地図パーツ・パディング系メソッド → [MapOverlayComponents] 経由
 * - reverseGeocode → [PoiSearchClient] 経由
 *
 * @param mapOperator 地図の状態とカメラ制御に関するオペレーション
 * @param mapPartsOperator 地図パーツに関するオペレーション
 * @param poiSearchRepository リバースジオコーディングに使用する POI 検索リポジトリ
 */
class MapOperatorFacadeAdapter(
    private val mapOperator: MapComponents,
    private val mapPartsOperator: MapOverlayComponents,
    private val poiSearchRepository: PoiSearchClient
) : MapController {

    /**
     * These read mapOperator.mapState on every call, so they return its current flows, not ones
     * captured at construction.
     */
    override fun centerFlow(): Flow<Coordinate> = mapOperator.mapState.center

    override fun tapFlow(): Flow<Coordinate> = mapOperator.mapState.locationUpdates

    override fun getCenter(): Coordinate = mapOperator.mapState.lastLocation

    override fun reset() {
        mapOperator.controller.reset()
    }

    override suspend fun getAddress(coordinate: Coordinate): Result<Poi.Address> =
        poiSearchRepository.findAddress(coordinate)

    /**
     * Padding and overlay calls go to the parts operator. Camera, POI and hide calls go to
     * mapOperator.
     */
    override fun setPadding(padding: MapPadding) {
        mapPartsOperator.layout.applyLayoutPadding(padding)
    }

    override fun moveCamera(location: Coordinate, zoom: Float, padding: MapPadding, animate: Boolean) {
        mapOperator.controller.moveToWithZoom(location, zoom, padding, animate)
    }

    override fun applyPosition(mapPosition: MapPosition) {
        mapOperator.controller.setMapPosition(mapPosition)
    }

    /**
     * Wraps the point and radius in a MapArea. radiusMeter is passed in without conversion.
     */
    override fun moveTo(coordinate: Coordinate, radiusMeter: Float) {
        mapOperator.controller.showArea(MapArea(coord = coordinate, radiusMeter = radiusMeter))
    }

    override fun applyUiSettings(
        mapPartsType: MapUiSettings
    ) {
        mapPartsOperator.layout.setGestureListener(mapPartsType)
    }

    override fun showPoi(poi: Poi) {
        mapOperator.controller.showPoi(poi)
    }

    override fun clear() {
        mapOperator.controller.clearMarkers()
    }
    /**
     * This goes to mapOperator, not to the parts operator that applyUiSettings uses. It takes away
     * the area that moveTo drew, so a new radius is drawn alone.
     */
    override fun refresh() {
        mapOperator.controller.resume()
    }
}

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
     * These getters read mapOperator.state on every access, so they return its current flows, not
     * ones captured at construction.
     */
    override val centerFlow: Flow<Coordinate> get() = mapOperator.state.centerFlow

    override val positionFlow: Flow<Coordinate> get() = mapOperator.state.positionFlow

    /**
     * Null passes through from the map state as is.
     */
    override val center: Coordinate? get() = mapOperator.state.center

    override fun resetView() {
        mapOperator.action.resetView()
    }

    override suspend fun reverseGeocode(coordinate: Coordinate): Result<Poi.Address> =
        poiSearchRepository.findAddress(coordinate)

    /**
     * Padding and overlay calls go to the parts operator. Camera, POI and hide calls go to
     * mapOperator.
     */
    override fun setPadding(padding: MapPadding) {
        mapPartsOperator.action.setPadding(padding)
    }

    override fun moveCamera(location: Coordinate, zoom: Float, padding: MapPadding, animate: Boolean) {
        mapOperator.action.moveCamera(location, zoom, padding, animate)
    }

    override fun setMapPosition(mapPosition: MapPosition) {
        mapOperator.action.setMapPosition(mapPosition)
    }

    /**
     * Wraps the point and radius in a MapArea. radiusMeter is passed in without conversion.
     */
    override fun zoomTo(coordinate: Coordinate, radiusMeter: Float) {
        mapOperator.action.zoomTo(MapArea(center = coordinate, radius = radiusMeter))
    }

    override fun setOverlay(
        mapPartsType: MapUiSettings
    ) {
        mapPartsOperator.action.setOverlay(mapPartsType)
    }

    override fun showPoi(poi: Poi) {
        mapOperator.action.showPoi(poi)
    }

    override fun hideAll() {
        mapOperator.action.hideAll()
    }
    /**
     * This goes to mapOperator, not to the parts operator that setOverlay uses.
     */
    override fun hideOverlay() {
        mapOperator.action.hideOverlay()
    }
}

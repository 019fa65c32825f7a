/*
 * Serves PoiApi by passing each call unchanged to one of two collaborators. Address lookup and
 * name search go to the POI search client, and the current positioning location comes from the
 * location operator. No state is kept, no call order is needed, and each Result, success or
 * failure, goes back to the caller as the collaborator produced it.
 */
package app.adapter

import app.location5.PositioningLocation
import app.location2.LocationOperator
import app.poi.search.PoiSearchClient
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.poi.Poi

/**
 * PoiSearchClient / LocationOperator を PoiApi へ委譲するアダプター。
 *
 * - getAddress     → [PoiSearchClient.findAddress]
 * - findPois       → [PoiSearchClient.searchPoisByName]
 * - getPositioningLocation → [LocationOperator.fetchCurrentPositioningLocation]
 *
 * @param poiSearchRepository POI 検索クライアント
 * @param locationOperator 位置情報オペレーター
 */
class PoiSearchUseCaseAdapter(
    private val poiSearchRepository: PoiSearchClient,
    private val locationOperator: LocationOperator,
) : PoiApi {

    override suspend fun getAddress(location: Coordinate): Result<Poi.Address> =
        poiSearchRepository.findAddress(location)

    /**
     * This search is by name only: no radius is passed here, unlike the radius search in
     * PoiPageSourceAdapter.
     */
    override suspend fun findPois(query: String): Result<List<Poi>> =
        poiSearchRepository.searchPoisByName(query)

    override suspend fun getPositioningLocation(): Result<PositioningLocation> =
        locationOperator.fetchCurrentPositioningLocation()
}

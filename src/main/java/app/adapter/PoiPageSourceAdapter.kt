package app.adapter

import app.poi.search.PoiSearchClient
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.poi.Poi

/**
 * PoiSearchClient を PoiSearchApi へ委譲するアダプター。
 *
 * - searchPoi → [PoiSearchClient.searchPoisByNameAndRadius]
 *   上位へ渡された [radius] をそのまま委譲する。
 *
 * @param poiSearchRepository POI 検索クライアント
 */
class PoiPageSourceAdapter(
    private val poiSearchRepository: PoiSearchClient,
) : PoiSearchApi {

    /**
     * Neither query nor radius is checked here. A zero or negative radius goes straight to the
     * client.
     */
    override suspend fun searchPoi(query: String, radius: Int): Result<List<Poi>> =
        poiSearchRepository.searchPoisByNameAndRadius(query, radius)
}

/*
 * Implements PoiSearchClient by forwarding each name search, radius search and address lookup to
 * PoiSearchApi inside withContext on the injected dispatcher, so the network or disk work never
 * runs on the caller's thread. The data source's Result is returned unchanged, with no mapping or
 * caching here.
 */
package app.poi.search

import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.result.Result
import javax.inject.Inject

class PoiSearchRepositoryImpl @Inject constructor(
    private val dataSource: PoiSearchApi,
    private val ioDispatcher: CoroutineDispatcher,
) : PoiSearchClient {
    override suspend fun searchPoisByName(query: String): Result<List<Poi>> = withContext(ioDispatcher) {
        dataSource.fetchSuggestion(query)
    }

    override suspend fun searchPoisByNameAndRadius(
        query: String,
        radius: Int
    ): Result<List<Poi>> = withContext(ioDispatcher) {
        // The query and radius are handed through without any checks, so their accepted ranges are
        // decided by PoiSearchApi.
        dataSource.searchPoi(query, radius)
    }

    override suspend fun findAddress(coordinate: Coordinate): Result<Poi.Address> = withContext(ioDispatcher) {
        dataSource.fetchAddress(coordinate)
    }
}

package app.poi.search

import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import x5.b_2

class PoiSearchRepositoryImpl(
    private val dataSource: PoiSearchApi,
    private val ioDispatcher: CoroutineDispatcher,
) : PoiSearchClient {
    /**
     * withContext moves every data source call onto ioDispatcher, so callers may call these
     * methods from the main thread.
     */
    override suspend fun fetchSuggestion(query: String): b_2<List<Poi>> = withContext(ioDispatcher) {
        dataSource.searchPoisByName(query)
    }

    override suspend fun searchPoi(
        query: String,
        radius: Int
    ): b_2<List<Poi>> = withContext(ioDispatcher) {
        dataSource.searchPoisByNameAndRadius(query, radius)
    }

    override suspend fun fetchAddress(coordinate: Coordinate): b_2<Poi.Address> = withContext(ioDispatcher) {
        dataSource.findAddress(coordinate)
    }
}

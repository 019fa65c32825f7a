package app.poi.search

import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.result.Result

class PoiSearchRepositoryImpl(
    private val dataSource: PoiSearchApi,
    private val ioDispatcher: CoroutineDispatcher,
) : PoiSearchClient {
    /**
     * withContext moves every data source call onto ioDispatcher, so callers may call these
     * methods from the main thread.
     */
    override suspend fun fetchSuggestion(query: String): Result<List<Poi>> = withContext(ioDispatcher) {
        dataSource.searchPoisByName(query)
    }

    override suspend fun searchPoi(
        query: String,
        radius: Int
    ): Result<List<Poi>> = withContext(ioDispatcher) {
        dataSource.searchPoisByNameAndRadius(query, radius)
    }

    override suspend fun fetchAddress(coordinate: Coordinate): Result<Poi.Address> = withContext(ioDispatcher) {
        dataSource.findAddress(coordinate)
    }
}

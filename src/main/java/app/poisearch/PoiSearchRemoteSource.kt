/*
 * Adapts a POI search HTTP API to the app's PoiSearchApi interface, turning each response into a
 * Result holding domain POIs or an address. All three methods follow one path: call the API, take
 * the body or build an exception from the error body when the body is null, then convert the
 * items. Cancellation and throwables that are not Exceptions propagate. Other exceptions become
 * Result.Failure, and an IllegalArgumentException is also logged.
 */
package app.poisearch

import app.convert.toPoi
import app.convert.toPoiAddress
import app.datasource.api.toException
import app.poi.search.PoiSearchApi
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import infra.store.mapItems
import timber.log.Timber
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class PoiSearchRemoteSource @Inject constructor(
    private val api: poisearch.PoiSearchApi,
) : PoiSearchApi {

    override suspend fun fetchSuggestion(
        name: String
    ): Result<List<Poi>> {
        return runCatching {
            val response = api.fetchSuggestion(name)
            // The return inside runCatching is non-local, so a missing body returns the failure
            // straight from fetchSuggestion and skips fold and the item mapping.
            response.body() ?: response.errorBody().toException().let {
                return Result.Failure(it)
            }
        }.fold(onSuccess = {
            Result.Success(it)
        }, onFailure = {
            if (it is CancellationException) {
                // CancellationException is rethrown so that coroutine cancellation still stops the
                // caller instead of becoming a failure result.
                throw it
            } else if (it is IllegalArgumentException) {
                Timber.e(it)
                Result.Failure(it)
            } else if (it is Exception) {
                Result.Failure(it)
            } else {
                // Throwables that are not Exceptions, such as Errors, are rethrown rather than
                // wrapped.
                throw it
            }
        }).mapItems { it.toPoi() }
    }

    override suspend fun searchPoi(
        name: String,
        radius: Int
    ): Result<List<Poi>> {
        return runCatching {
            val response = api.searchPoisByNameAndRadius(name)
            response.body() ?: response.errorBody().toException().let {
                return Result.Failure(it)
            }
        }.fold(onSuccess = {
            Result.Success(it)
        }, onFailure = {
            if (it is CancellationException) {
                throw it
            } else if (it is IllegalArgumentException) {
                Timber.e(it)
                Result.Failure(it)
            } else if (it is Exception) {
                Result.Failure(it)
            } else {
                throw it
            }
        }).mapItems { it.toPoi() }
    }

    /**
     * Same flow as the searches, but Result.map converts the single body into an address.
     */
    override suspend fun fetchAddress(coordinate: Coordinate): Result<Poi.Address> {
        return runCatching {
            val response = api.findAddress(
                lat = coordinate.lat,
                lon = coordinate.lon
            )
            response.body() ?: response.errorBody().toException().let {
                return Result.Failure(it)
            }
        }.fold(onSuccess = {
            Result.Success(it)
        }, onFailure = {
            if (it is CancellationException) {
                throw it
            } else if (it is IllegalArgumentException) {
                Timber.e(it)
                Result.Failure(it)
            } else if (it is Exception) {
                Result.Failure(it)
            } else {
                throw it
            }
        }).map { it.toPoiAddress() }
    }
}

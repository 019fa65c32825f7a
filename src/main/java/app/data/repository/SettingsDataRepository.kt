/*
 * Serves as both the tracking source and the geo state source over one LocationSource. Callers can
 * read a single current location through fetch, or start updates with update and observe them
 * through stateFlow.
 */
package app.data.repository

import app.location5.LocationRequestParam
import app.location5.PositioningLocation
import app.result.Result
import kotlinx.coroutines.flow.Flow
import positioning.datasource.LocationSource
import javax.inject.Inject

class SettingsDataRepository @Inject constructor(
    private val dataSource: LocationSource,
) : RepositoryHolder, TrackingSource, GeoStateSource {

    override fun getTracking(): TrackingSource = this
    override fun getGeoState(): GeoStateSource = this

    override suspend fun start() {
        dataSource.stop()
    }

    /**
     * Returns the source's Result as is, so callers handle failure themselves.
     */
    override suspend fun fetch(): Result<PositioningLocation> {
        return dataSource.fetchCurrentLocation()
    }

    override suspend fun update(param: LocationRequestParam) {
        dataSource.startLocation(param)
    }

    override fun stateFlow(): Flow<Result<PositioningLocation>> {
        return dataSource.locationFlow()
    }
}

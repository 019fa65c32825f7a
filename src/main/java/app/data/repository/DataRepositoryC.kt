/*
 * Exposes itself as both the tracking controller and the geo source, delegating to the injected
 * LocationSource. update begins location requests with the given parameters, and getGeoFlow
 * returns the source's location flow of Result values.
 */
package app.data.repository

import app.location5.LocationRequestParam
import app.location5.PositioningLocation
import app.result.Result
import kotlinx.coroutines.flow.Flow
import positioning.datasource.LocationSource
import javax.inject.Inject

class DataRepositoryC @Inject constructor(
    private val dataSource: LocationSource,
) : ControllerHolder, TrackingController, GeoFlowSource {

    override fun getController(): TrackingController = this
    override fun getGeoSource(): GeoFlowSource = this

    override suspend fun start() {
        dataSource.stop()
    }

    /**
     * The request parameters are passed through unchanged.
     */
    override suspend fun update(param: LocationRequestParam) {
        dataSource.startLocation(param)
    }

    override fun getGeoFlow(): Flow<Result<PositioningLocation>> {
        return dataSource.locationFlow()
    }
}

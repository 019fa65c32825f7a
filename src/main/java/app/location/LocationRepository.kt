/*
 * Saves and reads back the last coordinate by handing each call straight to the data source,
 * passing its nullable result through unchanged.
 */
package app.location

import com.au.melvono.safetynavi.domainmodel.location.Coordinate

class LocationRepository(
    private val dataSource: LocationDataSource
) : LocationSource {

    override suspend fun saveCoordinate(coordinate: Coordinate) {
        dataSource.saveLastCoordinate(coordinate)
    }

    override suspend fun loadCoordinate(): Coordinate? {
        return dataSource.fetchLastCoordinate()
    }
}

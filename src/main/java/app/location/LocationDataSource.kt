package app.location

import com.au.melvono.safetynavi.domainmodel.location.Coordinate

/**
 * Where the map's last coordinate is kept (app.location4.LocationLocalSource).
 */
interface LocationDataSource {
    suspend fun saveLastCoordinate(coordinate: Coordinate)

    suspend fun fetchLastCoordinate(): Coordinate
}

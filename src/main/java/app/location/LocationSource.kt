package app.location

import com.au.melvono.safetynavi.domainmodel.location.Coordinate

/**
 * The repository of the map's last coordinate (LocationRepository).
 */
interface LocationSource {
    suspend fun saveCoordinate(coordinate: Coordinate)

    suspend fun loadCoordinate(): Coordinate?
}

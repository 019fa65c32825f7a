package app.data.repository

import app.map.MapDirection
import kotlinx.coroutines.flow.Flow
import positioning.datasource.MapDirectionSource

class DataRepositoryB(
    private val dataSource: MapDirectionSource,
) : NavigationHolder, SessionSource, LocationStateSource {

    /**
     * Both views return this object, so open, close and the flow share one dataSource.
     */
    override val sessionSource: SessionSource get() = this
    override val locationStateSource: LocationStateSource get() = this

    override suspend fun open() {
        dataSource.open()
    }

    override suspend fun close() {
        dataSource.close()
    }

    override fun getLocationFlow(): Flow<MapDirection> {
        return dataSource.directionFlow()
    }
}

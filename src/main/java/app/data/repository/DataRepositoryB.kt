package app.data.repository

import app.map.MapDirection
import kotlinx.coroutines.flow.Flow
import positioning.datasource.DirectionSource
import javax.inject.Inject

class DataRepositoryB @Inject constructor(
    private val dataSource: DirectionSource,
) : NavigationHolder, SessionSource, LocationStateSource {

    /**
     * Both views return this object, so open, close and the flow share one dataSource.
     */
    override fun getSessionSource(): LocationStateSource = this
    override fun getTrackingSource(): SessionSource = this

    override suspend fun open() {
        // As with the tracking source (start stops it), open ends the direction updates and close
        // starts them.
        dataSource.stop()
    }

    override suspend fun close() {
        dataSource.start()
    }

    override fun getLocationFlow(): Flow<MapDirection> {
        return dataSource.positionFlow()
    }
}

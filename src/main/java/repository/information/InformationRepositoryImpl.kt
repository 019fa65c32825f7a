/*
 * Repository that forwards a location report, covering partnerships, a coordinate, a timestamp,
 * speed and battery level, to a remote source and returns its Result.
 */
package repository.information

import app.result.Result
import app.settings.remote.InformationRemoteSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.time.LocalDateTime
import javax.inject.Inject

/**
 *Implementation of [InformationRepository]
 */
class InformationRepositoryImpl @Inject constructor(
    private val dataSource: InformationRemoteSource,
    private val dispatcher: CoroutineDispatcher
) : InformationRepository {
    override suspend fun notifyLocations(
        partnerships:List<BffPartnership>,
        coordinate: Coordinate,
        time: LocalDateTime,
        speed: Float,
        battery: Int
    ): Result<Unit> {
        // Runs the remote call on the injected dispatcher, so callers on any coroutine context
        // suspend until it finishes.
        return withContext(dispatcher){dataSource.notifyLocations(partnerships,coordinate, time, speed, battery)}
    }
}

package repository.information

import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import java.time.LocalDateTime

/**
 * Tells the given partnerships where the user is now (manual "I am here" notification).
 */
interface InformationRepository {
    suspend fun notifyLocations(
        partnerships: List<BffPartnership>,
        coordinate: Coordinate,
        time: LocalDateTime,
        accuracy: Float,
        batteryLevel: Int,
    ): Result<Unit>
}

/*
 * Sends the device's current position, accuracy and battery level for a set of partnerships to the
 * server through the injected API and wraps the outcome in a Result. notifyLocations builds one
 * request from its inputs, maps an HTTP success to Success and an error body to Failure, and turns
 * thrown exceptions into Failure, except cancellation, which is rethrown.
 */
package app.settings.remote

import app.datasource.api.toException
import app.log.Logger2
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.infra.model.request.information.NotificationLocationsRequest
import repository.information.InformationRepository
import java.time.LocalDateTime
import kotlin.coroutines.cancellation.CancellationException
import javax.inject.Inject

/**
 * 現在地通知関連のリモートデータソース.
 *
 * @property api 現在地通知に関するAPI定義
 */
class InformationRemoteSource @Inject constructor(private val api: InformationApi) : InformationRepository {
    override suspend fun notifyLocations(
        partnerships: List<BffPartnership>,
        coordinate: Coordinate,
        time: LocalDateTime,
        accuracy: Float,
        batteryLevel: Int,
    ): Result<Unit> {
        return try {
            val partnershipIds = partnerships.map { it.partnershipId }
            val request =
                NotificationLocationsRequest(
                    partnershipIds = partnershipIds,
                    lat = coordinate.lat.toString(),
                    lon = coordinate.lon.toString(),
                    datetime = time,
                    accuracyDistance = accuracy.toString(),
                    batteryLevel = batteryLevel,
                )

            val response = api.notifyLocations(request)
            // A successful response with an empty body still counts as success, carrying Unit.
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.Success(it)
                } ?: Result.Success(Unit)
            } else {
                Result.Failure(response.errorBody().toException())
            }
        } catch (e: IllegalArgumentException) {
            Logger2.instance.error(e)
            Result.Failure(e)
        } catch (e: CancellationException) {
            // Rethrown rather than wrapped so the calling coroutine is cancelled instead of seeing
            // a Failure; this catch must stay above the generic Exception catch, which would
            // otherwise swallow it.
            throw e
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}

/*
 * Sends an SMS request through AdApi to the user's phone number and returns the outcome as a
 * Result. A user without a phone number fails at once with NullRoute. Any failure from the request
 * is passed through ExceptionMapper, so callers see NullWaypoint or NullRoute.
 */
package infra.datasource.ad

import ad.AdApi
import app.datasource.api.toException
import app.net.error.NullRoute
import app.repository.ad.AdDataSource
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import com.au.melvono.safetynavi.infra.model.request.ad.AdSmsRequest
import timber.log.Timber
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class AdRemoteSource @Inject constructor(private val api: AdApi) : AdDataSource {

    override suspend fun sendAdSms(user: BffUser): Result<Unit> {
        val destinationPhoneNumber = user.phoneNumber
            ?: return Result.Failure(NullRoute.INSTANCE) // No phone, no possible flow
        val result: Result<Unit> = try {
            val response = api.sendSms(
                AdSmsRequest(
                    destinationPhoneNumber,
                    "phoneVerified",
                    "subscriptionAppeal",
                    "send_sms"
                )
            )
            if (response.isSuccessful) {
                // A successful response with a null body still counts as success and yields Unit.
                Result.Success(response.body() ?: Unit)
            } else {
                Result.Failure(response.errorBody().toException())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            Result.Failure(e)
        } catch (e: Exception) {
            Result.Failure(e)
        }
        // The logged IllegalArgumentException also ends up as NullRoute here.
        return result.mapError(ExceptionMapper)
    }

    private companion object
}

package app.repository.ad

import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser

/**
 * Asks the server to send the advertising SMS to the user's verified phone number.
 */
interface AdDataSource {
    suspend fun sendAdSms(user: BffUser): Result<Unit>
}

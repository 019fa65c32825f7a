package app.repository.ad

import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser

/**
 * The ad SMS sent to the user's phone (the identification step of a parent).
 */
interface AdRepository {
    suspend fun sendAdSms(user: BffUser): Result<Unit>
}

package repository

import app.bff.BffAccount
import app.bff.BffUpdate
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.auth.AuToken

/**
 * The session with the server: the update that issues the access token, the account login and
 * the logout. Without an au token the calls go as the device's own (uuId) user.
 */
interface AuthRepository {
    suspend fun update(token: AuToken?, password: String): Result<BffUpdate>

    suspend fun fetchLogin(token: AuToken?): Result<BffAccount>

    suspend fun fetchLogout(token: AuToken): Result<Unit>
}

package repository

import app.bff.BffAccount
import app.bff.BffUpdate
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.auth.AuToken

/**
 * Session calls to the server: login, session update (which issues the access token) and logout.
 */
interface AuthDataSource {
    suspend fun update(token: AuToken?, checkSum: String): Result<BffUpdate>

    suspend fun login(token: AuToken?): Result<BffAccount>

    suspend fun logout(token: AuToken?): Result<Unit>
}

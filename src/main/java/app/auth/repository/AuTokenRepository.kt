/*
 * Offers the token as a Flow of a nullable AuToken, along with suspend calls to request a code,
 * fetch a token and clear it, each returning a Result.
 */
package app.auth.repository

import app.result.Result
import auth.AuCredentials
import com.au.melvono.safetynavi.domainmodel.auth.AuToken
import kotlinx.coroutines.flow.Flow

interface AuTokenRepository {
    fun observeAuToken(): Flow<AuToken?>

    suspend fun requestAuCode(serverAuCode: String): Result<Unit>

    suspend fun fetchAuToken(auCredentials: AuCredentials, isGrantedOffline: Boolean): Result<AuToken>

    suspend fun clearAuToken(): Result<Unit>
}

/*
 * Keeps the local token store in step with remote login results: successes are saved, an
 * Unavailable failure clears the store and revokes the token, and an Unspecified failure gets one
 * retry. Observers read only the store.
 */
package app.auth.repository

import com.au.melvono.safetynavi.domainmodel.auth.AuToken
import auth.AuCredentials
import app.result.Result
import app.net.error.ServiceException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class AuTokenRepositoryImpl @Inject constructor(
    private val auTokenDataSource: AuTokenRemoteDataSource,
    private val auTokenStoreDataSource: AuTokenStoreDataSource,
    private val ioDispatcher: CoroutineDispatcher
) : AuTokenRepository {

    override fun observeAuToken(): Flow<AuToken?> {
        return auTokenStoreDataSource.observeAuToken()
    }

    override suspend fun requestAuCode(serverAuCode: String): Result<Unit> {
        return auTokenDataSource.confirmLogin(serverAuCode)
    }

    /**
     * Any other failure is returned unchanged and leaves the stored token as it was.
     */
    override suspend fun fetchAuToken(auCredentials: AuCredentials, isGrantedOffline: Boolean): Result<AuToken> {
        val remoteResult = auTokenDataSource.login(auCredentials, isGrantedOffline)
        return when (remoteResult) {
            is Result.Success -> {
                auTokenStoreDataSource.saveAuToken(remoteResult.data)
                remoteResult
            }
            is Result.Failure -> when(remoteResult.exception) {
                is ServiceException.ClientException.Unavailable -> {
                    // The store is cleared before the remote revoke, and the login failure is
                    // returned whatever the revoke produces.
                    auTokenStoreDataSource.clearAuToken()
                    auTokenDataSource.revokeAuToken()
                    remoteResult
                }
                is ServiceException.ClientException.Unspecified -> {
                    // On success the refreshed token is stored and returned, otherwise the original failure
                    val refreshResult = auTokenDataSource.login(auCredentials, true)
                    // The retry forces isGrantedOffline to true whatever the caller passed, and
                    // runs only once, so a second Unspecified failure is not retried.
                    if (refreshResult is Result.Success) {
                        auTokenStoreDataSource.saveAuToken(refreshResult.data)
                        refreshResult
                    } else {
                        remoteResult
                    }
                }
                else -> remoteResult
            }
        }
    }

    /**
     * Here the revoke runs before the store is cleared, and Success is returned without checking
     * either call.
     */
    override suspend fun clearAuToken(): Result<Unit> {
        auTokenDataSource.revokeAuToken()
        auTokenStoreDataSource.clearAuToken()
        return Result.Success(Unit)
    }
}

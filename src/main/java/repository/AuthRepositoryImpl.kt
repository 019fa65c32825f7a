/*
 * Runs each authentication call on the injected IO dispatcher and keeps the local login store in
 * step with the outcome. Each method forwards to the auth data source and returns its Result as it
 * is. A successful update or logout also writes to the login data source, and a failed logout
 * notifies the home navigator.
 */
package repository

import com.au.melvono.safetynavi.domainmodel.auth.AuToken
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.bff.BffAccount
import app.bff.BffUpdate
import model.relation.Relation
import app.result.Result
import navigation.HomeNavigator
import repository.login.LoginDataSource
import javax.inject.Inject

class AuthRepositoryImpl @Inject constructor(
    private val authDataSource: AuthDataSource,
    private val loginDataSource: LoginDataSource,
    private val ioDispatcher: CoroutineDispatcher
) : AuthRepository {

    override suspend fun update(token: AuToken?, password: String): Result<BffUpdate> =
        withContext(ioDispatcher) {
            val result = authDataSource.update(token, password)
            // On success, the token from the response replaces the stored one before the result is
            // returned, and a failure leaves the stored token as it was.
            when(result) {
                is Result.Success -> { loginDataSource.updateToken(result.data.token) }
                is Result.Failure -> Unit
            }
            result
        }

    override suspend fun fetchLogin(token: AuToken?): Result<BffAccount> =
        withContext(ioDispatcher) {
            // Unlike update and logout, this call writes nothing to the login data source.
            authDataSource.login(token)
        }

    override suspend fun fetchLogout(token: AuToken): Result<Unit> =
        withContext(ioDispatcher) {
            val result = authDataSource.logout(token)
            when (result) {
                is Result.Success -> {
                    // The role mode is reset before the saved login is cleared. Both steps run
                    // only after the server accepts the logout, so a failed logout keeps the local
                    // session.
                    loginDataSource.updateRoleMode(Relation.NONE)
                    loginDataSource.clearLogin()
                }
                is Result.Failure -> { HomeNavigator.onLogoutFailure() }
            }
            result
        }
}

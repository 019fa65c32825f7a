/*
 * Calls the authentication API for update, login and logout, and turns each HTTP response into a
 * Result. Each method builds a request from the optional token, calls the matching AuthApi
 * endpoint and wraps the body in a Success or a Failure. Network and server errors are then folded
 * into a small set of SessionException singletons. Update and login also convert the response body
 * into the types the caller receives.
 */
package app.api.auth

import app.bff.BffAccount
import app.bff.BffUpdate
import app.convert.toAccount
import app.convert.toUpdate
import app.datasource.api.toException
import app.net.error.ServiceException.ServerException
import app.net.error.ServiceException.SessionException
import com.au.melvono.safetynavi.domainmodel.auth.AuToken
import com.au.melvono.safetynavi.infra.model.request.auth.LoginRequest
import com.au.melvono.safetynavi.infra.model.request.auth.LogoutRequest
import com.au.melvono.safetynavi.infra.model.request.auth.UpdateRequest
import java.net.UnknownHostException
import app.log.Logger2
import repository.AuthDataSource
import app.result.Result as DefaultApiResult
import app.result.Result.Success as DefaultSuccess
import app.result.Result.Failure
import javax.inject.Inject

/**
 * Remote data source for authentication calls.
 */
internal class AuthRemoteSource @Inject constructor(private val api: AuthApi) : AuthDataSource {

    /**
     * Sends an update request, maps failures to session errors, and converts a successful body
     * with toUpdate.
     */
    override suspend fun update(token: AuToken?, checkSum: String): DefaultApiResult<BffUpdate> {
        return try {
            // A non-null token selects "auId" and sends its oidcIdToken; a null token selects
            // "uuId" with a null idToken. The checkSum argument goes out as notificationToken.
            val request = UpdateRequest(
                platform = DEVICE_OS,
                authMode = if (token != null) APP_USER_TYPE_AU else APP_USER_TYPE_UU,
                idToken = token?.oidcIdToken,
                notificationToken = checkSum,
            )

            val response = api.update(request)
            val data = response.body()

            // A 2xx status with a null body is not a success; it becomes a Failure built from
            // errorBody.
            if (response.isSuccessful && data != null) {
                DefaultSuccess(data)
            } else {
                 Failure(response.errorBody().toException())
            }
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException is logged. This catch must stay ahead of the Exception
            // catch, or the general branch would take it unlogged.
            Logger2.instance.log(e)
            Failure(e)
        } catch(e: Exception) {
            Failure(e)
        }.mapError { ex ->
            when (ex) {
                is UnknownHostException -> SessionException.Connection.instance
                is ServerException -> when (ex.code) {
                    // Codes are compared as strings, so a ServerException with code "2001" becomes
                    // SessionException.Expired. Any unlisted code, or any non-server error other
                    // than UnknownHostException, becomes Other. Because map follows mapError,
                    // toUpdate runs only on a success.
                    CODE_TOKEN_REFRESH -> SessionException.TokenRefresh.instance
                    CODE_EXPIRED -> SessionException.Expired.instance
                    CODE_DUPLICATE_LOGIN -> SessionException.DuplicateLogin.instance
                    CODE_END_SESSION -> SessionException.EndSession.instance
                    else -> SessionException.Other.instance
                }

                else -> SessionException.Other.instance
            }
        }
        .map { it.toUpdate() }
    }

    /**
     * Works like update, but only code "2000" gets its own session error. On success the nested
     * account is converted with toAccount.
     */
    override suspend fun login(token: AuToken?): DefaultApiResult<BffAccount> {
        return try {
            val request = LoginRequest(idToken = token?.oidcIdToken)
            val response = api.login(request)
            val data = response.body()

            if (response.isSuccessful && data != null) {
                DefaultSuccess(data)
            } else {
                Failure(response.errorBody().toException())
            }
        } catch (e: IllegalArgumentException) {
            Logger2.instance.log(e)
            Failure(e)
        } catch(e: Exception) {
            Failure(e)
        }.mapError { ex ->
            when (ex) {
                is UnknownHostException -> SessionException.Connection.instance
                is ServerException -> when (ex.code) {
                    CODE_TOKEN_REFRESH -> SessionException.TokenRefresh.instance
                    else -> SessionException.Other.instance
                }
                else -> SessionException.Other.instance
            }
        }
        .map { it.account.toAccount() }
    }

    override suspend fun logout(token: AuToken?): DefaultApiResult<Unit> {
        return try {
            val request = LogoutRequest(idToken = token?.oidcIdToken)
            val response = api.logout(request)
            val data = response.body()

            // Success depends only on the status code; a 2xx response with a null body still
            // yields Success(Unit).
            if (response.isSuccessful) {
                DefaultSuccess(data ?: Unit)
            } else {
                 Failure(response.errorBody().toException())
            }
        } catch (e: IllegalArgumentException) {
            Logger2.instance.log(e)
            Failure(e)
        } catch(e: Exception) {
            Failure(e)
        }.mapError { ex ->
            when (ex) {
                is UnknownHostException -> SessionException.Connection.instance
                else -> SessionException.Other.instance
            }
        }
    }

    /**
     * These values stay private to this class and are only matched against request fields and
     * ServerException.code.
     */
    private companion object {
        const val DEVICE_OS = "android"
        const val APP_USER_TYPE_AU = "auId"
        const val APP_USER_TYPE_UU = "uuId"

        // Error codes returned by the server
        const val CODE_TOKEN_REFRESH = "2000"
        const val CODE_EXPIRED = "2001"
        const val CODE_DUPLICATE_LOGIN = "2002"
        const val CODE_END_SESSION = "2004"
    }
}

package app.account.repository

import app.api.UserApi
import app.datasource.api.safeApiCall
import app.result.Result
import javax.inject.Inject

/**
 * Deletes the current user's account on the server (quitting the service).
 */
class AccountRemoteSource @Inject constructor(private val api: UserApi) : RemoteResultSource {
    override suspend fun fetch(): Result<Unit> = safeApiCall { api.deleteUser() }
}

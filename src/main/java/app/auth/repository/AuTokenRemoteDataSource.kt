/*
 * Declares the remote sign-in steps as suspend calls that return a Result; only login and
 * getStoredToken carry an AuToken, and the rest report success or failure alone.
 */
package app.auth.repository

import app.result.Result
import auth.AuCredentials
import com.au.melvono.safetynavi.domainmodel.auth.AuToken

/**
 * The carrier sign-in (app.auth.LoginClient on the sign-in SDK).
 */
interface AuTokenRemoteDataSource {
    suspend fun checkLoginStatus(): Result<Unit>

    suspend fun login(credentials: AuCredentials, refresh: Boolean): Result<AuToken>

    suspend fun confirmLogin(code: String): Result<Unit>

    suspend fun getStoredToken(): Result<AuToken>

    suspend fun revokeAuToken(): Result<Unit>
}

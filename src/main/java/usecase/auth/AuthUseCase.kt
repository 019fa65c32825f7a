package usecase.auth

import app.bff.BffAccount
import app.result.Result
import auth.AuCredentials
import kotlinx.coroutines.flow.Flow

/**
 * Sign-in and session of the app: the au login of a parent, the session of a child, the regular
 * session checks and logout.
 */
interface AuthUseCase {
    /** Emits the login state; the start screen resumes its checks on it. */
    fun resumeFlow(): Flow<Boolean>

    /** Discards the stored au token. */
    suspend fun refreshAuToken(): Result<Unit>

    /** Checks that the au sign-in of a parent is still valid. */
    suspend fun loginParentSession(): Result<Unit>

    /** Signs in with au credentials and loads the account. */
    suspend fun loginWithAuCredentials(credentials: AuCredentials, forceRefresh: Boolean = false): Result<BffAccount>

    /** Loads the account of a child's session. */
    suspend fun loginChildSession(): Result<BffAccount>

    /** Fetches the au token of the credentials and starts over as a parent. */
    suspend fun fetchAuIdToken(credentials: AuCredentials): Result<Unit>

    /** Waits until the login's session token is ready. */
    suspend fun awaitAuSession()

    /**
     * Loads the account again as the stored role's login does (a parent's through the stored au
     * sign-in): the users, payment types and partnerships are kept only in memory. A failed login
     * is returned.
     */
    suspend fun reloadAccount(credentials: AuCredentials): Result<Unit>

    /** The regular session check of a parent (needs the stored au token). */
    suspend fun checkParentAuth(): Result<Unit>

    /** The regular session check of a child. */
    suspend fun checkChildAuth(): Result<Unit>

    /** Logs out; local login data is reset on success. */
    suspend fun logout(): Result<Unit>
}

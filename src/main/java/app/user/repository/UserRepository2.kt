package app.user.repository

import app.bff.LoginProvider
import app.partnership.BffUserSearch
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import kotlinx.coroutines.flow.Flow

/**
 * The account's users: login state by payment types, the saved users and the selected user's
 * hash token, the current user, and the user calls to the server (search, update, SMS).
 */
interface UserRepository2 {
    val isLoggedIn: Boolean

    fun observeUserToken(): Flow<String>

    fun getCurrentLoginPaymentTypes(): List<LoginProvider>

    fun hasMultipleUsers(): Boolean

    /** Whether the account holds a user of a paid service (a payment type). */
    fun hasUser(): Boolean

    fun getSavedUsers(): List<BffUser>

    fun updatePaymentTypes(paymentTypes: List<LoginProvider>)

    fun hasSmartPass(): Boolean

    suspend fun searchUserWithToken(token: String): Result<List<BffUserSearch>>

    suspend fun searchUserWithPhoneNumber(phoneNumber: String): Result<List<BffUserSearch>>

    suspend fun fetchUserToken(): Result<String>

    suspend fun saveUserToken(token: String)

    fun clearSession()

    fun getCurrentUser(): BffUser

    suspend fun updateUser(user: BffUser): Result<Unit>

    fun clearUser()

    fun cacheUsers(users: List<BffUser>)

    fun cacheUser(user: BffUser)

    suspend fun clearSavedUsers()

    suspend fun registerPhoneNumber(phoneNumber: String): Result<Unit>

    suspend fun verifyPhoneNumber(code: String, phoneNumber: String): Result<Unit>
}

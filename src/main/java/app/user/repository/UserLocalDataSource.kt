package app.user.repository

import app.bff.LoginProvider
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import kotlinx.coroutines.flow.Flow

/**
 * The account's users, the current user, its payment types and the access token kept on the device.
 */
interface UserLocalDataSource {
    fun getUser(): BffUser

    fun setUser(user: BffUser)

    suspend fun saveToken(token: String)

    suspend fun clearToken()

    fun tokenFlow(): Flow<String>

    fun getUsers(): List<BffUser>

    fun saveUsers(users: List<BffUser>)

    fun clearUsers()

    fun savePaymentTypes(paymentTypes: List<LoginProvider>)

    fun getPaymentTypes(): List<LoginProvider>

    fun clearPaymentTypes()
}

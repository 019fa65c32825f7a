/*
 * Keeps the account's login state and profile in the local store, and sends network calls through
 * the remote source on the injected dispatcher. Login state comes from the stored list of login
 * providers. updatePaymentTypes writes that list and reports a matching analytics dimension.
 * Remote searches read the cached current user's id, so a user must already be stored. updateUser
 * and verifyPhoneNumber write the local user only on Result.Success, so the cache follows the
 * server.
 */
package app.user.repository

import app.analytics2.AnalyticsDimension.PaymentType
import app.analytics2.AnalyticsDimension.PaymentTypeDimension
import app.bff.LoginProvider
import app.partnership.BffUserSearch
import app.profile.AnalyticsDataSource
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import javax.inject.Inject

class UserRepositoryImpl @Inject constructor(
    private val analyticsDataSource: AnalyticsDataSource,
    private val remoteDataSource: app.user.repository.UserRemoteDataSource,
    private val localDataSource: app.user.repository.UserLocalDataSource,
    private val dispatcher: CoroutineDispatcher,
) : UserRepository2 {

    /**
     * User data
     */

    /**
     * 하나 혹은 그 이상의 결제 수단이 저장된 정보가 있을 때 로그인 상태로 판단함
     */
    override val isLoggedIn: Boolean
        get() = localDataSource.getPaymentTypes().isNotEmpty()

    override fun observeUserToken(): Flow<String> = localDataSource.tokenFlow()

    override fun getCurrentLoginPaymentTypes(): List<LoginProvider> = localDataSource.getPaymentTypes()

    /**
     * Two or more stored providers count as multiple, while one or zero does not.
     */
    override fun hasMultipleUsers(): Boolean = localDataSource.getPaymentTypes().size > 1

    /**
     * A stored payment type is a user of the account, as it is for hasMultipleUsers.
     */
    override fun hasUser(): Boolean = localDataSource.getPaymentTypes().isNotEmpty()

    override fun getSavedUsers(): List<BffUser> = localDataSource.getUsers()

    /**
     * The list is saved first, then exactly one dimension is reported, and the order of checks
     * decides which. Two providers that include SMARTPASS report DOUBLE. A list of only SMARTPASS
     * reports SMARTPASS. Any other single provider reports SIMPLE, and an empty list reports FREE.
     */
    override fun updatePaymentTypes(paymentTypes: List<LoginProvider>) {
        localDataSource.savePaymentTypes(paymentTypes)
        if (paymentTypes.size > 1) {
            analyticsDataSource.trackUserProfile(PaymentTypeDimension(PaymentType.DOUBLE))
        } else if (paymentTypes.contains(LoginProvider.SMARTPASS)) {
            analyticsDataSource.trackUserProfile(PaymentTypeDimension(PaymentType.SMARTPASS))
        } else if (paymentTypes.isNotEmpty()) {
            analyticsDataSource.trackUserProfile(PaymentTypeDimension(PaymentType.SIMPLE))
        } else {
            analyticsDataSource.trackUserProfile(PaymentTypeDimension(PaymentType.FREE))
        }
    }

    override fun hasSmartPass(): Boolean = localDataSource.getPaymentTypes().contains(LoginProvider.SMARTPASS)

    /**
     * The current user's id is read from the local store inside the dispatcher block, before the
     * remote call.
     */
    override suspend fun searchUserWithToken(token: String): Result<List<BffUserSearch>> = withContext(dispatcher) {
        remoteDataSource.searchUserWithToken(getCurrentUser().id, token)
    }

    override suspend fun searchUserWithPhoneNumber(phoneNumber: String): Result<List<BffUserSearch>> = withContext(dispatcher) {
        remoteDataSource.searchUserWithPhoneNumber(getCurrentUser().id, phoneNumber)
    }

    override suspend fun fetchUserToken(): Result<String> = withContext(dispatcher) {
        remoteDataSource.fetchUserToken()
    }

    /**
     * The token is saved before the lookup. If no cached user's hash equals the token, the current
     * user stays as it was.
     */
    override suspend fun saveUserToken(token: String) {
        localDataSource.saveToken(token)
        // The user that the saved hash names is the current user.
        localDataSource.getUsers().firstOrNull { it.hash == token }?.let { localDataSource.setUser(it) }
    }

    /**
     * Only the stored providers are cleared, which makes isLoggedIn and hasUser false. Cached
     * users and the token are kept.
     */
    override fun clearSession() {
        localDataSource.clearPaymentTypes()
    }

    /**
     * User
     */
    override fun getCurrentUser(): BffUser = localDataSource.getUser()

    /**
     * A failed result is returned as it is and leaves the cached user untouched.
     */
    override suspend fun updateUser(user: BffUser): Result<Unit> = withContext(dispatcher) {
        remoteDataSource.updateUser(user).also {
            if (it is Result.Success) localDataSource.setUser(user)
        }
    }

    /**
     * Cached users
     */
    override fun clearUser() {
        // EMPTY is reported here, apart from the FREE dimension that updatePaymentTypes sends for
        // an empty provider list.
        localDataSource.clearUsers()
        analyticsDataSource.trackUserProfile(PaymentTypeDimension(PaymentType.EMPTY))
    }

    override fun cacheUsers(users: List<BffUser>) = localDataSource.saveUsers(users)

    override fun cacheUser(user: BffUser) = localDataSource.setUser(user)

    override suspend fun clearSavedUsers() = localDataSource.clearToken()

    /**
     * SMS
     */

    override suspend fun registerPhoneNumber(phoneNumber: String): Result<Unit> =
        withContext(dispatcher) {
            remoteDataSource.registerPhoneNumber(phoneNumber)
        }

    /**
     * Only the code is sent to the server. The phone number is stored on a copy of the current
     * user once verification succeeds.
     */
    override suspend fun verifyPhoneNumber(
        code: String,
        phoneNumber: String
    ): Result<Unit> = withContext(dispatcher) {
        remoteDataSource.verifyPhoneNumber(code).also {
            if (it is Result.Success) {
                localDataSource.setUser(
                    getCurrentUser().copy(
                        phoneNumber = phoneNumber
                    )
                )
            }
        }
    }
}

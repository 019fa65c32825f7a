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

/**
 * Remote calls switch to dispatcher. Local reads and writes run on the caller's context.
 */
class UserRepositoryImpl(
    private val analyticsDataSource: AnalyticsDataSource,
    private val remoteDataSource: app.user.repository.UserRemoteDataSource,
    private val localDataSource: app.user.repository.UserLocalDataSource,
    private val dispatcher: CoroutineDispatcher,
) : app.user.repository.UserRepository {

    /**
     * User data
     */

    /**
     * 하나 혹은 그 이상의 결제 수단이 저장된 정보가 있을 때 로그인 상태로 판단함
     */
    override val isLoggedIn: Boolean
        get() = localDataSource.paymentTypes.isNotEmpty()

    override fun observeUserToken(): Flow<String> = localDataSource.userTokenFlow

    override fun getCurrentLoginPaymentTypes(): List<LoginProvider> = localDataSource.paymentTypes

    /**
     * More than one stored payment type counts as multiple users.
     */
    override fun hasMultipleUsers(): Boolean = localDataSource.paymentTypes.size > 1

    override fun getSavedUsers(): List<BffUser> = localDataSource.savedUsers

    override fun updatePaymentTypes(paymentTypes: List<LoginProvider>) {
        localDataSource.updatePaymentTypes(paymentTypes)
        // The checks run in this order. More than one provider is tracked as DOUBLE even when
        // SMARTPASS is among them, and an empty list is tracked as FREE. The list is stored before
        // it is tracked.
        if (paymentTypes.size > 1) {
            analyticsDataSource.track(PaymentTypeDimension(PaymentType.DOUBLE))
        } else if (paymentTypes.contains(LoginProvider.SMARTPASS)) {
            analyticsDataSource.track(PaymentTypeDimension(PaymentType.SMARTPASS))
        } else if (paymentTypes.isNotEmpty()) {
            analyticsDataSource.track(PaymentTypeDimension(PaymentType.SIMPLE))
        } else {
            analyticsDataSource.track(PaymentTypeDimension(PaymentType.FREE))
        }
    }

    override fun hasSmartPass(): Boolean = localDataSource.paymentTypes.contains(LoginProvider.SMARTPASS)

    override suspend fun searchUserWithToken(token: String): Result<List<BffUserSearch>> = withContext(dispatcher) {
        // The search uses the id of the locally cached current user, so a user must already be
        // cached.
        remoteDataSource.searchUserWithToken(getCurrentUser().id, token)
    }

    override suspend fun searchUserWithPhoneNumber(phoneNumber: String): Result<List<BffUserSearch>> = withContext(dispatcher) {
        remoteDataSource.searchUserWithPhoneNumber(getCurrentUser().id, phoneNumber)
    }

    override suspend fun fetchUserToken(): Result<String> = withContext(dispatcher) {
        remoteDataSource.fetchUserToken()
    }

    override suspend fun saveUserToken(token: String) {
        localDataSource.saveUserToken(token)
    }

    override fun clearSession() {
        localDataSource.clearSession()
    }

    /**
     * User
     */
    override fun getCurrentUser(): BffUser = localDataSource.currentUser

    override suspend fun updateUser(user: BffUser): Result<Unit> = withContext(dispatcher) {
        remoteDataSource.updateUser(user).also {
            // Only a successful update is written to the local cache. On failure the cached user
            // stays as it was.
            if (it is Result.Success) localDataSource.cacheUser(user)
        }
    }

    /**
     * Cached users
     */
    override fun clearUser() {
        localDataSource.clearUser()
        // Clearing the user tracks EMPTY, which is separate from FREE, the value sent when payment
        // types are updated to an empty list.
        analyticsDataSource.track(PaymentTypeDimension(PaymentType.EMPTY))
    }

    override fun cacheUsers(users: List<BffUser>) = localDataSource.cacheUsers(users)

    override fun cacheUser(user: BffUser) = localDataSource.cacheUser(user)

    override suspend fun clearSavedUsers() = localDataSource.clearSavedUsers()

    /**
     * SMS
     */

    override suspend fun registerPhoneNumber(phoneNumber: String): Result<Unit> =
        withContext(dispatcher) {
            remoteDataSource.registerPhoneNumber(phoneNumber)
        }

    override suspend fun verifyPhoneNumber(
        code: String,
        phoneNumber: String
    ): Result<Unit> = withContext(dispatcher) {
        // Only the code is sent. The given phoneNumber is copied onto the cached current user only
        // after verification succeeds.
        remoteDataSource.verifyPhoneNumber(code).also {
            if (it is Result.Success) {
                localDataSource.cacheUser(
                    getCurrentUser().copy(
                        phoneNumber = phoneNumber
                    )
                )
            }
        }
    }
}

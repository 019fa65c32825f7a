package app.user.repository

import app.partnership.BffUserSearch
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser

/**
 * User calls to the server: QR token, profile update, phone registration and verification, and
 * the search of users by phone number or QR token.
 */
interface UserRemoteDataSource {
    suspend fun fetchUserToken(): Result<String>

    suspend fun updateUser(user: BffUser): Result<Unit>

    suspend fun registerPhoneNumber(phoneNumber: String): Result<Unit>

    suspend fun searchUserWithPhoneNumber(keyword: String, phoneNumber: String): Result<List<BffUserSearch>>

    suspend fun searchUserWithToken(keyword: String, token: String): Result<List<BffUserSearch>>

    suspend fun verifyPhoneNumber(code: String): Result<Unit>
}

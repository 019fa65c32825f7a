/*
 * Implements the user remote data source by running each UserApi call inside safeApiCall and
 * reshaping the returned Result. Token responses are reduced to their token string, search
 * responses become BffUserSearch lists, and a BffUser is turned into an update request. Some
 * server error codes are replaced with other error values through mapError, so callers see
 * per-endpoint errors rather than raw codes. Phone registration reads the SMS send mode from the
 * provider each time it runs.
 */
package app.api

import app.convert.toNameAndColorDto
import app.convert.toPartner
import app.convert.toUser
import app.datasource.api.safeApiCall
import app.net.error.NullMarker
import app.net.error.ServiceException
import app.partnership.BffUserSearch
import app.result.Result
import app.user.repository.UserRemoteDataSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import com.au.melvono.safetynavi.infra.model.request.user.RegisterPhoneNumberRequest
import com.au.melvono.safetynavi.infra.model.request.user.UserSearchRequest
import com.au.melvono.safetynavi.infra.model.request.user.UserUpdateRequest
import com.au.melvono.safetynavi.infra.model.request.user.VerifyPhoneRequest
import com.au.melvono.safetynavi.infra.model.response.components.user.UserSearchResponse
import sms.SmsSendModeProvider
import javax.inject.Inject

class UserRemoteSource @Inject constructor(
    private val api: UserApi,
    private val smsSendModeProvider: SmsSendModeProvider,
) : UserRemoteDataSource {

    override suspend fun fetchUserToken(): Result<String> = safeApiCall { api.fetchToken() }
        .map { it.token }

    override suspend fun updateUser(user: BffUser): Result<Unit> = safeApiCall { api.updateUser(user.toUpdateRequest()) }

    override suspend fun registerPhoneNumber(phoneNumber: String): Result<Unit> = safeApiCall {
        api.registerPhone(
            RegisterPhoneNumberRequest(
                phoneNumber = phoneNumber,
                sendMode = smsSendModeProvider.get(),
            ),
        )
    }
        .mapError {
            when {
                // Only server code "2101" becomes NullMarker.INSTANCE; every other error,
                // including other ServerException codes, passes through unchanged.
                it is ServiceException.ServerException && it.code == "2101" -> NullMarker.INSTANCE
                else -> it
            }
        }

    override suspend fun searchUserWithPhoneNumber(
        keyword: String,
        phoneNumber: String,
    ): Result<List<BffUserSearch>> = safeApiCall {
        api.searchUsers(
            UserSearchRequest(
                userId = keyword,
                phoneNumber = phoneNumber,
            ),
        )
    }
        .map {
            // Each item is converted on its own, so an empty items list yields an empty result
            // list.
            it.items.map { response -> response.toSearchResult() }
        }

    override suspend fun searchUserWithToken(
        keyword: String,
        token: String,
    ): Result<List<BffUserSearch>> = safeApiCall {
        api.searchUsers(
            UserSearchRequest(
                userId = keyword,
                token = token,
            ),
        )
    }
        .map {
            it.items.map { response -> response.toSearchResult() }
        }.mapError {
            when {
                // Here "2200" becomes UnknownException.Generic, while verifyPhoneNumber maps the
                // same code to ValidationException.Missing, so its meaning depends on the
                // endpoint.
                it is ServiceException.ServerException && it.code == "2200" -> ServiceException.UnknownException.Generic
                else -> it
            }
        }

    override suspend fun verifyPhoneNumber(code: String): Result<Unit> = safeApiCall {
        api.verifyPhone(
            VerifyPhoneRequest(code = code),
        )
    }.mapError {
        when {
            it is ServiceException.ServerException && it.code == "2200" -> ServiceException.ValidationException.Missing
            else -> it
        }
    }

    /**
     * A null partner in the response stays null, while user is always converted.
     */
    private fun UserSearchResponse.toSearchResult(): BffUserSearch = BffUserSearch(
        user = user.toUser(),
        partner = partner?.toPartner(),
    )

    /**
     * Only id, name, icon and phone number reach the request; the icon is converted to a
     * name-and-color DTO.
     */
    private fun BffUser.toUpdateRequest(): UserUpdateRequest = UserUpdateRequest(
        userId = id,
        name = name,
        iconId = icon.toNameAndColorDto(),
        phoneNumber = phoneNumber,
    )

    companion object
}

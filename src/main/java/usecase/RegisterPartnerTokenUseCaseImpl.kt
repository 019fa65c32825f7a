package usecase

import android.net.Uri
import app.request.UriResolver
import app.result.Result
import app.user.repository.UserLocalDataSource
import app.user.repository.UserRemoteDataSource
import format.FormatItem
import javax.inject.Inject

class RegisterPartnerTokenUseCaseImpl @Inject constructor(
    private val userRemoteDataSource: UserRemoteDataSource,
    private val userLocalDataSource: UserLocalDataSource,
    private val uriResolver: UriResolver,
) : RegisterPartnerTokenUseCase {

    override suspend fun getRegisterPartnerToken(): Result<String> = userRemoteDataSource.fetchUserToken()

    /** The QR code registration page with the token; the partner's app opens it as partner/register?token=. */
    override fun createQrCodeUri(token: String): Uri =
        uriResolver.newUriBuilder(FormatItem.QR_CODE_REDIRECT).appendQueryParameter("token", token).build()

    /** Registering a partner by phone number needs the user's own verified number. */
    override fun isEnablePlatformCase(): Boolean = !userLocalDataSource.getUser().phoneNumber.isNullOrEmpty()
}

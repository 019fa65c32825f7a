package usecase

import android.net.Uri
import app.result.Result

/**
 * The user's partner registration token (the server gives it a short life) and the QR code page
 * that carries it.
 */
interface RegisterPartnerTokenUseCase {
    suspend fun getRegisterPartnerToken(): Result<String>

    fun createQrCodeUri(token: String): Uri

    fun isEnablePlatformCase(): Boolean
}

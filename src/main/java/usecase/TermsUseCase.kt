package usecase

import android.net.Uri
import app.result.Result
import format.FormatItem

/**
 * The terms of use: the current version from the remote settings, the version the user agreed to,
 * and the web pages of the terms.
 */
interface TermsUseCase {
    suspend fun loadSetting(): Result<Unit>

    /** The current terms version. */
    fun getVersion(): Int

    /** The version the user last agreed to, -1 when none. */
    suspend fun getLatestVersion(): Int

    /** Records [version] as agreed; with no version, clears the agreement. */
    suspend fun agreeTerms(version: Int = -1)

    fun getUrl(item: FormatItem): Uri
}

package app.launch

import android.net.Uri
import format.FormatItem

/**
 * The integrated-service tutorial's consent ("don't show next time") and the web pages it opens.
 */
interface ConsentLinkUseCase {
    fun FormatItem.getUrl(): Uri

    suspend fun setPersonalDataConsent(agreed: Boolean)
}

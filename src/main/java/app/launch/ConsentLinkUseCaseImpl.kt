/*
 * Resolves consent-link format items to URIs and records the user's personal-data consent answer.
 */
package app.launch

import android.net.Uri
import app.personaldata.PersonalDataRepository
import format.FormatItem
import app.request.UriResolver
import javax.inject.Inject

class ConsentLinkUseCaseImpl @Inject constructor(
    private val urlRepository: UriResolver,
    private val personalDataRepository: PersonalDataRepository
) : ConsentLinkUseCase {

    /**
     * This is a member extension, so getUrl can only be called on a FormatItem where this use case
     * is in scope.
     */
    override fun FormatItem.getUrl(): Uri {
        return this@ConsentLinkUseCaseImpl.urlRepository.resolveUri(this)
    }

    /**
     * PersonalDataRepositoryImpl stores this answer in the integrated-tutorial flag.
     */
    override suspend fun setPersonalDataConsent(agreed: Boolean) {
        this.personalDataRepository.saveLoginConsent(agreed)
    }
}

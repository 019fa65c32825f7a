/*
 * Maps personal-data consent operations onto PersonalDataSource: privacy mode holds general
 * consent, the integrated-tutorial flag holds both login consent and the restriction flag, and
 * terms holds the stored version. Observers receive the source's flows directly, while
 * isConsentGranted reads the privacy flow once.
 */
package app.personaldata

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import javax.inject.Inject

/**
 * 個人情報取り扱いに関するリポジトリへの制限を
 * データソースを経由して実現する
 */
class PersonalDataRepositoryImpl @Inject constructor(
    private val dataSource: PersonalDataSource
) : PersonalDataRepository {

    override fun observeConsent(): Flow<Boolean> {
        return dataSource.privacyMode
    }

    override suspend fun saveConsent(agreed: Boolean) {
        dataSource.setPrivacyMode(agreed)
    }

    /**
     * Login consent and observeRestriction share shouldShowIntegratedTutorial, so saving login
     * consent changes the value that UserStatusUseCaseImpl.isPartnerLinked reads.
     */
    override suspend fun saveLoginConsent(agreed: Boolean) {
        dataSource.setShouldShowIntegratedTutorial(agreed)
    }

    /**
     * clearConsent and resetConsent act on separate state: clearConsent disables privacy mode,
     * while resetConsent resets the terms.
     */
    override suspend fun clearConsent() {
        dataSource.disablePrivacyMode()
    }

    override suspend fun resetConsent() {
        dataSource.resetTerms()
    }

    override fun observeRestriction(): Flow<Boolean> {
        return dataSource.shouldShowIntegratedTutorial
    }

    override suspend fun getStoredVersion(): Int {
        return dataSource.getTerms()
    }

    override suspend fun saveVersion(version: Int) {
        return dataSource.setTerms(version)
    }

    override suspend fun isConsentGranted(): Boolean {
        return dataSource.privacyMode.first()
    }
}

package app.personaldata

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * 個人情報取り扱いに関するリポジトリへの制限を
 * データソースを経由して実現する
 */
class PersonalDataRepositoryImpl(
    private val dataSource: PersonalDataSource
) : PersonalDataRepository {

    /**
     * Each method hands the call straight to the data source, with no caching or checks here.
     */
    override fun observeConsent(): Flow<Boolean> {
        return dataSource.observeConsent()
    }

    override suspend fun saveConsent(agreed: Boolean) {
        dataSource.saveConsent(agreed)
    }

    override suspend fun saveLoginConsent(agreed: Boolean) {
        dataSource.saveLoginConsent(agreed)
    }

    override suspend fun clearConsent() {
        dataSource.clearConsent()
    }

    override suspend fun resetConsent() {
        dataSource.resetConsent()
    }

    override fun observeRestriction(): Flow<Boolean> {
        return dataSource.observeRestriction()
    }

    override suspend fun getStoredVersion(): Int {
        return dataSource.getStoredVersion()
    }

    override suspend fun saveVersion(version: Int) {
        return dataSource.saveVersion(version)
    }

    /**
     * Reads one consent value from the flow and suspends until the data source emits one.
     */
    override suspend fun isConsentGranted(): Boolean {
        return dataSource.observeConsent().first()
    }
}

package app.personaldata

import kotlinx.coroutines.flow.Flow

/**
 * The user's choices kept on the device: the privacy consent, the integrated-service consent
 * (restriction) and the agreed terms version.
 */
interface PersonalDataRepository {
    fun observeConsent(): Flow<Boolean>

    suspend fun saveConsent(agreed: Boolean)

    suspend fun saveLoginConsent(agreed: Boolean)

    suspend fun clearConsent()

    suspend fun resetConsent()

    fun observeRestriction(): Flow<Boolean>

    suspend fun getStoredVersion(): Int

    suspend fun saveVersion(version: Int)

    suspend fun isConsentGranted(): Boolean
}

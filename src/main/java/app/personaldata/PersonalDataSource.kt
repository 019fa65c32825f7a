package app.personaldata

import kotlinx.coroutines.flow.Flow

/**
 * What the device keeps about the user's choices: privacy mode, the integrated-service tutorial
 * and the agreed terms version (-1 when none).
 */
interface PersonalDataSource {
    val privacyMode: Flow<Boolean>

    val shouldShowIntegratedTutorial: Flow<Boolean>

    suspend fun setPrivacyMode(value: Boolean)

    suspend fun setShouldShowIntegratedTutorial(value: Boolean)

    suspend fun resetTerms()

    suspend fun disablePrivacyMode()

    suspend fun getTerms(): Int

    suspend fun setTerms(version: Int)
}

/*
 * Keeps the privacy mode, integrated tutorial flag and terms version in one Preferences DataStore,
 * whose file name comes from SmsRestrictionType.PERSONAL_DATA, as the PersonalDataSource. The two
 * boolean settings are read as Flows with false as their default. The terms version is read once
 * through getTerms, with -1 as its default. All writes go through the save helper on the same
 * store.
 */
package app.settings2

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.personaldata.PersonalDataSource
import dagger.hilt.android.qualifiers.ApplicationContext
import infra.store.getStreamFlow
import infra.store.save
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import storage.SmsRestrictionType
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppPreferences @Inject constructor(@ApplicationContext private val context: Context) : PersonalDataSource {
    /**
     * DataStore allows only one active instance per file in a process, and the singleton scope
     * keeps this delegate to a single owner.
     */
    private val Context.dataStore by
    preferencesDataStore(name = SmsRestrictionType.PERSONAL_DATA.fileName)

    override val privacyMode: Flow<Boolean>
        get() = context.dataStore.getStreamFlow(PRIVACY_MODE_KEY, false)

    override val shouldShowIntegratedTutorial: Flow<Boolean>
        get() = context.dataStore.getStreamFlow(INTEGRATED_TUTORIAL_KEY, false)

    override suspend fun setPrivacyMode(value: Boolean) {
        context.dataStore.save(PRIVACY_MODE_KEY, value)
    }

    override suspend fun setShouldShowIntegratedTutorial(value: Boolean) {
        context.dataStore.save(INTEGRATED_TUTORIAL_KEY, value)
    }

    override suspend fun resetTerms() {
        // Writes the same value that getTerms passes as its default, so a reset reads like a
        // version that was never stored.
        context.dataStore.save(TERMS_KEY, DEFAULT_VERSION)
    }

    override suspend fun disablePrivacyMode() {
        setPrivacyMode(false)
    }

    /**
     * Takes only the first emitted value, so callers get a one-shot read instead of a stream.
     */
    override suspend fun getTerms(): Int = context.dataStore.getStreamFlow(TERMS_KEY, DEFAULT_VERSION).first()

    override suspend fun setTerms(version: Int) {
        context.dataStore.save(TERMS_KEY, version)
    }

    companion object {
        private val TERMS_KEY = intPreferencesKey("terms")
        private const val DEFAULT_VERSION = -1
        private val PRIVACY_MODE_KEY = booleanPreferencesKey("privacy_mode")
        private val INTEGRATED_TUTORIAL_KEY = booleanPreferencesKey("should_show_integrated_tutorial")
    }
}

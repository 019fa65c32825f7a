/*
 * Keeps a target phone number, a transmission count and the last transmission time in one
 * Preferences DataStore, whose file name comes from SmsRestrictionType.SMS_RESTRICTION. Each save
 * writes one key. Each load takes only the first value of the key's flow, so it returns a one-time
 * snapshot rather than watching for later changes. Absent keys fall back to null, or to 0 for the
 * count.
 */
package app.datasource.sms

import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import infra.store.getStreamFlow
import infra.store.save
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import sms.restriction.RemoteAdDataSource
import storage.SmsRestrictionType
import java.time.LocalDateTime
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The DataStore delegate below is a member, so each instance of this class opens its own store,
 * and DataStore allows only one active instance per file in a process.
 */
@Singleton
class SmsRestrictionLocalSource @Inject constructor(
    @ApplicationContext private val context: Context,
) : RemoteAdDataSource {

    private val Context.dataStore by preferencesDataStore(name = SmsRestrictionType.SMS_RESTRICTION.fileName)

    override suspend fun saveTargetPhoneNumber(targetPhoneNumber: String) {
        context.dataStore.save(targetPhoneNumberKey, targetPhoneNumber)
    }

    override suspend fun loadTargetPhoneNumber(): String? {
        return context.dataStore.getStreamFlow(
            key = targetPhoneNumberKey,
            defaultValue = null,
        ).first()
    }

    override suspend fun saveLastTransmissionTime(time: LocalDateTime) {
        // Stored in ISO-8601 text form, for example 2024-01-05T10:15:30, which
        // loadLastTransmissionTime turns back into a value with LocalDateTime.parse.
        context.dataStore.save(lastTransmissionTimeKey, time.toString())
    }

    /**
     * A count that was never saved reads as 0, not null.
     */
    override suspend fun loadTransmissionCount(): Int {
        return context.dataStore.getStreamFlow(
            key = transmissionCountKey,
            defaultValue = 0,
        ).first()
    }

    /**
     * A missing key stays null instead of being parsed; a stored string that is not in the
     * toString format makes parse throw.
     */
    override suspend fun loadLastTransmissionTime(): LocalDateTime? {
        return context.dataStore.getStreamFlow(
            key = lastTransmissionTimeKey,
            defaultValue = null,
        ).map { value -> value?.let(LocalDateTime::parse) }.first()
    }

    override suspend fun saveTransmissionCount(count: Int) {
        context.dataStore.save(transmissionCountKey, count)
    }

    companion object {
        private val targetPhoneNumberKey =
            stringPreferencesKey("target_phone_number")
        private val transmissionCountKey =
            intPreferencesKey("transmission_count")
        private val lastTransmissionTimeKey =
            stringPreferencesKey("last_transmission_time")
    }
}

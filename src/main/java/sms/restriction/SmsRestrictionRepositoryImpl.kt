/*
 * Keeps SMS sending state (target number, last send time and send count) through the injected data
 * source, and fixes the limits at four sends and a ten-minute reset interval. The repository only
 * stores and reports these values; it does not compare the count with the limit.
 */
package sms.restriction

import java.time.LocalDateTime
import javax.inject.Inject

class SmsRestrictionRepositoryImpl @Inject constructor(
    private val dataSource: RemoteAdDataSource
) : SmsRestrictionRepository {

    override suspend fun setNumber(number: String) {
        dataSource.saveTargetPhoneNumber(number)
    }

    override suspend fun getNumber() : String? {
        return dataSource.loadTargetPhoneNumber()
    }

    override suspend fun setLastTransmission(time: LocalDateTime) {
        dataSource.saveLastTransmissionTime(time)
    }

    override suspend fun getTransmissionCount(): Int {
        return dataSource.loadTransmissionCount()
    }

    override suspend fun getLastTransmission(): LocalDateTime? {
        return dataSource.loadLastTransmissionTime()
    }

    override suspend fun incrementTransmissionCount() {
        // Reads the stored count and saves it plus one; for example, 3 becomes 4, which equals
        // MAX_TRANSMISSIONS.
        dataSource.saveTransmissionCount(getTransmissionCount() + 1)
    }

    override fun getMaxTransmissions(): Int {
        return MAX_TRANSMISSIONS
    }

    override fun getResetInterval(): Long {
        return RESET_INTERVAL_MINUTES
    }

    /**
     * Sets the count to 0 and blanks the number, but leaves the stored last transmission time
     * unchanged.
     */
    override suspend fun reset() {
        dataSource.saveTransmissionCount(0)
        dataSource.saveTargetPhoneNumber("")
    }

    companion object {
        const val MAX_TRANSMISSIONS = 4
        const val RESET_INTERVAL_MINUTES = 10L
    }
}

package sms.restriction

import java.time.LocalDateTime

/**
 * Storage goes through dataSource, while both limits are fixed constants in this class.
 */
class SmsRestrictionRepositoryImpl(
    private val dataSource: RemoteAdDataSource
) : SmsRestrictionRepository {

    override suspend fun setNumber(number: String) {
        dataSource.setNumber(number)
    }

    override suspend fun getNumber() : String {
        return dataSource.getNumber()
    }

    override suspend fun setLastTransmission(time: LocalDateTime) {
        dataSource.setLastTransmission(time)
    }

    override suspend fun getTransmissionCount(): Int {
        return dataSource.getTransmissionCount()
    }

    override suspend fun getLastTransmission(): LocalDateTime {
        return dataSource.getLastTransmission()
    }

    /**
     * Stores the current count plus one, e.g. 3 becomes 4, which reaches MAX_TRANSMISSIONS.
     */
    override suspend fun incrementTransmissionCount() {
        dataSource.setTransmissionCount(getTransmissionCount() + 1)
    }

    override fun getMaxTransmissions(): Int {
        return MAX_TRANSMISSIONS
    }

    override fun getResetInterval(): Long {
        return RESET_INTERVAL_MINUTES
    }

    /**
     * Clears the count and number only; the last transmission time stays as stored.
     */
    override suspend fun reset() {
        dataSource.setTransmissionCount(0)
        dataSource.setNumber("")
    }

    /**
     * Returned by getMaxTransmissions and getResetInterval; the interval is in minutes.
     */
    companion object {
        const val MAX_TRANSMISSIONS = 4
        const val RESET_INTERVAL_MINUTES = 10L
    }
}

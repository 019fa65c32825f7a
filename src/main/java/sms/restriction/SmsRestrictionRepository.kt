package sms.restriction

import java.time.LocalDateTime

/**
 * The SMS send limit: the last number sent to, the last send time and the count of sends, with
 * the maximum count and the interval (minutes) after which sending is allowed again.
 */
interface SmsRestrictionRepository {
    suspend fun setNumber(number: String)

    suspend fun getNumber(): String?

    suspend fun setLastTransmission(time: LocalDateTime)

    suspend fun getTransmissionCount(): Int

    suspend fun getLastTransmission(): LocalDateTime?

    suspend fun incrementTransmissionCount()

    fun getMaxTransmissions(): Int

    fun getResetInterval(): Long

    suspend fun reset()
}

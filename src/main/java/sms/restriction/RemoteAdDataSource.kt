package sms.restriction

import java.time.LocalDateTime

/**
 * Where the SMS send limit is stored: the target phone number, the count of sends and the last
 * send time (null until saved).
 */
interface RemoteAdDataSource {
    suspend fun saveTargetPhoneNumber(targetPhoneNumber: String)

    suspend fun loadTargetPhoneNumber(): String?

    suspend fun saveLastTransmissionTime(time: LocalDateTime)

    suspend fun loadTransmissionCount(): Int

    suspend fun loadLastTransmissionTime(): LocalDateTime?

    suspend fun saveTransmissionCount(count: Int)
}

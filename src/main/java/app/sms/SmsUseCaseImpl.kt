/*
 * Registers a phone number through the user repository while enforcing a send limit held in the
 * restriction repository. sendSmsForPhoneNumberRegistration first asks canSendSms, then registers,
 * and only after success records the count, time and number that the next canSendSms call reads.
 */
package app.sms

import app.clock.Clock
import app.user.repository.UserRepository2
import sms.restriction.SmsRestrictionRepository
import app.result.Result
import javax.inject.Inject

class SmsUseCaseImpl @Inject constructor(
    private val restrictionRepository: SmsRestrictionRepository,
    private val userRepository: UserRepository2,
    private val dateProvider: Clock
) : SmsUseCase {

    override suspend fun sendSmsForPhoneNumberRegistration(
        phoneNumber: String
    ): Result<Unit> {

        // A refused send still returns Result.Success(Unit), so callers cannot tell it from a sent
        // one.
        if (!canSendSms(phoneNumber)) {
            return Result.Success(Unit)
        }

        val result = userRepository.registerPhoneNumber(phoneNumber)
        if (result !is Result.Success) {
            return result
        }

        // Failed registrations return early above, so they never count toward the limit.
        restrictionRepository.incrementTransmissionCount()

        val sentTime = dateProvider.now2()
        restrictionRepository.setLastTransmission(sentTime)
        restrictionRepository.setNumber(phoneNumber)

        return result
    }

    // Once the send limit is reached, sending is allowed again after the restriction
    // period has passed, or right away for a number other than the last one used.
    suspend fun canSendSms(phoneNumber: String): Boolean {
        if (restrictionRepository.getTransmissionCount() < restrictionRepository.getMaxTransmissions()) return true

        val lastSentTime = restrictionRepository.getLastTransmission()
        // With a 5-minute interval and a last send at 10:00, a check at 10:06 passes; a null last
        // time falls through to the number check.
        val restricted = lastSentTime
            ?.plusMinutes(restrictionRepository.getResetInterval())
            ?.isBefore(dateProvider.now2()) == true
        if (restricted) return true

        return phoneNumber != restrictionRepository.getNumber()
    }

}

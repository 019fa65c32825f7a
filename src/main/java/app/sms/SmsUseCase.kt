/*
 * Contract for registering a phone number by SMS, returning a Result.
 */
package app.sms

import app.result.Result

interface SmsUseCase {
    suspend fun sendSmsForPhoneNumberRegistration(
        phoneNumber: String
    ): Result<Unit>

}

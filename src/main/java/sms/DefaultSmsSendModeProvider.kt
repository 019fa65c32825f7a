package sms

/**
 * Asks the server to send the verification code by SMS.
 */
object DefaultSmsSendModeProvider : SmsSendModeProvider {
    override fun get(): String = "send_sms"
}

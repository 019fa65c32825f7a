package sms

/**
 * Gives the send mode the server is asked to use when it sends the phone verification SMS.
 */
interface SmsSendModeProvider {
    fun get(): String?
}

package app.bff

/**
 * Registration state of the user's mail address.
 */
enum class MailRegisterState {
    NONE,
    TEMPORARY,
    REGISTERED,
}

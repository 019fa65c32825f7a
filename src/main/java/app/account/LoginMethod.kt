package app.account

/**
 * Payment type on the wire (paymentTypes of accounts and partnerships).
 */
enum class LoginMethod {
    SIMPLE,
    APPLE,
    GOOGLE,
    SMARTPASS,
}

package app.bff

/**
 * Payment type of a membership, as the app models it.
 */
enum class LoginProvider {
    SIMPLE,
    APPLE,
    GOOGLE,
    SMARTPASS,
}

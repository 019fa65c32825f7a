/*
 * The sign-in providers an account can use, one constant for each.
 */
package app.bff

enum class LoginProvider {
    SIMPLE,
    APPLE,
    GOOGLE,
    SMARTPASS,
}

package app.bff

/**
 * Account changes the server reports at login.
 */
enum class UserChangeKind {
    USER_PROPS_CHANGED,
    PAYMENTS_CHANGED,
    AU_ID_INTEGRATED,
}

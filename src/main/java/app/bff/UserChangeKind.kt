/*
 * Three kinds of user change, each a separate constant for callers to branch on.
 */
package app.bff

enum class UserChangeKind {
    USER_PROPS_CHANGED,
    PAYMENTS_CHANGED,
    AU_ID_INTEGRATED,
}

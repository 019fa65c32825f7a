/*
 * Four kinds of conflict; an exhaustive when must handle each of them.
 */
package app.bff

enum class ConflictKind {
    CONFLICT,
    PARTNER_CONFLICT,
    TIME_OUT,
    LOCATION,
}

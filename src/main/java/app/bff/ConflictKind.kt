package app.bff

/**
 * Why the server refused a command.
 */
enum class ConflictKind {
    TIME_OUT,
    CONFLICT,
    LOCATION,
    PARTNER_CONFLICT,
}

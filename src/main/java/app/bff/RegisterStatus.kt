package app.bff

/**
 * Registration state of a partnership.
 */
enum class RegisterStatus {
    TEMPORARY,
    REQUESTED,
    REGISTERED,
}

package errorcode

/**
 * Error code of a refused command (408, 409, 1000, 3001 on the wire, see ErrorCodeResponseSerializer).
 */
enum class ErrorCode {
    TIME_OUT,
    CONFLICT,
    LOCATION,
    PARTNER_CONFLICT,
}

/*
 * Error kinds the app tells apart: conflict, partner conflict, timeout, location.
 */
package errorcode

enum class ErrorCode {
    CONFLICT,
    PARTNER_CONFLICT,
    TIME_OUT,
    LOCATION,
}

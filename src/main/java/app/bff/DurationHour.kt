package app.bff

/**
 * Length of a search window in hours (1, 3, 6, 12); OTHER for any other length.
 */
enum class DurationHour {
    ONE,
    THREE,
    SIX,
    TWELVE,
    OTHER,
}

package app.bff

/**
 * How a search setting repeats.
 */
enum class RepetitionType {
    ONCE,
    DAILY,
    WEEKLY,
}

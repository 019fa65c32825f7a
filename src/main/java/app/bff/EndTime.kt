package app.bff

/**
 * Interval between searches in minutes (5 to 120); OTHER for any other interval.
 */
enum class EndTime {
    FIVE,
    TEN,
    TWENTY,
    THIRTY,
    SIXTY,
    ONE_HUNDRED_TWENTY,
    OTHER,
}

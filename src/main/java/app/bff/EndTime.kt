/*
 * Fixed end times plus OTHER; IconMapper converts each to IntervalMinuteResponse by name.
 */
package app.bff

enum class EndTime {
    FIVE,
    TEN,
    TWENTY,
    THIRTY,
    SIXTY,
    ONE_HUNDRED_TWENTY,
    OTHER,
}

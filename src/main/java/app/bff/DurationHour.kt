/*
 * Fixed hour durations plus OTHER; IconMapper converts each to DurationHourResponse by name.
 */
package app.bff

enum class DurationHour {
    ONE,
    THREE,
    SIX,
    TWELVE,
    OTHER,
}

package app.schedule

/**
 * Day of the week of a weekly search setting on the wire.
 */
enum class DayOfWeek2 {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY,
}

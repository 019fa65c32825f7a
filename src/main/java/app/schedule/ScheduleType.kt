package app.schedule

/**
 * Repetition type of a search setting on the wire.
 */
enum class ScheduleType {
    ONCE,
    DAILY,
    WEEKLY,
}

package app.bff

/**
 * Kind of location function: searches, settings and notifications.
 */
enum class FunctionType {
    QUICK,
    WATCH,
    FIND,
    AREA,
    TIMER,
    BATTERY_NOTIFICATION,
    MANUAL_NOTIFICATION,
    SECURITY_BUZZER_NOTIFICATION,
    TRACKING,
    SPOT,
}

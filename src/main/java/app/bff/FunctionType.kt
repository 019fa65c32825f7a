/*
 * The app's functions; the icon extension maps each one to FunctionTypeResponse by its name.
 */
package app.bff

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

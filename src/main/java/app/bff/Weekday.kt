/*
 * Defines a Monday-first weekday enum and maps each java.time DayOfWeek onto it by name.
 */
package app.bff

import java.time.DayOfWeek

public enum class Weekday {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY;

    companion object {
        // java.time標準の区分をmobileアプリの定義に変換する変換関数
        fun fromDayOfWeek(dayOfWeek: DayOfWeek): Weekday {
            // The when covers every DayOfWeek constant, so no else branch is needed and each value
            // maps to its namesake, e.g. SUNDAY to SUNDAY.
            return when (dayOfWeek) {
                DayOfWeek.MONDAY -> MONDAY
                DayOfWeek.TUESDAY -> TUESDAY
                DayOfWeek.WEDNESDAY -> WEDNESDAY
                DayOfWeek.THURSDAY -> THURSDAY
                DayOfWeek.FRIDAY -> FRIDAY
                DayOfWeek.SATURDAY -> SATURDAY
                DayOfWeek.SUNDAY -> SUNDAY
            }
        }
    }
}

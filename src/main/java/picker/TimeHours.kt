/*
 * A picked time in either 24-hour form or with an AM/PM marker, and both forms expose localTime.
 */
package picker

import java.time.LocalTime

sealed interface TimeHours {
    data class FullHours(override val localTime: LocalTime) : TimeHours
    data class AMPMHours(override val localTime: LocalTime, val dayTime: DayTime): TimeHours {
        enum class DayTime {
            AM,
            PM,
        }
    }

    val localTime: LocalTime
}

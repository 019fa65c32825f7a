/*
 * Rounds date-times up to minute steps, formats them and converts epoch millis in the default
 * zone.
 */
package app.util

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

fun LocalDateTime.ceilToMinuteStep(step: Int): LocalDateTime {
    // With step 15, minute 7 gives (7+14)/15*15 = 15, and minute 50 gives 60, which rolls over to
    // the next hour.
    val ceiledMinute: Int = (minute + (step - 1)) / step * step
    return if (ceiledMinute == 60) {
        this.plusHours(1).withMinute(0)
    } else {
        this.withMinute(ceiledMinute)
    }
}
fun LocalDateTime.format(dateTimePattern: DateTimePattern) = format(dateTimePattern.toFormatter()) ?: ""
fun toLocalDateTime(epochMillis: Long) =
    LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneId.systemDefault())

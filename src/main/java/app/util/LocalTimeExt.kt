package app.util

import java.time.LocalTime
import java.time.format.DateTimeParseException

fun LocalTime.format(dateTimePattern: DateTimePattern) = format(dateTimePattern.getFormat()) ?: ""
/**
 * Throws DateTimeParseException on input not matching the pattern; parseTimeOrNull gives null
 * instead.
 */
fun String.parseTime(dateTimePattern: DateTimePattern) = LocalTime.parse(this, dateTimePattern.getFormat())
fun String.parseTimeOrNull(dateTimePattern: DateTimePattern): LocalTime? {
    return try {
        LocalTime.parse(
            this,
            dateTimePattern.getFormat(),
        )
    } catch (_: DateTimeParseException) {
        null
    }
}

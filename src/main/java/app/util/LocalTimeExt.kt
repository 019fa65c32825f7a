/*
 * Formats and parses LocalTime through a DateTimePattern. parseTime throws DateTimeParseException
 * on text that does not match, while parseTimeOrNull returns null instead.
 */
package app.util

import java.time.LocalTime
import java.time.format.DateTimeParseException

fun LocalTime.format(dateTimePattern: DateTimePattern) = format(dateTimePattern.toFormatter()) ?: ""
fun String.parseTime(dateTimePattern: DateTimePattern) = LocalTime.parse(this, dateTimePattern.toFormatter())
fun String.parseTimeOrNull(dateTimePattern: DateTimePattern): LocalTime? {
    return try {
        LocalTime.parse(
            this,
            dateTimePattern.toFormatter(),
        )
    } catch (_: DateTimeParseException) {
        null
    }
}

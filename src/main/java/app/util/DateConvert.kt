package app.util

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

fun toLocalDate(epochMillis: Long) = Instant.ofEpochMilli(epochMillis).atZone(ZoneOffset.UTC).toLocalDate()
/**
 * Midnight is read as UTC, as toLocalDate reads it: the date picker's millis are UTC midnight.
 */
fun LocalDate.toEpochMillis() = atStartOfDay().toEpochSecond(ZoneOffset.UTC) * 1000

package app.util

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset

fun toLocalDate(epochMillis: Long) = Instant.ofEpochMilli(epochMillis).atZone(ZoneId.systemDefault()).toLocalDate()
/**
 * Midnight is read as UTC, while toLocalDate uses the system zone.
 */
fun LocalDate.toEpochMillis() = atStartOfDay().toEpochSecond(ZoneOffset.UTC) * 1000

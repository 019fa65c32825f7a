/*
 * Converts a duration choice to a count of months; for example, SIX gives 6. OTHER yields null.
 */
package app.mapping2

import app.bff.DurationHour

/** 選択肢を月数へ写像する。 */
fun DurationHour.toMonthCount(): Int? =
  when (this) {
    DurationHour.ONE -> 1
    DurationHour.THREE -> 3
    DurationHour.SIX -> 6
    DurationHour.TWELVE -> 12
    DurationHour.OTHER -> null
  }

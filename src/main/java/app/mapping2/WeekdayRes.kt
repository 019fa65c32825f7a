/*
 * Maps a weekday to its string resource id, and @StringRes lets lint check how the result is used.
 * The when has no else branch, so every weekday constant must have a mapping.
 */
package app.mapping2

import androidx.annotation.StringRes
import app.bff.Weekday
import app.res.StringIds

@StringRes
fun Weekday.toWeekdayRes(): Int =
    when (this) {
      Weekday.MONDAY -> StringIds.weekdayMonday
      Weekday.TUESDAY -> StringIds.weekdayTuesday
      Weekday.WEDNESDAY -> StringIds.weekdayWednesday
      Weekday.THURSDAY -> StringIds.weekdayThursday
      Weekday.FRIDAY -> StringIds.weekdayFriday
      Weekday.SATURDAY -> StringIds.weekdaySaturday
      Weekday.SUNDAY -> StringIds.weekdaySunday
    }

package app.uicommon.ext

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import androidx.compose.material3.DatePickerState

fun DatePickerState.toLocalDate2(): LocalDate? {
    return this.selectedDateMillis?.let {
        // A null selectedDateMillis gives null. The date uses UTC, as the picker's millis are UTC midnight.
        Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate()
    }
}

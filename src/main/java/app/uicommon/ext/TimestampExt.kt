package app.uicommon.ext

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import androidx.compose.material3.DatePickerState

fun DatePickerState.toLocalDate2(): LocalDate? {
    return this.selectedDateMillis?.let {
        // A null selectedDateMillis gives null. The date uses the device's default time zone.
        Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDate()
    }
}

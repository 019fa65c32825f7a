package app.uicommon.ext

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import m0.e0_2

fun e0_2.toLocalDate2(): LocalDate? {
    return this.f()?.let {
        // A null from f() gives null. The date uses the device's default time zone.
        Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDate()
    }
}

/*
 * Names fixed date and time patterns and builds a DateTimeFormatter from each one on demand. The
 * default Japanese locale makes the (E) field print a Japanese weekday name unless the caller
 * passes another locale.
 */
package app.util

import java.time.format.DateTimeFormatter
import java.util.Locale

enum class DateTimePattern(private val pattern: String) {
    yyyyMMdd(pattern = "yyyyMMdd"),
    yyyyMMddHHmm(pattern = "yyyyMMddHHmm"),
    yyyyMMddHHmmss(pattern = "yyyyMMddHHmmss"),
    yyyyMMdd_hyphen_T_HHmmss_colon(pattern = "yyyy-MM-dd'T'HH:mm:ss"),
    /**
     * XXX prints an offset such as +09:00, or Z at a zero offset, so this pattern needs a value
     * that carries an offset.
     */
    yyyyMMdd_hyphen_T_HHmmssXXX_colon(pattern = "yyyy-MM-dd'T'HH:mm:ssXXX"),
    yyyyMd_slash_E_HHmm_colon(pattern = "yyyy/M/d (E) HH:mm"),
    yyyyMd_slash_E(pattern = "yyyy/M/d (E)"),
    yyyyMMdd_slash(pattern = "yyyy/MM/dd"),
    yyyyMd_with_unit(pattern = "yyyy年M月d日"),
    yyyyMMdd_slash_E(pattern = "yyyy/MM/dd (E)"),
    Md_slash_E_HHmm_colon(pattern = "M/d (E) HH:mm"),
    Md_slash_HHmm_colon(pattern = "M/d HH:mm"),

    M_d_slash_E(pattern = "M/d (E)"),
    d_slash_E(pattern = "d (E)"),
    Md_with_unit(pattern = "M月d日"),
    /**
     * The hour is not zero-padded, so 9:05 prints as "9:05" and not "09:05".
     */
    Hmm_colon(pattern = "H:mm"),
    HHmmss_colon(pattern = "HH:mm:ss"),
    MdHmm_with_unit_colon(pattern = "M月d日 H:mm"),
    yyyyMdHmm_with_unit_colon(pattern = "yyyy年M月d日 H:mm"),
    H_with_unit(pattern = "H時"),
    yyyyMM_with_unit(pattern = "yyyy年MM月");

    /**
     * Each call builds a new formatter.
     */
    fun toFormatter(locale: Locale = Locale.JAPANESE) =
        DateTimeFormatter.ofPattern(pattern, locale)
}

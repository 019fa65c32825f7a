package format

import java.text.NumberFormat

/** Whole numbers as the screens show them: grouped by the device's locale (1,500). */
object NumberFormatter {
    fun format(value: Int): String = NumberFormat.getNumberInstance().format(value)
}

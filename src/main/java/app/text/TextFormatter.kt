/*
 * Formats text for display: it turns inline font-color tags into Compose colored spans, hyphenates
 * eleven-character phone numbers and groups the digits of integers.
 */
package app.text

import android.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle

object TextFormatter {
    // Turns <font color="#RRGGBB">...</font> tags into colored spans; the text outside the tags is kept as is.
    fun String.toColoredText(): AnnotatedString {
        // Because the match is lazy, each span ends at the nearest </font>. Without DOTALL, a tag
        // whose content holds a newline does not match and stays as literal text.
        val pattern = Regex("<font color=\"(#[0-9A-Fa-f]{6})\">(.*?)</font>")
        var lastIndex = 0
        val coloredText = AnnotatedString.Builder()
        for (matchResult in pattern.findAll(this)) {
            val (hexColor, coloredContent) = matchResult.destructured
            // Appends the plain text between the end of the last match and the start of this one.
            coloredText.append(substring(lastIndex, matchResult.range.first))
            coloredText.withStyle(SpanStyle(color = androidx.compose.ui.graphics.Color(Color.parseColor(hexColor)))) {
                append(coloredContent)
            }
            // range.last is inclusive, so adding 1 resumes right after "</font>". For example,
            // "a<font color=\"#FF0000\">b</font>c" gives plain "a", red "b" and plain "c".
            lastIndex = matchResult.range.last + 1
        }
        // Appends the tail after the last match. When nothing matches, this is the whole string.
        coloredText.append(substring(lastIndex, length))
        return coloredText.toAnnotatedString()
    }

    fun String.formatPhoneNumberOrNull(): String? {
        return if (this.length == 11) {
            val sb = StringBuilder(this)
            sb.insert(3, '-')
            // Index 8 is original index 7, because the first hyphen shifted the text by one:
            // "09012345678" becomes "090-1234-5678".
            sb.insert(8, '-')
            sb.toString()
        } else {
            null
        }
    }

    fun formatPhoneNumber(phoneNumber: String): String {
        // Gives the same 3-4-4 shape, but with fewer than 11 characters append throws
        // IndexOutOfBoundsException, and any characters past index 11 are dropped.
        return StringBuilder()
            .append(phoneNumber, 0, 3)
            .append("-")
            .append(phoneNumber, 3, 7)
            .append("-")
            .append(phoneNumber, 7, 11)
            .toString()
    }

    fun formatNumber(number: Int): String {
        // Uses the default locale's grouping separator, so 1234567 becomes "1,234,567" in an
        // English locale.
        return String.format("%,d", number)
    }
}

package app.uicommon.ext

import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * Return TextStyle with text color alpha for the enabled state
 */
@Composable
fun TextStyle.applyEnableColor(enabled: Boolean): TextStyle {

    // Enabled text follows the ambient content alpha rather than being forced fully opaque.
    val colorCurrent = if (enabled) {
        LocalContentAlpha.current
    } else {
        ContentAlpha.disabled
    }

    // Only alpha is replaced; the style's own color channels are kept.
    return copy(color = this.color.copy(alpha = colorCurrent))
}

/*
 * Draws a full-width warning banner: a tinted icon sits beside a message on a rounded,
 * warning-coloured background.
 */
package app.information.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import res.ColorIds
import res.DrawableIds
import app.ui.compose.AppTypography

@Composable
fun InformationAddEditWarning(modifier: Modifier = Modifier, text: String) {
    // The caller's modifier comes first. The background is applied before the padding, so the 8dp
    // rounded fill also covers the 16dp inner padding and the content sits inset inside it.
    Row(
        modifier = modifier.fillMaxWidth().background(colorResource(id = ColorIds.warningBackground), RoundedCornerShape(8.dp)).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null content description the icon is decorative, so accessibility services
        // announce only the message.
        Icon(
            painter = painterResource(id = DrawableIds.warningIcon),
            tint = colorResource(id = ColorIds.warningForeground),
            contentDescription = null
        )
        // The icon and the text share the warning foreground colour, and the start padding puts a
        // 16dp gap between them.
        Text(text = text, modifier = Modifier.padding(start = 16.dp), color = colorResource(id = ColorIds.warningForeground), style = AppTypography.regular16)
    }
}

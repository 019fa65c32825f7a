/*
 * Draws a fixed-size, pill-shaped outlined button with a text label. It takes the caller's
 * modifier and adds its own size. The border and the label both use the same outlined-button color
 * resource, and the background follows the theme's surface color.
 */
package button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import res.AppColors
import app.ui.compose.AppTypography

@Composable
fun CommonOutlinedButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // The 24 dp corner radius used below is half of this height, so both ends of the button come
    // out as full semicircles.
    val buttonHeight = 48.dp
    // The size is chained after the caller's modifier, so the button gets this width and height
    // instead of sizing itself to fit the label.
    val buttonModifier = modifier.size(width = 232.dp, height = buttonHeight)
    OutlinedButton(
        onClick = onClick,
        modifier = buttonModifier,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.surface,
            contentColor = Color.Black
        ),
        border = BorderStroke(1.dp, colorResource(AppColors.outlinedButton)),
        shape = RoundedCornerShape(24.dp)
    ) {
        // The label sets its own color, so the black content color given above does not apply to
        // this text.
        Text(
            text = text,
            color = colorResource(AppColors.outlinedButton),
            style = AppTypography.medium16
        )
    }
}

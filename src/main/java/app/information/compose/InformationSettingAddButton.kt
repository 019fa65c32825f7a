/*
 * Draws a fixed-size, pill-shaped outlined button holding an icon and a label, and buttonActive
 * sets whether it is enabled. One alpha value, chosen from that flag, is applied to the border,
 * the icon tint and the text, so the whole button dims together when inactive.
 */
package app.information.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import res.ColorIds
import res.DrawableIds
import app.res.StringIds
import app.ui.compose.AppTypography

@Composable
fun InformationSettingAddButton(
    modifier: Modifier = Modifier,
    buttonActive: Boolean = false,
    onClick: () -> Unit
) {
    // When active, the button uses the ambient content alpha from the surrounding composition.
    // When inactive, it uses Material's disabled alpha, so the ColorIds.addButton gray is drawn
    // faded.
    val alpha = if (buttonActive) LocalContentAlpha.current else ContentAlpha.disabled
    val grayColor = colorResource(ColorIds.addButton)
    // enabled follows buttonActive, so taps are ignored while the button is dimmed. A 24dp corner
    // on a 48dp height rounds the ends fully.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .size(280.dp, 48.dp),
        enabled = buttonActive,
        border = BorderStroke(1.dp, grayColor.copy(alpha = alpha)),
        shape = RoundedCornerShape(24.dp),
        content = {
            val alphaCalculatedGrayColor = colorResource(ColorIds.addButton).copy(
                alpha = alpha
            )
            Icon(
                painter = painterResource(DrawableIds.addIcon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = alphaCalculatedGrayColor
            )
            Text(
                text = stringResource(StringIds.addButtonLabel),
                modifier = Modifier
                    .padding(start = 8.dp),
                color = alphaCalculatedGrayColor,
                style = AppTypography.buttonText
            )
        }
    )
}

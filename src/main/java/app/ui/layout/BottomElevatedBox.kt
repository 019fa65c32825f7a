/*
 * Pins content to the bottom of its parent in a surface-coloured strip with a thin divider line on
 * top. When isEnabled is true, the outer box fills all available space so the inner box can align
 * to the bottom, and the strip also pads for the navigation bar. When it is false, the outer box
 * only wraps its content.
 */
package app.ui.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ui.R
import app.uicommon.ext.thenIf

@Composable
fun BottomElevatedBox(
    modifier: Modifier = Modifier,
    isEnabled: Boolean = false,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = modifier.thenIf(isEnabled, Modifier.fillMaxSize())
    ) {
        // The colour is read here because composable calls are not allowed inside the drawBehind
        // lambda.
        val elevationColor = colorResource(id = R.color.divider)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface)
                .drawBehind {
                    // Thin line along the top edge
                    drawLine(
                        color = elevationColor,
                        start = Offset(0F, 0F),
                        end = Offset(size.width, 0F),
                        strokeWidth = 1.dp.toPx()
                    )
                }
                .thenIf(isEnabled, Modifier.navigationBarsPadding())
                .align(Alignment.BottomCenter),
        ) {
            content()
        }
    }
}

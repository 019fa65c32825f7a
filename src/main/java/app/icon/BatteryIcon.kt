/*
 * Draws a small battery gauge with a text label under it for a level given as a percentage. The
 * Canvas paints in this order: a full-width fill, a white cover that hides the part past the
 * level, the rounded frame, and a half-oval terminal. The label uses the same threshold as the
 * fill colour. Above 10 it shows the normal colour and a formatted percentage; at 10 and below it
 * shows the low colour and a fixed label.
 */
package app.icon

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import res.AppColors
import res.ResourceIds

private val capRadius: Dp = 4.dp
private val lineWidth: Dp = 1.dp
private val borderWidth: Dp = 1.dp
/**
 * Also the Canvas end padding, which reserves a strip past size.width where the terminal arc is
 * drawn at x = width.
 */
private val endPadding: Dp = 4.dp
private val arcStrokeWidth: Dp = 6.dp
private val labelWidth: Dp = 10.dp

@Composable
fun BatteryIcon(
    modifier: Modifier = Modifier,
    level: Int,
) {
    val circleColor = batteryColor(level = level)
    val borderColor = colorResource(AppColors.batteryFrame)

    Column(
        modifier = modifier
            .background(MaterialTheme.colors.surface)
            .padding(vertical = 4.dp)
            .width(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Canvas(
            modifier = Modifier
                .width(27.dp)
                .height(12.dp)
                .padding(end = endPadding),
        ) {
            val width = size.width
            val height = size.height
            // Levels 1 to 9 are raised to a 10% fill so a nearly empty battery still shows a
            // sliver; 0 gives 0 and skips the fill, while 50 gives 0.5.
            val fill = if (level in 1..9) 0.1F else level / 100F

            val cornerRadius = capRadius.toPx()
            val line = lineWidth.toPx()
            val offset = line * 2
            val innerWidth = width - offset

            if (fill != 0F) {
                drawRoundRect(
                    color = circleColor,
                    topLeft = Offset(line, line),
                    size = Size(innerWidth, height - offset),
                    cornerRadius = CornerRadius(cornerRadius, cornerRadius),
                )
                // Covers the part of the gauge beyond the current level
                drawRect(
                    color = Color.White,
                    topLeft = Offset(innerWidth * fill + line, 0F),
                    size = Size(innerWidth, height),
                )
            }

            // The frame is drawn after the cover because the white rectangle starts at y = 0 and
            // runs past the right edge, so it would otherwise hide the border.
            drawRoundRect(
                color = borderColor,
                size = Size(width, height),
                cornerRadius = CornerRadius(cornerRadius, cornerRadius),
                style = Stroke(width = borderWidth.toPx()),
            )

            // Battery terminal on the right edge
            drawArc(
                color = borderColor,
                startAngle = -90F,
                sweepAngle = 180F,
                useCenter = true,
                topLeft = Offset(width, height / 2 - arcStrokeWidth.toPx() / 2),
                size = Size(endPadding.toPx(), arcStrokeWidth.toPx()),
            )
        }

        // Uses the same > 10 test as batteryColor, so text and colour switch together; exactly 10
        // shows the low label.
        val batteryText = if (level > 10) {
            stringResource(ResourceIds.batteryLevelFormat, level)
        } else {
            stringResource(ResourceIds.batteryLowLabel)
        }
        // The merged style drops font padding and centres the text in an untrimmed 1.7em line, so
        // the label keeps a steady height under the gauge.
        Text(
            text = batteryText,
            color = circleColor,
            fontSize = with(LocalDensity.current) { labelWidth.toSp() },
            style = LocalTextStyle.current.merge(
                TextStyle(
                    lineHeight = 1.7.em,
                    platformStyle = PlatformTextStyle(includeFontPadding = false),
                    lineHeightStyle = LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.Center,
                        trim = LineHeightStyle.Trim.None,
                    ),
                ),
            ),
        )
    }
}

/**
 * Gives the normal colour only above 10; 10, 0 and negative levels get the low colour.
 */
@Composable
private fun batteryColor(level: Int): Color {
    return if (level > 10) {
        colorResource(AppColors.batteryNormal)
    } else {
        colorResource(AppColors.batteryLow)
    }
}

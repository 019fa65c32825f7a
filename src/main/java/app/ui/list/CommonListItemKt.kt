/*
 * Renders one list row, left to right over a background colour: an optional leading slot, a text
 * column with an optional sub-line, and an optional trailing slot. Each slot is a caller-supplied
 * composable. The row styles the slots through composition locals: content alpha for the side
 * slots and text style for the text column. The enabled flag feeds only those locals, so clicks
 * and focus come from the modifier the caller passes.
 */
package app.ui.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ui.compose.AppTypography
import res.AppColors
import app.uicommon.ext.applyEnableColor

@Composable
fun CommonListItem(
    modifier: Modifier = Modifier,
    leadingContent: (@Composable () -> Unit)? = null,
    text: @Composable () -> Unit,
    subText: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    backgroundColor: Color = MaterialTheme.colors.surface
) {
    // Background comes after the caller's modifier, so any padding the caller adds sits outside
    // the coloured area.
    Row(
        modifier = modifier
            .background(backgroundColor),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        if (leadingContent != null) {
            // Disabled items are drawn with the disabled content alpha
            val alpha = if (enabled) LocalContentAlpha.current else ContentAlpha.disabled
            CompositionLocalProvider(LocalContentAlpha provides alpha) {
                // No end padding here; the gap to the text comes from the text column's own 16dp
                // start padding.
                Box(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp, bottom = 16.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    leadingContent.invoke()
                }
            }
        }
        // weight(1f) gives the text column whatever width the side boxes leave, so long text wraps
        // instead of pushing the trailing slot out of the row.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title style is regular18 passed through applyEnableColor with the enabled flag;
            // only text composables that read LocalTextStyle pick it up.
            CompositionLocalProvider(LocalTextStyle provides AppTypography.regular18.applyEnableColor(enabled)) {
                text.invoke()
            }

            if (subText != null) {
                // The sub-text style starts from regular14 with the subTextColor resource, then
                // gets the same enabled handling.
                CompositionLocalProvider(LocalTextStyle provides AppTypography.regular14.copy(
                    color = colorResource(id = AppColors.subTextColor)
                ).applyEnableColor(enabled)) {
                    subText.invoke()
                }
            }
        }

        if (trailingContent != null) {
            // Same alpha rule as the leading slot; it affects trailingContent only if that content
            // reads LocalContentAlpha.
            val alpha = if (enabled) LocalContentAlpha.current else ContentAlpha.disabled
            CompositionLocalProvider(LocalContentAlpha provides alpha) {
                // No start padding, because the text column already provides 16dp at its end.
                Box(
                    modifier = Modifier.padding(top = 16.dp, end = 16.dp, bottom = 16.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    trailingContent.invoke()
                }
            }
        }
    }
}

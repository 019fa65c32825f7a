/*
 * Lays out a full-width list header row with a padded title slot and an optional trailing slot for
 * more row content. The title is styled through LocalTextStyle.
 */
package app.ui.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import res.AppColors
import app.ui.compose.AppTypography

@Composable
fun CommonListHeader(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    content: (@Composable RowScope.() -> Unit)? = null
) {
    Row(
        modifier = modifier.fillMaxWidth()
    ) {
        Box(
            modifier = Modifier
                .weight(1F)
                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 12.dp)
        ) {
            // Title text gets this bold 14 style and color unless it sets its own style.
            CompositionLocalProvider(
                LocalTextStyle provides AppTypography.bold14.copy(
                    color = colorResource(AppColors.listHeaderTitle)
                )
            ) {
                title()
            }
        }

        // With null content, no trailing box is added and the title box fills the whole row.
        if (content != null) {
            Box(
                modifier = Modifier.padding(top = 24.dp, end = 16.dp, bottom = 12.dp)
            ) {
                Row(
                    content = content
                )
            }
        }
    }
}

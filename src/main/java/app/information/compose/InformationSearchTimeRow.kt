/*
 * Renders one clickable list row on CommonListItem with a title, trailing text and an optional
 * subtitle. A tap anywhere on the row calls onClickButton. A non-null subtitle adds a sub-text
 * line in its own color and switches the row background to the highlight color. A null subtitle
 * gives the surface color instead.
 */
package app.information.compose

import androidx.compose.foundation.clickable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.ui.list.CommonListItem
import res.AppColors

@Composable
fun InformationSearchTimeRow(
    modifier: Modifier = Modifier,
    title: String,
    trailingText: String,
    subtitle: String? = null,
    onClickButton: () -> Unit,
) {
    // clickable is appended to the caller's modifier, so the caller's modifiers are applied before
    // it.
    CommonListItem(
        text = {
            Text(
                text = title,
            )
        },
        modifier = modifier.clickable(onClick = onClickButton),
        subText = subtitle?.let {
            {
                // This lambda exists only when subtitle is non-null. Otherwise subText is null and
                // no sub-text slot is passed.
                Text(
                    text = subtitle,
                    color = colorResource(AppColors.searchTimeSubtitle),
                )
            }
        },
        trailingContent = {
            Text(
                text = trailingText,
                color = colorResource(AppColors.searchTimeTrailing),
            )
        },
        // Rows with a subtitle get a highlighted background
        backgroundColor = subtitle?.let { colorResource(AppColors.searchTimeHighlight) }
            ?: MaterialTheme.colors.surface,
    )
}

/*
 * Holds the title, optional navigation icon and icon description for CommonTopAppBar.
 */
package app.topbar

import androidx.compose.ui.graphics.painter.Painter

data class CommonTopAppBarUiModel(
    val title: String,
    val navigationIcon: Painter?,
    val iconDescription: String = ""
)

package app.topbar

import androidx.compose.ui.graphics.vector.ImageVector

data class CommonTopAppBarUiModel(
    val title: String,
    val navigationIcon: ImageVector?,
    val iconDescription: String = ""
)

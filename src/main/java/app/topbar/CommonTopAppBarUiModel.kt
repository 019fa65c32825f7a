package app.topbar

import j1.ImageVector

data class CommonTopAppBarUiModel(
    val title: String,
    val navigationIcon: ImageVector?,
    val iconDescription: String = ""
)

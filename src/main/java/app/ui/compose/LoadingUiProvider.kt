package app.ui.compose

import app.dialog2.DialogAction

/**
 * A screen state that tells composeLoading what to show over the screen. LoadingUiProvider.java is
 * this interface's compiled form (getLoadingUiModel()); the Kotlin states override the property.
 */
interface LoadingUiProvider {
    val loadingUiModel: DialogAction
}

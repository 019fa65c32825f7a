/*
 * Models the spot list screen as loading, error or success, and maps each state to the dialog
 * action that the loading UI shows.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.top

import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import app.ui.compose.LoadingUiProvider
import app.dialog2.DialogAction

sealed interface InformationSpotUiState : LoadingUiProvider {
    object LoadingState : InformationSpotUiState {
        override val loadingUiModel: DialogAction.CancelDialog
            get() = DialogAction.CancelDialog
    }

    /**
     * On each read, the callback is handed to a new button dialog action.
     */
    data class ErrorState(val buttonClickAction: () -> Unit) : InformationSpotUiState {
        override val loadingUiModel: DialogAction.DialogEvent.ShowButtonDialog
            get() = DialogAction.DialogEvent.ShowButtonDialog(buttonClickAction = buttonClickAction)
    }

    /**
     * Each list entry pairs a spot setting with a Boolean flag; success dismisses the loading
     * dialog, and dialogUiModel holds an optional separate dialog.
     */
    data class SuccessState(
        val informationList: List<Pair<BffSpotSetting, Boolean>>,
        val isEnableAddButton: Boolean,
        val dialogUiModel: ComposeDialogUiModel? = null,
    ) : InformationSpotUiState {
        override val loadingUiModel: DialogAction.DismissDialog
            get() = DialogAction.DismissDialog
    }
}

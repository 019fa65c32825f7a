/*
 * Models the history-area screen as one of three states, each telling a LoadingUiProvider consumer
 * which dialog action to take: cancel while loading, dismiss once data arrives, or show a dialog
 * built from a ComposeDialogUiModel.
 */
package com.au.melvono.safetynavi.feature.ui.history.historyarea

import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import app.dialog2.DialogAction
import app.partnership.BffHistoriesLocations
import app.ui.compose.LoadingUiProvider

sealed interface HistoryAreaUiState : LoadingUiProvider {
    object LoadingState : HistoryAreaUiState {
        override val loadingUiModel: DialogAction.CancelDialog
            get() = DialogAction.CancelDialog
    }

    /**
     * selectedPartnerLocation defaults to the first entry of belleZoDetail.locations, or to null
     * when that list is empty.
     */
    data class SuccessState(
        val belleZoDetail : BffHistoriesLocations,
        val selectedPartnerLocation : BffLocation?
                = belleZoDetail.locations.firstOrNull()
    ) : HistoryAreaUiState {
        override val loadingUiModel: DialogAction.DismissDialog
            get() = DialogAction.DismissDialog
    }

    class DialogState(private val dialogUiModel: ComposeDialogUiModel) :
        HistoryAreaUiState {
        override val loadingUiModel: DialogAction.DialogEvent.ShowDialog
            get() = DialogAction.DialogEvent.ShowDialog(dialogUiModel)
    }
}

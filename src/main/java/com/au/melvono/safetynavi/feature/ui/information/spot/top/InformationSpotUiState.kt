package com.au.melvono.safetynavi.feature.ui.information.spot.top

import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import app.ui.compose.LoadingUiProvider
import app.dialog2.DialogEvent

/**
 * Each state carries a loading dialog event: cancel while loading, a failure dialog on error,
 * dismiss on success.
 */
sealed interface InformationSpotUiState : LoadingUiProvider {
    object LoadingState : InformationSpotUiState {
        override val loadingUiModel: DialogEvent.CancelDialog
            get() = DialogEvent.CancelDialog
    }

    /**
     * Lambdas compare by identity, so two Errors are equal only when they hold the same action
     * instance.
     */
    data class Error(val buttonClickAction: () -> Unit) : InformationSpotUiState {
        override val loadingUiModel: DialogEvent.Failure.ShowButtonDialog
            get() = DialogEvent.Failure.ShowButtonDialog(buttonClickAction = buttonClickAction)
    }

    data class Success(
        val informationList: List<Pair<BffSpotSetting, Boolean>>,
        val isEnableAddButton: Boolean,
        val dialogUiModel: ComposeDialogUiModel? = null,
    ) : InformationSpotUiState {
        override val loadingUiModel: DialogEvent.DismissDialog
            get() = DialogEvent.DismissDialog
    }
}

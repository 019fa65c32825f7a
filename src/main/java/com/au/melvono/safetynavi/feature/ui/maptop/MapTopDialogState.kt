/*
 * Models the map top screen as a closed set of UI states, each supplying the loading dialog action
 * that shared loading UI applies. Idle yields a toast action, Success yields a dismissal, and
 * Error yields a dialog built from its own model.
 */
package com.au.melvono.safetynavi.feature.ui.maptop

import com.au.melvono.safetynavi.domainmodel.bff.type.BffPartnerLocation
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel

import app.dialog2.DialogAction

import app.ui.compose.LoadingUiProvider

internal sealed interface MapTopUiModel : LoadingUiProvider {

    object Idle : MapTopUiModel {
        override val loadingUiModel: DialogAction.ShowToast
            get() = DialogAction.ShowToast
    }

    /**
     * dialogUiModel defaults to null, so a Success state carries no dialog unless one is passed
     * in.
     */
    data class Success(
        val shouldShowPartnerRegisterRow: Boolean,
        val partnerList: List<BffPartnerLocation>,
        val dialogUiModel: ComposeDialogUiModel? = null,
        val isMember: Boolean,
        val isEnableManualNotification: Boolean
    ) : MapTopUiModel {
        override val loadingUiModel: DialogAction.DismissDialog
            get() = DialogAction.DismissDialog
    }

    /**
     * The same dialogUiModel held by this state is wrapped in ShowDialog on each read, so the
     * shown dialog always matches the error state.
     */
    data class Error(val dialogUiModel: ComposeDialogUiModel) : MapTopUiModel {
        override val loadingUiModel: DialogAction.DialogEvent.ShowDialog
            get() = DialogAction.DialogEvent.ShowDialog(dialogUiModel)
    }
}

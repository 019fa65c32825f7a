/*
 * Models the smartphone partner confirmation screen as a closed set of states, and each state also
 * tells LoadingUiProvider which dialog action goes with it. Loading returns CancelDialog and Error
 * returns a ShowButtonDialog bound to its callback, while Idle, Success and NotMember all return
 * DismissDialog.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation.smartphone

import app.dialog2.DialogAction
import app.partnership.BffUserSearch
import app.ui.compose.LoadingUiProvider
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import model.relation.Relation

sealed interface ConfirmationSmartphoneState : LoadingUiProvider {

    object Loading : ConfirmationSmartphoneState {
        override val loadingUiModel: DialogAction.CancelDialog
            get() = DialogAction.CancelDialog
    }

    object Idle : ConfirmationSmartphoneState {
        override val loadingUiModel: DialogAction.DismissDialog
            get() = DialogAction.DismissDialog
    }

    /**
     * Only userSearchList, isOverSendLimit and roleMode must be given, since isLoading defaults to
     * false and dialogUiModel to null.
     */
    data class Success(
        val userSearchList: List<BffUserSearch>,
        val isOverSendLimit: Boolean,
        val isLoading: Boolean = false,
        val dialogUiModel: ComposeDialogUiModel? = null,
        val roleMode: Relation
    ) : ConfirmationSmartphoneState {
        override val loadingUiModel: DialogAction.DismissDialog
            get() = DialogAction.DismissDialog
    }

    /**
     * Equality of two Error values compares the held function value, so two separately created
     * lambdas usually make unequal states.
     */
    data class Error(
        val buttonClickAction: () -> Unit
    ) : ConfirmationSmartphoneState {
        // A new dialog model is built on every access
        override val loadingUiModel: DialogAction.DialogEvent.ShowButtonDialog
            get() = DialogAction.DialogEvent.ShowButtonDialog(
                buttonClickAction = buttonClickAction
            )
    }

    data object NotMember : ConfirmationSmartphoneState {
        override val loadingUiModel: DialogAction.DismissDialog
            get() = DialogAction.DismissDialog
    }
}

/*
 * Models the screen as one of three states, each telling the loading dialog what to do through
 * loadingUiModel. Success dismisses the dialog, Loading uses CancelDialog, and Error shows a
 * button dialog that carries its click callback.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.top

import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import app.dialog2.DialogAction
import app.ui.compose.LoadingUiProvider

sealed interface InformationAreaTopState : LoadingUiProvider{
    /**
     * Each pair couples an area setting with a Boolean flag; a null dialogUiModel means no dialog
     * is shown.
     */
    data class Success(
        val informationList: List<Pair<com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting, Boolean>>,
        val isEnableAddButton: Boolean,
        val dialogUiModel: ComposeDialogUiModel? = null,
    ) : InformationAreaTopState {
        override val loadingUiModel: DialogAction.DismissDialog
            get() = DialogAction.DismissDialog
    }

    object Loading : InformationAreaTopState {
        override val loadingUiModel: DialogAction.CancelDialog
            get() = DialogAction.CancelDialog
    }

    /**
     * As a data class, Error compares by lambda identity. Each read of loadingUiModel builds a new
     * ShowButtonDialog.
     */
    data class Error(
        private val buttonClickAction: () -> Unit
    ): InformationAreaTopState {
        override val loadingUiModel: DialogAction.DialogEvent.ShowButtonDialog
            get() = DialogAction.DialogEvent.ShowButtonDialog(buttonClickAction = buttonClickAction)
    }
}

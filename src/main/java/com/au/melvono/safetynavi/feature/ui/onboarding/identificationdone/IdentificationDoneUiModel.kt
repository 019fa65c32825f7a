/*
 * Immutable screen state holding an optional dialog model, a loading flag, and a loading action
 * that defaults to DismissDialog.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.identificationdone

import app.dialog2.DialogAction
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel

data class IdentificationDoneUiModel(
    val dialogUiModel: ComposeDialogUiModel? = null,
    val isLoading: Boolean = false,
    val loadingUiModel: DialogAction = DialogAction.DismissDialog,
)

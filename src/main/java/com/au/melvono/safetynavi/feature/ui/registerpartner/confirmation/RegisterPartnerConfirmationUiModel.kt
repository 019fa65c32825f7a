/*
 * Holds the confirmation screen's state: the partner shown, whether registration is running, and
 * an optional error dialog that is hidden when null.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation

import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel

data class RegisterPartnerConfirmationUiModel(
    val partner: BffPartner,
    val isLoading: Boolean = false,
    val dialogUiModel: ComposeDialogUiModel? = null,
)

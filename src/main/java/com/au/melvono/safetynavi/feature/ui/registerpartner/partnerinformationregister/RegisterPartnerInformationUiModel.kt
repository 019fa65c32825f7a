/*
 * Holds the partner form's text, a loading flag and an optional error dialog. The defaults give an
 * empty, idle screen with no dialog.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister

import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel

data class RegisterPartnerInformationUiModel(
    val partnerName: String = "",
    val partnerTelephoneNumber: String = "",
    val isLoading: Boolean = false,
    val dialogUiModel: ComposeDialogUiModel? = null,
)

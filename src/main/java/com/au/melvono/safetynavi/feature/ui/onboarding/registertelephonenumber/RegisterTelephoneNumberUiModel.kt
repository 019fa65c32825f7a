/*
 * Screen state for telephone-number registration: a loading flag and an optional dialog, both off
 * by default.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.registertelephonenumber

import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel

data class RegisterTelephoneNumberUiModel(
    val isLoading: Boolean = false,
    val dialogUiModel: ComposeDialogUiModel? = null,
)

/*
 * Holds the SMS send screen's loading flag and optional dialog, defaulting to idle with no dialog.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.smssend

import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel

data class SmsSendUiModel(
    val loading: Boolean = false,
    val dialogUiModel: ComposeDialogUiModel? = null
)

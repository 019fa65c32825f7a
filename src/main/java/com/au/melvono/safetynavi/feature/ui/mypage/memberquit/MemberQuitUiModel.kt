/*
 * Immutable screen state for the member-quit flow: the currently shown dialog, if any, and a
 * loading flag.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.memberquit

import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel

data class MemberQuitUiModel(
    val dialogUiModel: ComposeDialogUiModel? = null,
    val isLoading: Boolean = false
) {}

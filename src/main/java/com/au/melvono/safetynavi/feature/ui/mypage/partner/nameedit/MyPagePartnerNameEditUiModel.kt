/*
 * Screen state for editing a partner's name: the partner, a loading flag, and an optional dialog
 * that is absent by default.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partner.nameedit

import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel

data class MyPagePartnerNameEditUiModel(
    val partner: BffPartnership,
    val isLoading: Boolean = false,
    val dialogUiModel: ComposeDialogUiModel? = null,
)

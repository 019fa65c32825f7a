/*
 * Holds immutable screen state listing partnerships, plus an optional dialog and a loading flag
 * that default to null and false.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partnerregister

import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel

data class MyPagePartnerRegisterUiModel(
  val partnershipList: List<BffPartnership>,
  val dialogUiModel: ComposeDialogUiModel? = null,
  val isLoading: Boolean = false,
) {

}

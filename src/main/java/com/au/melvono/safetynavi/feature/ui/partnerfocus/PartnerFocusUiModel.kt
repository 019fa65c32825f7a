/*
 * Holds the state the partner focus screen renders: the partner, its locations, the selected
 * location and the bottom sheet state. It also carries loading, watch and find flags and an
 * optional dialog.
 */
package com.au.melvono.safetynavi.feature.ui.partnerfocus

import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import uicommon.backgroundlessbottomsheet.BottomSheetState
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel

data class PartnerFocusUiModel(
    val dialogUiModel: ComposeDialogUiModel? = null,
    val isLoading: Boolean = false,
    val isLoadingReloadButton: Boolean = false,
    val partner: BffPartner,
    val locations: List<BffLocation>,
    val bottomSheetState: BottomSheetState,
    val selectedPartnerLocation: BffLocation?,
    val isDuringWatch: Boolean = false,
    val isDuringFind: Boolean = false,
    val hasWatchLocations: Boolean = false,
)

/*
 * Holds the screen state as one immutable value: the partner choices and the selected partner, the
 * entry's fields, and the dialog and loading flags.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.addedit

import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel

/**
 * Only partnerInfoList, partnership and canEditPartner lack defaults, so every instance must
 * supply them; a changed state needs copy() or a new instance.
 */
data class InformationSpotAddEditUiModel(
    val partnerInfoList: List<BffPartnership>,
    val id: String? = null,
    val partnership: BffPartnership,
    val isActive: Boolean = true,
    val notificationName: String? = null,
    val searchArea: BffSearchArea? = null,
    val dialogUiModel: ComposeDialogUiModel? = null,
    val isLoading: Boolean = false,
    val canEditPartner: Boolean
)

/*
 * Holds the immutable state for the area add/edit screen: the chosen partner and the list to pick
 * from, search repetition, area and time, warning texts, an optional dialog, a loading flag and an
 * optional event. Only partnerInfoList, partnership, searchRepetition, searchTime and
 * canEditPartner have no default and must be supplied.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.addedit

import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchRepetition
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchTime
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel

/**
 * As a data class, copy() gives updated states and equality compares every field.
 */
data class InformationAreaAddEditUiModel(
    val partnerInfoList: List<BffPartnership>,
    val id: String? = null,
    val partnership: BffPartnership,
    val isActive: Boolean = true,
    val notificationName: String? = null,
    val searchRepetition: BffSearchRepetition,
    val searchArea: BffSearchArea? = null,
    val searchTime: BffSearchTime,
    val dialogUiModel: ComposeDialogUiModel? = null,
    val dateWarningMessage: StringSource? = null,
    val timeWarningMessage: StringSource? = null,
    val warningMessage: StringSource? = null,
    val event: InformationAreaAddEditEvent? = null,
    val isLoading: Boolean = false,
    val canEditPartner: Boolean,
) {
    /**
     * Eventクラス
     */
    sealed interface InformationAreaAddEditEvent {
        /**
         * イベントなし
         */
        object NoEvent : InformationAreaAddEditEvent
    }
}

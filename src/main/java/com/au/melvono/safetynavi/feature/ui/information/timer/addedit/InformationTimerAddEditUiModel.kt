/*
 * Holds the state of the timer add/edit screen: the selected partner and the partners to pick
 * from, the search repetition and time, a warning for each field, an optional dialog, a pending
 * event and a loading flag.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.addedit

import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchRepetition
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchTime
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel

data class InformationTimerAddEditUiModel(
    val partnerInfoList: List<BffPartnership>,
    val id: String? = null,
    val partnership: BffPartnership,
    val isActive: Boolean = true,
    val notificationName: String? = null,
    val searchRepetition: BffSearchRepetition,
    val searchTime: BffSearchTime,
    val dialogUiModel: ComposeDialogUiModel? = null,
    val warning: StringSource? = null,
    val dateWarning: StringSource? = null,
    val startTimeWarning: StringSource? = null,
    val endTimeWarning: StringSource? = null,
    val intervalMinutesWarning: StringSource? = null,
    val event: Event? = null,
    val isLoading: Boolean = false,
    val canEditPartner: Boolean,
) {
    /**
     * One-off screen events implement this interface; None is the only case declared here.
     */
    interface Event {
        data object None : Event
    }
}

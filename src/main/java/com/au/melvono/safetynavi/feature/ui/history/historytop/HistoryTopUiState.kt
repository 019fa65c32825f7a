/*
 * Models the history top screen as a loading state with a button, a plain loading state, or a
 * loaded state, and each one gives the loading UI its dialog action. With a button, that action is
 * a button dialog that runs the given click action. Plain loading gives a cancel, and loaded data
 * gives a dismiss. The default function filter of Loaded depends on its earlier isMember
 * parameter.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import app.bff.BffLocationHistorySummary
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.feature.ui.history.historytop.HistoryTopFilter.DateFilter
import com.au.melvono.safetynavi.feature.ui.history.historytop.HistoryTopFilter.FunctionFilter
import com.au.melvono.safetynavi.feature.ui.history.historytop.HistoryTopFilter.PartnerFilter
import app.dialog2.DialogAction
import app.ui.compose.LoadingUiProvider

sealed interface HistoryTopUiState : LoadingUiProvider {

    /** ボタン付きのローディング */
    class HistoryTopLoadingWithButton(private val buttonClickAction: () -> Unit) : HistoryTopUiState {
        /**
         * A new dialog event is built on every read, and each one carries the same click action.
         */
        override val loadingUiModel: DialogAction.DialogEvent.ShowButtonDialog
            get() = DialogAction.DialogEvent.ShowButtonDialog(
                buttonClickAction = buttonClickAction
            )
    }

    /** ローディング */
    object HistoryTopLoadingOnly : HistoryTopUiState {
        override val loadingUiModel: DialogAction.CancelDialog
            get() = DialogAction.CancelDialog
    }

    /** 成功 */
    data class Loaded(
        val isMember: Boolean,
        val historySummaryList: List<BffLocationHistorySummary>,
        val partnerFilter: PartnerFilter = PartnerFilter.getDefault(),
        val functionFilter: FunctionFilter = FunctionFilter.createFilter(isMember),
        val dateFilter: DateFilter = DateFilter.getDefault(),
        val targetPartnerships: List<BffPartnership>,
        /** 追加ロードアイテム */
        val moreLoadingUiModel: HistoryTopEntryPoints? = null,
    ) : HistoryTopUiState {
        /** 通信対象パートナーシップが存在するか */
        val hasTargetPartnerships: Boolean = targetPartnerships.isNotEmpty()
        /** フィルターが適用されているか */
        val isFiltered: Boolean = partnerFilter.filteredPartners.isNotEmpty() ||
                functionFilter.filteredFunctions.isNotEmpty() ||
                dateFilter.filteredDate != null
        /**
         * These flags are set once, when the instance is built, and copy() builds a new instance,
         * so they follow changed filters. hasSummaries is false only when no filter is set and the
         * list is empty; for example, an active date filter with zero results still gives true.
         */
        val isUnfiltered: Boolean = !isFiltered
        /** 履歴が存在するか（フィルター適用中は常にtrue） */
        val hasSummaries: Boolean = !(isUnfiltered && historySummaryList.isEmpty())

        /**
         * Loaded closes any loading dialog.
         */
        override val loadingUiModel: DialogAction.DismissDialog
            get() = DialogAction.DismissDialog
    }
}

/*
 * Drives the history top screen by loading history summaries through PartnerUseCase under
 * function, partner and date filters, appending further pages when the list end is reached, and
 * exposing everything as one Compose-observed HistoryTopUiState. Every full load goes through
 * fetchSummary, which passes through the loading state and rebuilds Loaded, while moreFetchHistory
 * appends pages onto an existing Loaded state. serverOffset is shared by both paths and counts raw
 * server items, so paging stays aligned even when rows are hidden. Filter changes and paging only
 * act once a Loaded state exists.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import partner.PartnerUseCase
import app.bff.CommandStatus
import app.bff.FunctionType
import app.bff.RegisterStatus
import app.partnermap.HistoryUseCase
import app.util.nullIfEmpty
import kotlinx.coroutines.launch
import app.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Hilt supplies both use cases: HistoryUseCase gives membership and partnerships, PartnerUseCase
 * the history summaries.
 */
@HiltViewModel
class HistoryTopViewModel @Inject constructor(
    private val useCase: HistoryUseCase,
    private val partnerUseCase: PartnerUseCase,
): ViewModel() {

    companion object

    /**
     * 履歴画面のステート
     */
    private val state = mutableStateOf<HistoryTopUiState>(HistoryTopUiState.HistoryTopLoadingOnly)

    /**
     * サーバーから受け取った履歴の件数（表示から除外したものを含む）
     */
    private var serverOffset = 0

    /**
     * 履歴データの取得を行い、Stateを更新
     */
    private suspend fun fetchSummary(
        functionFilter: HistoryTopFilter.FunctionFilter,
        partnerFilter: HistoryTopFilter.PartnerFilter,
        dateFilter: HistoryTopFilter.DateFilter
    ){
        // Read before switching to loading, because setUiState replaces the state and the earlier
        // Loaded fields are needed for copy below.
        val currentUiState = getState()

        // ローディング中Stateにする
        setUiState(HistoryTopUiState.HistoryTopLoadingOnly)
        val newUiState = when (val result = partnerUseCase.fetchSummaries(
            functionFilter.filteredFunctions,
            partnerFilter.filteredPartners,
            dateFilter.filteredDate
        )) {
            is Result.Success -> {
                // 実行中のFINDコマンドの履歴は除外
                val historySummaryList = result.data.filterNot {
                    // Only FIND entries whose command is still ONGOING are hidden; a FIND with a
                    // null command stays in the list.
                    it.functionType == FunctionType.FIND && it.command?.status == CommandStatus.ONGOING
                }
                // Uses the unfiltered size: 20 received with 2 hidden sets 20, not 18, so the next
                // page starts after everything the server already sent.
                serverOffset = result.data.size
                // Only REGISTERED partnerships are offered as filter targets.
                val targetPartnerships =
                    useCase.getPartnerships().filter { it.registerStatus == RegisterStatus.REGISTERED }
                // 履歴サマリの取得に成功した
                if (currentUiState is HistoryTopUiState.Loaded) {
                    // copy keeps any other fields of the previous Loaded state and clears the
                    // more-loading marker.
                    currentUiState.copy(
                        isMember = useCase.getIsMember(),
                        historySummaryList = historySummaryList,
                        partnerFilter = partnerFilter,
                        functionFilter = functionFilter,
                        dateFilter = dateFilter,
                        targetPartnerships = targetPartnerships,
                        moreLoadingUiModel = null,
                    )
                } else {
                    HistoryTopUiState.Loaded(
                        isMember = useCase.getIsMember(),
                        historySummaryList = historySummaryList,
                        partnerFilter = partnerFilter,
                        functionFilter = functionFilter,
                        dateFilter = dateFilter,
                        targetPartnerships = targetPartnerships,
                    )
                }
            }
            is Result.Failure -> {
                // API接続失敗の場合はFailed -> リトライへ
                HistoryTopUiState.HistoryTopLoadingWithButton(
                    buttonClickAction = { viewModelScope.launch { fetchSummary(functionFilter,partnerFilter,dateFilter) }}
                )
            }
        }
        // On failure the state shows a button whose action relaunches fetchSummary with the same
        // three filters.
        setUiState(newUiState)
    }

    private suspend fun moreFetchHistory() {
        val currentState = getState()
        // Paging needs an existing list, so calls during the initial load or the retry state are
        // ignored.
        if (currentState !is HistoryTopUiState.Loaded) return
        // ローディング中Stateにする
        val loadingState = currentState.copy(
            moreLoadingUiModel = HistoryTopEntryPoints.HistoryTopSecondEntryPoint.instance
        )
        // loadingState is kept so later checks can tell by identity whether another update
        // replaced it.
        setUiState(loadingState)
        // Filter lists go through nullIfEmpty here, whereas fetchSummary passes them unchanged.
        val fetchFunctionFilter = currentState.functionFilter.filteredFunctions.nullIfEmpty()
        val fetchPartnerFilter = currentState.partnerFilter.filteredPartners.nullIfEmpty()
        val fetchDateFilter = currentState.dateFilter.filteredDate
        // Paging offset is the number of items received from the server so far, including entries
        // not shown; with 50 items received, the next request asks for 50 more starting at offset 50.
        val offset = serverOffset

        // Requests pages of 50 items.
        val uiState = when (val result = partnerUseCase.fetchSummaries(
            target = fetchFunctionFilter,
            memberIds = fetchPartnerFilter,
            filteredDate = fetchDateFilter,
            count = 50,
            offset = offset,
        )) {
            is Result.Failure -> currentState.copy(
                moreLoadingUiModel = HistoryTopEntryPoints.HistoryTopFirstEntryPoint.instance,
            )

            is Result.Success -> {
                // If anything replaced the loading state meanwhile, such as a filter reload, this
                // page is dropped before serverOffset moves.
                if (getState() !== loadingState) return
                val newestList = result.data
                // With offset 50 and 30 items returned, serverOffset becomes 80.
                serverOffset = offset + newestList.size
                val historyList = currentState.historySummaryList
                // The new page is appended as received, behind the already shown list.
                val concatHistoryList = historyList + newestList
                currentState.copy(
                    historySummaryList = concatHistoryList,
                    moreLoadingUiModel = null,
                )
            }
        }
        // Same identity check for the failure branch, so a stale failure cannot overwrite a newer
        // state.
        if (getState() !== loadingState) return
        setUiState(uiState)
    }

    /**
     * Stateの更新
     */
    private fun setUiState(uiState: HistoryTopUiState) {
        // Writing the Compose state makes composables that read it recompose.
        state.value = uiState
    }

    private fun updateFilter(filter: HistoryTopFilter) {
        // Filter changes are ignored until the first load has produced Loaded.
        val uiState = getState() as? HistoryTopUiState.Loaded ?: return
        viewModelScope.launch {
            // Only the filter of the given kind is replaced; the other two keep their current
            // values.
            val loadedUiState = when(filter) {
                is HistoryTopFilter.DateFilter -> uiState.copy(dateFilter = filter)
                is HistoryTopFilter.FunctionFilter -> uiState.copy(functionFilter = filter)
                is HistoryTopFilter.PartnerFilter -> uiState.copy(partnerFilter = filter)
            }

            // Reloads from the start with the merged filters; the new response resets
            // serverOffset.
            fetchSummary(
                loadedUiState.functionFilter,
                loadedUiState.partnerFilter,
                loadedUiState.dateFilter,
            )
        }
    }

    /**
     * PartnershipIdを基準に、選択中のパートナーフィルターを最新の状態に更新する。
     */
    private fun syncPartnerFilter() {
        // There is no partner filter to sync before a Loaded state exists.
        val currentState = getState() as? HistoryTopUiState.Loaded ?: return
        val latestPartnerships = useCase.getPartnerships()
        val currentPartnerFilter = currentState.partnerFilter
        val currentFilterList = currentState.partnerFilter.filteredPartners

        // Each selected partner is swapped for the latest partnership with the same partnershipId;
        // one no longer returned stays as it was, so the list size never changes.
        val newFilterList = currentFilterList.map { old ->
            latestPartnerships.find {
                it.partnershipId == old.partnershipId
            } ?: old
        }

        setUiState(
            currentState.copy(
                partnerFilter = currentPartnerFilter.copy(filteredPartners = newFilterList)
            )
        )
    }

    // --- Public Actions ---
    fun setFilter(filterType: HistoryTopFilter) = this.updateFilter(filterType)
    /**
     * Returns the current snapshot; moreFetchHistory compares these by identity.
     */
    fun getState(): HistoryTopUiState = state.value

    fun onReachLastHistory() {
        viewModelScope.launch {
            moreFetchHistory()
        }
    }

    /**
     * 履歴画面生成イベント
     */
    fun onViewCreated() {
        // Uiの再構築時に最新の情報に更新
        this.syncPartnerFilter()

        // Read after syncPartnerFilter so the refreshed partner filter is reused; null on first
        // creation or while loading or failed.
        val uiState = getState() as? HistoryTopUiState.Loaded
        // コルーチンの開始
        viewModelScope.launch {
            // Without a previous state the default function filter depends on membership.
            val function =
                uiState?.functionFilter ?: HistoryTopFilter.FunctionFilter.createFilter(useCase.getIsMember())
            val member = uiState?.partnerFilter ?: HistoryTopFilter.PartnerFilter.getDefault()
            val date = uiState?.dateFilter ?: HistoryTopFilter.DateFilter.getDefault()

            // 初回データの取得
            fetchSummary(function,member,date)
        }
    }
}

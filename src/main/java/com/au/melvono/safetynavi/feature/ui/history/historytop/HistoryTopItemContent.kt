/*
 * Renders one history row in a lazy list: items supplies the row by index, and summaries decides
 * where the top spacer and the trailing divider or spacer go.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.bff.BffLocationHistorySummary
import app.bff.CommandStatus

/**
 * 履歴トップ画面での履歴アイテムレンダリングラムダ
 */
class HistoryTopItemContent(
    private val items: List<BffLocationHistorySummary>,
    private val summaries: List<BffLocationHistorySummary>,
    private val onClick: (BffLocationHistorySummary) -> Unit
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        val item = items[index]

        // The row equal to the first summary gets 8dp of top space; summaries must be non-empty,
        // because first() and last() throw otherwise.
        if (item == summaries.first())
            Spacer(Modifier.height(8.dp))

        // isCompletion is true unless the command status is FAILURE, so a row with a null command
        // counts as completed.
        HistorySummaryRow(
            modifier = Modifier.animateItemPlacement(),
            summary = item,
            isCompletion = item.command?.status != CommandStatus.FAILURE,
            onClick = onClick
        )

        // Every row except the one equal to the last summary gets an inset divider, and that last
        // row gets an 8dp bottom spacer instead.
        if (item != summaries.last())
            Divider(modifier = Modifier.padding(start = 72.dp, end = 16.dp).animateItemPlacement())
        else
            Spacer(modifier = Modifier.height(8.dp).animateItemPlacement())
    }
}

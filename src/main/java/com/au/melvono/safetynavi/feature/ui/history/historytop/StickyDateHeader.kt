/*
 * A sticky date header row: it draws CommonListHeader on the theme's surface color, animates its
 * placement within the lazy list, and fills it with StickyHeaderDateText for the same date,
 * including a null one.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.list.CommonListHeader
import java.time.LocalDate

/** Sticky header（日付行）の実体表示 */
@OptIn(ExperimentalFoundationApi::class)
internal class StickyDateHeader(
    private val date: LocalDate?,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(stickyHeader: LazyItemScope) {
        CommonListHeader(
            modifier = with(stickyHeader) {
                // The opaque surface background keeps rows that scroll beneath the pinned header
                // from showing through it.
                Modifier.background(color = MaterialTheme.colorScheme.surface).animateItemPlacement()
            },
            content = StickyHeaderDateText(date = date),
        )
    }
}

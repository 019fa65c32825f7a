/*
 * Draws the location history top screen: a title bar with filter chips, a list of history rows
 * grouped by date with a load-more row, and a bottom sheet for editing one filter.
 * HistoryTopScreen owns the sheet state, a coroutine scope and the saveable choice of which filter
 * type the sheet edits. Tapping a chip in HistoryTopBar records that type and expands the sheet.
 * Choosing a value in the sheet passes it to onFilterChange and collapses the sheet. The list and
 * chips appear only for the Loaded state, while the loading overlay is drawn for every state.
 * Private helpers at the end build chip labels and the time text of each row.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util.DateTimePattern
import app.util.format
import app.util.parseTime
import app.util.parseTimeOrNull
import app.uicommon.ext.iconLabelRes
import app.uicommon.ext.thenIf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.list.CommonListItem
import ui.compose.loading.ThreeDotsAnimation
import app.mapping2.toMonthCount
import app.mapping2.toNotificationTypeRes
import app.bff.FunctionType
import app.bff.BffLocationHistorySummary
import com.au.melvono.safetynavi.R
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading

/**
 * Stateless apart from sheet position and filter-type choice: data arrives in uiModel, and user
 * intents go out through the three callbacks, with onRefresh wired to taps on the load-more row.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HistoryTopScreen(
    uiModel: HistoryTopUiState,
    onItemClick: (BffLocationHistorySummary) -> Unit = {},
    onFilterChange: (HistoryTopFilter) -> Unit = {},
    onRefresh: () -> Unit = {}
) {
    // One scaffold state drives both the sheet inside the scaffold and the enabled flag of the
    // BackHandler below, so both always agree on whether the sheet is open.
    val sheetState = rememberBottomSheetScaffoldState()
    // expand() and collapse() are suspend functions, so click lambdas launch them in this
    // composition-bound scope instead of calling them directly.
    val coroutineScope = rememberCoroutineScope()
    // The chosen filter type survives configuration changes. It stays null until a chip is tapped;
    // until then the sheet holds the partner filter, so the first tap's expand finds it laid out.
    var selectedFilterType by rememberSaveable { mutableStateOf<HistoryTopSortKey?>(null) }

    // A peek height of zero hides the sheet completely while collapsed. The sheet content is
    // composed for every state: when not Loaded it gets an empty partnership list, null filters
    // and isSelected false.
    BottomSheetScaffold(
        backgroundColor = colorResource(R.color.history_background),
        sheetPeekHeight = 0.dp,
        sheetContent = {
            val loaded = uiModel as? HistoryTopUiState.Loaded
            HistoryTopFilterBottomSheetContent(
                partnerships = loaded?.targetPartnerships ?: emptyList(),
                selectedFilterType = selectedFilterType ?: HistoryTopSortKey.PARTNER,
                functionFilter = loaded?.functionFilter,
                dateFilter = loaded?.dateFilter,
                partnerFilter = loaded?.partnerFilter,
                isSelected = loaded?.isMember ?: false,
                onFilterChange = { filter ->
                    onFilterChange(filter)
                    coroutineScope.launch { sheetState.bottomSheetState.collapse() }
                },
                onClose = {
                    coroutineScope.launch { sheetState.bottomSheetState.collapse() }
                }
            )
        },
        scaffoldState = sheetState,
        topBar = {
            HistoryTopBar(
                uiModel = uiModel,
                scope = coroutineScope,
                sheetState = sheetState,
                onFilterSelected = { selectedFilterType = it })

        }, content = { innerPadding ->
            Box(modifier = Modifier.padding(innerPadding)) {
                // The surface background sits on the column, so an empty or non-Loaded state still
                // paints the content area before the overlay is drawn.
                Column(modifier = Modifier.background(MaterialTheme.colors.surface)) {

                    // メインコンテンツ部分
                    if (uiModel is HistoryTopUiState.Loaded) {
                        // onRefresh is handed on as the load-more action, so a tap on the last row
                        // is what asks for further history.
                        HistoryTopContent(
                            uiModel = uiModel,
                            onItemClick = onItemClick,
                            onMoreLoad = onRefresh
                        )
                    }
                }
                // ローディング・エラー
                composeLoading(loadingUiModel = uiModel.loadingUiModel)
            }

        }
    )

    // シートが開いているときは戻る操作でシートを閉じる
    BackHandler(enabled = sheetState.bottomSheetState.isExpanded) {
        // The handler is enabled only while the sheet is expanded, so with the sheet collapsed the
        // back press reaches the next handler in the dispatcher.
        coroutineScope.launch { sheetState.bottomSheetState.collapse() }
    }
}

/**
 * Title plus the chip row. A chip tap first stores the chosen type and then expands the sheet, so
 * the sheet recomposes with the matching filter content.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun HistoryTopBar(
    uiModel: HistoryTopUiState,
    scope: CoroutineScope,
    sheetState: BottomSheetScaffoldState,
    onFilterSelected: (HistoryTopSortKey) -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(2.dp)
            .background(MaterialTheme.colors.surface)
    ) {
        Text(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 24.dp,
                end = 16.dp,
                bottom = 12.dp
            ),
            text = stringResource(R.string.history_top_title),
            style = AppTypography.bold18
        )

        // Chips are passed in the fixed order partner, function, date. The partner chip is dropped
        // when there are no target partnerships, and every chip is disabled when isMember is
        // false.
        if (uiModel is HistoryTopUiState.Loaded) {
            // フィルタ種別を選択してボトムシートを開く
            FunctionFilterChips(Modifier.padding(bottom = 8.dp), onClick = { filterType ->
                onFilterSelected(filterType)
                scope.launch { sheetState.bottomSheetState.expand() }

            }, showPartnerChips = uiModel.hasTargetPartnerships, filters = listOf(
                uiModel.partnerFilter,
                uiModel.functionFilter,
                uiModel.dateFilter
            ), enabled = uiModel.isMember)
        }
    }
}

/**
 * Lays out history rows under a sticky date header per day. A load-more row follows the groups, or
 * an empty-state block replaces everything when there are no rows.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun HistoryTopContent(
    modifier: Modifier = Modifier,
    uiModel: HistoryTopUiState.Loaded,
    onItemClick: (BffLocationHistorySummary) -> Unit = {},
    onMoreLoad: () -> Unit = {}
) {
    // The list state is remembered, so the scroll position survives recomposition when new pages
    // are appended.
    val listState = rememberLazyListState()

    LazyColumn(
        modifier = modifier.background(MaterialTheme.colors.surface), state = listState) {
        if (uiModel.historySummaryList.isNotEmpty()) {
            // 日付ごとにグループ化
            val groupedItems = uiModel.historySummaryList.groupBy {
                // groupBy keeps keys in the order they first appear, so headers follow the order
                // of historySummaryList. Rows with a null datetime share one null group, whose
                // header text is empty.
                it.datetime?.toLocalDate()
            }
            groupedItems.forEach { (date, items) ->

                // 日付ヘッダー（sticky header）
                stickyHeader {
                    Text(text = date?.format(DateTimePattern.yyyyMd_with_unit.toFormatter()).orEmpty())
                }

                // アイテム部分
                items(items) { summary ->
                    HistorySummaryRow(summary = summary, enabled = true, onClick = onItemClick)
                    // The divider goes between rows of one day only. The last row of each group
                    // gets none, because a spacer or the load-more row follows it.
                    if (summary != items.last()) {
                        Divider()
                    }
                }

                // 最後の日付でなければspacer追加
                if (date != groupedItems.keys.last()) {
                    // The 8dp gap separates consecutive date groups and is not added after the
                    // final group.
                    item {
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                }
            }
            // The load-more row is always the final item whenever rows exist; what it shows
            // depends on moreLoadingUiModel.
            item {
                MoreLoadingRow(
                    modifier = Modifier.clickable(onClick = onMoreLoad),
                    moreState = uiModel.moreLoadingUiModel
                )
            }

        } else {
            // With no rows there is neither a header nor a load-more row. The explanatory box
            // appears only when target partnerships exist.
            item {
                EmptyContents(showDetail = uiModel.hasTargetPartnerships)
            }
        }
    }
}

/**
 * A fixed 56dp row. The first entry-point instance shows the load-more label, the second shows the
 * three-dot animation, and any other value, null included, leaves the row blank but still
 * clickable.
 */
@Composable
private fun MoreLoadingRow(
    modifier: Modifier = Modifier,
    moreState: HistoryTopEntryPoints?
) {
    Box(
        modifier = modifier
            .background(MaterialTheme.colors.surface)
            .fillMaxWidth()
            .height(56.dp),
        contentAlignment = Alignment.Center
    ) {
        when (moreState) {
            // Branches compare by equality against the shared instance objects, so a newly built
            // equal value would have to match through equals.
            HistoryTopEntryPoints.HistoryTopFirstEntryPoint.instance -> {
                Text(
                    text = stringResource(R.string.history_load_more),
                    color = colorResource(R.color.load_more_text),
                    style = AppTypography.medium12
                )
            }
            HistoryTopEntryPoints.HistoryTopSecondEntryPoint.instance -> {
                ThreeDotsAnimation()
            }
            else -> {
            }
        }
    }
}


/**
 * Adds one chip per filter in list order. Partner filters are skipped when showPartnerChips is
 * false, so with the top bar's input this yields two or three chips.
 */
@Composable
private fun FunctionFilterChips(
    modifier: Modifier = Modifier,
    onClick: (HistoryTopSortKey) -> Unit = {},
    showPartnerChips: Boolean = false,
    filters: List<HistoryTopFilter>,
    enabled: Boolean
) {
    LazyRow(
        modifier = modifier.background(MaterialTheme.colors.surface),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        // The loop runs inside the LazyRow builder, so each item call registers a separate lazy
        // item rather than drawing right away.
        for (filter in filters) {
            when (filter) {
                is HistoryTopFilter.PartnerFilter -> {
                    if (showPartnerChips) {
                        item {
                            FunctionFilterChip(onClick = onClick, filter = filter, enabled = enabled)
                        }
                    }
                }

                else -> {
                    item {
                        FunctionFilterChip(onClick = onClick, filter = filter, enabled = enabled)
                    }
                }
            }
        }
    }
}

/**
 * A chip looks selected exactly when its filter holds a value. A tap reports filter.type, not the
 * filter, so the sheet decides which editor to show from the type alone.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun FunctionFilterChip(
    modifier: Modifier = Modifier,
    onClick: (HistoryTopSortKey) -> Unit = {},
    filter: HistoryTopFilter,
    enabled: Boolean
) {
    // The same flag drives three things: the selected colours, removal of the border, and whether
    // the filter label replaces the generic title.
    val isFilterApplied = filter.hasValue()

    FilterChip(
        selected = isFilterApplied,
        onClick = { onClick(filter.type) },
        modifier = modifier,
        enabled = enabled,
        colors = ChipDefaults.filterChipColors(
            backgroundColor = Color.White,
            selectedBackgroundColor = colorResource(R.color.filter_chip_selected_background),
            selectedContentColor = colorResource(R.color.filter_chip_selected_content),
            disabledBackgroundColor = Color.White,
            disabledContentColor = colorResource(R.color.filter_chip_disabled_content)
        ),
        border = if (isFilterApplied) {
            null
        } else {
            // Only unselected chips get a 1dp border, whose colour follows the enabled flag.
            BorderStroke(
                1.dp,
                colorResource(if (enabled) R.color.filter_chip_border else R.color.filter_chip_border_disabled)
            )
        },
        shape = RoundedCornerShape(16.dp),
        trailingIcon = {
            Icon(imageVector = Icons.Default.KeyboardArrowDown, contentDescription = null)
        },
        content = {
            val filterLabel = when (filter) {
                is HistoryTopFilter.DateFilter -> filter.filteredDate?.format(DateTimePattern.yyyyMd_with_unit.toFormatter())
                is HistoryTopFilter.FunctionFilter -> filter.filteredFunctions.toTextWithAbbreviationIfNeeded { stringResource(it.toNotificationTypeRes()) }
                is HistoryTopFilter.PartnerFilter -> filter.filteredPartners.toTextWithAbbreviationIfNeeded { it.partner.name }
            }

            val displayText = when {
                // The filter label is used only when the filter has a value and the label is not
                // blank. For example, two chosen functions show the first function's name plus the
                // abbreviation suffix, while an empty filter falls back to its title resource.
                isFilterApplied && !filterLabel.isNullOrBlank() -> filterLabel
                else -> stringResource(filter.titleRes())
            }

            Text(
                text = displayText,
                modifier = Modifier.padding(start = 4.dp)
            )
        }
    )
}


/**
 * Security buzzer rows get their own background and type-text colour. When enabled is false, the
 * icon and type text are dimmed and the click modifier is not applied; the list here always passes
 * true.
 */
@Composable
private fun HistorySummaryRow(
    modifier: Modifier = Modifier,
    summary: BffLocationHistorySummary,
    enabled: Boolean,
    onClick: (BffLocationHistorySummary) -> Unit
) {
    val backgroundColor = if (summary.functionType == FunctionType.SECURITY_BUZZER_NOTIFICATION) {
        colorResource(R.color.security_buzzer_background)
    } else {
        MaterialTheme.colors.surface
    }
    // ContentAlpha.disabled replaces the ambient alpha only for disabled rows. Both the icon and
    // the trailing type text use it.
    val contentAlpha = if (enabled) LocalContentAlpha.current else ContentAlpha.disabled

    CommonListItem(modifier = modifier
        .thenIf(enabled, Modifier.clickable { onClick(summary) })
        .fillMaxWidth(), leadingContent = {
        Image(
            painter = painterResource(summary.partner.icon.iconLabelRes()),
            contentDescription = null,
            alpha = contentAlpha
        )
    }, trailingContent = {
        summary.functionType?.toNotificationTypeRes()?.let { typeRes ->
            val textColor = if (summary.functionType == FunctionType.SECURITY_BUZZER_NOTIFICATION) {
                colorResource(R.color.security_buzzer_text)
            } else {
                LocalContentColor.current
            }
            Text(
                text = stringResource(typeRes), color = textColor.copy(alpha = contentAlpha)
            )
        }
    }, text = {
        Column {
            Text(
                text = summary.partner.name
            )
            // A setting name that is null or blank produces no second line.
            summary.settingName?.let { settingName ->
                if (settingName.isNotBlank()) {
                    Text(
                        text = settingName
                    )
                }
            }
            // The third line appears only when formatDetailText yields text; for TRACKING or a
            // missing type there is none.
            formatDetailText(summary)?.let {
                Text(
                    text = it
                )
            }
        }
    }, enabled = enabled, backgroundColor = backgroundColor)
}

/**
 * Empty-state block. The guide text and image always show; the titled explanation box above them
 * appears only when showDetail is true.
 */
@Composable
private fun EmptyContents(modifier: Modifier = Modifier, showDetail: Boolean) {

    Column(
        modifier = modifier
            .background(MaterialTheme.colors.surface)
            .fillMaxWidth()
            .padding(top = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (showDetail) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .background(colorResource(R.color.empty_detail_background), RoundedCornerShape(8.dp))
                    .padding(horizontal = 16.dp, vertical = 24.dp)
            ) {
                Text(
                    stringResource(R.string.history_empty_title), style = AppTypography.medium16
                )
                Text(
                    stringResource(R.string.history_empty_message),
                    modifier = Modifier.padding(top = 8.dp),
                    style = AppTypography.regular14
                )
            }
        }

        Text(
            stringResource(R.string.history_empty_guide),
            modifier = Modifier.padding(vertical = 8.dp),
            style = AppTypography.medium16
        )
        Image(
            painter = painterResource(R.drawable.history_empty_image),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp)
        )
    }
}

/**
 * Composable because both the mapping block and stringResource need composition. An empty list
 * returns an empty string, which makes the chip fall back to its title. One item gives
 * block(first), and three items give block(first) plus the abbreviation suffix once.
 */
@Composable
private fun <T> List<T>.toTextWithAbbreviationIfNeeded(
    block: @Composable (T) -> String
): String {
    if (isEmpty()) return ""

    val firstItem = first()
    return buildString {
        append(block(firstItem))
        if (size > 1) {
            append(stringResource(id = R.string.abbreviation_suffix))
        }
    }
}

/**
 * Builds the time text under a history row from the function type. searchTime strings are read as
 * HH:mm:ss and written out as H:mm.
 */
private fun formatDetailText(summary: BffLocationHistorySummary): String? {
    return when (summary.functionType) {
        FunctionType.WATCH, FunctionType.AREA, FunctionType.TIMER -> {
            val startTimeParsed = summary.searchTime?.start?.parseTime(DateTimePattern.HHmmss_colon)
            val endTimeParsed =
                summary.searchTime?.end?.parseTimeOrNull(DateTimePattern.HHmmss_colon)
            // A parseable end string takes priority. Otherwise durationHour goes through
            // toMonthCount and toInt and is added as hours to the start, only when a start exists.
            // For example, start 09:00:00 with no end and a converted count of 2 gives 9:00 -
            // 11:00.
            val calculatedEndTime = endTimeParsed ?: summary.searchTime?.durationHour
                ?.toMonthCount()
                ?.toInt()
                ?.takeIf { startTimeParsed != null }
                ?.let { startTimeParsed?.plusHours(it.toLong()) }

            // A range is produced only when both ends are known; a missing start or end leaves the
            // row without a detail line.
            if (startTimeParsed != null && calculatedEndTime != null) {
                "${startTimeParsed.format(DateTimePattern.Hmm_colon)} - ${
                    calculatedEndTime.format(DateTimePattern.Hmm_colon)
                }"
            } else {
                null
            }
        }

        // These types describe a single moment, so only the time of day of the summary's datetime
        // is shown.
        FunctionType.SPOT, FunctionType.QUICK, FunctionType.BATTERY_NOTIFICATION, FunctionType.MANUAL_NOTIFICATION, FunctionType.SECURITY_BUZZER_NOTIFICATION -> {
            summary.datetime?.format(DateTimePattern.Hmm_colon)
        }

        // FIND shows just its end time. A missing or unparseable end gives null and no detail
        // line.
        FunctionType.FIND -> {
            summary.searchTime?.end
                ?.parseTimeOrNull(DateTimePattern.HHmmss_colon)
                ?.format(DateTimePattern.Hmm_colon)
        }

        // With no else branch this when must list every FunctionType value and null, so a new type
        // has to be handled here before the code compiles.
        FunctionType.TRACKING, null -> null
    }
}

/**
 * Generic chip caption, used when the filter has no value or its label is blank.
 */
private fun HistoryTopFilter.titleRes(): Int {
    return when (this) {
        is HistoryTopFilter.FunctionFilter -> R.string.history_filter_function
        is HistoryTopFilter.PartnerFilter -> R.string.history_filter_partner
        is HistoryTopFilter.DateFilter -> R.string.history_filter_date
    }
}

/**
 * A filter counts as applied when it has at least one function or partner, or any date at all.
 */
private fun HistoryTopFilter.hasValue(): Boolean {
    return when (this) {
        is HistoryTopFilter.FunctionFilter -> filteredFunctions.isNotEmpty()
        is HistoryTopFilter.PartnerFilter -> filteredPartners.isNotEmpty()
        is HistoryTopFilter.DateFilter -> filteredDate != null
    }
}

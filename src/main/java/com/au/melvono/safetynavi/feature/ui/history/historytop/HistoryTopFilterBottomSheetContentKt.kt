/*
 * Renders the body of a bottom sheet that narrows the history list by partner, by date or by
 * function, depending on selectedFilterType. HistoryTopFilterBottomSheetContent keeps one working
 * filter in remembered state, seeded from the incoming filter of the matching type. The
 * type-specific contents edit that working copy through their onFilterChange callbacks, and only
 * the apply button passes it to the caller's onFilterChange. FilterContentBase wraps the content
 * with a knob header, which holds the clear and close actions, and with an apply button at the
 * bottom. For the date type, the clear and close actions also reset the date picker state, because
 * DateFilterContent derives the filter's date from that state on every composition.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import res.ColorIds
import app.res.StringIds
import app.ui.compose.AppTypography
import app.ui.CommonCheckBox
import app.ui2.CommonButton
import app.ui.layout.BottomElevatedBox
import button.CommonTextButton
import app.uicommon.ext.toLocalDate2
import app.util.toLocalDate
import app.util.toEpochMillis
import app.util.toggle
import app.mapping2.toHistoryTabRes
import app.mapping2.toNotificationTypeRes
import picker.CommonDatePicker
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * Holds the working filter, routes edits from the type-specific content into it, and supplies the
 * apply, clear and close actions. remember has no keys, so the initial value is computed only when
 * this composable first enters composition. If selectedFilterType or the incoming filters change
 * later, the working copy is not reseeded.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun HistoryTopFilterBottomSheetContent(
    modifier: Modifier = Modifier,
    partnerships: List<BffPartnership> = emptyList(),
    selectedFilterType: HistoryTopSortKey,
    dateFilter: HistoryTopFilter.DateFilter?,
    functionFilter: HistoryTopFilter.FunctionFilter?,
    partnerFilter: HistoryTopFilter.PartnerFilter?,
    date: LocalDate = LocalDate.now(),
    isSelected: Boolean,
    onFilterChange: (HistoryTopFilter) -> Unit = {},
    onClose: () -> Unit = {}
) {
    var filter: HistoryTopFilter? by remember {
        mutableStateOf(
            when (selectedFilterType) {
                HistoryTopSortKey.PARTNER -> {
                    partnerFilter
                }

                HistoryTopSortKey.DATE -> {
                    dateFilter
                }

                HistoryTopSortKey.FUNCTION -> {
                    functionFilter
                }
            }
        )
    }

    // Each temp value prefers the working filter when it has that type, and otherwise falls back
    // to the caller's filter. Because the working filter is seeded from the same type, the
    // fallback only matters while it is null. For example, a null partnerFilter leaves
    // tempPartnerFilter null, so the partner list shows nothing checked and ignores taps.
    val tempPartnerFilter = (filter as? HistoryTopFilter.PartnerFilter) ?: partnerFilter
    val tempDateFilter = (filter as? HistoryTopFilter.DateFilter) ?: dateFilter
    val tempFunctionFilter = (filter as? HistoryTopFilter.FunctionFilter) ?: functionFilter

    // Enables the clear button only when something is chosen for the current type: a non-empty
    // partner list, a non-null date, or a non-empty function list.
    val isFilterSelected = when (selectedFilterType) {
        HistoryTopSortKey.PARTNER -> !tempPartnerFilter?.filteredPartners.isNullOrEmpty()
        HistoryTopSortKey.DATE -> tempDateFilter?.filteredDate != null
        HistoryTopSortKey.FUNCTION -> !tempFunctionFilter?.filteredFunctions.isNullOrEmpty()
    }

    // Limits the picker to the current and previous calendar year of date. For a reference year Y,
    // the range is Y-1..Y.
    val yearRange = (date.year - 1)..(date.year)
    val datePickerState = rememberDatePickerState(
        yearRange = yearRange,
        selectableDates = object : SelectableDates {
            // Allows a day only if it is not after date and lies at most 100 days before it. With
            // date as day D, D-100 gives a diff of -100 and is allowed. D-101 gives -101 and is
            // rejected, and D+1 fails the isAfter check. This applies even when the year range
            // would still include those days.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                val localTime = toLocalDate(utcTimeMillis)
                val isNotAfterThanNow: Boolean = !localTime.isAfter(date)
                val convertDaysDiff = ChronoUnit.DAYS.between(date, localTime)
                // 100日前まで選択できるようにしている
                val isAllowed100DaysAgo: Boolean = convertDaysDiff >= -100
                return isNotAfterThanNow && isAllowed100DaysAgo
            }
        }
    )

    // Applying does nothing while the working filter is null. It also does not call onClose, so
    // any closing is left to the caller's onFilterChange.
    val applyFilter: () -> Unit = {
        filter?.let { unwrapedFilter ->
            onFilterChange(unwrapedFilter)
        }
    }

    // Clear action: replaces the working filter with a fresh default. For the function type, the
    // default comes from createFilter(isSelected) rather than getDefault.
    val select = {
        filter = when (selectedFilterType) {
            HistoryTopSortKey.PARTNER -> {
                HistoryTopFilter.PartnerFilter.getDefault()
            }

            HistoryTopSortKey.DATE -> {
                HistoryTopFilter.DateFilter.getDefault()
            }

            HistoryTopSortKey.FUNCTION -> {
                HistoryTopFilter.FunctionFilter.createFilter(isSelected)
            }
        }
        if (selectedFilterType == HistoryTopSortKey.DATE) {
            datePickerState.selectedDateMillis = null
        }
    }

    // 変更を破棄して元のフィルタに戻してから閉じる
    val cancel = {
        filter = when (selectedFilterType) {
            HistoryTopSortKey.PARTNER -> {
                partnerFilter
            }

            HistoryTopSortKey.DATE -> {
                dateFilter
            }

            HistoryTopSortKey.FUNCTION -> {
                functionFilter
            }
        }
        if (selectedFilterType == HistoryTopSortKey.DATE) {
            // Puts the picker back on the incoming date, or on no selection when there is none.
            // This keeps DateFilterContent from writing the edited picker date back over the
            // restored filter.
            datePickerState.selectedDateMillis = dateFilter?.filteredDate?.toEpochMillis()
        }
        onClose()
    }

    // cancel is passed as reset, which the knob wires to its close icon. select becomes the clear
    // text button.
    FilterContentBase(
        modifier = modifier,
        selectedFilterType = selectedFilterType,
        selected = isFilterSelected,
        apply = applyFilter,
        select = select,
        reset = cancel
    ) {
        // Each branch takes weight 1f in the column, so the content fills the space between the
        // knob and the apply button. Every edit here updates only the local working filter.
        when (selectedFilterType) {
            HistoryTopSortKey.PARTNER -> {
                PartnerFilterContent(
                    modifier = Modifier.weight(
                        weight = 1f
                    ),
                    partnerships = partnerships,
                    filter = tempPartnerFilter,
                    onFilterChange = {
                        filter = it
                    }
                )
            }

            HistoryTopSortKey.DATE -> {
                DateFilterContent(
                    modifier = Modifier.weight(
                        weight = 1f
                    ),
                    datePickerState = datePickerState,
                    date = date,
                    filter = tempDateFilter,
                    onFilterChange = {
                        filter = it
                    }
                )
            }

            HistoryTopSortKey.FUNCTION -> {
                FunctionFilterContent(
                    modifier = Modifier.weight(
                        weight = 1f
                    ),
                    filter = tempFunctionFilter,
                    onFilterChange = {
                        filter = it
                    }
                )
            }
        }
    }
}

/**
 * Stacks the knob header, the given content and the apply button in a column. The header title is
 * the string resource that toHistoryTabRes maps from selectedFilterType.
 */
@Composable
private fun FilterContentBase(
    modifier: Modifier = Modifier,
    selectedFilterType: HistoryTopSortKey,
    selected: Boolean = true,
    apply: () -> Unit = {},
    select: () -> Unit = {},
    reset: () -> Unit = {},
    content: @Composable (ColumnScope.() -> Unit)
) {

    val background = colorResource(id = ColorIds.sheetBackground)

    Surface(modifier, contentColor = background) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BottomSheetKnob(
                modifier = Modifier,
                text = selectedFilterType.toHistoryTabRes().let {
                    stringResource(id = it)
                },
                isSelected = selected,
                select = select,
                reset = reset
            )

            content()

            BottomElevatedBox {
                CommonButton(
                    modifier = Modifier
                        .padding(horizontal = 48.dp, vertical = 16.dp)
                        .fillMaxWidth(),
                    text = stringResource(id = StringIds.filterApply),
                    onClick = apply
                )
            }
        }
    }

}

/**
 * Draws a top-rounded header containing a small handle bar and a title, with a clear text button
 * on the left and a close icon on the right.
 */
@Composable
private fun BottomSheetKnob(
    modifier: Modifier = Modifier,
    text: String,
    isSelected: Boolean = true,
    select: () -> Unit = {},
    reset: () -> Unit = {}
) {
    // ボトムシートのノブ
    Box(
        modifier = modifier
            .background(
                color = MaterialTheme.colors.surface,
                shape = RoundedCornerShape(
                    topStart = 10f.dp,
                    topEnd = 10f.dp
                )
            )
            .fillMaxWidth()
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {

            Box(
                modifier = modifier
                    .padding(vertical = 4.dp)
                    .width(30.dp)
                    .height(3.dp)
                    .background(colorResource(id = ColorIds.knobHandle), RoundedCornerShape(2.dp))
            )

            // The title and the button row overlap in one Box. This keeps the title centred across
            // the full width no matter how wide the two buttons are.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                Text(
                    text = text,
                    style = AppTypography.bold16
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The clear button is disabled when isSelected is false. Its label is then
                    // drawn at ContentAlpha.disabled, so the text looks disabled as well.
                    CommonTextButton(
                        modifier = Modifier.padding(start = 4.dp),
                        onClick = select,
                        enabled = isSelected
                    ) {
                        // 選んだよ感
                        val contentAlpha = if (isSelected) LocalContentAlpha.current else ContentAlpha.disabled

                        Text(
                            text = stringResource(StringIds.filterClear),
                            color = colorResource(id = ColorIds.textButton).copy(alpha = contentAlpha),
                            style = AppTypography.bold16
                        )
                    }

                    IconButton(onClick = reset, modifier = Modifier.padding(end = 4.dp)) {
                        // The close icon has no content description.
                        Icon(Icons.Filled.Close, contentDescription = null)
                    }

                }
            }

        }

    }

}

/**
 * Shows the date picker and mirrors the picker's selected day into the filter during composition.
 * When filter is null, picks are never written anywhere.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DateFilterContent(
    modifier: Modifier = Modifier,
    datePickerState: DatePickerState = rememberDatePickerState(),
    date: LocalDate = LocalDate.now(),
    filter: HistoryTopFilter.DateFilter?,
    onFilterChange: (HistoryTopFilter.DateFilter) -> Unit = {},
) {
    val temp = datePickerState.toLocalDate2()
    // Choosing a day changes the picker state, which recomposes this function. The new date then
    // differs from filter.filteredDate, so an updated copy is sent up. On the following
    // composition the two dates match, so the update is not repeated.
    if (filter != null && temp != filter.filteredDate) {
        onFilterChange.invoke(filter.copy(temp))
    }

    Box(modifier = modifier.fillMaxSize().padding(8.dp), contentAlignment = Alignment.Center) {
        CommonDatePicker(state = datePickerState)
    }
}

/**
 * Lists one row per partnership. Tapping a row toggles that partnership in filteredPartners and
 * sends up a copy of the filter. With key = null, rows are identified by position only.
 */
@Composable
private fun PartnerFilterContent(
    modifier: Modifier = Modifier, partnerships: List<BffPartnership>,
    filter: HistoryTopFilter.PartnerFilter?,
    onFilterChange: (HistoryTopFilter.PartnerFilter) -> Unit = {}
) {
    LazyColumn(
        modifier
            .background(MaterialTheme.colors.surface),
        contentPadding = PaddingValues(vertical = 8.dp)
    ) {
        items(partnerships.size, key = null) { index ->
            val partnership = partnerships[index]
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .clickable {
                        // Taps are ignored while filter is null, because there is no filter to
                        // copy.
                        filter?.let {
                            val temp = it.filteredPartners.toggle(partnership)
                            onFilterChange.invoke(it.copy(filteredPartners = temp))
                        }
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The checkbox has no change callback, so the row's clickable is the only way to
                // change its state. Its checked value comes from the filter passed in.
                CommonCheckBox(
                    Modifier.padding(16.dp),
                    filter?.filteredPartners?.contains(partnership) ?: false,
                    null
                )
                Text(
                    text = partnership.partner.name,
                    style = AppTypography.regular16,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .weight(weight = 1f)
                )
            }
        }
    }
}

/**
 * Lists the filter's own candidateFunctions and toggles each one in filteredFunctions when its row
 * is tapped. A null filter yields an empty list and no rows.
 */
@Composable
private fun FunctionFilterContent(
    modifier: Modifier = Modifier, filter: HistoryTopFilter.FunctionFilter?,
    onFilterChange: (HistoryTopFilter.FunctionFilter) -> Unit = {}
) {
    val candidateList = filter?.candidateFunctions ?: emptyList()
    val checkedFunctions = filter?.filteredFunctions

    LazyColumn(
        modifier
            .background(MaterialTheme.colors.surface),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Items are keyed by position only. Each row's label is the string resource that
        // toNotificationTypeRes maps from the function item.
        items(candidateList.size, key = null) { index ->
            val item = candidateList[index]
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .clickable {
                        filter?.let {
                            val temp = it.filteredFunctions.toggle(item)
                            onFilterChange.invoke(it.copy(filteredFunctions = temp))
                        }
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                CommonCheckBox(
                    Modifier.padding(16.dp),
                    checkedFunctions?.contains(item) ?: false,
                    null
                )
                Text(
                    text = stringResource(id = item.toNotificationTypeRes()),
                    style = AppTypography.regular16,
                    modifier = modifier
                        .padding(end = 16.dp)
                        .fillMaxWidth()
                )
            }
        }
    }
}

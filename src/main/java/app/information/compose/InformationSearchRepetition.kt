/*
 * Renders the repetition part of an information search form. A row of chips picks the repetition
 * type, and below it an editor for that type appears: weekday chips for weekly, a date field with
 * a picker dialog for once, and nothing for daily. The setting itself is never held here. Each
 * edit builds a copy of the incoming BffSearchRepetition with one field changed and passes it to
 * the callback, so the caller must pass the new value back before the chips and fields update. The
 * only local state is whether the date dialog is open. The dialog reports a date only on confirm,
 * and only for today or later within the current year and the next.
 */
package app.information.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import button.CommonTextButton
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchRepetition
import util.doNothing
import app.uicommon.ext.frequencyLabelRes
import field.CommonInputField
import java.time.LocalDate
import java.time.LocalDateTime
import app.mapping2.toWeekdayRes
import app.bff.Weekday
import app.bff.RepetitionType
import picker.CommonDatePicker
import res.R
import app.ui.compose.AppTypography
import app.util.DateTimePattern
import app.util.toEpochMillis
import app.util.toLocalDate
import app.util.toggle

/**
 *
 * 情報検索(繰り返しあり)
 *
 * @param modifier Modifier
 * @param searchRepetition 情報検索繰り返し設定
 * @param title タイトル
 * @param onChangeSearchRepetition 繰り返し設定項目が変更された際に呼び出す
 */
@Composable
fun InformationSearchRepetition(
    modifier: Modifier = Modifier,
    searchRepetition: BffSearchRepetition,
    title: String? = null,
    onChangeSearchRepetition: (BffSearchRepetition) -> Unit
) {
    // The header is followed by one chip per RepetitionType, then an editor chosen by the type
    // currently selected.
    Column(modifier = modifier) {
        InformationHeader(text = stringResource(R.string.information_repetition))
        Column(modifier = Modifier.padding(bottom = 8.dp)) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Chips follow RepetitionType declaration order. Tapping one replaces only the
                // type, so the daysOfWeek and date already in the setting are kept when switching
                // types. Tapping the chip that is already selected still emits an unchanged copy.
                RepetitionType.values().forEach { type ->
                    SearchRepetitionTypeButton(
                        text = stringResource(id = type.frequencyLabelRes()),
                        onClick = { onChangeSearchRepetition(searchRepetition.copy(type = type)) },
                        selected = searchRepetition.type == type
                    )
                }
            }
            // Only ONCE and WEEKLY show extra inputs; DAILY and any other type leave the area
            // below the chips empty.
            when (searchRepetition.type) {
                RepetitionType.ONCE -> {
                    InformationSearchRepetitionOnce(
                        searchRepetition = searchRepetition,
                        title = title,
                        onChangeSearchRepetition = onChangeSearchRepetition
                    )
                }

                RepetitionType.WEEKLY -> {
                    InformationSearchRepetitionWeekly(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        repetition = searchRepetition,
                        onChange = onChangeSearchRepetition,
                    )
                }

                RepetitionType.DAILY -> doNothing()

                else -> {}
            }
        }
    }
}

@Composable
private fun InformationSearchRepetitionWeekly(
    modifier: Modifier = Modifier,
    repetition: BffSearchRepetition,
    onChange: (BffSearchRepetition) -> Unit,
) {
    // Weekday chips sit on top, with a warning below them whenever no day is chosen.
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A null daysOfWeek is handled as no days selected, so the first tap builds the list
            // from an empty one.
            val selectedDaysOfWeek = repetition.daysOfWeek ?: emptyList()
            // Buttons appear in Weekday declaration order. Each tap toggles that day in or out.
            Weekday.values().forEach { weekDay ->
                DayOfWeekButton(
                    text = stringResource(id = weekDay.toWeekdayRes()),
                    onClick = {
                        onChange(repetition.copy(daysOfWeek = selectedDaysOfWeek.toggle(weekDay)))
                    },
                    selected = selectedDaysOfWeek.contains(weekDay),
                )
            }
        }
        // Null and empty both count as nothing chosen, matching the fallback above; the warning
        // only informs and blocks no callback.
        if (repetition.daysOfWeek.isNullOrEmpty()) {
            Text(
                text = stringResource(R.string.information_repetition_day_of_week_unselected),
                color = colorResource(R.color.text_error),
                style = AppTypography.medium14
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SearchRepetitionTypeButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit = {},
    selected: Boolean,
) {
    // This is a fixed 76 by 40 dp pill. When selected, the border is dropped because the accent
    // background already marks the chip; unselected chips get a 1 dp border on the surface colour.
    // The label reads LocalContentColor, which the chip sets from these filter colours, so the
    // text turns white when selected without the state being passed in.
    FilterChip(
        modifier = modifier.size(76.dp, 40.dp),
        selected = selected,
        onClick = onClick,
        shape = RoundedCornerShape(20.dp),
        border = if (selected) null else BorderStroke(1.dp, colorResource(R.color.border)),
        colors = ChipDefaults.filterChipColors(
            backgroundColor = MaterialTheme.colors.surface,
            contentColor = colorResource(R.color.chip_content),
            selectedBackgroundColor = colorResource(R.color.accent),
            selectedContentColor = Color.White,
        ),
        content = {
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTypography.medium14.copy(color = LocalContentColor.current)
            )
        }
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun DayOfWeekButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit = {},
    selected: Boolean,
) {
    // This is a 32 dp circle. Unlike the type chips, the border stays in both states and only
    // changes colour: accent when selected, the neutral border colour otherwise.
    FilterChip(
        modifier = modifier.size(32.dp),
        selected = selected,
        onClick = onClick,
        shape = CircleShape,
        border = BorderStroke(1.dp, colorResource(if (selected) R.color.accent else R.color.border)),
        colors = ChipDefaults.filterChipColors(
            backgroundColor = MaterialTheme.colors.surface,
            contentColor = colorResource(R.color.chip_content),
            selectedBackgroundColor = colorResource(R.color.day_of_week_selected_background),
            selectedContentColor = colorResource(R.color.text_accent),
        ),
        content = {
            // The chip's own padding leaves its label 8 dp: the day's name is measured on one line and
            // centred over that padding.
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth().wrapContentWidth(unbounded = true),
                textAlign = TextAlign.Center,
                style = AppTypography.medium14.copy(color = LocalContentColor.current)
            )
        },
    )
}

@Composable
private fun InformationSearchRepetitionOnce(
    modifier: Modifier = Modifier,
    searchRepetition: BffSearchRepetition,
    title: String? = null,
    onChangeSearchRepetition: (BffSearchRepetition) -> Unit,
) {
    // Tracks whether the date dialog is open; it is remembered across recompositions and belongs
    // to this field alone.
    var showDatePicker by remember { mutableStateOf(false) }

    // This is read on each recomposition, so the "today" used for the lower bound and for both
    // fallbacks follows the clock while the screen stays open.
    val now = LocalDateTime.now()

    if (showDatePicker) {
        // Dates before today are disabled in the picker. The dialog opens on the stored date, or
        // on today when none is set.
        val earliestDate = now.toLocalDate()
        val currentDate = searchRepetition.date?.toLocalDate() ?: now.toLocalDate()
        // Nothing is emitted until the user confirms. The chosen day is then stored at its start
        // of day, so any time part of an earlier date becomes midnight.
        InformationSearchRepetitionOnceDatePicker(
            currentDate = currentDate,
            earliestDate = earliestDate,
            onDismiss = { showDatePicker = false },
            onChangeDate = { date ->
                onChangeSearchRepetition(
                    searchRepetition.copy(date = date.atStartOfDay())
                )
            }
        )
    }

    // Tapping anywhere on the field opens the dialog. With no date stored, the field displays
    // today's date, but the setting keeps its null date until the user confirms a choice.
    CommonInputField(
        modifier = modifier.clickable { showDatePicker = true },
        trailingIcon = { Icon(imageVector = Icons.Default.DateRange, contentDescription = null) },
        supportingText = if (title != null) {
            { Text(text = title, color = colorResource(R.color.text_error)) }
        } else {
            // Without a title, no supporting line is shown under the field.
            null
        },
        // The field is highlighted while a message is shown
        backgroundColor = if (title != null) {
            colorResource(R.color.error_background)
        } else {
            MaterialTheme.colors.surface
        },
        content = {
            Text(
                text = (searchRepetition.date ?: now).format(DateTimePattern.yyyyMd_with_unit.toFormatter()) ?: "",
                style = AppTypography.regular14.copy(color = colorResource(R.color.text_accent)),
            )
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun InformationSearchRepetitionOnceDatePicker(
    earliestDate: LocalDate,
    currentDate: LocalDate,
    onDismiss: () -> Unit,
    onChangeDate: (LocalDate) -> Unit,
) {
    // The same instant sets both the initial selection and the month displayed, so the calendar
    // opens on the month of currentDate with that day marked.
    val initialDateMillis = currentDate.toEpochMillis()
    // The year list spans the earliest date's year and the next one. For example, when today falls
    // in year Y, only Y and Y+1 can be browsed.
    val datePickerState =
        rememberDatePickerState(
            initialSelectedDateMillis = initialDateMillis,
            initialDisplayedMonthMillis = initialDateMillis,
            yearRange = earliestDate.year..earliestDate.year + 1,
            selectableDates = object : SelectableDates {
                // Days from earliestDate onward are selectable; earliestDate itself passes,
                // because only strictly earlier days fail the isBefore check.
                override fun isSelectableDate(utcTimeMillis: Long): Boolean =
                    !toLocalDate(utcTimeMillis).isBefore(earliestDate)
            }
        )
    // This is converted on every recomposition and is null when the state holds no selection,
    // which disables the OK button below.
    val selectedDate = datePickerState.selectedDateMillis?.let(::toLocalDate)

    // The dialog closes through onDismiss in three ways: a back press or outside tap, Cancel, and
    // OK. Only OK reports a date, and it does so before closing. OK is enabled only when
    // selectedDate is non-null, so requireNotNull holds whenever the button can be pressed.
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            CommonTextButton(
                modifier = Modifier.padding(top = 24.dp, end = 24.dp, bottom = 24.dp),
                onClick = {
                    onChangeDate(requireNotNull(selectedDate))
                    onDismiss()
                },
                enabled = selectedDate != null,
                content = { Text(text = stringResource(android.R.string.ok)) }
            )
        },
        dismissButton = {
            CommonTextButton(
                modifier = Modifier.padding(vertical = 24.dp),
                onClick = {
                    onDismiss()
                },
                content = { Text(text = stringResource(android.R.string.cancel)) }
            )
        },
        shape = RoundedCornerShape(16.dp),
        colors = DatePickerDefaults.colors(containerColor = Color.White),
        content = {
            CommonDatePicker(
                modifier = Modifier
                    .background(MaterialTheme.colors.surface)
                    .padding(top = 12.dp),
                state = datePickerState,
            )
        }
    )
}

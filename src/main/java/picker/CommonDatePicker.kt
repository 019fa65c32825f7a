/*
 * Shows a Material 3 date picker as a bare calendar, with no title, no headline and no toggle for
 * text input. Selected days, today's border and the selected year use the accent color, and day
 * and current-year text use the text color, all on a white background. The default state is
 * created inside the composition, so a caller that needs the chosen date must pass its own state.
 */
package picker

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import uicommon.R

@ExperimentalMaterial3Api
@Composable
fun CommonDatePicker(
    modifier: Modifier = Modifier,
    state: DatePickerState = rememberDatePickerState(),
) {
    // Because showModeToggle is false, users cannot switch to typing a date and can only pick from
    // the calendar.
    DatePicker(
        state = state,
        modifier = modifier,
        title = null,
        headline = null,
        showModeToggle = false,
        colors = DatePickerDefaults.colors(
            selectedDayContainerColor = colorResource(R.color.date_picker_accent),
            selectedDayContentColor = colorResource(R.color.date_picker_on_accent),
            todayDateBorderColor = colorResource(R.color.date_picker_accent),
            todayContentColor = colorResource(R.color.date_picker_text),
            dayContentColor = colorResource(R.color.date_picker_text),
            selectedYearContainerColor = colorResource(R.color.date_picker_accent),
            currentYearContentColor = colorResource(R.color.date_picker_text),
            containerColor = Color.White,
        )
    )
}

/*
 * Splits value into an hour and a minute and shows them as two NumberPicker columns, with the
 * caller's label composed between them. Each pick builds a new time from the current one with just
 * that field replaced and reports it upward, so the picker keeps no state of its own.
 */
package picker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * A 24-hour time picker: an hour column (0-23) and a minute column over range, with label drawn
 * between them. Each change reports the time as [TimeHours.FullHours].
 */
@Composable
fun HourPicker(
    modifier: Modifier = Modifier,
    value: TimeHours,
    range: IntProgression,
    textColor: Color,
    textStyle: TextStyle,
    label: @Composable () -> Unit,
    onValueChange: (TimeHours) -> Unit,
) {
    val time = value.localTime
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
        // The hour column is fixed to 0..23 and zero-padded, so 7 shows as 07; withHour keeps the
        // current minute.
        NumberPicker(
            label = { "%02d".format(it) },
            value = time.hour,
            onValueChange = { onValueChange(TimeHours.FullHours(time.withHour(it))) },
            color = textColor,
            range = 0..23,
            textStyle = textStyle,
        )
        label()
        // The minute column uses the caller's range, for example 0..59 step 5; withMinute keeps
        // the current hour.
        NumberPicker(
            label = { "%02d".format(it) },
            value = time.minute,
            onValueChange = { onValueChange(TimeHours.FullHours(time.withMinute(it))) },
            color = textColor,
            range = range,
            textStyle = textStyle,
        )
    }
}

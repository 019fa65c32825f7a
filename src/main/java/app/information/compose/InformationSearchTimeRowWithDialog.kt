/*
 * Shows a titled time row that opens a modal hour picker when tapped and reports the chosen time
 * to the caller. The outer composable owns only the dialog's visibility flag. The dialog keeps its
 * own picker state, seeded from the incoming time. Edits stay inside the dialog until OK, which
 * calls the change callback and then closes it. Cancel or a dismiss closes without reporting.
 */
package app.information.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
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
import androidx.compose.ui.window.Dialog
import button.CommonTextButton
import app.util.DateTimePattern
import java.time.LocalTime
import picker.HourPicker
import picker.TimeHours
import res.ColorIds
import app.ui.compose.AppTypography

/**
 * The caller owns the time: this composable never stores a changed value, so the row shows the old
 * time until the caller passes the new one back in.
 */
@Composable
fun InformationSearchTimeRowWithDialog(
    modifier: Modifier = Modifier,
    title: String,
    time: LocalTime,
    timeText: String? = null,
    onChangeTime: (LocalTime) -> Unit
) {
    // The flag lives in remembered state, so it survives recomposition but resets to hidden if
    // this row leaves the composition.
    var dialogVisibleState by remember { mutableStateOf(false) }
    if (dialogVisibleState) {
        // The callback is passed through unchanged, and closing clears the flag so the dialog is
        // removed on the next recomposition.
        InformationSearchTimeHourDialog(title = title, time = time, onDismissRequest = {
            dialogVisibleState = false
        }, onTimeChange = onChangeTime)
    }
    val formattedTime = time.format(DateTimePattern.Hmm_colon.toFormatter())
    // The trailing lambda is the row's tap action. It only sets the flag, and the dialog appears
    // when the check above runs on the next recomposition.
    InformationSearchTimeRow(modifier, title, formattedTime, timeText) { dialogVisibleState = true }
}

@Composable
private fun InformationSearchTimeHourDialog(
    modifier: Modifier = Modifier,
    title: String,
    time: LocalTime,
    onDismissRequest: () -> Unit,
    onTimeChange: (LocalTime) -> Unit
) {
    // This is seeded once from time when the dialog enters composition. Because the dialog is
    // removed on close, each reopening starts from the current time, but a time change made while
    // it is open is not picked up.
    var timeState by remember { mutableStateOf<TimeHours>(TimeHours.FullHours(time)) }
    // A back press or a tap outside the dialog calls onDismissRequest, which acts like Cancel and
    // drops timeState.
    Dialog(onDismissRequest = onDismissRequest) {
        Surface(
            modifier = modifier
                .background(MaterialTheme.colors.surface, RoundedCornerShape(28.dp))
                .padding(24.dp)
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    style = AppTypography.bold14
                )
                Box(
                    modifier = Modifier
                        .padding(top = 32.dp)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // The picker only updates the local timeState, and nothing reaches the caller
                    // until OK is pressed.
                    HourPicker(
                        modifier = Modifier.width(152.dp),
                        value = timeState,
                        // Selectable values run from 0 to 50 in steps of 10
                        range = IntProgression.fromClosedRange(0, 50, 10),
                        textColor = colorResource(ColorIds.timePicker),
                        textStyle = AppTypography.pickerText,
                        label = {},
                        onValueChange = {
                            timeState = it
                        }
                    )
                }
                Row(
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CommonTextButton(onClick = onDismissRequest) {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                    // onTimeChange runs first, reading timeState before the dismiss removes the
                    // dialog and its state.
                    CommonTextButton(onClick = {
                        onTimeChange(timeState.localTime)
                        onDismissRequest()
                    }) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                }
            }
        }
    }
}

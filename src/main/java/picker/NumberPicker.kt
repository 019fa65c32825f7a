/*
 * Composable entry point that turns the given range into a list and passes it, along with the
 * current value, the change callback, colors and the label formatter, to NumberPickerColumn. By
 * default each number is labelled with its plain decimal text.
 */
package picker

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

@Composable
fun NumberPicker(
    modifier: Modifier = Modifier,
    label: (Int) -> String = { it.toString() },
    value: Int,
    onValueChange: (Int) -> Unit,
    color: Color = MaterialTheme.colors.onSurface,
    range: Iterable<Int>,
    textStyle: TextStyle = LocalTextStyle.current,
) {
    // 範囲をリストにして描画を委譲する
    NumberPickerColumn(modifier, label, value, onValueChange, color, range.toList(), textStyle)
}

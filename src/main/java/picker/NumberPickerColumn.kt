package picker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The column behind [NumberPicker]: every value of the list as a row, the selected one bold,
 * scrolled into view at first; a tap on a row reports its value.
 */
@Composable
internal fun NumberPickerColumn(
    modifier: Modifier,
    label: (Int) -> String,
    value: Int,
    onValueChange: (Int) -> Unit,
    color: Color,
    list: List<Int>,
    textStyle: TextStyle,
) {
    val state = rememberLazyListState(initialFirstVisibleItemIndex = maxOf(0, list.indexOf(value) - 1))
    LazyColumn(modifier = modifier.height(120.dp), state = state) {
        items(list) { item ->
            Text(
                text = label(item),
                modifier = Modifier.clickable { onValueChange(item) }.padding(horizontal = 12.dp, vertical = 8.dp),
                color = color,
                style = if (item == value) textStyle.copy(fontWeight = FontWeight.Bold) else textStyle,
            )
        }
    }
}

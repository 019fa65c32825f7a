/*
 * Draws a vertical list of radio rows, one for each pair of value and label. It keeps the selected
 * index in its own state and reports taps through onClick.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import button.CommonRadioButton
import com.au.melvono.safetynavi.common.source.StringSource
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row

/**
 * RadioButtonのグループ
 */
@Composable
fun <T> CommonRadioGroup(
    modifier: Modifier = Modifier,
    itemList: List<Pair<T, StringSource>>,
    selectedItem: T? = null,
    onClick: (T) -> Unit
) {
    // This is remembered without keys, so it is computed only once. A later change to selectedItem
    // is not applied. If the item is missing, the index falls back to 0. For example, a null
    // selectedItem with the items [a, b] shows a as selected.
    val selectedIndex =
        remember { val index = itemList.indexOfFirst { it.first == selectedItem };mutableIntStateOf(if (index == -1) 0 else index) }
    Column(
        modifier = modifier
            .selectableGroup()
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The list position is the key to the selection, so two equal items still select
        // separately.
        itemList.forEachIndexed { index, (item, text) ->
            Row(
                modifier = Modifier
                    .clickable {
                        // The local index is updated before the callback, so the highlight moves
                        // even if the caller never passes a new selectedItem.
                        selectedIndex.intValue = index
                        onClick(item)
                    }
                    .padding(horizontal = 24.dp, vertical = 12.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onClick is null, so the whole Row's clickable handles taps and the button only
                // displays state.
                CommonRadioButton(
                    selected = index == selectedIndex.intValue,
                    onClick = null
                )
                // The label is resolved against the current Context each time this composes.
                Text(
                    modifier = Modifier.padding(start = 16.dp),
                    text = text.getString(LocalContext.current),
                    style = AppTypography.regular16,
                )
            }
        }
    }
}

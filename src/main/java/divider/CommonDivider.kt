package divider

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The thin line between the rows of a list. */
@Composable
fun CommonDivider(modifier: Modifier = Modifier) {
    Divider(modifier = modifier)
}

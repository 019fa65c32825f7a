package app.ui.list

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import res.IconIds

/** The chevron at the end of a list row that opens another screen. */
@Composable
fun CommonListArrow() {
    Icon(painter = painterResource(IconIds.chevronRight), contentDescription = null)
}

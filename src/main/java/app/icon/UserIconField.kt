/*
 * Shows every UserIcon value except OTHER as a tappable round image in rows of up to four, and
 * highlights the one equal to the current selection. UserIconField walks the enum and builds one
 * UserIconItem per entry. It hands each item the same onSelectIcon callback, so a tap reports the
 * tapped icon to the caller. The field holds no selection state; the caller must pass the new
 * userIcon back in.
 */
package app.icon

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import res.AppColors
import androidx.compose.foundation.clickable
import app.uicommon.ext.iconLabelRes
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon

private val iconSize = 56.dp

/**
 * Clickable comes before border and padding, so the whole circle, including the 4dp inset, takes
 * taps. A selected item gets a 3dp border in the selected colour, and others get 1dp.
 */
@Composable
fun UserIconItem(
    modifier: Modifier = Modifier,
    userIcon: UserIcon,
    selected: Boolean,
    onSelectIcon: (UserIcon) -> Unit,
) {
    Image(
        painter = painterResource(userIcon.iconLabelRes()),
        contentDescription = null,
        modifier = modifier
            .clickable { onSelectIcon(userIcon) }
            .border(
                width = if (selected) 3.dp else 1.dp,
                color = colorResource(if (selected) AppColors.iconSelectedBorder else AppColors.iconBorder),
                shape = RoundedCornerShape(50),
            )
            .padding(4.dp),
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun UserIconField(
    modifier: Modifier = Modifier,
    userIcon: UserIcon?,
    onSelectIcon: (UserIcon) -> Unit,
) {
    FlowRow(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        maxItemsInEachRow = 4,
    ) {
        // A null userIcon equals no entry, so then nothing is highlighted.
        UserIcon.values().forEach { loopUserIcon ->
            if (loopUserIcon != UserIcon.OTHER) {
                UserIconItem(
                    modifier = Modifier.size(iconSize),
                    userIcon = loopUserIcon,
                    selected = loopUserIcon == userIcon,
                    onSelectIcon = onSelectIcon,
                )
            }
        }
        // Counts the shown icons by leaving out OTHER, then adds count % 4 icon-sized spacers. For
        // example, 6 shown icons give remainder 2, so the second row holds 2 icons plus 2 spacers.
        val remainingItems = UserIcon.values().size - 1
        val remainder = remainingItems % 4
        repeat(remainder) {
            Spacer(Modifier.size(iconSize))
        }
    }
}

/*
 * Draws one settings row: a partner icon, the notification name over the partner name, then a
 * vertical divider and a switch. The caller owns all state. isEnabled dims the whole row, and the
 * row is clickable and the switch can be used only when both isChecked and isEnabled are true. Any
 * switch change calls onChangeSwitch with no value, so the caller works out the new state, usually
 * from isSwitchOn.
 */
package app.information.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import res.AppColors
import app.ui.compose.AppTypography
import app.ui.switches.CommonSwitch
import app.uicommon.ext.iconLabelRes
import app.uicommon.ext.thenIf
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner

@Composable
fun InformationSettingRow(
    modifier: Modifier = Modifier,
    notificationName: String,
    partner: BffPartner,
    isEnabled: Boolean,
    isChecked: Boolean,
    isSwitchOn: Boolean,
    onClickRow: () -> Unit,
    onChangeSwitch: () -> Unit,
) {
    // When disabled, the row is drawn at half opacity. IntrinsicSize.Min makes the row as tall as
    // its tallest child, which lets the divider's fillMaxHeight match the text column instead of
    // growing without limit.
    Row(
        modifier = modifier
            .background(color = MaterialTheme.colors.background)
            .fillMaxWidth()
            .thenIf(!isEnabled, Modifier.alpha(0.5f))
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets this part take all the width the divider and switch leave, which pushes
        // the switch to the right edge. The click is attached only when it is allowed, so
        // otherwise taps do nothing.
        Row(
            modifier = Modifier
                .thenIf(isChecked && isEnabled, Modifier
                    .clickable(onClick = onClickRow))
                .weight(1f),
        ) {
            // The icon has no content description, because the partner name beside it already
            // gives the same information to screen readers.
            Image(
                painter = painterResource(id = partner.icon.iconLabelRes()),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
            )
            Column(
                modifier = Modifier
                    .padding(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = notificationName,
                    style = AppTypography.regular18,
                )
                Text(
                    text = partner.name,
                    style = AppTypography.regular14.copy(
                        color = colorResource(AppColors.subText)
                    ),
                )
            }
        }
        // The 12dp vertical padding keeps the divider short of the row's top and bottom edges.
        Divider(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .width(1.dp)
                .fillMaxHeight(),
        )
        // The switch shows isSwitchOn. It ignores the Boolean passed to onCheckedChange, so it
        // only changes when the caller updates isSwitchOn.
        CommonSwitch(
            modifier = Modifier.padding(16.dp),
            checked = isSwitchOn,
            enabled = isChecked && isEnabled,
            onCheckedChange = { onChangeSwitch() }
        )
    }
}

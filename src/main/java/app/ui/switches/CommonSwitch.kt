/*
 * Wraps the Material 3 Switch in the app's own colors. State is hoisted, so the caller owns
 * checked and must change it in onCheckedChange, or the switch will not move.
 */
package app.ui.switches

import androidx.compose.material.ContentAlpha
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.ui.R

@Composable
fun CommonSwitch(
    modifier: Modifier = Modifier,
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit)
) {
    // Colors not listed here, such as the checked thumb, keep the SwitchDefaults values. The
    // disabled checked track reuses the enabled teal at reduced alpha. The disabled unchecked
    // track is transparent, so only its border shows.
    Switch(
        modifier = modifier,
        enabled = enabled,
        checked = checked,
        onCheckedChange = onCheckedChange,
        colors = SwitchDefaults.colors(
            checkedTrackColor = colorResource(R.color.color_teal_700),
            uncheckedThumbColor = colorResource(R.color.gray_hf4),
            uncheckedTrackColor = colorResource(R.color.switch_track_unchecked),
            uncheckedBorderColor = colorResource(R.color.gray_hf4),
            disabledCheckedThumbColor = colorResource(R.color.switch_thumb_disabled),
            disabledCheckedTrackColor = colorResource(R.color.color_teal_700).copy(alpha = ContentAlpha.disabled),
            disabledUncheckedThumbColor = colorResource(R.color.switch_disabled),
            disabledUncheckedTrackColor = Color.Transparent,
            disabledUncheckedBorderColor = colorResource(R.color.switch_disabled)
        )
    )
}

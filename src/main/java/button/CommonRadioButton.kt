/*
 * Wraps the Material radio button and changes only its selected and unselected colors to app color
 * resources. Every other argument is passed through unchanged.
 */
package button

import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import res.AppColors

@Composable
internal fun CommonRadioButton(
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: (() -> Unit)?,
    enabled: Boolean = true
) {
    val colors = RadioButtonDefaults.colors(
        selectedColor = colorResource(AppColors.radioSelected),
        unselectedColor = colorResource(AppColors.radioUnselected)
    )
    // When onClick is null, the Material radio button adds no click handling of its own, so a
    // parent such as a selectable row can handle selection.
    RadioButton(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors
    )
}

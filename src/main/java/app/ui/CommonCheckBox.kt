/*
 * Wraps the Material Checkbox with the app's checked and unchecked colours from resources, passing
 * state, callback, modifier and enabled flag straight through.
 */
package app.ui

import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import res.AppColors

@Composable
fun CommonCheckBox(
    modifier: Modifier = Modifier, checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?,
    enabled: Boolean = true
) {
    val checkedColor = colorResource(id = AppColors.checkboxChecked)
    val uncheckColor = colorResource(AppColors.checkboxUnchecked)

    // The positional arguments fill checkedColor and then uncheckedColor. A null onCheckedChange
    // makes the Checkbox non-interactive.
    val checkBoxColors = CheckboxDefaults.colors(checkedColor, uncheckColor)
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = checkBoxColors
    )
}

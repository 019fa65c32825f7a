/*
 * Wraps the Material Slider in the app's color scheme and passes every other argument straight
 * through, so each caller gets the same track and thumb colors.
 */
package app.uicommon.slider

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.resource.ColorResources

/**
 * interactionSource defaults to one remembered across recompositions; a caller passes its own only
 * when it needs to observe press or drag state.
 */
@Composable
fun CommonSlider(
    modifier: Modifier = Modifier,
    value: Float,
    onValueChange: (Float) -> Unit,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Tick colors are transparent, so with steps above zero the slider still snaps to discrete
    // values but draws no tick dots; the thumb and the active track share one color.
    Slider(
        modifier = modifier,
        value = value,
        onValueChange = onValueChange,
        enabled = enabled,
        valueRange = valueRange,
        steps = steps,
        onValueChangeFinished= onValueChangeFinished,
        interactionSource = interactionSource,
        colors = SliderDefaults.colors(
            activeTickColor = Color.Transparent,
            inactiveTickColor = Color.Transparent,
            inactiveTrackColor = colorResource(id = ColorResources.sliderInactiveTrack),
            activeTrackColor = colorResource(id = ColorResources.sliderActive),
            thumbColor = colorResource(id = ColorResources.sliderActive)
        )
    )
}

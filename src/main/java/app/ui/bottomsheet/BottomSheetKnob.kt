/*
 * Draws the handle strip at the top of a bottom sheet: a full-width, 40dp-high white bar with
 * rounded top corners and an 8dp shadow, with a small 30 by 3dp knob centered in it. The knob
 * colour comes from AppColors.knob. The caller's modifier is applied before the fixed size and
 * drawing modifiers in the chain.
 */
package app.ui.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import res.AppColors

@Composable
fun BottomSheetKnob(
    modifier: Modifier = Modifier,
) {
    // Shadow and background use the same top-rounded shape, so the shadow follows the 20dp
    // corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .shadow(
                elevation = 8.dp,
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            )
            .background(
                color = Color.White,
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            ),
        contentAlignment = Alignment.Center,
    ) {
        // A 12dp radius is more than half of the 3dp height, so the knob ends are fully rounded.
        Box(
            modifier = Modifier
                .width(30.dp)
                .height(3.dp)
                .background(
                    color = colorResource(AppColors.knob),
                    shape = RoundedCornerShape(12.dp),
                ),
        )
    }
}

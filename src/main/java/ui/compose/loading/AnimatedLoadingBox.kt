/*
 * Draws a full-width, 20dp-high bar with 4dp rounded corners as a placeholder. Its background
 * pulses endlessly between two color resources.
 */
package ui.compose.loading

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.au.melvono.safetynavi.R

@Composable
fun AnimatedLoadingBox(modifier: Modifier = Modifier) {
    // The transition runs as long as the composable stays in composition and starts over when it
    // enters again.
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // Each leg takes 1000 ms, and Reverse swaps the direction, so one full start-end-start cycle
    // lasts 2 seconds.
    val color = infiniteTransition.animateColor(
        initialValue = colorResource(R.color.loading_box_start),
        targetValue = colorResource(R.color.loading_box_end),
        animationSpec = infiniteRepeatable(
            animation = tween(1000),
            repeatMode = RepeatMode.Reverse
        ),
        label = "AnimatedLoadingBox"
    )

    // color.value is read during composition, so the box recomposes on every animation frame. The
    // caller's modifier comes before the fixed width and height.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(20.dp)
            .background(color = color.value, RoundedCornerShape(4.dp))

    )
}

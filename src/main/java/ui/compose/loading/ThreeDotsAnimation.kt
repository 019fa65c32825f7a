/*
 * Draws a loading indicator of three circular dots inside a 96dp rounded square, each dot pulsing
 * in size between 12dp and 16dp and in color between two app color resources. ThreeDotsAnimation
 * lays out three equal cells and asks animationScale and animationColor for each dot's current
 * value. It passes start offsets of 0, 200 and 400 ms, so the pulse ripples from left to right.
 * Each helper call builds its own infinite transition.
 */
package ui.compose.loading

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import res.AppColors

@Composable
fun ThreeDotsAnimation() {
    // The 20dp horizontal padding leaves 56dp of the 96dp row, so each weighted cell is about
    // 18.7dp wide and the largest 16dp dot fits without clipping.
    Row(
        modifier = Modifier
            .size(96.dp)
            .background(
                color = MaterialTheme.colorScheme.background,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.weight(1F),
            contentAlignment = Alignment.Center
        ) {
            // Scale and color of one dot get the same offset, so growth and color change stay in
            // step while dots differ by 200 ms.
            val firstDotScale = animationScale(0)
            val firstDotColor = animationColor(0)
            Dot( Modifier.size(firstDotScale), firstDotColor)
        }
        Box(
            modifier = Modifier.weight(1F),
            contentAlignment = Alignment.Center
        ) {
            val secondDotScale = animationScale(200)
            val secondDotColor = animationColor(200)
            Dot(Modifier.size(secondDotScale), secondDotColor)
        }
        Box(
            modifier = Modifier.weight(1F),
            contentAlignment = Alignment.Center
        ) {
            val thirdDotScale = animationScale(400)
            val thirdDotColor = animationColor(400)
            Dot(Modifier.size(thirdDotScale), thirdDotColor)
        }
    }
}

/**
 * Clipping before the background makes the fill a circle whose diameter follows the animated size.
 */
@Composable
private fun Dot(modifier: Modifier = Modifier, color: Color) {
    Box(modifier = modifier.clip(CircleShape).background(color))
}

/**
 * Uses the same timing as animationScale, so a dot reaches dotEnd at the moment it reaches 16dp.
 */
@Composable
private fun animationColor(delay: Int): Color {
    val infinity = rememberInfiniteTransition(label = "")
    return infinity.animateColor(
        initialValue = colorResource(AppColors.dotStart),
        targetValue = colorResource(AppColors.dotEnd),
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 200,
                delayMillis = 200
            ),
            repeatMode = RepeatMode.Reverse,
            initialStartOffset = StartOffset(delay)
        ),
        label = ""
    ).value
}

/**
 * Each iteration spans the 200 ms delay plus 200 ms of motion, and Reverse alternates direction,
 * so one grow-and-shrink cycle lasts 800 ms. With offset 400, the third dot first starts growing
 * at 600 ms.
 */
@Composable
private fun animationScale(delay: Int): Dp {
    val infinity = rememberInfiniteTransition(label = "")
    return infinity.animateValue(
        initialValue = 12.dp,
        targetValue = 16.dp,
        typeConverter = Dp.VectorConverter,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 200,
                delayMillis = 200
            ),
            repeatMode = RepeatMode.Reverse,
            initialStartOffset = StartOffset(delay)
        ),
        label = ""
    ).value
}

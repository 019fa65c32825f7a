/*
 * Draws the app's standard full-width-style button: a fixed-size, pill-shaped, flat Material
 * button with a text label.
 */
package app.ui2

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import res.AppColors

@Composable
public fun CommonButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
   // Arguments to buttonColors are positional: background, content and disabled background. A
   // corner radius of 24.dp is half the 48.dp height, so both ends are fully round.
   Button(
       modifier = modifier.size(288.dp, 48.dp),
       enabled = enabled,
       elevation = null,
       shape = RoundedCornerShape(24.dp),
       colors = ButtonDefaults.buttonColors(
           colorResource(id = AppColors.buttonBackground),
           Color.White,
           colorResource(id = AppColors.buttonDisabledBackground)
       ),
       onClick = onClick
   ) {
       // Setting the color here overrides the white content color, so the label keeps the same
       // color when the button is disabled.
       Text(text = text, color = colorResource(id = AppColors.buttonText), fontSize = 16.sp)
   }
}

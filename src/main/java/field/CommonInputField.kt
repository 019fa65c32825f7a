/*
 * Draws a read-only field: a rounded, bordered surface holding the caller's content and a trailing
 * icon in one row, with optional supporting text below it. It keeps no state; each part is a slot
 * the caller fills.
 */
package field

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import res.AppColors

/**
 * A bordered field that shows content (not typed text) with a trailing icon, and the supporting
 * text, when given, below it.
 */
@Composable
fun CommonInputField(
    modifier: Modifier = Modifier,
    trailingIcon: @Composable () -> Unit,
    supportingText: (@Composable () -> Unit)? = null,
    backgroundColor: Color = MaterialTheme.colors.surface,
    content: @Composable () -> Unit,
) {
    // The caller's modifier goes to the surface, not to this column, so the outer 16/8 dp padding
    // always surrounds both the field and its supporting text.
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Surface(
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            border = BorderStroke(1.dp, colorResource(AppColors.inputBorder)),
            color = backgroundColor,
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) lets the content take the width the icon leaves free, which keeps the
                // icon at the row's end.
                Box(modifier = Modifier.weight(1f)) { content() }
                trailingIcon()
            }
        }
        // When supportingText is null, nothing is added below the field.
        supportingText?.let { Box(modifier = Modifier.padding(top = 4.dp)) { it() } }
    }
}

package button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.TextButton
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier

@Composable
fun CommonTextButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    text: @Composable RowScope.() -> Unit
) {
    // Applies the button's own ripple theme to the text button
    CompositionLocalProvider(LocalRippleTheme provides TextButtonRippleTheme) {
        // The text lambda runs in TextButton's RowScope, so several children lay out in a row.
        TextButton(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            content = text
        )
    }
}

package app.uicommon.ext

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

/**
 * Sets the view composition strategy on this view, runs [block] on it and returns it.
 */
fun ComposeView.setup(
    block: ComposeView.() -> Unit
): ComposeView = apply {
    // The strategy is set before block runs, so block can still override it.
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    block()
}

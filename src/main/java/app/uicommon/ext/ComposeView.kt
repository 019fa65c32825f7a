package app.uicommon.ext

import androidx.compose.ui.platform.m1_2
import androidx.compose.ui.platform.q4_2

/**
 * Sets the view composition strategy on this view, runs [block] on it and returns it.
 */
fun m1_2.configureComposeView(
    block: m1_2.() -> Unit
): m1_2 = apply {
    // The strategy is set before block runs, so block can still override it.
    setViewCompositionStrategy(q4_2.c_2.b)
    block()
}

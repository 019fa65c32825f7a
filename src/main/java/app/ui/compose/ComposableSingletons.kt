/*
 * Holds two BoxScope composable lambdas, each showing ThreeDotsAnimation. Keeping them in an
 * object lets the same instances be reused.
 */
package app.ui.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import ui.compose.loading.ThreeDotsAnimation

internal object ComposableSingletons {

    val loadingContentLambda: @Composable BoxScope.() -> Unit = { ThreeDotsAnimation() }
    val loadingContentPreviewLambda: @Composable BoxScope.() -> Unit = { ThreeDotsAnimation() }
}

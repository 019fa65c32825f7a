/*
 * Holds composable lambdas in RowScope that fit the actions slot of CommonTopAppBar.
 */
package app.topbar

import androidx.compose.runtime.Composable
import res.IconResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.painterResource

internal object ComposableSingletons {
    // 기본 매개변수
    val lambda1: @Composable RowScope.() -> Unit = {}

    /**
     * Draws the sample icon with a null content description, so accessibility services treat it as
     * decorative.
     */
    val lambda2: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(IconResources.sampleIcon),
            contentDescription = null
        )
    }

    val lambda3: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(IconResources.sampleIcon),
            contentDescription = null
        )
    }
}

/*
 * Holds one shared composable lambda that draws a 24 dp icon with a localized content description,
 * so callers can pass the same lambda instance each time instead of creating a new one. The field
 * delegates to a private object whose invoke operator emits the Icon.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.detail

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import res.ImageIds
import app.res.StringIds

/**
 * 不要なオブジェクトの生成を抑止するための Composable Lambdas オブジェクトを保持するクラス
 */
@Suppress("UndocumentedPublicClass", "FunctionName", "UndocumentedPublicFunction")
internal object ComposableSingletons {
    @JvmField
    val lambda1: @Composable () -> Unit = @Composable { IconContentLambda() }
    /**
     * The lambda above calls this object through its invoke operator.
     */
    private object IconContentLambda {
        @Composable
        operator fun invoke() {
            Icon(
                painter = painterResource(ImageIds.ICON),
                contentDescription = stringResource(StringIds.ICON_DESCRIPTION),
                modifier = Modifier.size(24.dp)
            )
        }
    }
}

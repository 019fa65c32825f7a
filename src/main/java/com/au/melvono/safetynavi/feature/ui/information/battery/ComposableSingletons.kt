/*
 * Holds two composable lambdas that are created once as fields of an object: an icon drawn at 24
 * dp, and a lazy-list item that renders FaqContents.
 */
package com.au.melvono.safetynavi.feature.ui.information.battery

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import res.IconResources

object ComposableSingletons {
    // Lambda
    val iconLambda = @Composable {
        // The content description is null, so accessibility services treat this icon as
        // decorative.
        Icon(
            painter = painterResource(id = IconResources.smallIcon),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }

    // リストの項目
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        FaqContents()
    }
}

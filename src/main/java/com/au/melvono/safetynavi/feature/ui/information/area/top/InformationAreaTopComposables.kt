/*
 * Holds ready-made composable lambdas for parts of the information area list: a FAQ item, an icon
 * and a coloured separator bar. Because they are vals on an object, the same lambda instances are
 * reused wherever they are passed.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.top

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import res.ColorIds
import res.DrawableIds
import app.res.StringIds

object InformationAreaTopComposables {
    /**
     * Delegates entirely to FaqContents inside a lazy list item.
     */
    val itemContentLambda: @Composable LazyItemScope.() -> Unit = {
        FaqContents()
    }

    /**
     * Unlike the other two lambdas, this one has no LazyItemScope receiver, so it can be used
     * outside a lazy list.
     */
    val iconContentLambda = @Composable {
        Icon(
            painter = painterResource(DrawableIds.informationAreaIcon),
            stringResource(StringIds.informationAreaIconDescription),
            modifier = Modifier.size(24.dp),
            tint = colorResource(ColorIds.informationAreaIconTint),
        )
    }

    /**
     * Despite the name, it draws no button. It shows a full-width bar 16dp high below 8dp of top
     * padding, and because padding comes before background, that gap stays uncoloured.
     */
    val buttonContentLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .padding(top = 8.dp)
                .height(16.dp)
                .fillMaxWidth()
                .background(colorResource(ColorIds.informationAreaSpacer))
        )
    }
}

/*
 * Holds one composable lambda that draws the register-partner top icon at 16 dp. It has no content
 * description, so accessibility services skip it.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.top

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import res.DrawableIds

object RegisterPartnerTopLambdas {
    /**
     * This is a single shared value, so every caller gets the same lambda instance.
     */
    val topIconLambda: (@Composable () -> Unit) = {
        Icon(
            painter = painterResource(id = DrawableIds.registerPartnerTopIcon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
    }
}

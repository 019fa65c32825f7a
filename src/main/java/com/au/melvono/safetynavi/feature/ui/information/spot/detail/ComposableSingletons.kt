/*
 * Supplies one shared composable lambda that draws the shelter-evacuation information icon at 24
 * dp, with a localized content description.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.detail

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.R

internal object ComposableSingletons {
    @JvmField
    val content: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_info_shelter_evacuation),
            contentDescription = stringResource(R.string.shelter_evacuation),
            modifier = Modifier.size(24.dp)
        )
    }
}

/*
 * Holds one shared composable lambda that draws the screen icon with an empty content description,
 * so callers reuse a single instance.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister.smartphone

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.res.R

internal object RegisterPartnerInformationSmartphoneScreenSingletons {

    val lambda1 = @Composable {
        Icon(
            painter = painterResource(R.drawable.screen_icon),
            contentDescription = ""
        )
    }
}

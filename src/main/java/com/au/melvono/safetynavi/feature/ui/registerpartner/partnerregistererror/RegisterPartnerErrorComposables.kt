/*
 * Supplies a shared composable lambda that draws the error drawable as an icon with an empty
 * content description.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerregistererror

import androidx.compose.runtime.Composable
import androidx.compose.material.Icon
import res.DrawableIds
import androidx.compose.ui.res.painterResource

internal object RegisterPartnerErrorComposables {

    val iconLambda: @Composable () -> Unit = @Composable {
        Icon(painter = painterResource(id = DrawableIds.errorIcon), contentDescription = "")
    }
}

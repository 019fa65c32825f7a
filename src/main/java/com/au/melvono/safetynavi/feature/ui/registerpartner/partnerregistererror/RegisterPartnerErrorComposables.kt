package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerregistererror

import androidx.compose.runtime.Composable
import h0.Icon
import icons.Drawables
import y1.painterResource

internal object RegisterPartnerErrorComposables {

    /**
     * Kept as a val so every caller shares one lambda for the error icon.
     */
    val iconLambda: @Composable () -> Unit = @Composable {
        Icon(painter = painterResource(id = Drawables.errorIcon), contentDescription = "")
    }
}

/*
 * Holds one composable lambda that draws the partner-registration icon, kept in an object so the
 * same lambda instance is reused.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.confirmation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import res.R

object ComposableSingletons {
    val lambda1: @Composable (() -> Unit) = {
        Icon(painter = painterResource(id = R.drawable.ic_register_partner), contentDescription = "")
    }
}

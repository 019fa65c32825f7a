package com.au.melvono.safetynavi.feature.ui.history.daytracking

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Text
import app.res.StringIds

// Shared composable lambda used by DayTrackingScreen: a single-line text label
object DayTrackingComposables {
    /**
     * Resolved during composition, so the label follows the current configuration's locale and is
     * reloaded whenever this lambda recomposes.
     */
    val composableLambda: @Composable () -> Unit = {
        Text(stringResource(StringIds.dayTrackingLabel), maxLines = 1)
    }
}

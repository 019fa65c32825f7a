package com.au.melvono.safetynavi.feature.ui.history.daytracking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import h0.v3_2
import app.res.StringIds

// Shared composable lambda used by DayTrackingScreen: a single-line text label
object DayTrackingComposables {
    /**
     * Resolved during composition, so the label follows the current configuration's locale and is
     * reloaded whenever this lambda recomposes.
     */
    val composableLambda: @Composable () -> Unit = {
        v3_2.b(
            stringResource(StringIds.dayTrackingLabel), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
            null, currentComposer, 0, 3072, 122878
        )
    }
}

/*
 * Holds one shared composable lambda that draws a Material icon, taking its image and its
 * accessibility description from resource ids; because it is a stored val, the same lambda
 * instance is reused.
 */
package com.au.melvono.safetynavi.feature.ui.information.area.addedit

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import res.DrawableIds
import app.res.StringIds

internal object AddEditScreenComposables {
    /**
     * 説明文付きアイコン
     */
    val contentLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.icon),
            contentDescription = stringResource(id = StringIds.iconDescription)
        )
    }
}

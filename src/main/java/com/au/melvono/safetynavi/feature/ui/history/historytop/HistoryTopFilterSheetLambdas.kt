/*
 * Holds composable lambdas for a filter sheet: an empty sheet body and an icon whose image,
 * description and tint all come from resources.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import resources.R

object HistoryTopFilterSheetLambdas {

    /**
     * Draws nothing, so using it as sheet content leaves the ColumnScope empty.
     */
    val filterSheetContentLambda: @Composable ColumnScope.() -> Unit = {}

    private val filterSheetLambda2: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.ic_filter_sheet),
                contentDescription = stringResource(R.string.filter_sheet_icon_description),
                tint = colorResource(R.color.filter_sheet_icon_tint)
            )
        }

    /**
     * Returns the same stored lambda on every call rather than building a new one.
     */
    fun getFilterSheetLambda2(): @Composable () -> Unit {
        return filterSheetLambda2
    }

}

/*
 * Wraps composable content in a Material theme whose light color palette is read from the app's
 * color resources, so descendants reading MaterialTheme.colors get these values.
 */
package app.ui.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import res.AppColors

@Composable
fun AppTheme(
    content: @Composable () -> Unit
) {
    // Colors not listed here, such as background, surface and error, keep the lightColors
    // defaults.
    MaterialTheme(
        colors = lightColors(
            primary = colorResource(AppColors.primary),
            primaryVariant = colorResource(AppColors.primaryVariant),
            secondary = colorResource(AppColors.secondary),
            secondaryVariant = colorResource(AppColors.secondaryVariant),
            onPrimary = colorResource(AppColors.onPrimary),
            onSecondary = colorResource(AppColors.onSecondary)
        ),
        content = content
    )
}

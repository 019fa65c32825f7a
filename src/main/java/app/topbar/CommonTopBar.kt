/*
 * Draws a Material top app bar that holds a 32dp Box with three layers: an optional navigation
 * button at the start, a centred single-line title, and the caller's actions pushed to the end.
 * The title and actions rows both fill the Box and overlap the button. The title's 56dp side
 * insets keep its text clear of the button and the actions.
 */
package app.topbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import res.AppColors
import res.AppDimens
import app.ui.compose.AppTypography
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import kotlin.Unit

/**
 * The click callback reaches only the navigation button. By default, actions is
 * ComposableSingletons.lambda1, which draws nothing.
 */
@Composable
fun CommonTopAppBar(
    modifier: Modifier = Modifier,
    uiModel: CommonTopAppBarUiModel,
    onNavigationClick: () -> Unit,
    titlePadding: Float = 1f,
    elevation: Dp = 4.dp,
    actions: @Composable RowScope.() -> Unit = ComposableSingletons.lambda1
) {
    TopAppBar(
        modifier = modifier.height(dimensionResource(AppDimens.topBarHeight)),
        // titlePadding is applied as the alpha of the bar and title colours
        backgroundColor = MaterialTheme.colors.surface.copy(alpha = titlePadding),
        elevation = elevation
    ) {
        Box(
            modifier = Modifier.height(32.dp)
        ) {
            // If navigationIcon is null, no button is drawn, but the title keeps its 56dp insets
            // and stays centred in the same place.
            uiModel.navigationIcon?.let {
                IconButton(
                    onClick = onNavigationClick,
                    modifier = Modifier.fillMaxHeight()
                ) {
                    Icon(
                        painter = it,
                        contentDescription = uiModel.iconDescription
                    )
                }
            }

            Row(
                modifier = Modifier
                    .padding(horizontal = 56.dp)
                    .fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With titlePadding 0.5, the title colour and the bar background both draw at half
                // opacity. Long titles are cut to one line that ends in an ellipsis.
                Text(
                    text = uiModel.title,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.medium16.copy(
                        color = colorResource(AppColors.titleText).copy(alpha = titlePadding),
                    )
                )
            }

            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                actions()
            }
        }
    }
}

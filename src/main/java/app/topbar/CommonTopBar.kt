package app.topbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import a1.Alignment
import a1.Modifier
import h0.Icon
import h0.IconButton
import h0.MaterialTheme
import h0.Text
import h0.TopAppBar
import m2.TextAlign
import m2.TextOverflow
import o0.Composable
import p2.Dp
import p2.dp
import res.AppColors
import res.AppDimens
import app.ui.compose.AppTypography
import w.Arrangement
import w.Row
import w.RowScope
import y1.colorResource
import y1.dimensionResource
import kotlin.Unit

/**
 * Layers the navigation icon, centered title and trailing content in one Box, so later children
 * draw above earlier ones.
 */
@Composable
fun CommonTopAppBar(
    modifier: Modifier = Modifier,
    uiModel: CommonTopAppBarUiModel,
    onNavigationIconClick: () -> Unit,
    titlePadding: Float = 1f,
    elevation: Dp = 4.dp,
    content: @Composable RowScope.() -> Unit = ComposableSingletons.lambda1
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
            uiModel.navigationIcon?.let {
                IconButton(
                    onClick = onNavigationIconClick,
                    modifier = Modifier.fillMaxHeight()
                ) {
                    Icon(
                        imageVector = it,
                        contentDescription = uiModel.iconDescription
                    )
                }
            }

            // Equal 56.dp padding on both sides keeps the title centered on the bar whether or not
            // an icon or actions are present.
            Row(
                modifier = Modifier
                    .padding(horizontal = 56.dp)
                    .fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Long titles stay on one line and end in an ellipsis instead of wrapping under
                // the icons.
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

            // Placed last so trailing content draws over the title row and stays end-aligned.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                content()
            }
        }
    }
}

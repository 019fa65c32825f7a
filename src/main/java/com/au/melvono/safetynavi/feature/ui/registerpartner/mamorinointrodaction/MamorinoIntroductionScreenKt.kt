/*
 * Builds an introduction screen with a title, a description and two image cards above a pinned
 * next button. MamorinoIntroductionScreen reports clicks through the caller's three lambdas: the
 * top bar's navigation icon calls the back lambda and its action button calls the close lambda.
 * CustomCardBox draws each card and holds no state, so what is shown comes from resources and
 * parameters alone.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.mamorinointrodaction

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui2.CommonButton
import app.ui.layout.BottomElevatedBox
import res.ColorIds
import res.DrawableIds
import app.res.StringIds
import app.ui.compose.AppTypography
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel

/**
 * Mamorino導入画面.
 *
 * @param onNextButtonClick 次へボタンクリック時の処理ラムダ式
 * @param onBackButtonClick 上部、戻るボタンクリック時の遷移ラムダ式
 * @param onCloseButtonClick 上部、右側のボタンクリック時の処理ラムダ式
 */
@Composable
fun MamorinoIntroductionScreen(
    onNextButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit,
    onCloseButtonClick: () -> Unit,
) {
    // Scaffold hands paddingValues to the content so the body starts below the top bar instead of
    // under it.
    Scaffold(
        topBar = {
            CommonTopAppBar(
                uiModel = CommonTopAppBarUiModel(
                    title = stringResource(id = StringIds.topBarTitle),
                    navigationIcon = painterResource(id = DrawableIds.topBarNavigationIcon)
                ),
                onNavigationClick = onBackButtonClick,
                actions = {
                    IconButton(
                        onClick = onCloseButtonClick
                    ) { }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues)
        ) {
            // weight(1f) gives this column the height left after the bottom box is measured, so
            // only this part scrolls. Because verticalScroll follows the padding, the 16 dp side
            // margins stay fixed.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(state = rememberScrollState())
            ) {
                Text(
                    text = stringResource(id = StringIds.introductionTitle),
                    modifier = Modifier.padding(top = 32.dp, bottom = 20.dp),
                    style = AppTypography.bold24
                )
                // No padding here; the gap before the first card comes from CustomCardBox's own 16
                // dp top padding.
                Text(text = stringResource(id = StringIds.introductionDescription))
                CustomCardBox(
                    title = stringResource(id = StringIds.firstCardTitle),
                    painter = painterResource(id = DrawableIds.firstCardImage),
                )
                // The caller's modifier is first in the card's chain, so this 32 dp bottom padding
                // falls outside the background and leaves space at the end of the scroll content.
                CustomCardBox(
                    modifier = Modifier.padding(bottom = 32.dp),
                    title = stringResource(id = StringIds.secondCardTitle),
                    painter = painterResource(id = DrawableIds.secondCardImage),
                )
            }
            // This box sits outside the scrolling column, so the next button stays visible at any
            // scroll position.
            BottomElevatedBox {
                CommonButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 48.dp, vertical = 16.dp),
                    text = stringResource(id = StringIds.nextButtonText),
                    onClick = { onNextButtonClick() }
                )
            }
        }
    }
}

/**
 * タイトルと画像を角丸の背景で囲んだカード.
 */
@Composable
private fun CustomCardBox(
    modifier: Modifier = Modifier,
    title: String,
    painter: Painter
) {
    // Modifier order matters. The 16 dp top padding comes before background, so it acts as an
    // outer gap. The later 32 dp horizontal and 24 dp vertical padding insets the content inside
    // the rounded 32 dp shape.
    Box(
        modifier = modifier
            .padding(top = 16.dp)
            .background(
                color = colorResource(id = ColorIds.cardBackground),
                shape = RoundedCornerShape(32.dp)
            )
            .padding(horizontal = 32.dp, vertical = 24.dp)
    ) {
        Column {
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 16.dp),
                style = AppTypography.medium16,
            )
            // A null contentDescription marks the image as decorative for accessibility services,
            // leaving the title text to carry the meaning.
            Image(
                painter = painter,
                contentDescription = null,
            )
        }
    }
}

/*
 * Renders the onboarding terms screen: in the Success state it shows a swipeable image pager with
 * dots, a description, two link texts, an agreement checkbox and an accept button. TermsScreen is
 * the entry point. It passes every callback down through TermsContents to TermsLinkBox and keeps
 * no agreement state of its own. The checkbox and the button both read success.isAgreed, so a
 * toggle shows up only when the caller supplies a new Success state. Only pager and scroll
 * positions are remembered locally, and the loading composable is called inside the same Surface
 * for every state.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.terms

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import res.ColorIds
import app.res.StringIds
import app.ui.CommonCheckBox
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import app.ui.layout.BottomElevatedBox
import app.ui2.CommonButton

@Composable
private fun HorizontalPageViewRow(success: TermsUiState.Success) {
    // Each entry is passed to painterResource as a drawable id, one per page. An empty list gives
    // zero pages and no dots.
    val textTermsPagerImages = success.tutorialImageListRes
    // The page count is the list size, so 3 images give pages 0, 1 and 2.
    val pagerState = rememberPagerState(pageCount = { textTermsPagerImages.size })

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The page index runs from 0 to size minus 1, so the lookup stays within the list.
        HorizontalPager(state = pagerState) { page ->
            val resId = textTermsPagerImages[page]
            Image(
                painter = painterResource(id = resId),
                contentDescription = null, // decorative
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // page indicator dots.
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .wrapContentWidth()
                .padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // One dot is drawn per page, and only the dot matching currentPage gets the selected
            // color. With 3 pages and the second page shown, the dots read unselected, selected,
            // unselected.
            repeat(pagerState.pageCount) { index ->
                val color = if (pagerState.currentPage == index) {
                    colorResource(id = ColorIds.pageIndicatorSelected)
                } else {
                    colorResource(id = ColorIds.pageIndicatorUnselected)
                }
                // Modifier order matters here: the 2dp padding is applied before clip and
                // background, so it stays outside the colored 8dp circle. Each dot therefore takes
                // 12dp, plus the 4dp row spacing.
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .clip(shape = CircleShape)
                        .background(color)
                        .size(8.dp)
                )
            }
        }
    }
}

@Composable
private fun TermsContents(
    success: TermsUiState.Success,
    onAcceptClick: () -> Unit = {},
    onFirstLinkClick: () -> Unit,
    onSecondLinkClick: () -> Unit,
    onCheckedChange: (Boolean) -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.Top
    ) {

        // weight(1f) gives this column all the height left over by the bottom button box, and it
        // scrolls when its content is taller. Arrangement.Bottom pushes shorter content down
        // toward the button.
        Column(
            modifier = Modifier
                .weight(weight = 1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Bottom,
        ) {
            // horizontal pager.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 40.dp),
                contentAlignment = Alignment.Center
            ) {
                // The pager is centered, with 40dp kept free below it before the description.
                HorizontalPageViewRow(success)
            }

            // terms description.
            Text(
                text = stringResource(id = StringIds.termsDescription),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                style = AppTypography.regular16
            )

            // links to the terms.
            TermsLinkBox(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 24.dp),
                success = success,
                onFirstLinkClick = onFirstLinkClick,
                onSecondLinkClick = onSecondLinkClick,
                onCheckedChange = onCheckedChange)
        } // Column

        //accept button
        BottomElevatedBox {
            // The button is enabled only while isAgreed is true, so it follows the checkbox
            // through the state the caller supplies.
            CommonButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 48.dp, vertical = 16.dp),
                text = stringResource(id = StringIds.acceptButton),
                enabled = success.isAgreed,
                onClick = onAcceptClick)
        } // End of action buttons
    } // Column
}

@Composable
private fun TermsLinkBox(
    modifier: Modifier = Modifier,
    success: TermsUiState.Success,
    onFirstLinkClick: () -> Unit,
    onSecondLinkClick: () -> Unit,
    onCheckedChange: (Boolean) -> Unit) {

    // The rounded background is applied before the 16dp padding, so the padding sits inside the
    // tinted box. The caller's modifier is applied first and acts as the margin outside it.
    Column(
        modifier = modifier
            .background(colorResource(id = ColorIds.linkBoxBackground), RoundedCornerShape(8.dp))
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // Both links share this copy of regular14 with an underline added. Each link also pads
        // before clickable, so the padding stays outside its tap area.
        val linkTextStyle = AppTypography.regular14.copy(textDecoration = TextDecoration.Underline)
        // first terms link.
        Text(
            text = stringResource(id = StringIds.firstTermsLink),
            modifier = Modifier
                .padding(vertical = 8.dp)
                .clickable { onFirstLinkClick() },
            color = colorResource(id = ColorIds.linkText),
            style = linkTextStyle
        )

        // second terms link.
        Text(
            text = stringResource(id = StringIds.secondTermsLink),
            modifier = Modifier
                .padding(vertical = 8.dp)
                .clickable { onSecondLinkClick() },
            color = colorResource(id = ColorIds.linkText),
            style = linkTextStyle
        )

        // checkbox for accepting terms.
        Row(
            modifier = Modifier.height(48.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The checkbox is controlled and always shows success.isAgreed. onCheckedChange has
            // to lead to a new state, or the tick never changes.
            CommonCheckBox(checked = success.isAgreed, onCheckedChange = onCheckedChange)
            // title of checkbox.
            Text(
                text = stringResource(id = StringIds.acceptCheckboxLabel),
                style = AppTypography.regular16
            )
        }
    } // Column
}

/**
 * Callbacks default to no-ops, so a caller that passes none gets a screen whose links, checkbox
 * and button trigger nothing.
 */
@Composable
fun TermsScreen(
    uiModel: TermsUiState,
    onAcceptClick: () -> Unit = {},
    onFirstLinkClick: () -> Unit = {},
    onSecondLinkClick: () -> Unit = {},
    onCheckedChange: (Boolean) -> Unit = {}) {

    Surface {
        // Contents are composed only for Success. Any other state leaves just the loading call
        // below.
        if (uiModel is TermsUiState.Success) {
            TermsContents(uiModel, onAcceptClick, onFirstLinkClick, onSecondLinkClick,
                onCheckedChange)
        }
        // This runs after the contents in every state, so whatever it draws for loadingUiModel
        // stacks above them in the Surface.
        composeLoading(modifier = Modifier.background(MaterialTheme.colors.background),
            uiModel.loadingUiModel)
    }
}

/*
 * Builds the onboarding tutorial screen: a scrolling column of title, body text, an illustrated
 * info card, a button that forwards onClickInductionWebAnshinNaviButton, and a check box row, with
 * a "next" button pinned below it. The screen holds no state of its own. neverShowNext is passed
 * down to the check box row, and a tap reports the inverted value through
 * onCheckedChangeShouldNeverShowNext. The box only changes when the caller passes the new value
 * back in.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.integratedtutorial

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import button.CommonOutlinedButton
import app.ui.CommonCheckBox
import app.ui2.CommonButton
import app.text.TextFormatter
import app.ui.layout.BottomElevatedBox
import res.R
import app.ui.compose.AppTypography

/**
 * 連携チュートリアル画面
 */
@Composable
fun IntegrateTutorialScreen(
    neverShowNext: Boolean,
    onClickInductionWebAnshinNaviButton: () -> Unit,
    onCheckedChangeShouldNeverShowNext: (Boolean) -> Unit,
    onClickNextButton: () -> Unit,
) {
    Surface {
        // Weighted children are measured after unweighted ones. On an 800dp screen whose bottom
        // box measures 90dp, the content gets the remaining 710dp and scrolls inside it, so the
        // next button stays visible.
        Column {
            // The weight modifier is built here because weight exists only in ColumnScope; the
            // contents take it as a plain Modifier.
            IntegrateTutorialContents(
                modifier = Modifier.weight(1f),
                onClickInductionWebAnshinNaviButton = onClickInductionWebAnshinNaviButton,
                neverShowNext = neverShowNext,
                onCheckedChangeShouldNeverShowNext = onCheckedChangeShouldNeverShowNext
            )
            BottomElevatedBox {
                // This only forwards the click. Saving the check box choice before leaving the
                // screen is left to the caller.
                CommonButton(
                    modifier = Modifier
                        .padding(horizontal = 48.dp, vertical = 16.dp)
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.next),
                    onClick = onClickNextButton
                )
            }
        }
    }
}

@Composable
private fun IntegrateTutorialContents(
    modifier: Modifier = Modifier,
    onClickInductionWebAnshinNaviButton: () -> Unit,
    neverShowNext: Boolean,
    onCheckedChangeShouldNeverShowNext: (Boolean) -> Unit,
) {
    // The incoming weight comes first, so the scroll gets a bounded height. Padding placed after
    // verticalScroll sits inside the scrolled content, so it scrolls away with the content.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(top = 8.dp, bottom = 16.dp)
    ) {
        Text(
            modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 12.dp),
            text = stringResource(id = R.string.integrate_tutorial_title),
            style = AppTypography.bold24
        )
        BodyText(text = stringResource(id = R.string.integrate_tutorial_integrated_service_description))
        AboutIntegrated(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
        HeaderText(text = stringResource(id = R.string.integrate_tutorial_anshin_navi_call_to_action_header))
        BodyText(text = stringResource(id = R.string.integrate_tutorial_anshin_navi_call_to_action))
        CommonOutlinedButton(
            modifier = Modifier
                .padding(horizontal = 48.dp, vertical = 16.dp)
                .fillMaxWidth(),
            text = stringResource(id = R.string.integrate_tutorial_move_anshin_navi_button),
            onClick = onClickInductionWebAnshinNaviButton
        )
        HeaderText(text = stringResource(id = R.string.information_title))
        BodyText(text = stringResource(id = R.string.integrate_tutorial_information))
        // The parameter name changes here: neverShowNext becomes shouldNotShowNext, and the
        // callback receives the new requested value rather than a toggle event.
        NeverShowNextCheckBox(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            shouldNotShowNext = neverShowNext,
            onCheckedChange = onCheckedChangeShouldNeverShowNext
        )
    }
}

@Composable
private fun NeverShowNextCheckBox(
    modifier: Modifier = Modifier,
    shouldNotShowNext: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // Keying on both inputs rebuilds the lambda whenever either changes; a lambda remembered
    // without keys would keep sending the first inverted value. If the box is unchecked, a tap
    // sends true; once the caller recomposes with true, the new lambda sends false.
    val onClick = remember(shouldNotShowNext, onCheckedChange) {
        { onCheckedChange(shouldNotShowNext.not()) }
    }
    // The caller's padding is applied before clickable, so the 16dp margins are not tappable. The
    // clickable area and border cover the fixed 56dp-high row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = onClick)
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.action_disabled),
                shape = RoundedCornerShape(8.dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The whole row handles the click, so the check box itself gets no callback
        CommonCheckBox(
            modifier = Modifier.padding(horizontal = 16.dp),
            checked = shouldNotShowNext,
            onCheckedChange = null,
        )
        // fillMaxWidth inside the Row takes only the width left after the check box, so long text
        // wraps instead of pushing the row wider.
        Text(
            modifier = Modifier
                .padding(end = 16.dp)
                .fillMaxWidth(),
            text = stringResource(id = R.string.onboarding_should_not_show_next_description),
            style = AppTypography.regular18
        )
    }
}

@Composable
private fun HeaderText(
    modifier: Modifier = Modifier,
    text: String
) {
    // The caller's modifier comes before this fixed inset, so anything it adds wraps around the
    // padded text.
    Text(
        modifier = modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 12.dp),
        text = text,
        style = AppTypography.bold18
    )
}

@Composable
private fun BodyText(
    modifier: Modifier = Modifier,
    text: String
) {
    // Every body string goes through TextFormatter.toColoredText before display, so formatting
    // held in the string resource is handled there rather than shown as raw text.
    Text(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        text = with(TextFormatter) { text.toColoredText() },
        style = AppTypography.regular16
    )
}

@Composable
private fun AboutIntegrated(
    modifier: Modifier = Modifier
) {
    // Order matters here: the caller's outer padding insets the card from the screen edges, the
    // background then fills the card, and the inner padding keeps the text off the card's rounded
    // edges.
    Column(
        modifier = modifier
            .background(
                color = colorResource(id = R.color.neutral_background),
                shape = RoundedCornerShape(size = 8.dp)
            )
            .padding(horizontal = 16.dp, vertical = 24.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier
                .padding(bottom = 12.dp)
                .fillMaxWidth(),
            text = stringResource(id = R.string.integrate_tutorial_about_integrated_service_header),
            style = AppTypography.medium16
        )
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.integrate_tutorial_about_integrated_service_body),
            style = AppTypography.regular16
        )
        // The 16dp top padding comes after defaultMinSize, so it counts toward the 622dp minimum
        // and leaves at least 606dp for drawing. Fit keeps the image's aspect ratio within that
        // space, and the null contentDescription marks the image as decorative for accessibility
        // services.
        Image(
            modifier = Modifier
                .defaultMinSize(minHeight = 622.dp)
                .fillMaxWidth()
                .padding(top = 16.dp),
            painter = painterResource(id = R.drawable.il_integrated_service),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )
    }
}

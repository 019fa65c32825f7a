/*
 * Builds the Compose screen shown once a partner registration is complete, picking its body from
 * the given BffPlatform. RegisterPartnerCompletionScreen places RegisterPartnerCompletionContents
 * above a fixed bottom OK button, and the contents branch on BffPlatform.isAfpOrMamorino. When
 * that check is false, a short platform message and image are shown. Otherwise the screen stacks
 * an image, PageTitle, the platform's numbered steps from RegisterMethod and two FaqUrlRow links.
 * The click callbacks pass unchanged from the screen's parameters down to the rows and button, so
 * all navigation is left to the caller.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.completion

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import res.ColorIds
import res.DrawableIds
import app.res.StringIds
import app.ui.compose.AppTypography
import app.ui.layout.BottomElevatedBox
import app.ui2.CommonButton
import divider.CommonDivider

/**
 * Shows a full-width tappable row with the text on the left and a tinted link arrow pinned to the
 * right edge.
 */
@Composable
private fun FaqUrlRow(
    text: String,
    onClick: () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .clickable { onClick() }
            .padding(vertical = 16.dp)
            .fillMaxWidth()
    ) {
        // Weight 1f makes the text take all the width the icon leaves, which keeps the arrow at
        // the end however short or long the text is.
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            style = AppTypography.regular18
        )
        // A null content description marks the arrow as decorative, so accessibility services read
        // only the row text.
        Icon(
            painter = painterResource(id = DrawableIds.ic_link_arrow),
            tint = colorResource(id = ColorIds.link_icon_tint),
            contentDescription = null
        )
    }
}

/**
 * Shows the completion title above a rounded notice box holding an icon and the notice text.
 */
@Composable
private fun PageTitle() {
    Column(
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(top = 24.dp, bottom = 16.dp),
            text = stringResource(id = StringIds.register_partner_completion_title),
            style = AppTypography.bold24
        )
        Box(
            modifier = Modifier
                .background(colorResource(id = ColorIds.notice_background), RoundedCornerShape(8.dp))
                .padding(16.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = DrawableIds.ic_notice),
                    contentDescription = "",
                    modifier = Modifier.padding(end = 16.dp)
                )
                Text(
                    text = stringResource(id = StringIds.register_partner_completion_notice),
                    color = colorResource(id = ColorIds.notice_text),
                    style = AppTypography.regular16
                )
            }
        }
    }
}

/**
 * 登録方法を表示します。
 * @param platform プラットフォーム
 */
@Composable
private fun RegisterMethod(
    platform: BffPlatform
) {
    // Starts empty and is only filled by the platform checks below, so a platform that is neither
    // AFP nor MAMORINO shows no title and no steps, only the closing note.
    var registerSteps = listOf<Int>()
    Box(
        modifier = Modifier
            .background(colorResource(ColorIds.register_method_background), RoundedCornerShape(8.dp))
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Column runs its content inline, so this assignment happens before the forEach below
            // reads the list in the same composition.
            if (platform == BffPlatform.AFP) {
                Text(text = stringResource(StringIds.register_method_afp_title), style = AppTypography.medium16)
                registerSteps = listOf(
                    StringIds.register_method_afp_step1,
                    StringIds.register_method_afp_step2,
                    StringIds.register_method_afp_step3,
                    StringIds.register_method_afp_step4,
                    StringIds.register_method_afp_step5
                )
            }
            // MAMORINO adds a description line under its title and has four steps, where AFP has
            // five.
            if (platform == BffPlatform.MAMORINO) {
                Text(text = stringResource(StringIds.register_method_mamorino_title), style = AppTypography.medium16)
                Text(text = stringResource(StringIds.register_method_mamorino_description), style = AppTypography.regular14)
                registerSteps = listOf(
                    StringIds.register_method_mamorino_step1,
                    StringIds.register_method_mamorino_step2,
                    StringIds.register_method_mamorino_step3,
                    StringIds.register_method_mamorino_step4
                )
            }
            // Counts from 1 because it is increased before each row is drawn, so the third step in
            // the list is labeled with 3.
            var stepCount = 0
            registerSteps.forEach { step ->
                stepCount++
                Row {
                    // The step number is formatted into the register_method_step_number string,
                    // then the step's own text follows in the same row.
                    Text(
                        text = stringResource(
                            id = StringIds.register_method_step_number,
                            stepCount
                        ),
                        style = AppTypography.regular16
                    )
                    Text(text = stringResource(id = step), style = AppTypography.regular16)
                }
            }

            // Shown for every platform, even when the step list is empty.
            Text(text = stringResource(id = StringIds.register_method_note), style = AppTypography.regular14)
        }
    }
}

/**
 * 登録完了画面のContentsの中身
 *
 * @param modifier 枠のModifier
 * @param platform プラットフォーム
 * @param onHowToRegisterPartnerClick 登録方法をクリックした時に呼び出されるコールバック
 * @param onRegistrationFailureButtonClick 登録失敗時の案内をクリックした時に呼び出されるコールバック
 */
@Composable
private fun RegisterPartnerCompletionContents(
    modifier: Modifier = Modifier,
    platform: BffPlatform,
    onHowToRegisterPartnerClick: () -> Unit,
    onRegistrationFailureButtonClick: () -> Unit
) {
    // The caller's modifier comes first, so a weight from the parent sets the size of the scroll
    // area; padding comes after verticalScroll, so the 16dp side margins sit inside the scrolling
    // content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The choice rests only on BffPlatform.isAfpOrMamorino; any platform for which it returns
        // false gets this generic message with no steps or links.
        if (!BffPlatform.isAfpOrMamorino(platform)) {
            Column {
                Text(
                    modifier = Modifier.padding(top = 32.dp, bottom = 16.dp),
                    text = stringResource(id = StringIds.register_partner_completion_platform_title),
                    style = AppTypography.bold24
                )
                Text(
                    text = stringResource(id = StringIds.register_partner_completion_platform_message),
                    style = AppTypography.regular16
                )
                Image(
                    painter = painterResource(id = DrawableIds.img_platform_completion),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 40.dp)
                )
            }
        } else {
            // In this branch the image comes before the title, while in the branch above the image
            // comes after the message.
            Image(
                painter = painterResource(id = DrawableIds.img_register_completion),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 16.dp)
                    .align(Alignment.CenterHorizontally)
            )
            PageTitle()
            // Only AFP and MAMORINO fill in steps inside RegisterMethod, so platforms that reach
            // this branch get their steps from those two checks.
            RegisterMethod(platform)

            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The two links are separated by a divider, and each one calls its own callback
                // passed in unchanged from the screen.
                FaqUrlRow(
                    text = stringResource(id = StringIds.how_to_register_partner),
                    onClick = { onHowToRegisterPartnerClick() }
                )

                CommonDivider()

                FaqUrlRow(
                    text = stringResource(id = StringIds.registration_failure),
                    onClick = { onRegistrationFailureButtonClick() }
                )
            }
        }
    }
}

/**
 * 登録完了画面
 *
 * @param platform プラットフォーム
 * @param onHowToRegisterPartnerClick 登録方法をクリックした時に呼び出されるコールバック
 * @param onRegistrationFailureButtonClick 登録失敗時の案内をクリックした時に呼び出されるコールバック
 * @param onOkButtonClick OKボタンをクリックした時に呼び出されるコールバック
 */
@Composable
fun RegisterPartnerCompletionScreen(
    platform: BffPlatform,
    onHowToRegisterPartnerClick: () -> Unit,
    onRegistrationFailureButtonClick: () -> Unit,
    onOkButtonClick: () -> Unit
) {
    // The top bar is empty, so the Scaffold only supplies padding values, which are applied to the
    // column below.
    Scaffold(
        topBar = {},
        content = { paddingValues ->
            Column(
                modifier = Modifier.padding(paddingValues)
            ) {
                // Weight 1F lets the scrollable contents take all the height the bottom box
                // leaves, so the OK button stays visible while the contents scroll.
                RegisterPartnerCompletionContents(
                    Modifier.weight(1F),
                    platform,
                    onHowToRegisterPartnerClick,
                    onRegistrationFailureButtonClick
                )

                // Sits after the weighted contents in the column, so the button is always drawn at
                // the bottom of the screen.
                BottomElevatedBox {
                    CommonButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 48.dp, vertical = 16.dp),
                        text = stringResource(id = StringIds.button_ok),
                        onClick = { onOkButtonClick() }
                    )
                }
            }
        }
    )
}

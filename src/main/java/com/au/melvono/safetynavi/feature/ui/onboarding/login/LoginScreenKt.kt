/*
 * Shows the login screen, choosing between a parent/child role picker and an error view with a
 * retry button from uiModel.isRoleNone, and renders uiModel.dialog through composeLoading after
 * either view. Every composable here is stateless: each button only forwards its tap to a callback
 * passed into LoginSelectScreen, and the caller reacts by producing a new LoginUiModel. Back
 * presses are taken over so they always go to onFinishActivity.
 */
@file:JvmName("LoginScreenKt")

package com.au.melvono.safetynavi.feature.ui.onboarding.login

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui2.CommonButton
import app.ui.layout.BottomElevatedBox
import resource.R
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading

/** ログイン画面 */
@Composable
fun LoginSelectScreen(
    uiModel: LoginUiModel,
    onClickParentLogin: () -> Unit,
    onClickChildLogin: () -> Unit,
    onClickRetryLogin: () -> Unit,
    onFinishActivity: () -> Unit
) {
    // Material's Surface puts its content in a Box, so composeLoading, emitted after the branch,
    // is layered above whichever content was chosen.
    Surface {
        // A chosen role (isRoleNone false) shows the error content with its retry button, and no
        // role shows the role choice. The condition is negated, so the true branch is the error case.
        when (!uiModel.isRoleNone) {
            true -> LoginErrorContent(
                onClickRetryLogin = onClickRetryLogin
            )
            false -> LoginSelectContent(
                onClickParentLogin = onClickParentLogin,
                onClickChildLogin = onClickChildLogin
            )
        }
        // The loading composable is called in both branches, so uiModel.dialog takes effect while
        // the role picker or the error view is showing.
        composeLoading(loadingUiModel = uiModel.dialog)
        // While this screen is in composition, system back calls onFinishActivity instead of the
        // default back dispatch, in both branches.
        BackHandler(
            onBack = { onFinishActivity() }
        )
    }
}

/** ログイン選択コンテンツ */
@Composable
private fun LoginSelectContent(
    onClickParentLogin: () -> Unit,
    onClickChildLogin: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The 64dp top padding plus the title's own 32dp puts the title 96dp below the top of the
    // screen.
    Column(
        modifier = modifier.padding(top = 64.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.login_select_title),
            modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp),
            style = AppTypography.bold24
        )
        Text(
            text = stringResource(id = R.string.login_select_message),
            modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp),
            style = AppTypography.regular16
        )
        Text(
            text = stringResource(id = R.string.login_select_note),
            modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp),
            color = colorResource(id = R.color.login_select_note),
            style = AppTypography.regular14
        )

        // The 56dp top gap separates the buttons from the note, and fillMaxWidth with 16dp side
        // padding makes each button span the width minus 32dp.
        Box(
            modifier = Modifier
                .padding(start = 16.dp, top = 56.dp, end = 16.dp)
                .fillMaxWidth()
        ) {
            // spacedBy adds 16dp only between the two buttons, not before the first or after the
            // last.
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                RoleButton(
                    text = stringResource(id = R.string.login_role_parent),
                    icon = painterResource(id = R.drawable.ic_login_parent),
                    onClick = onClickParentLogin
                )

                RoleButton(
                    text = stringResource(id = R.string.login_role_child),
                    icon = painterResource(id = R.drawable.ic_login_child),
                    onClick = onClickChildLogin
                )
            }
        }
    }
}

/** 各ログインボタン */
@Composable
private fun RoleButton(
    text: String,
    icon: Painter,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The same 12dp shape is used for clip and border, so the tap ripple and the outline share one
    // corner curve.
    val shape = RoundedCornerShape(12.dp)
    // Modifier order matters here: clip comes before clickable so the ripple is cut to the rounded
    // shape, and padding comes last so the 16dp inset moves only the children, not the border or
    // background.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(76.dp)
            .clip(shape)
            .clickable { onClick() }
            .border(1.dp, colorResource(id = R.color.role_button_border), shape)
            .background(MaterialTheme.colors.background)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description because the label text beside it names the role.
        Image(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.size(48.dp)
        )
        // weight(1f) gives the label all the width left after the 48dp icon, the 24dp arrow and
        // their paddings, so a long label wraps to at most 2 lines instead of pushing the arrow
        // off the row.
        Text(
            text = text,
            modifier = Modifier
                .padding(start = 16.dp)
                .weight(1f),
            maxLines = 2,
            style = AppTypography.regular18
        )
        // The tint replaces the drawable's own colors with the role_button_arrow color.
        Image(
            painter = painterResource(id = R.drawable.ic_role_button_arrow),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 16.dp)
                .size(24.dp),
            colorFilter = ColorFilter.tint(colorResource(id = R.color.role_button_arrow))
        )
    }
}

/** ログインエラーコンテンツ */
@Composable
private fun LoginErrorContent(
    modifier: Modifier = Modifier,
    onClickRetryLogin: () -> Unit
) {
    // The same 64dp top padding as the role picker keeps the error title at the same height as the
    // selection title.
    Column(
        modifier = modifier.padding(top = 64.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.login_error_title),
            modifier = Modifier.padding(
                start = 16.dp,
                top = 32.dp,
                end = 16.dp,
                bottom = 12.dp
            ),
            style = AppTypography.bold24
        )
        Text(
            text = stringResource(id = R.string.login_error_message),
            modifier = Modifier.padding(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp,
                bottom = 16.dp
            ),
            style = AppTypography.regular16
        )
        // The weighted image box takes whatever height the texts and bottom box leave, so when the
        // Column's height is bounded the retry area sits at the bottom edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(start = 24.dp, top = 24.dp, end = 24.dp),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.img_login_error),
                contentDescription = null
            )
        }
        // Tapping the retry button calls onClickRetryLogin; the 48dp horizontal padding keeps the
        // button narrower than the screen.
        BottomElevatedBox(
            content = {
                CommonButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 48.dp, vertical = 16.dp),
                    onClick = { onClickRetryLogin() },
                    text = stringResource(id = R.string.login_retry)
                )
            }
        )
    }
}

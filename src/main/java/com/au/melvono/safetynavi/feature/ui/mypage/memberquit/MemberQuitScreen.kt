/*
 * Draws the account-withdrawal screen as a stateless composable. A Scaffold with a back-arrow top
 * bar holds one column: a caution banner, four lines of removed-function text, a note box and a
 * row with the quit and cancel buttons. Every user action leaves through a callback parameter that
 * defaults to a no-op, so the caller decides what back, cancel and quit do. The only state read is
 * the passed uiModel: an optional dialog model and a loading flag, both composed after the column
 * in the same content block. The private helpers only lay out fixed string, color and drawable
 * resources.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.memberquit

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dialog2.DialogAction
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import dialog.commonAlertDialog

/**
 * Recomposes from uiModel alone and holds no state of its own, so showing a dialog or the loader
 * means passing a new uiModel.
 */
@Composable
fun MemberQuitScreen(
    uiModel: MemberQuitUiModel,
    onBackClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
    onMemberQuitClick: () -> Unit = {}
) {

    // The paddingValues the Scaffold hands to the content are applied first on the column, which
    // keeps the body clear of the top bar.
    Scaffold(
        topBar = {
            CommonTopAppBar(
                uiModel = CommonTopAppBarUiModel(
                    title = stringResource(app.res.R.string.member_quit_title),
                    navigationIcon = painterResource(app.res.R.drawable.back_icon)
                ),
                onNavigationClick = onBackClick
            )
        },
        backgroundColor = colorResource(app.res.R.color.screen_background)
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .background(MaterialTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start // 가로축 시작 정렬
        ) {
            // The 16dp passed here sits outside the banner's background because CautionRow applies
            // the caller's modifier before its background, so the banner is inset from the screen
            // edges.
            CautionRow(modifier = Modifier.padding(16.dp))

            // No modifier is passed; the helper pads itself by 16dp horizontally so its text lines
            // up with the 16dp insets of the boxes above and below.
            RemoveFunctionRow()

            MemberQuitNoteRow(modifier = Modifier.padding(16.dp))

            // 수평 배치
            Row(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(
                        start = 40.dp,
                        top = 8.dp,
                        end = 40.dp,
                        bottom = 24.dp
                    ),
                horizontalArrangement = Arrangement.SpaceBetween // 버튼을 양 끝에 배치
            ) {
                // 회원 탈퇴 버튼
                MemberQuitButton(
                    text = stringResource(app.res.R.string.member_quit_button),
                    color = colorResource(app.res.R.color.warning_color),
                    onClick = onMemberQuitClick
                )

                // 취소 버튼
                MemberQuitButton(
                    text = stringResource(app.res.R.string.member_quit_cancel),
                    color = colorResource(app.res.R.color.text_gray),
                    onClick = onCancelClick
                )
            }
        }
        // The dialog exists only while dialogUiModel is non-null, so setting it back to null
        // removes the dialog on the next recomposition.
        uiModel.dialogUiModel?.let { commonAlertDialog(uiModel = it) }
        // The loader is composed for as long as isLoading is true, and the buttons stay composed
        // beneath it.
        if (uiModel.isLoading) {
            composeLoading(loadingUiModel = DialogAction.ShowToast)
        }
    }
}

/**
 * Modifier order sets the spacing: the caller's modifier is applied first, then the rounded fill,
 * then the full width, then 16dp of inner padding. With padding(16.dp) passed in, the fill stops
 * 16dp from the edges and the content sits 16dp inside it.
 */
@Composable
private fun CautionRow(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .background(
                colorResource(app.res.R.color.caution_background),
                RoundedCornerShape(8.dp)
            )
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically // 세로축 중앙 정렬
        ) {
            // The icon's 16dp end padding is the only gap between it and the caution text.
            Image(
                painter = painterResource(app.res.R.drawable.caution_icon),
                contentDescription = "",
                modifier = Modifier.padding(end = 16.dp)
            )
            Text(
                text = stringResource(app.res.R.string.member_quit_caution),
                color = colorResource(app.res.R.color.text_gray),
                style = AppTypography.regular14
            )
        }
    }
}

/**
 * Stacks four fixed string resources in one color and style, so adding a line means adding another
 * Text with the same arguments.
 */
@Composable
private fun RemoveFunctionRow(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(app.res.R.string.member_quit_removed_function_first),
            color = colorResource(app.res.R.color.label_color),
            style = AppTypography.regular16
        )
        Text(
            text = stringResource(app.res.R.string.member_quit_removed_function_second),
            color = colorResource(app.res.R.color.label_color),
            style = AppTypography.regular16
        )
        Text(
            text = stringResource(app.res.R.string.member_quit_removed_function_third),
            color = colorResource(app.res.R.color.label_color),
            style = AppTypography.regular16
        )
        Text(
            text = stringResource(app.res.R.string.member_quit_removed_function_fourth),
            color = colorResource(app.res.R.color.label_color),
            style = AppTypography.regular16
        )
    }
}

/**
 * Unlike CautionRow this box has no fillMaxWidth, so it is only as wide as its text, capped by the
 * parent width.
 */
@Composable
private fun MemberQuitNoteRow(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .background(
                colorResource(app.res.R.color.note_background),
                RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 16.dp, vertical = 24.dp)
    ) {
        // No color is passed, so the text color comes from regular12 or the surrounding content
        // color.
        Text(
            text = stringResource(app.res.R.string.member_quit_note),
            style = AppTypography.regular12
        )
    }
}

/**
 * Each button has a fixed 136dp by 40dp size. The 20dp corner radius is half the height, which
 * gives fully round ends. One color sets both the border and the label, and the fill is the theme
 * background, so the button reads as outlined. With the row's 40dp side padding, the two buttons
 * need at least 352dp of width.
 */
@Composable
private fun MemberQuitButton(text: String, color: Color, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .height(40.dp)
            .width(136.dp), // 버튼의 너비를 설정
        elevation = null,
        shape = RoundedCornerShape(20.dp),
        border = BorderStroke(1.dp, color),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.background
        )
    ) {
        Text(
            text = text,
            color = color,
            style = AppTypography.medium14,
        )
    }
}

/*
 * Draws a full-height onboarding screen with two text blocks from string resources at the top, an
 * image pushed to the bottom of the leftover space, and a bottom bar with an OK button. The screen
 * keeps no state and requests no permission itself; pressing the button only calls
 * onClickShowPermissionDialog. The caller owns any dialog: it passes a model to show one and null
 * to hide it.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.permissionalarm

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui2.CommonButton
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import dialog.commonAlertDialog
import app.ui.layout.BottomElevatedBox
import res.DrawableIds
import app.res.StringIds
import app.ui.compose.AppTypography

/**
 * 알림 권한 안내 UI를 제공하는 초기 온보딩 화면
 */
@Composable
internal fun PermissionAlarmScreen(
    model: ComposeDialogUiModel? = null,
    onClickShowPermissionDialog: () -> Unit
) {
    Surface {
        // The 64dp top padding adds to the title's own 32dp top padding, so the title starts 96dp
        // below the top of the surface.
        Column(
            modifier = Modifier.padding(top = 64.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(StringIds.permissionAlarmTitle),
                modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 12.dp),
                style = AppTypography.bold24
            )
            Text(
                text = stringResource(StringIds.permissionAlarmDescription),
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                style = AppTypography.regular16
            )
            // 남은 영역을 채우며 안내 이미지를 하단에 정렬하는 컨테이너
            Box(modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                // A null contentDescription marks the image as decorative, so accessibility
                // services skip it.
                Image(
                    painter = painterResource(DrawableIds.permissionAlarmImage),
                    contentDescription = null
                )
            }
            BottomElevatedBox {
                // The label is the platform's built-in OK string, not an app resource.
                CommonButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 48.dp, vertical = 16.dp),
                    text = stringResource(id = android.R.string.ok),
                    onClick = { onClickShowPermissionDialog() }
                )
            }
        }
        // This is composed after the Column inside the same Surface, so the dialog draws over the
        // screen; a null model draws nothing.
        model?.let { dialogModel -> commonAlertDialog(dialogModel) }
    }
}

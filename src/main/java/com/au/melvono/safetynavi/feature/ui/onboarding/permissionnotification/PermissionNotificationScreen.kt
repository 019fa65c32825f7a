/*
 * Renders the notification permission onboarding page: a title, a description, an illustration and
 * a single OK button in a bottom box, plus an optional alert dialog. The screen holds no state of
 * its own. The caller supplies both the dialog model and the click callback. The dialog is shown
 * or hidden by recomposing with a different model.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.permissionnotification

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
 * The button only forwards the click through onClickShowPermissionDialog; no permission request is
 * made in this composable.
 */
@Composable
internal fun PermissionNotificationScreen(
    model: ComposeDialogUiModel? = null,
    onClickShowPermissionDialog: () -> Unit
) {
    Surface {
        Column(
            modifier = Modifier.padding(top = 64.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = StringIds.permissionScreenTitle),
                modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 12.dp),
                style = AppTypography.bold24,
            )
            Text(
                text = stringResource(id = StringIds.permissionScreenDescription),
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                style = AppTypography.regular16
            )
            // weight(1f) gives this box all the height left after the two texts and the bottom
            // box. BottomCenter pins the image to the box's lower edge, so it sits just above the
            // button area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp)
                ,
                contentAlignment = Alignment.BottomCenter
            ) {
                Image(
                    painter = painterResource(id = DrawableIds.ic_permission),
                    contentDescription = null
                )
            }
            BottomElevatedBox {
                CommonButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 48.dp, vertical = 16.dp),
                    text = stringResource(id = android.R.string.ok),
                    onClick = { onClickShowPermissionDialog() }
                )
            }
        }

        // A null model emits nothing, so the default null keeps the dialog hidden. The dialog is
        // placed inside the same Surface, after the Column.
        if (model != null) {
            commonAlertDialog(model)
        }
    }
}

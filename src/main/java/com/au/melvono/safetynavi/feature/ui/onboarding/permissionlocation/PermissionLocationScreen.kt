/*
 * Shows the location-permission explanation with a single OK button. The screen holds no state, so
 * the tap goes to the caller and any dialog comes back as model.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.permissionlocation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui2.CommonButton
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import dialog.commonAlertDialog
import app.ui.layout.BottomElevatedBox
import app.res.StringIds
import app.ui.compose.AppTypography

/**
 * 위치 권한 안내 화면
 */
@Composable
internal fun PermissionLocationScreen(
    model: ComposeDialogUiModel? = null,
    onClickShowPermissionDialog: () -> Unit
) {
    // Surface hosts both the page and the dialog, so the dialog is drawn over the page when model
    // is set.
    Surface {
        Column(
            modifier = Modifier.padding(top = 64.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(StringIds.permissionLocationDialogTitle),
                modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 12.dp),
                style = AppTypography.bold24
            )
            Text(
                text = stringResource(StringIds.permissionLocationDialogMessage),
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                style = AppTypography.regular16
            )
            // The weight-1 Spacer takes all remaining height, so the button box sits at the
            // bottom.
            Spacer(modifier = Modifier.weight(1f))
            // The button uses the platform's own OK string rather than an app string.
            BottomElevatedBox {
                // The button only reports the tap; the caller decides what to request.
                CommonButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 48.dp, vertical = 16.dp),
                    text = stringResource(id = android.R.string.ok),
                    onClick = { onClickShowPermissionDialog() }
                )
            }
        }
        // model defaults to null, so callers that never show a dialog can leave it out.
        model?.let { dialogModel -> commonAlertDialog(dialogModel) }
    }
}

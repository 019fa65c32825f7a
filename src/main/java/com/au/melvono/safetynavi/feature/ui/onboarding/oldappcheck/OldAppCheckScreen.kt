/*
 * Shows the page telling the user that the previous app is still installed. Its one button only
 * reports the tap. The caller decides which dialog to show and passes it back as dialogModel,
 * which is drawn over the page while non-null.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.oldappcheck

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
import app.res.StringIds
import app.ui.compose.AppTypography
import app.ui.layout.BottomElevatedBox
import app.ui2.CommonButton
import com.au.melvono.safetynavi.uicommon.compose.dialog.ComposeDialogUiModel
import dialog.commonAlertDialog

/**
 * Tells that the previous app is still installed; the button opens the dialog that leads to deleting it.
 */
@Composable
internal fun OldAppCheckScreen(
    dialogModel: ComposeDialogUiModel?,
    onClickShowDeleteAppDialog: () -> Unit,
) {
    Surface {
        // The 64dp top padding plus the title's own 32dp places the title 96dp below the top of
        // the Surface.
        Column(modifier = Modifier.padding(top = 64.dp)) {
            Text(
                text = stringResource(StringIds.Anshin0),
                modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 12.dp),
                style = AppTypography.bold24
            )
            Text(
                text = stringResource(StringIds.oldAppCheckDescription),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                style = AppTypography.regular16
            )
            // The weighted Spacer takes the leftover height, pushing the button box to the bottom
            // of the Column.
            Spacer(modifier = Modifier.weight(1f))
            BottomElevatedBox {
                CommonButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 48.dp, vertical = 16.dp),
                    text = stringResource(StringIds.oldAppCheckButton),
                    onClick = onClickShowDeleteAppDialog
                )
            }
        }
        // Drawn inside the Surface after the Column, so it appears over the page; a null model
        // shows nothing.
        dialogModel?.let { commonAlertDialog(it) }
    }
}

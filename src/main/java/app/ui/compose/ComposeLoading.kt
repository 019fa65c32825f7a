/*
 * Renders one screen state chosen by a DialogAction: a centered spinner, a message-and-button
 * panel on a surface in the dialog background color, a shared alert dialog, or a trip back home.
 * composeLoading branches on the action's subtype and hands both spinner cases to
 * ShowLoadingContent, which fills its surface and centers whatever it is given. Panel strings are
 * resolved against the current Context during composition.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.dialog2.DialogAction
import navigation.HomeNavigator
import res.AppColors
import app.uicommon.ext.thenIf
import button.CommonOutlinedButton
import dialog.commonAlertDialog

/**
 * The modifier reaches the outer surface only in the spinner and button-panel branches; the alert
 * dialog and navigation branches ignore it. Any other action emits nothing.
 */
@Composable
fun composeLoading(
    modifier: Modifier = Modifier,
    loadingUiModel: DialogAction,
) {
    val context = LocalContext.current
    when (loadingUiModel) {
        // CancelDialog and ShowToast both show a spinner and differ only in surface color; here
        // the theme background default is used.
        DialogAction.CancelDialog -> ShowLoadingContent(
            modifier = modifier
        ) {
            CircularProgressIndicator()
        }
        is DialogAction.DialogEvent.ShowButtonDialog -> {
            // fillMaxSize is chained after the caller's modifier, so the surface takes all space
            // the caller's constraints allow.
            Surface(
                modifier = modifier.fillMaxSize(),
                color = colorResource(AppColors.dialogBackground)
            ) {
                Box {
                    // Background is applied before the paddings, so it also covers the insets;
                    // with isDismissable true the top inset is 8 + 64 = 72dp.
                    Column(
                        modifier = Modifier
                            .background(MaterialTheme.colors.background)
                            .padding(vertical = 8.dp)
                            // extra top space only when the flag is set
                            .thenIf(loadingUiModel.isDismissable, Modifier.padding(top = 64.dp))
                    ) {
                        Text(
                            text = loadingUiModel.message.getString(context),
                            modifier = Modifier
                                .padding(vertical = 8.dp, horizontal = 16.dp)
                                .fillMaxWidth(),
                            style = AppTypography.regular16
                        )
                        // The click handler comes straight from the action, so this composable
                        // neither dismisses nor changes state on its own.
                        CommonOutlinedButton(
                            modifier = Modifier
                                .padding(vertical = 16.dp, horizontal = 48.dp)
                                .fillMaxWidth(),
                            text = loadingUiModel.buttonName.getString(context),
                            onClick = loadingUiModel.buttonClickAction
                        )
                    }
                }
            }
        }

        is DialogAction.DialogEvent.ShowDialog -> {
            commonAlertDialog(loadingUiModel.dialogUiModel)
        }

        DialogAction.ShowToast -> ShowLoadingContent(
            modifier = modifier,
            color = colorResource(AppColors.loadingBackground)
        ) {
            CircularProgressIndicator()
        }
        DialogAction.DismissDialog -> {
            // Keyed on the action, so navigateHome runs once when this branch enters composition;
            // recompositions with the same action do not repeat it.
            LaunchedEffect(loadingUiModel) {
                HomeNavigator.navigateHome()
            }
        }
        else -> {}
    }
}

/**
 * The color default is read from the surrounding theme at each call, so callers that omit it get
 * that theme's background.
 */
@Composable
private fun ShowLoadingContent(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.background,
    content: @Composable BoxScope.() -> Unit
) {
    Surface(
        modifier = modifier,
        color = color,
    ) {
        // The inner Box fills the surface and centers the content, so the spinner sits in the
        // middle of whatever area the surface gets.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }
}

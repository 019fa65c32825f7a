/*
 * Shows the screen that follows a finished identification step. It draws a scrollable column with
 * a title, a tinted panel for the parent role, and a child-role panel whose button calls
 * onDismiss. Dialog and loading layers are stacked on top of that column. All state comes from
 * IdentificationDoneUiModel, so the screen keeps none of its own; the back key ends the activity
 * through onFinishActivity.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.identificationdone

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import res.ColorIds
import res.ImageIds
import app.res.StringIds
import app.text.TextFormatter
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import app.dialog2.DialogAction
import dialog.commonAlertDialog

/**
 * Rounded, tinted info panel. The caller's modifier comes before the background, so padding passed
 * in lies outside the colored area. The 16/24 dp padding after the background is inside it.
 */
@Composable
private fun ParentRoleModeContents(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(ColorIds.parentRoleBackground), RoundedCornerShape(8.dp))
            .padding(
                horizontal = 16.dp,
                vertical = 24.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(id = ImageIds.parentRoleIcon),
                contentDescription = null,
                modifier = Modifier.size(size = 48.dp)
            )
            // weight(1f) gives the text the width left after the 48 dp icon and the 12 dp gap.
            // Text longer than two lines is cut off.
            Text(
                text = stringResource(StringIds.parentRoleModeDescription),
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f),
                maxLines = 2,
                style = AppTypography.regular18
            )
        }
        // The with block brings TextFormatter's toColoredText extension into scope for the note
        // string.
        Text(
            text = with(TextFormatter) { stringResource(StringIds.parentRoleModeNote).toColoredText() },
            modifier = Modifier.padding(top = 16.dp),
            fontSize = 14.sp
        )
    }
}

/**
 * Outlined pill button. The corner radius of 24 dp is half the 48 dp height, so both ends are
 * fully round. The border and the label use the same color resource.
 */
@Composable
private fun ChildRoleButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // The size call runs after the caller's modifier. If that modifier already fixed the width
    // with fillMaxWidth, the width stays fixed and 288 dp is not applied; only the 48 dp height
    // holds.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.size(288.dp, 48.dp),
        shape = RoundedCornerShape(24.dp),
        border = BorderStroke(width = 1.dp, color = colorResource(ColorIds.childRoleButton)),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = colorResource(ColorIds.childRoleButton))
    ) {
        Text(
            text = text,
            style = AppTypography.regular14
        )
    }
}

@Composable
private fun ChildRoleModeContents(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // This panel has no background. The caller supplies its outer spacing, and its children are
    // centered across the width.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The row is fixed at 72 dp high with the 48 dp icon centered vertically, which leaves 12
        // dp above and 12 dp below.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .padding(
                    start = 16.dp,
                    end = 16.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = ImageIds.childRoleIcon),
                contentDescription = null,
                modifier = Modifier.size(size = 48.dp)
            )
            Text(
                text = stringResource(StringIds.childRoleModeDescription),
                modifier = Modifier
                    .padding(start = 12.dp)
                    .weight(1f),
                maxLines = 2,
                style = AppTypography.regular14
            )
        }
        // Padding comes before fillMaxWidth, so the button loses 48 dp on each side. On a 360 dp
        // wide screen it ends up 264 dp wide.
        ChildRoleButton(
            modifier = Modifier
                .padding(
                    horizontal = 48.dp,
                    vertical = 16.dp
                )
                .fillMaxWidth(),
            text = stringResource(StringIds.childRoleButtonText),
            onClick = onClick
        )
    }
}

/**
 * onDismiss defaults to an empty lambda, so the child-role button does nothing unless a caller
 * passes a handler.
 */
@Composable
fun IdentificationDoneScreen(
    uiModel: IdentificationDoneUiModel,
    onDismiss: () -> Unit = {},
    onFinishActivity: () -> Unit
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        // verticalScroll is applied before the padding, so the 64 dp top gap scrolls with the
        // content. Together with the title's 32 dp, the title starts 96 dp below the top.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(top = 64.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(StringIds.identificationDoneTitle),
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 32.dp,
                    end = 16.dp
                ),
                style = AppTypography.bold24
            )

            // 保護者モード案内
            ParentRoleModeContents(
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 36.dp,
                    end = 16.dp
                )
            )

            // 対象者モード案内
            ChildRoleModeContents(
                modifier = Modifier.padding(top = 24.dp),
                onClick = onDismiss
            )
        }

        // Surface stacks its children, so layers composed after the column are drawn over it.
        if (uiModel.isLoading) {
            composeLoading(loadingUiModel = DialogAction.ShowToast)
        }

        // The alert is shown only while dialogUiModel is non-null. Setting it to null in the UI
        // model removes the alert.
        uiModel.dialogUiModel?.let { model ->
            commonAlertDialog(uiModel = model)
        }

        // The handler is always enabled, so every back press is consumed here. While loading, a
        // back press does nothing at all.
        BackHandler {
            // 戻るボタンで前の画面に戻れない様にする
            if (uiModel.isLoading.not()) {
                onFinishActivity()
            }
        }

        // This layer depends on loadingUiModel, not on isLoading. It fills the whole surface and
        // is composed last, so it sits on top of everything else.
        composeLoading(
            modifier = Modifier.fillMaxSize(),
            loadingUiModel = uiModel.loadingUiModel
        )
    }
}

/*
 * Lays out the icon-setting step of onboarding as one vertically scrolling column: a back button,
 * a title and description, the icon picker, and a start button in an elevated box. The composable
 * holds no state of its own. It reads the selected icon and the loading or dialog state from
 * uiModel and reports each user action through its three callbacks, leaving the ViewModel to
 * produce the next uiModel.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.usersettingicon

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.icon.UserIconField
import res.ColorIds
import res.DrawableIds
import app.res.StringIds
import res.AppColors
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import app.ui.layout.BottomElevatedBox
import app.ui2.CommonButton
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon

@Composable
fun UserSettingIconScreen(
    uiModel: UserSettingIconUiModel,
    onSelectIcon: (UserIcon) -> Unit,
    onClickStartButton: () -> Unit,
    onClickBackButton: () -> Unit,
) {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Column centers its children horizontally, so this back button is drawn at the top
        // center, not at the start edge.
        IconButton(
            onClick = onClickBackButton,
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 4.dp)
        ) {
            Icon(
                painter = painterResource(DrawableIds.icon),
                contentDescription = stringResource(StringIds.backButtonDescription),
                tint = colorResource(ColorIds.iconTint),
            )
        }
        Text(
            text = stringResource(id = StringIds.userSettingIconTitle),
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 12.dp),
            style = AppTypography.bold24
        )
        Text(
            text = stringResource(id = StringIds.userSettingIconDescription),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            style = AppTypography.regular16
        )
        // The border sits between two paddings. The outer 24dp vertical and 16dp horizontal
        // padding separates the bordered box from its neighbours, and the inner 16dp separates the
        // picker content from the border. The picker receives null until the ViewModel has handled
        // an onSelectIcon.
        UserIconField(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 24.dp)
                .border(
                    1.dp,
                    colorResource(AppColors.outline),
                    RoundedCornerShape(8.dp)
                )
                .padding(16.dp),
            userIcon = uiModel.selectedUserIcon,
            onSelectIcon = onSelectIcon,
        )
        Spacer(modifier = Modifier.weight(1f))
        BottomElevatedBox {
            CommonButton(
                modifier = Modifier
                    .padding(horizontal = 48.dp, vertical = 16.dp)
                    .fillMaxWidth()
                    .align(alignment = Alignment.BottomCenter),
                text = stringResource(id = StringIds.userSettingIconStart),
                enabled = uiModel.selectedUserIcon != null,
                onClick = onClickStartButton,

                )
        }
    }
    // This is called after the Column, not inside it, so the loading or dialog state in
    // loadingUiModel is not part of the scrolling content.
    composeLoading(loadingUiModel = uiModel.loadingUiModel)

}

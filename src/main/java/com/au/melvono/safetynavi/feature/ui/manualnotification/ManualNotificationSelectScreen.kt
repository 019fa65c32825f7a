/*
 * Renders a screen for choosing partners to notify, built entirely from a
 * ManualNotificationSelectUiModel and a set of callbacks. The screen holds no state of its own, so
 * a tap on a partner row only reports the partnership, and the checkbox changes only when the
 * caller supplies a new uiModel. Inside a Scaffold with a back-navigating top bar, a Column stacks
 * a description card, the partner list and a bottom button. A loading indicator and an optional
 * alert dialog are drawn over that Column in the same Box.
 */
package com.au.melvono.safetynavi.feature.ui.manualnotification

import app.dialog2.DialogAction
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui2.CommonButton
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import dialog.commonAlertDialog
import app.ui.layout.BottomElevatedBox
import res.AppColors
import res.DrawableIds
import app.res.StringIds
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel
import app.ui.CommonCheckBox

/**
 * All callbacks default to no-ops, so a preview or caller can pass only the uiModel.
 */
@Composable
fun ManualNotificationSelectScreen(
    uiModel: ManualNotificationSelectUiModel,
    onBackClick: () -> Unit = {},
    onPartnerClick: (BffPartnership) -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // The Scaffold's innerPadding goes on the Box so the content starts below the top bar.
    Scaffold(
        topBar = {
            CommonTopAppBar(
                uiModel = CommonTopAppBarUiModel(
                    iconDescription = stringResource(id = StringIds.topBarIconDescription),
                    navigationIcon = painterResource(id = DrawableIds.topBarNavigationIcon),
                    title = stringResource(id = StringIds.topBarTitle),
                ),
                onNavigationClick = onBackClick,
            )
        },
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding),
        ) {
            Column(
                modifier = Modifier.padding(top = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ManualNotificationDescription(
                    modifier = Modifier.padding(
                        horizontal = 16.dp,
                        vertical = 8.dp,
                    ),
                )

                // weight(1f) gives the list only the height left after the description and the
                // button, so the button stays visible at the bottom however long the list grows.
                PartnerList(
                    modifier = Modifier
                        .weight(1f),
                    uiModel = uiModel,
                    onPartnerClick = onPartnerClick,
                )

                BottomElevatedBox {
                    // The button is enabled only if at least one pair's second value is true; an
                    // empty list leaves it disabled. It calls onDismiss rather than passing any
                    // selection.
                    CommonButton(
                        modifier = Modifier
                            .padding(horizontal = 48.dp, vertical = 16.dp)
                            .fillMaxWidth(),
                        text = stringResource(id = StringIds.selectButton),
                        enabled = uiModel.partnerWithSelectedList.any { it.second },
                        onClick = onDismiss,
                    )
                }
            }
            // Emitted after the Column inside the Box, so the loading indicator is layered above
            // the list and button.
            if (uiModel.isLoading) {
                composeLoading(loadingUiModel = DialogAction.ShowToast)
            }
            // A null dialogUiModel shows no dialog.
            uiModel.dialogUiModel?.let { commonAlertDialog(it) }
        }
    }
}

@Composable
private fun ManualNotificationDescription(
    modifier: Modifier = Modifier,
) {
    // Background comes before padding, so the rounded colored area includes the 16 dp by 24 dp
    // inner padding. The caller's modifier padding sits outside it.
    Column(
        modifier = modifier
            .background(
                color = colorResource(AppColors.descriptionBackground),
                shape = RoundedCornerShape(8.dp),
            )
            .padding(
                horizontal = 16.dp,
                vertical = 24.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = StringIds.descriptionTitle),
            style = AppTypography.regular16,
        )
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = stringResource(id = StringIds.descriptionBody),
            style = AppTypography.regular12,
        )
    }
}

@Composable
private fun PartnerList(
    modifier: Modifier = Modifier,
    uiModel: ManualNotificationSelectUiModel,
    onPartnerClick: (BffPartnership) -> Unit,
) {
    LazyColumn(
        modifier = modifier,
    ) {
        // Each item is a pair: first is the BffPartnership shown by name, second is its selected
        // flag. The row is drawn for every entry, including duplicates.
        items(uiModel.partnerWithSelectedList) { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .clickable {
                        // The whole 56 dp row handles the tap and passes only the partnership. The
                        // checkbox gets null for onCheckedChange, so the caller must toggle the
                        // flag and send back an updated list.
                        onPartnerClick(item.first)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // チェックボックス
                CommonCheckBox(
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    checked = item.second,
                    onCheckedChange = null,
                )

                // テキスト
                Text(
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .fillMaxWidth(),
                    text = item.first.partner.name,
                    style = AppTypography.regular18,
                )
            }
        }
    }
}

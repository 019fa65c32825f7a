/*
 * Renders the user page of the my-page section inside a Scaffold with a common top bar whose
 * navigation icon calls the back callback. Only the Success state of the ui model draws a body;
 * any other state leaves it empty. Success data goes to MyPageUserContents, which shows an
 * optional duplicate-member notice, a card with the user's icon and name, and rows for member
 * status and phone number. Icon editing uses a local flag that opens IconSelectDialog, and every
 * user action is passed up through the callbacks. Loading and alert overlays are drawn on top,
 * driven by fields of the ui model.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.user

import app.dialog2.DialogAction
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import dialog.commonAlertDialog
import res.ColorIds
import res.DrawableIds
import app.res.StringIds
import app.text.TextFormatter
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel
import app.uicommon.ext.iconDescriptionRes

/**
 * Holds no state except the icon dialog flag; every other change comes from the caller through a
 * new uiModel, and every user action leaves through one of the four callbacks.
 */
@Composable
fun MyPageUserScreen(
    uiModel: MyPageUserUiModel,
    onClickBackButton: () -> Unit,
    onClickEditButton: (BffUser) -> Unit,
    onSelectIcon: (UserIcon) -> Unit,
    onDuplicateButtonClick: () -> Unit,
) {
    Scaffold(
        topBar = {
            CommonTopAppBar(
                uiModel = CommonTopAppBarUiModel(
                    title = stringResource(id = StringIds.myPageUserTitle),
                    navigationIcon = painterResource(DrawableIds.backArrow),
                ),
                onNavigationClick = onClickBackButton
            )
        },
        backgroundColor = colorResource(id = ColorIds.screenBackground),
    ) { padding ->
        when (val data = uiModel) {
            is MyPageUserUiModel.Success -> {
                // Remembered inside the Success branch, so the flag is dropped when the model
                // leaves Success, and the dialog starts closed if Success returns.
                var dialogOpen by remember { mutableStateOf(false) }
                // Tapping the icon button only sets the local flag; the icon itself is not changed
                // here.
                MyPageUserContents(
                    modifier = Modifier.padding(padding),
                    data = data,
                    onIconEdit = { dialogOpen = true },
                    onUserClick = onClickEditButton,
                    onDuplicateClick = onDuplicateButtonClick,
                )
                if (dialogOpen) {
                    // Choosing an icon closes the dialog first and then forwards the icon to
                    // onSelectIcon, while dismissing closes it without calling back.
                    IconSelectDialog(
                        icon = data.user.icon,
                        onDismiss = { dialogOpen = false },
                        onSelect = {
                            dialogOpen = false
                            onSelectIcon(it)
                        }
                    )
                }
                // Drawn after the contents so it overlays them; it depends only on isLoading, so
                // it can show at the same time as the icon dialog.
                if (data.isLoading) {
                    composeLoading(loadingUiModel = DialogAction.CancelDialog)
                }
                // Shown whenever dialogUiModel is non-null, independently of the loading overlay
                // and the icon dialog.
                data.dialogUiModel?.let {
                    commonAlertDialog(uiModel = it)
                }
            }
            else -> Unit
        }
    }
}

/**
 * The modifier passed in, which carries the Scaffold padding, is applied to the inner column, so
 * the duplicate notice above it does not get that padding.
 */
@Composable
private fun MyPageUserContents(
    modifier: Modifier = Modifier,
    data: MyPageUserUiModel.Success,
    onIconEdit: () -> Unit,
    onUserClick: (BffUser) -> Unit,
    onDuplicateClick: () -> Unit,
) {
    // The whole page scrolls as one column, including the notice row.
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.surface)
            .verticalScroll(rememberScrollState()),
    ) {
        // The notice and its button appear only for duplicate members.
        if (data.isDuplicateMember) {
            DuplicateContentsRow(onClick = onDuplicateClick)
        }
        Column(
            modifier = modifier
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 24.dp,
                    bottom = 16.dp,
                ),
        ) {
            UserInfoField(
                modifier = Modifier.padding(bottom = 16.dp),
                user = data.user,
                onIconClick = onIconEdit,
                onUserClick = onUserClick,
            )
            PartnerInformationRow(
                title = stringResource(id = StringIds.memberStatusTitle),
                value = stringResource(id = when {
                    // Cases are checked in order, so duplicate wins over the other flags; for
                    // example isDuplicateMember false, isSmartpassMember true and isMember true
                    // gives the smartpass text, and all three false gives non-member.
                    data.isDuplicateMember -> StringIds.memberStatusDuplicate
                    data.isSmartpassMember -> StringIds.memberStatusSmartpass
                    data.isMember -> StringIds.memberStatusMember
                    else -> StringIds.memberStatusNonMember
                }),
            )
            Divider()
            PartnerInformationRow(
                title = stringResource(id = StringIds.phoneNumberTitle),
                value = data.user.phoneNumber?.let {
                    TextFormatter.formatPhoneNumber(it)
                }.orEmpty()
            )
        }
    }
}

/**
 * ユーザー情報
 *
 * @param user ユーザー情報
 */
@Composable
private fun UserInfoField(
    modifier: Modifier = Modifier,
    user: BffUser,
    onIconClick: () -> Unit,
    onUserClick: (BffUser) -> Unit,
) {
    // Card holding the icon and the name, with rounded corners of 16dp and an elevation shadow.
    Surface(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface, RoundedCornerShape(16.dp)),
        shape = RoundedCornerShape(16.dp),
        elevation = 14.dp,
    ) {
        Column(
            Modifier
                .fillMaxWidth(),
        ) {
            // ユーザー家族アイコン
            Box(
                modifier = Modifier
                    .padding(
                        top = 24.dp,
                        bottom = 16.dp
                    )
                    .align(Alignment.CenterHorizontally),
            ) {
                // The drawable comes from the user's icon through iconDescriptionRes, and the
                // image is fixed at 120dp.
                Image(
                    painter = painterResource(id = user.icon.iconDescriptionRes()),
                    contentDescription = "",
                    modifier = Modifier.size(120.dp),
                )
                // Aligned to the top end of the Box wrapping the 120dp image, so the 32dp circular
                // button overlaps the image's top-right corner; its border uses the surface color
                // so it stands apart from the image.
                IconButton(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .background(colorResource(id = ColorIds.iconButtonBackground), CircleShape)
                        .border(
                            width = 1.dp,
                            color = MaterialTheme.colors.surface,
                            shape = CircleShape
                        )
                        .size(32.dp),
                    onClick = onIconClick,

                    ) {
                    Icon(painter = painterResource(DrawableIds.changeIcon), contentDescription = null)
                }
            }

            Row(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        bottom = 32.dp,
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {

                // ユーザー名
                Text(
                    text = user.name.orEmpty(),
                    modifier = Modifier.padding(start = 24.dp),
                    style = AppTypography.medium18,
                )
                // Only this 16dp edit icon is clickable, not the name text, and it passes the
                // whole user object to onUserClick.
                Icon(
                    painter = painterResource(DrawableIds.editIcon),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(16.dp)
                        .clickable { onUserClick(user) }
                )
            }
        }
    }
}

/**
 * Lays out a label and value pair on one line: the title keeps its natural width and the value
 * fills the rest.
 */
@Composable
private fun PartnerInformationRow(
    title: String,
    value: String,
) {
    Row(
        modifier = Modifier
            .padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier
                .padding(end = 16.dp)
                .wrapContentWidth(),
            text = title,
            color = Color.Black,
            style = AppTypography.regular18,
        )

        // Weight 1 gives the value all the width left after the title, and the text is
        // right-aligned, so long values wrap inside that space.
        Text(
            modifier = Modifier.weight(1f),
            text = value,
            color = colorResource(ColorIds.textSecondary),
            textAlign = TextAlign.End,
            style = AppTypography.regular16,
        )
    }
}

/**
 * Notice band shown above the user card for duplicate members, with a message and a button that
 * calls onClick.
 */
@Composable
private fun DuplicateContentsRow(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .background(colorResource(ColorIds.noticeBackground))
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weighted text column takes the free width, so the button keeps its own size at
            // the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(StringIds.duplicateTitle),
                    color = colorResource(ColorIds.noticeText),
                    style = AppTypography.medium16,
                )
                Text(
                    text = stringResource(StringIds.duplicateMessage),
                    color = colorResource(ColorIds.noticeText),
                    style = AppTypography.regular14,
                )
            }
            // Background and border use the notice colors, so the button matches the band around
            // it.
            OutlinedButton(
                onClick = onClick,
                modifier = Modifier.padding(start = 16.dp),
                shape = RoundedCornerShape(24.dp),
                border = BorderStroke(width = 1.dp, color = colorResource(ColorIds.noticeText)),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = colorResource(ColorIds.noticeBackground),
                    contentColor = colorResource(ColorIds.noticeText)
                )
            ) {
                Text(text = stringResource(StringIds.duplicateButton))
            }
        }
    }
}

/*
 * Builds the support menu screen: a scaffold whose top bar's navigation icon calls
 * onClickCloseButton, and a white column with one row for each SupportMenuType entry. Each row is
 * drawn by MenuRow, which gets its label from getMenuLabelRes, picks an icon, and passes its own
 * type to onClickMenu when tapped. The screen holds no state, and every action goes to the
 * caller's callbacks.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.support

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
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
import app.ui.list.CommonListItem
import res.ColorIds as ColorRes
import res.DrawableIds as DrawableRes
import app.res.StringIds
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel
import app.ui.compose.AppTypography

/**
 * Screen content for support menu entry.
 */
@Composable
fun MyPageSupportScreen(
    onClickCloseButton: () -> Unit,
    onClickMenu: (SupportMenuType) -> Unit,
) {
    // entries lists every enum constant in declaration order, so the rows follow that order and a
    // new constant adds a row by itself.
    val menuList = SupportMenuType.entries
    Scaffold(topBar = {
        CommonTopAppBar(
            uiModel = CommonTopAppBarUiModel(
                title = "\u30b5\u30dd\u30fc\u30c8",
                navigationIcon = painterResource(DrawableRes.closeIcon),
            ),
            onNavigationClick = onClickCloseButton
        )
    }, backgroundColor = colorResource(ColorRes.screenBackground)) { padding ->
        Box(
            modifier = Modifier
                .background(Color.White)
                .padding(vertical = 8.dp)
        ) {
            // The Scaffold's content padding goes on the Column, inside the Box's own 8dp vertical
            // padding, which keeps the rows clear of the top bar.
            Column(
                modifier = Modifier
                    .padding(padding)
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                menuList.forEach { menu ->
                    MenuRow(type = menu, onClick = onClickMenu)
                    // Only the last entry gets no divider, so dividers fall between rows; three
                    // entries give two dividers.
                    if (menu != menuList.last()) {
                        Divider(modifier = Modifier.padding(start = 8.dp))
                    }
                }
            }
        }
    }
}

/**
 * Clickable row with the menu label and an icon; reports its type on click.
 */
@Composable
private fun MenuRow(
    modifier: Modifier = Modifier,
    type: SupportMenuType,
    onClick: (SupportMenuType) -> Unit,
) {
    // The click handler is added to the modifier the caller passes in, so the whole item reports
    // this row's type.
    CommonListItem(modifier = modifier.clickable { onClick(type) },
        text = {
            Text(
                text = stringResource(getMenuLabelRes(type)),
                style = AppTypography.regular18,
            )
        },
        leadingContent = {
            Icon(
                painter = painterResource(
                    when (type) {
                        // INQUIRY is the only type with its own icon; HOWTO and QUESTION use the
                        // default icon.
                        SupportMenuType.INQUIRY -> DrawableRes.inquiryIcon
                        else -> DrawableRes.defaultIcon
                    }
                ),
                tint = colorResource(ColorRes.iconTint),
                contentDescription = null,
            )
        })
}

/**
 * This when has no else branch, so a new enum constant will not compile until it gets a label
 * here, unlike the icon choice, which falls back to a default.
 */
private fun getMenuLabelRes(type: SupportMenuType): Int = when (type) {
    SupportMenuType.HOWTO -> StringIds.howToUse
    SupportMenuType.QUESTION -> StringIds.question
    SupportMenuType.INQUIRY -> StringIds.inquiry
}

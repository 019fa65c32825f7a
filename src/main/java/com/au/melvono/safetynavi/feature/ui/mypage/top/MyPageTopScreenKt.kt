/*
 * Builds the account and settings page from a MyPageUiState and sends every user action out
 * through callback lambdas. Only the Success state gets the scrolling content, a stack of sections
 * for the user card, news row, partner list, settings, menu, account deletion and version footer.
 * The only local state is two measured heights, written by onSizeChanged and read back on
 * recomposition, which cross-fade the large title and the top app bar as the page scrolls.
 * Whatever the state, a layer on top also passes the state's loadingUiModel to composeLoading.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.top

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import app.ui.list.CommonListHeader
import app.ui.list.CommonListItem
import app.uicommon.ext.iconLabelRes
import app.uicommon.ext.thenIf
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import dialog.commonAlertDialog
import app.bff.RegisterStatus
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.dialog2.DialogAction
import ralnovik.RegistrationPartnerRow
import res.R
import app.ui.switches.CommonSwitch
import app.topbar.CommonTopAppBarUiModel
import app.topbar.CommonTopAppBar

/**
 * Stateless entry point: it only reads uiModel and passes the callbacks down, so the caller owns
 * every state change. The last four callbacks default to no-ops, so a caller that leaves them out
 * gets rows that render but do nothing.
 */
@Composable
fun MyPageTopScreen(
    uiModel: MyPageUiState,
    onClickUser: (BffUser) -> Unit,
    onClickNewsFromKddi: () -> Unit,
    onClickPartnerRequest: () -> Unit,
    onClickPartner: (BffPartnership) -> Unit,
    onClickPartnerRegistrationButton: () -> Unit,
    onClickMenu: (TopMenuType) -> Unit,
    onClickInformationSetting: () -> Unit = {},
    onChangePrivacyMode: (Boolean) -> Unit = {},
    onClickPartnerHeader: () -> Unit = {},
    onClickDeleteAuId: () -> Unit = {},
) {
    Surface {
        Box {
            // Non-zero start values keep the alpha ratios defined before the first measurement
            var titleHeight by remember { mutableIntStateOf(2) }
            var appBarHeight by remember { mutableIntStateOf(1) }
            // The scroll offset is read during composition, so each scroll step recomposes this
            // function and recomputes both alpha values from the latest offset.
            val scrollState = rememberScrollState()
            val scrollPosition = scrollState.value.toFloat()
            // The smart cast to Success makes the user, partner, setting and menu fields readable.
            // Other states skip this whole block.
            if (uiModel is MyPageUiState.Success) {
                Box {
                    Column(modifier = Modifier.verticalScroll(scrollState)) {
                        // The large title fades out while it scrolls under the app bar
                        val titleAlpha =
                            1f - (scrollPosition / (titleHeight - appBarHeight)).coerceIn(0f..1f)
                        // The reported height includes every padding Title applies, because
                        // onSizeChanged is the outermost modifier. Example: titleHeight 200,
                        // appBarHeight 56, scroll 72 gives 1 - 72/144 = 0.5, and any scroll of 144
                        // or more gives 0.
                        Title(
                            modifier = Modifier
                                .onSizeChanged { titleHeight = it.height }
                                .padding(bottom = 8.dp),
                            alpha = titleAlpha,
                        )
                        // isSmartpassMember drives the registered status text and
                        // isDuplicateMember drives the warning line. Inside UserRow the warning
                        // status wins over the others.
                        UserRow(
                            modifier = Modifier.padding(16.dp),
                            user = uiModel.user,
                            isMember = uiModel.isMember,
                            isRegisteredUser = uiModel.isSmartpassMember,
                            hasUserWarning = uiModel.isDuplicateMember,
                            onClickUser = onClickUser,
                        )
                        NewsFromKddiRow(onClick = onClickNewsFromKddi)
                        // Only partners without a pending request are listed. hasRequestedPartners
                        // decides whether the separate request button is shown above them.
                        PartnerInfoArea(
                            modifier = Modifier.padding(top = 8.dp),
                            partnerships = uiModel.nonRequestedPartners.toImmutableList(),
                            showPartnerRequest = uiModel.hasRequestedPartners,
                            isMember = uiModel.isMember,
                            onClickPartnerRequest = onClickPartnerRequest,
                            onClickPartner = onClickPartner,
                            onClickRegistrationButton = onClickPartnerRegistrationButton,
                            onClickHeader = onClickPartnerHeader,
                        )
                        SettingArea(
                            isPrivacyModeEnabled = uiModel.enablePrivacyMode,
                            isInformationSettingEnabled = uiModel.informationSettingEnabled,
                            canChangePrivacyMode = uiModel.canChangePrivacyMode,
                            isChangingPrivacyMode = uiModel.isChangingPrivacyMode,
                            isMember = uiModel.isMember,
                            onClickInformationSetting = onClickInformationSetting,
                            onChangePrivacyMode = onChangePrivacyMode,
                        )
                        // Converting to ImmutableList gives MenuArea a parameter type that Compose
                        // can treat as stable.
                        val menus = uiModel.menuList.toImmutableList()
                        MenuArea(
                            isMember = uiModel.isMember,
                            menus = menus,
                            onClickMenu = onClickMenu,
                        )
                        // The account deletion section is built only for members. It keeps its own
                        // bottom padding before the version footer.
                        if (uiModel.isMember) {
                            DeleteAuIdRow(
                                modifier = Modifier.padding(bottom = 8.dp),
                                onClick = onClickDeleteAuId,
                            )
                        }
                        VersionNameRow(versionName = uiModel.versionName)
                    }
                    // Sits in the same Box after the Column, so the cancelable loading view draws
                    // over the scrolled content instead of replacing it.
                    if (uiModel.isLoading) {
                        composeLoading(loadingUiModel = DialogAction.CancelDialog)
                    }
                    // The dialog appears only while the state carries a dialog model. It goes away
                    // as soon as the next state has null there.
                    uiModel.dialogUiModel?.let { dialogUiModel ->
                        commonAlertDialog(dialogUiModel)
                    }
                    // The app bar fades in once the title has scrolled behind it
                    val hiddenTitleHeight =
                        (appBarHeight - titleHeight + scrollPosition).coerceAtLeast(0f)
                    // hiddenTitleHeight reaches 0 at scroll = titleHeight - appBarHeight, which is
                    // the same point where titleAlpha hits 0, so the bar starts to show as the
                    // title finishes fading. Example: 200, 56 and scroll 172 give 28/56 = 0.5, and
                    // scroll 200 gives 1. The zero branch gives the same result the division
                    // would.
                    val appBarAlpha = if (hiddenTitleHeight == 0f) {
                        0f
                    } else {
                        (hiddenTitleHeight / appBarHeight).coerceIn(0f..1f)
                    }
                    // Placed last in the Box so it stacks above the scrolling Column. It reports
                    // its own height, which feeds both alpha formulas.
                    MyPageTopAppBar(
                        modifier = Modifier.onSizeChanged { appBarHeight = it.height },
                        alpha = appBarAlpha,
                    )
                }
            }
            // This layer is outside the Success check, so composeLoading runs for every state. It
            // is declared after the Success Box, so it draws on top of it.
            Column {
                // For this state the title is shown at full opacity with no app bar.
                if (uiModel is MyPageUiState.LoadingWithAction) {
                    Title(alpha = 1f)
                }
                composeLoading(loadingUiModel = uiModel.loadingUiModel)
            }
        }
    }
}

/**
 * The caller's modifier comes first and this fixed padding is added inside it. A size measured by
 * the caller therefore covers the text plus both paddings.
 */
@Composable
private fun Title(modifier: Modifier = Modifier, alpha: Float) {
    // Only the alpha of the heading color changes. Size and weight stay the same, so the measured
    // height does not shift while the title fades.
    Text(
        text = stringResource(R.string.my_page_title),
        modifier = modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 12.dp),
        style = AppTypography.heading.copy(color = AppTypography.heading.color.copy(alpha = alpha)),
    )
}

/**
 * Elevation follows alpha, animated: 0 dp while the bar is invisible, 2 dp at alpha 0.5, 4 dp when
 * fully shown. The bar casts no shadow over the large title.
 */
@Composable
private fun MyPageTopAppBar(modifier: Modifier = Modifier, alpha: Float) {
    val elevation by animateDpAsState(targetValue = 4.dp * alpha, label = "elevation")
    CommonTopAppBar(
        modifier,
        CommonTopAppBarUiModel(stringResource(R.string.my_page_title), null),
        {},
        alpha,
        elevation,
    )
}

/**
 * The card overload that takes onClick is experimental in Material, which is why the opt-in is
 * needed. A tap anywhere on the card passes the same user back.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun UserRow(
    modifier: Modifier = Modifier,
    user: BffUser,
    isMember: Boolean,
    isRegisteredUser: Boolean,
    hasUserWarning: Boolean,
    onClickUser: (BffUser) -> Unit = {},
) {
    Card(
        onClick = { onClickUser(user) },
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        elevation = 14.dp,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(user.icon.iconLabelRes()),
                contentDescription = null,
            )
            // weight(1f) gives the name column all the width left over, which pushes the badge and
            // status text to the end of the row.
            Column(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .weight(1f),
            ) {
                // With a null name the line is left out and the column may hold only the warning,
                // or nothing.
                user.name?.let { name ->
                    Text(text = name, style = AppTypography.emphasis)
                }
                if (hasUserWarning) {
                    Text(
                        text = stringResource(R.string.user_warning),
                        style = AppTypography.caption.copy(color = colorResource(R.color.attention_text)),
                    )
                }
            }
            if (isMember) {
                Image(
                    painter = painterResource(R.drawable.ic_member_badge),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .padding(end = 4.dp),
                )
            }
            // The first matching case wins. A member who is both registered and duplicated shows
            // the warning status, and a non-member with no flags shows the guest text.
            val statusText = stringResource(
                when {
                    hasUserWarning -> R.string.user_status_warning
                    isRegisteredUser -> R.string.user_status_registered
                    isMember -> R.string.user_status_member
                    else -> R.string.user_status_guest
                },
            )
            // The status label is capped at 72 dp so a long translation wraps rather than
            // squeezing the name column.
            Text(
                text = statusText,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .widthIn(max = 72.dp),
                style = AppTypography.caption,
            )
        }
    }
}

/**
 * A plain tappable list row. It holds no state and only forwards the click.
 */
@Composable
private fun NewsFromKddiRow(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    CommonListItem(
        modifier = modifier.clickable(onClick = onClick),
        leadingContent = {
            Image(painter = painterResource(R.drawable.ic_news), contentDescription = null)
        },
        text = { Text(text = stringResource(R.string.news_row_title)) },
        trailingContent = {
            Image(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                colorFilter = ColorFilter.tint(colorResource(R.color.icon_tint)),
            )
        },
    )
}

/**
 * Sections are stacked in order: header, optional request button, partner rows, then the
 * registration row. The surface background and bottom padding separate the section from the ones
 * around it.
 */
@Composable
private fun PartnerInfoArea(
    modifier: Modifier = Modifier,
    partnerships: ImmutableList<BffPartnership>,
    showPartnerRequest: Boolean,
    isMember: Boolean,
    onClickPartnerRequest: () -> Unit,
    onClickPartner: (BffPartnership) -> Unit,
    onClickRegistrationButton: () -> Unit,
    onClickHeader: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .background(MaterialTheme.colors.surface)
            .padding(bottom = 8.dp),
    ) {
        HeaderPartnerInfo(
            modifier = Modifier.padding(bottom = 8.dp),
            onClick = onClickHeader,
        )
        if (showPartnerRequest) {
            PartnerRequestRow(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
                onClick = onClickPartnerRequest,
            )
        }
        // An empty list skips the loop, so last() is never called on it.
        for (partnership in partnerships) {
            PartnerRow(partnership = partnership, onClick = onClickPartner)
            // The divider is left out after the row whose partnership equals the last element, so
            // rows are separated but the list has no trailing line.
            if (partnership != partnerships.last()) {
                Divider(modifier = Modifier.padding(start = 72.dp, end = 16.dp))
            }
        }
        // The registration row is offered only while fewer than five partners are listed. With 4
        // it shows, with 5 or more it is hidden.
        if (partnerships.size < 5) {
            RegistrationPartnerRow(
                Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                isMember,
                onClickRegistrationButton,
            )
        }
    }
}

@Composable
private fun HeaderPartnerInfo(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    Header(
        modifier = modifier,
        title = stringResource(R.string.partner_info_header),
    ) {
        // Passing null for both interactionSource and indication makes the label tappable without
        // any ripple or pressed feedback.
        Row(
            modifier = Modifier.clickable(interactionSource = null, indication = null, onClick = onClick),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_partner_header),
                contentDescription = stringResource(R.string.partner_info_label),
            )
            Text(
                text = stringResource(R.string.partner_info_label),
                modifier = Modifier.padding(start = 4.dp),
                style = AppTypography.regular12.copy(color = colorResource(R.color.partner_label_text)),
            )
        }
    }
}

@Composable
private fun PartnerRequestRow(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // A full-width rounded button. Its only behavior is forwarding the tap.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.request_button_background),
        ),
    ) {
        Text(text = stringResource(R.string.partner_request_button))
    }
}

/**
 * The whole row is tappable and returns its own partnership. The platform decides both the
 * temporary-status wording and whether the legacy icon is shown.
 */
@Composable
private fun PartnerRow(
    modifier: Modifier = Modifier,
    partnership: BffPartnership,
    onClick: (BffPartnership) -> Unit,
) {
    CommonListItem(
        modifier = modifier.clickable { onClick(partnership) },
        leadingContent = {
            Image(
                painter = painterResource(partnership.partner.icon.iconLabelRes()),
                contentDescription = null,
            )
        },
        text = { Text(text = partnership.partner.name) },
        subText = if (partnership.registerStatus == RegisterStatus.TEMPORARY) {
            {
                // AFP, MAMORINO and V1_SMARTPHONE get the legacy wording in the attention color.
                // The other five listed platforms get the standard wording. Any remaining platform
                // gets an empty sub line.
                when (partnership.partner.platform) {
                    BffPlatform.V2_ANDROID,
                    BffPlatform.V2_IOS,
                    BffPlatform.V2_SMARTPHONE,
                    BffPlatform.WEB,
                    BffPlatform.UNKNOWN -> {
                        Text(text = stringResource(R.string.partner_temporary_status))
                    }
                    BffPlatform.AFP,
                    BffPlatform.MAMORINO,
                    BffPlatform.V1_SMARTPHONE -> {
                        Text(
                            text = stringResource(R.string.partner_temporary_status_legacy),
                            color = colorResource(R.color.attention_text),
                        )
                    }
                    else -> {}
                }
            }
        } else {
            null
        },
        trailingContent = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // These are the same three platforms that get the legacy temporary wording, so the
                // icon and that wording always go together.
                if (partnership.partner.platform == BffPlatform.MAMORINO ||
                    partnership.partner.platform == BffPlatform.AFP ||
                    partnership.partner.platform == BffPlatform.V1_SMARTPHONE
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_legacy_platform),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 16.dp),
                    )
                }
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null,
                    tint = colorResource(R.color.icon_tint),
                )
            }
        },
    )
}

/**
 * The information row becomes tappable only when enabled, through thenIf. Its trailing icon
 * follows membership, not the enabled flag.
 */
@Composable
private fun SettingArea(
    modifier: Modifier = Modifier,
    isPrivacyModeEnabled: Boolean,
    isInformationSettingEnabled: Boolean,
    canChangePrivacyMode: Boolean,
    isChangingPrivacyMode: Boolean,
    isMember: Boolean,
    onClickInformationSetting: () -> Unit = {},
    onChangePrivacyMode: (Boolean) -> Unit = {},
) {
    Column(
        modifier = modifier
            .background(MaterialTheme.colors.surface)
            .padding(bottom = 8.dp),
    ) {
        Header(title = stringResource(R.string.setting_header))
        CommonListItem(
            modifier = Modifier
                .padding(top = 8.dp)
                .thenIf(isInformationSettingEnabled, Modifier.clickable { onClickInformationSetting() }),
            leadingContent = {
                Image(
                    painter = painterResource(R.drawable.ic_information_setting),
                    contentDescription = null,
                )
            },
            text = { Text(text = stringResource(R.string.information_setting_title)) },
            trailingContent = {
                if (isMember) {
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_right),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(colorResource(R.color.icon_tint)),
                    )
                } else {
                    Image(painter = painterResource(R.drawable.ic_locked), contentDescription = null)
                }
            },
            enabled = isInformationSettingEnabled,
        )
        Divider(modifier = Modifier.padding(start = 56.dp, end = 16.dp))
        // When the mode cannot be changed, the icon is dimmed to the disabled content alpha and a
        // lock replaces the switch.
        CommonListItem(
            leadingContent = {
                val iconAlpha = if (canChangePrivacyMode) {
                    LocalContentAlpha.current
                } else {
                    ContentAlpha.disabled
                }
                Image(
                    painter = painterResource(R.drawable.ic_privacy_mode),
                    contentDescription = null,
                    alpha = iconAlpha,
                )
            },
            text = { Text(text = stringResource(R.string.privacy_mode_title)) },
            subText = { Text(text = stringResource(R.string.privacy_mode_description)) },
            trailingContent = {
                if (canChangePrivacyMode) {
                    // The switch stays visible but is disabled while a change is in progress,
                    // which blocks repeated toggles until the state clears the flag. The callback
                    // receives the new checked value.
                    CommonSwitch(
                        checked = isPrivacyModeEnabled,
                        enabled = !isChangingPrivacyMode,
                        onCheckedChange = onChangePrivacyMode,
                    )
                } else {
                    Image(painter = painterResource(R.drawable.ic_locked), contentDescription = null)
                }
            },
            enabled = canChangePrivacyMode,
        )
    }
}

/**
 * The menu order follows the given list. Dividers are placed by comparing each menu with the
 * list's last element.
 */
@Composable
private fun MenuArea(
    modifier: Modifier = Modifier,
    isMember: Boolean,
    menus: ImmutableList<TopMenuType>,
    onClickMenu: (TopMenuType) -> Unit,
) {
    Column(modifier = modifier.background(MaterialTheme.colors.surface)) {
        Header(
            modifier = Modifier.padding(bottom = 8.dp),
            title = stringResource(R.string.menu_header),
        )
        for (menu in menus) {
            // Member quit is offered to members only
            if (menu != TopMenuType.MEMBER_QUIT || isMember) {
                MenuRow(menu = menu, onClickMenu = onClickMenu)
                // No divider follows the list's final element, so the section ends without a line.
                if (menus.last() != menu) {
                    Divider(modifier = Modifier.padding(horizontal = 16.dp))
                }
            }
        }
    }
}

/**
 * Only LOGIN gets a description line. PRIVACY_POLICY shows an external-link icon and every other
 * menu shows the right arrow.
 */
@Composable
private fun MenuRow(
    modifier: Modifier = Modifier,
    menu: TopMenuType,
    onClickMenu: (TopMenuType) -> Unit,
) {
    CommonListItem(
        modifier = modifier.clickable { onClickMenu(menu) },
        text = { Text(text = stringResource(menuTitleResId(menu))) },
        subText = if (menu == TopMenuType.LOGIN) {
            { Text(text = stringResource(R.string.menu_login_description)) }
        } else {
            null
        },
        trailingContent = {
            Image(
                painter = painterResource(
                    if (menu == TopMenuType.PRIVACY_POLICY) R.drawable.ic_external_link else R.drawable.ic_arrow_right,
                ),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.icon_tint)),
            )
        },
    )
}

/**
 * This when has no else branch and is used as an expression, so it must cover every TopMenuType
 * value. Adding a value will not compile until it is mapped here.
 */
private fun menuTitleResId(menu: TopMenuType): Int {
    return when (menu) {
        TopMenuType.TERMS -> R.string.menu_terms
        TopMenuType.COMMERCIAL_TRANSACTION -> R.string.menu_commercial_transaction
        TopMenuType.PRIVACY_POLICY -> R.string.menu_privacy_policy
        TopMenuType.SUPPORT -> R.string.menu_support
        TopMenuType.LICENSE -> R.string.menu_license
        TopMenuType.LOGIN -> R.string.menu_login
        TopMenuType.LOGOUT -> R.string.menu_logout
        TopMenuType.MEMBER_QUIT -> R.string.menu_member_quit
    }
}

/**
 * Every section header shares the section background and bold text. The optional trailing slot is
 * laid out in a RowScope, as HeaderPartnerInfo uses it.
 */
@Composable
private fun Header(
    modifier: Modifier = Modifier,
    title: String,
    trailing: (@Composable RowScope.() -> Unit)? = null,
) {
    CommonListHeader(
        modifier.background(colorResource(R.color.section_background)),
        { Text(text = title, style = AppTypography.bold14) },
        trailing,
    )
}

@Composable
private fun DeleteAuIdRow(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .background(MaterialTheme.colors.surface)
            .fillMaxWidth(),
    ) {
        Header(title = stringResource(R.string.delete_account_header))
        Text(
            text = stringResource(R.string.delete_account_description),
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            style = AppTypography.regular12,
        )
        // The color is resolved here because colorResource is composable and cannot be called
        // inside the drawBehind lambda.
        val underlineColor = colorResource(R.color.link_underline)
        // The click target comes after the padding, so only the text area responds to taps, not
        // the 16 dp margins.
        Text(
            text = stringResource(R.string.delete_account_link),
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                .clickable(onClick = onClick)
                .drawBehind {
                    // draw bottom border
                    val strokeWidth = 1.dp.toPx()
                    // drawBehind follows the padding, so size is the text area without padding.
                    // The line sits right under the text, not at the outer edge of the padding.
                    val y = size.height
                    drawLine(
                        color = underlineColor,
                        start = Offset(0f, y),
                        end = Offset(size.width, y),
                        strokeWidth = strokeWidth,
                    )
                },
            style = AppTypography.regular12,
        )
    }
}

/**
 * versionName is placed into a format string resource. The centered footer uses the section
 * background, matching the headers.
 */
@Composable
private fun VersionNameRow(modifier: Modifier = Modifier, versionName: String) {
    Text(
        text = stringResource(R.string.version_name_format, versionName),
        modifier = modifier
            .background(colorResource(R.color.section_background))
            .fillMaxWidth()
            .padding(16.dp),
        textAlign = TextAlign.Center,
        style = AppTypography.footnote,
    )
}

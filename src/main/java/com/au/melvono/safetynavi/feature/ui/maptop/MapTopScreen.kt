/*
 * Renders the map top screen: a privacy-mode bar and a manual notification button stacked at the
 * top, overlaid by a swipeable bottom sheet that lists partner rows, with a dialog and a loading
 * overlay drawn last. MapTopScreen reads viewModel.uiState on each composition and collects the
 * view model's sheet effects to move the sheet; measured sizes (bar height, sheet offset) travel
 * back out through callbacks for the caller to lay out the map. Each partner row is chosen by
 * register status and then by platform, and both row kinds share MapTopBottomSheetRow for the
 * bordered 64dp frame. formatTimeToString picks a date pattern by how far back a location's
 * acquisition time lies.
 */
package com.au.melvono.safetynavi.feature.ui.maptop

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.flowWithLifecycle
import app.icon.BatteryIcon
import app.ui.bottomsheet.BottomSheetKnob
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.bff.type.BffPartnerLocation
import uicommon.backgroundlessbottomsheet.BottomSheetState
import uicommon.backgroundlessbottomsheet.BackgroundLessBottomSheetWithHalfExpanded
import dialog.commonAlertDialog
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import util.doNothing
import app.util.DateTimePattern
import app.util.format
import app.uicommon.ext.thenIf
import app.uicommon.ext.iconLabelRes
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ralnovik.RegistrationPartnerRow
import res.ColorIds
import res.DimenIds
import res.DrawableIds
import app.res.StringIds
import app.bff.RegisterStatus
import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.math.roundToInt

/**
 * Most content appears only when uiState is MapTopUiModel.Success. For any other state the sheet
 * shows just its knob, the button is disabled and no dialog is shown, but the loading overlay is
 * still drawn from uiState.loadingUiModel.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun MapTopScreen(
    viewModel: MapTopViewModel,
    hasRegisteredPartner: Boolean,
    halfExpandedRatio: Dp,
    onClickPartnerRegistrationButton: () -> Unit,
    onChangeBottomSheetOffsetY: (Int) -> Unit,
    onClickPartnerRow: (BffPartnerLocation) -> Unit,
    onClickManualNotificationButton: () -> Unit,
    onChangePrivacyModeStateBarHeight: (Int) -> Unit,
) {
    // Remembered across recompositions and shared by the effect collector below and by the sheet,
    // so an animation started by an effect moves the same sheet the user drags.
    val bottomSheetState = rememberSwipeableState(initialValue = BottomSheetState.HALF_EXPANDED)
    val uiState = viewModel.uiState
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on viewModel and lifecycleOwner, so a new instance of either cancels this collection
    // and starts another. flowWithLifecycle only collects while the lifecycle is at least STARTED.
    // Because animateTo suspends inside onEach, an effect that arrives during an animation waits
    // until the current one finishes or is cancelled.
    LaunchedEffect(viewModel, lifecycleOwner) {
        viewModel.sheetEffects
            .onEach { effect ->
                when (effect) {
                    is MapTopViewModel.SheetEffect.AnimateBottomSheetTo -> {
                        bottomSheetState.animateTo(effect.state)
                    }
                }
            }
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .launchIn(this)
    }

    // Children of this Box are drawn in order, so the sheet covers the top column, and the dialog
    // and loading overlay sit above the sheet.
    Box {
        Column {
            // hasRegisteredPartner decides whether the bar is visible, and its measured height in
            // pixels goes to onChangePrivacyModeStateBarHeight.
            PrivacyModeStateBar(
                hasRegisteredPartner,
                onChangePrivacyModeStateBarHeight,
            )
            // Enabled only when the state is Success and it allows manual notification; see
            // isExpanded at the end of this document.
            ManualNotification(
                Modifier.padding(
                    horizontal = 16.dp,
                    vertical = 16.dp,
                ),
                onClickManualNotificationButton,
                enabled = uiState.isExpanded(),
            )
        }
        // When collapsed, the sheet keeps 40dp visible. Its half-expanded height comes from the
        // caller as halfExpandedRatio.
        BackgroundLessBottomSheetWithHalfExpanded(
            peekHeight = 40.dp,
            halfExpandedHeight = halfExpandedRatio,
            sheetState = bottomSheetState,
            sheetContent = {
                // The reported offset never goes below halfExpandedRatio converted to pixels.
                onChangeBottomSheetOffsetY(
                    bottomSheetState.offset.value.roundToInt()
                        .coerceAtLeast(with(LocalDensity.current) { halfExpandedRatio.toPx() }.toInt()),
                )
                Column {
                    BottomSheetKnob()
                    (uiState as? MapTopUiModel.Success)?.let {
                        Column(
                            modifier = Modifier
                                .background(MaterialTheme.colors.surface)
                                .verticalScroll(rememberScrollState())
                                .padding(
                                    horizontal = 16.dp,
                                    vertical = 4.dp,
                                )
                                .padding(bottom = 32.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Rows follow the order of partnerList. A partner whose status is
                            // neither TEMPORARY nor REGISTERED emits nothing, so it takes up no
                            // slot in the spacing.
                            it.partnerList.forEach { location ->
                                PartnerRow(
                                    location = location,
                                    onClick = onClickPartnerRow,
                                )
                            }

                            // The registration row always comes after every partner row. Its
                            // subtitle is hidden for members.
                            if (it.shouldShowPartnerRegisterRow) {
                                RegistrationPartnerRow(
                                    hideSubtitle = it.isMember,
                                    onClickRow = onClickPartnerRegistrationButton,
                                )
                            }
                        }
                    }
                }
            },
        )
        (uiState as? MapTopUiModel.Success)?.dialogUiModel?.let {
            // Shown only when the state is Success and dialogUiModel is not null. Clearing that
            // field on a later state removes the dialog.
            commonAlertDialog(it)
        }
        // loadingUiModel is read from the base uiState, so loading can be shown for any state, not
        // only Success.
        composeLoading(loadingUiModel = uiState.loadingUiModel)
    }
}

/**
 * Composable because the yesterday case needs stringResource. Dates are compared with
 * LocalDate.now() in the system default zone at composition time, so a label does not move from
 * today to yesterday at midnight until the row recomposes.
 */
@Composable
private fun formatTimeToString(time: LocalDateTime) = with(time) {
    val today = LocalDate.now()
    val yesterday = today.minusDays(1)
    val lastYearOfToday = today.minusYears(1)
    val targetDate = toLocalDate()
    when {
        targetDate == today -> format(DateTimePattern.Hmm_colon)
        targetDate == yesterday -> stringResource(StringIds.yesterday_time_format, format(DateTimePattern.Hmm_colon))
        // isAfter is strict. A time on the same calendar day one year back fails this test and
        // falls to the full year pattern, while a day one year back plus one day passes. A date
        // later than today also lands here.
        targetDate.isAfter(lastYearOfToday) -> format(DateTimePattern.MdHmm_with_unit_colon)
        else -> format(DateTimePattern.yyyyMdHmm_with_unit_colon)
    }
}

/**
 * The bar always stays in the layout. When hidden its height is 0dp, so onSizeChanged reports 0
 * and the caller can drop the offset. The callback runs on first layout and again whenever the
 * pixel height changes.
 */
@Composable
private fun PrivacyModeStateBar(
    isVisible: Boolean,
    onChangeHeight: (Int) -> Unit,
) {
    Box(
        modifier = Modifier
            .background(colorResource(ColorIds.privacy_mode_bar_background))
            .fillMaxWidth()
            .height((if (isVisible) 24 else 0).dp)
            .onSizeChanged {
                onChangeHeight(it.height)
            },
        contentAlignment = Alignment.Center,
    ) {
        if (isVisible) {
            Row {
                Image(
                    painter = painterResource(DrawableIds.ic_privacy_mode),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(16.dp),
                )
                Text(
                    text = stringResource(StringIds.privacy_mode_state_bar),
                    style = AppTypography.regular12,
                    color = colorResource(ColorIds.privacy_mode_bar_text),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Sends a partner to a row type by register status. Only REGISTERED rows get the click handler, so
 * temporary partners cannot be tapped.
 */
@Composable
private fun PartnerRow(
    modifier: Modifier = Modifier,
    location: BffPartnerLocation,
    onClick: (BffPartnerLocation) -> Unit,
) = with(location) {
    when (partnership.registerStatus) {
        RegisterStatus.TEMPORARY -> TemporaryPartnerRow(modifier, location)
        RegisterStatus.REGISTERED -> RegisterPartnerRow(modifier, location, onClick)
        // Any other register status shows no row.
        else -> doNothing()
    }
}

@Composable
private fun TemporaryPartnerRow(
    modifier: Modifier = Modifier,
    location: BffPartnerLocation,
) {
    MapTopBottomSheetRow(
        modifier = modifier
            .background(colorResource(ColorIds.temporary_partner_row_background), RoundedCornerShape(12.dp)),
        icon = painterResource(location.partnership.partner.icon.iconLabelRes()),
        content = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                ) {
                    Text(
                        text = location.partnership.partner.name,
                        style = AppTypography.medium16,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // The subtitle tells whether the partner's platform is supported, using
                    // BffPlatform.isSupported. The same check below adds the legacy icon for
                    // platforms that are not supported.
                    Text(
                        text = stringResource(
                            if (BffPlatform.isSupported(location.partnership.partner.platform)) {
                                StringIds.temporary_partner_status_new_platform
                            } else {
                                StringIds.temporary_partner_status_legacy_platform
                            },
                        ),
                        style = AppTypography.regular12,
                        color = colorResource(ColorIds.partner_row_sub_text),
                    )
                }
                if (BffPlatform.isSupported(location.partnership.partner.platform).not()){
                    Image(
                        painter = painterResource(DrawableIds.ic_legacy_platform),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .width(32.dp),
                    )
                }
            }
        },
    )
}

@Composable
private fun RegisterPartnerRow(
    modifier: Modifier = Modifier,
    location: BffPartnerLocation,
    onClick: (BffPartnerLocation) -> Unit,
) {
    // A null location means the partner has no known position. The subtitle then explains why, and
    // no battery icon is drawn.
    val partnerLocation = location.location
    MapTopBottomSheetRow(
        modifier = modifier
            .background(MaterialTheme.colors.surface, RoundedCornerShape(12.dp)),
        icon = painterResource(location.partnership.partner.icon.iconLabelRes()),
        onClick = { onClick(location) },
        content = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                ) {
                    Text(
                        text = location.partnership.partner.name,
                        style = AppTypography.medium16,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // With a known location the row shows its acquisition time. Otherwise WEB is
                    // checked first, so it gets its own message whatever isSupported returns for
                    // it.
                    val message =
                        if (partnerLocation != null) {
                            // Today shows just the time, yesterday shows the yesterday template,
                            // and older times also include the date (and the year beyond one
                            // year).
                            formatTimeToString(partnerLocation.acquisitionDatetime)
                        } else {
                            stringResource(
                                if (location.partnership.partner.platform == BffPlatform.WEB) {
                                    StringIds.partner_location_unavailable_web
                                } else if (BffPlatform.isSupported(location.partnership.partner.platform)) {
                                    StringIds.partner_location_unavailable_new_platform
                                } else {
                                    StringIds.partner_location_unavailable_legacy_platform
                                },
                            )
                        }
                    Text(
                        text = message,
                        style = AppTypography.regular12,
                        color = colorResource(ColorIds.partner_row_sub_text),
                    )
                }
                // The platform, not isSupported, picks the trailing icon here.
                when(location.partnership.partner.platform){
                    // For these platforms a battery icon is drawn only when both the location and
                    // its battery value are present. Otherwise the trailing slot stays empty.
                    BffPlatform.V2_ANDROID,
                    BffPlatform.V2_IOS,
                    BffPlatform.V2_SMARTPHONE,
                    BffPlatform.WEB,
                    BffPlatform.UNKNOWN-> {
                        partnerLocation?.battery?.let {
                            BatteryIcon(
                                modifier = Modifier
                                    .padding(start = 12.dp)
                                    .width(32.dp),
                                level = it.toInt(),
                            )
                        }
                    }
                    // Legacy platforms always get the legacy icon, whether or not a location is
                    // known.
                    BffPlatform.V1_SMARTPHONE,
                    BffPlatform.AFP,
                    BffPlatform.MAMORINO-> {
                        Image(
                            painter = painterResource(DrawableIds.ic_legacy_platform),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(start = 12.dp)
                                .width(32.dp),
                        )
                    }
                }
            }
        },
    )
}

/**
 * When disabled, the Button ignores clicks. The content is also dimmed to half alpha and switches
 * to the disabled icon and text color, on top of the disabled background color.
 */
@Composable
private fun ManualNotification(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean,
) {
    // Button height comes from a dimension resource, not from the padding that the caller passes
    // in the modifier.
    Button(
        onClick = onClick,
        modifier = modifier.height(dimensionResource(DimenIds.manual_notification_button_height)),
        enabled = enabled,
        shape = RoundedCornerShape(28.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.surface,
            disabledBackgroundColor = colorResource(ColorIds.manual_notification_button_disabled),
        ),
    ) {
        Row(
            modifier = Modifier.alpha(if (enabled) 1f else 0.5f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(
                    if (enabled) DrawableIds.ic_manual_notification_enabled else DrawableIds.ic_manual_notification_disabled,
                ),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(20.dp),
            )
            Text(
                text = stringResource(StringIds.manual_notification_button),
                style = AppTypography.bold16,
                color = colorResource(
                    if (enabled) ColorIds.manual_notification_text_enabled else ColorIds.manual_notification_text_disabled,
                ),
            )
        }
    }
}

/**
 * A shared frame for partner rows: a 48dp icon followed by caller content, inside a bordered,
 * rounded box of fixed 64dp height. Content taller than that is not given more room.
 */
@Composable
private fun MapTopBottomSheetRow(
    modifier: Modifier = Modifier,
    icon: Painter,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // A null onClick leaves the row without the clickable modifier, so it gets no ripple and no
    // click semantics. This is how temporary partner rows stay inert.
    val hasOnClick = onClick != null
    // Clip comes before clickable so the ripple stays inside the rounded corners. Padding comes
    // after border, so the 12dp inset falls inside the border line.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            // Clickable only when a click handler is given.
            .thenIf(hasOnClick, Modifier.clickable { onClick?.invoke() })
            .border(1.dp, colorResource(ColorIds.partner_row_border), RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .height(64.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = icon,
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 12.dp)
                    .size(48.dp),
            )
            content()
        }
    }
}

/**
 * Returns true only for a Success state whose isEnableManualNotification is true. Every other
 * state yields false, which disables the manual notification button.
 */
private fun MapTopUiModel.isExpanded(): Boolean =
    if (this is MapTopUiModel.Success) isEnableManualNotification else false

/*
 * Renders a history detail screen for a manual or security-buzzer location event. A back button
 * sits under a swipeable bottom sheet, with a loading overlay drawn on top of both.
 * HistoryManualScreen builds the sheet's content only when the view model's state is
 * BelleZoUiState.Success. In that case the summary feeds the title row and PartnerSummaryRow, and
 * the first location feeds one tappable BelleZoLocationRow. The sheet opens fully expanded and
 * animates to collapsed for each event from viewModel.initEvents. The manual function type picks
 * the title and label strings.
 */
package com.au.melvono.safetynavi.feature.ui.history.historymanual

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SwipeableState
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.flowWithLifecycle
import app.bff.BffLocationHistorySummary
import app.icon.BatteryIcon
import app.bellezo.ui.BelleZoUiState
import res.AppColors
import res.ColorIds
import res.DrawableIds
import app.res.StringIds
import app.uicommon.backbutton.BackButton
import app.ui.bottomsheet.BottomSheetKnob
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import app.uicommon.ext.iconLabelRes
import app.util.DateTimePattern
import app.addresstext.AddressText
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.location.ManualFunctionType
import com.au.melvono.safetynavi.domainmodel.partner.Accuracy
import uicommon.backgroundlessbottomsheet.BackgroundLessBottomSheet
import uicommon.backgroundlessbottomsheet.BottomSheetState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.roundToInt

/**
 * Screen entry point; the callbacks pass tapped coordinates, back presses, and the sheet's offset
 * and height to the caller.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HistoryManualScreen(
    viewModel: HistoryManualViewModel,
    manualFunctionType: ManualFunctionType,
    onChangeBottomSheetOffsetY: (Int) -> Unit,
    onClickPartnerLogCard: (coordinate: Coordinate) -> Unit,
    onClickBackButton: () -> Unit,
    onChangeBottomSheetHeightPx: (Float) -> Unit
) {
    // Remembered so the swipe position survives recomposition; starting FULL_EXPANDED keeps
    // content visible until the first init event collapses it.
    val bottomSheetState: SwipeableState<BottomSheetState> =
        rememberSwipeableState(initialValue = BottomSheetState.FULL_EXPANDED)
    val uiState = viewModel.uiState
    val lifecycleOwner = LocalLifecycleOwner.current

    // collapse the bottom sheet on each init event while the lifecycle is active
    LaunchedEffect(viewModel, lifecycleOwner) {
        // Keyed on viewModel and lifecycleOwner, so collection restarts if either changes.
        // launchIn(this) ties collection to the effect's scope, so it is cancelled when the screen
        // leaves composition. flowWithLifecycle uses STARTED as its default minimum state.
        viewModel.initEvents
            .onEach { event ->
                bottomSheetState.animateTo(BottomSheetState.COLLAPSED)
            }
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .launchIn(this)
    }

    // Children draw in order, so the loading overlay added last covers both the back button and
    // the sheet.
    Box {
        BackButton(onClickBackButton)

        // The sheet content reads bottomSheetState.offset.value during composition, so it
        // recomposes as the sheet moves. That reports the rounded pixel offset to the caller on
        // every change.
        BackgroundLessBottomSheet(
            peekHeight = 40.dp,
            sheetState = bottomSheetState,
            onChangeBottomSheetHeightPx = onChangeBottomSheetHeightPx,
            sheetContent = {
                onChangeBottomSheetOffsetY(bottomSheetState.offset.value.roundToInt())
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment  = Alignment.Start
                ) {
                    BottomSheetKnob()
                    Column(
                        modifier = Modifier
                            .background(MaterialTheme.colors.surface)
                            .padding(start = 20.dp, end = 20.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment  = Alignment.Start
                    ) {
                        // For any state other than Success the sheet shows only its knob and an
                        // empty surface. The smart cast works because uiState is a local val.
                        if (uiState is BelleZoUiState.Success) {
                            val belleZoDetail = uiState.belleZoDetail
                            val summary = belleZoDetail.summary
                            // Requires at least one location; first() throws
                            // NoSuchElementException on an empty list.
                            val location = belleZoDetail.locations.first()
                            Row {
                                // The when is exhaustive over MANUAL and SECURITY_BUZZER, so a new
                                // enum value will not compile until it gets a title.
                                val functionName = when (manualFunctionType) {
                                    ManualFunctionType.MANUAL -> stringResource(id = StringIds.manualHistoryTitle)
                                    ManualFunctionType.SECURITY_BUZZER -> stringResource(id = StringIds.securityBuzzerHistoryTitle)
                                }
                                Text(
                                    text = functionName,
                                    color = colorResource(id = ColorIds.historyTitleText),
                                    style = AppTypography.bold14
                                )
                                // The weighted spacer takes all free width, pushing the date text
                                // to the row's trailing edge.
                                Spacer(modifier = Modifier.weight(1f))
                                // A null summary datetime shows an empty string instead of a date.
                                Text(
                                    text = summary.datetime?.format(DateTimePattern.Md_with_unit.toFormatter()) ?: "",
                                    fontSize = 14.sp
                                )
                            }
                            PartnerSummaryRow(summary, manualFunctionType)
                            BelleZoLocationRow(
                                modifier = Modifier.padding(bottom = 28.dp),
                                location = location,
                                onCoordinate = {
                                    onClickPartnerLogCard(it)
                                }
                            )
                        }
                    }
                }
            }
        )

        // Called outside the Success check so the loading model is shown whatever state the screen
        // is in.
        composeLoading(loadingUiModel = uiState.loadingUiModel)
    }
}

/**
 * One bordered location card. Tapping anywhere on it passes location.coord to onCoordinate.
 */
@Composable
private fun BelleZoLocationRow(
    modifier: Modifier,
    location: BffLocation,
    onCoordinate: (coordinate: Coordinate) -> Unit
) {
    // Modifier order matters here. The caller's modifier (the 28dp bottom padding) comes first, so
    // that gap lies outside the background and the click area. The border follows fillMaxWidth and
    // spans the full width, and the final 8dp padding insets the content inside the border.
    Box(
        modifier = modifier
            .background(MaterialTheme.colors.surface)
            .clickable { onCoordinate(location.coord) }
            .fillMaxWidth()
            .border(1.dp, colorResource(id = AppColors.locationCardBorder), RoundedCornerShape(8.dp))
            .padding(8.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // Maps each of the three accuracy levels to its own drawable; an added Accuracy value
        // would need a branch here to compile.
        val accuracyIcon = when (location.accuracy) {
            Accuracy.HIGH -> DrawableIds.accuracyHigh
            Accuracy.MIDDLE -> DrawableIds.accuracyMiddle
            Accuracy.LOW -> DrawableIds.accuracyLow
        }
        Column {
            Row(
                modifier = Modifier.height(46.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Acquisition time of the location, formatted with the Hmm_colon pattern.
                Text(
                    text = location.acquisitionDatetime.format(DateTimePattern.Hmm_colon.toFormatter()) ?: "",
                    style = AppTypography.medium12
                )
                // Decorative icon with no content description, padded 4dp before and 8dp after
                // within a 24dp box.
                Image(
                    painter = painterResource(id = accuracyIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 4.dp, end = 8.dp)
                        .size(24.dp)
                )
                // weight(1f) gives the address all width left after the time, accuracy icon and
                // battery, so long addresses shrink here rather than pushing the battery off the
                // row.
                AddressText(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 4.dp),
                    sourceResult = location.addressName
                )
                // The battery icon is left out entirely when the location carries no battery
                // value.
                location.battery?.let {
                    BatteryIcon(
                        Modifier.padding(start = 8.dp),
                        it
                    )
                }
            }
        }
    }
}

/**
 * Shows the partner's icon beside a type-dependent label and the partner's name.
 */
@Composable
private fun PartnerSummaryRow(
    summary: BffLocationHistorySummary,
    manualFunctionType: ManualFunctionType
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 24dp vertical padding on the icon sets the row's height; the text column is centred
        // against it.
        Image(
            painter = painterResource(id = summary.partner.icon.iconLabelRes()),
            contentDescription = null,
            modifier = Modifier.padding(vertical = 24.dp)
        )
        Column(
            modifier = Modifier.padding(start = 12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Label text follows the same MANUAL / SECURITY_BUZZER split as the screen title.
            when (manualFunctionType) {
                ManualFunctionType.MANUAL -> {
                    Text(
                        text = stringResource(id = StringIds.manualSummaryLabel),
                        style = AppTypography.regular16
                    )
                }

                ManualFunctionType.SECURITY_BUZZER -> {
                    Text(
                        text = stringResource(id = StringIds.securityBuzzerSummaryLabel),
                        style = AppTypography.regular16
                    )
                }
            }
            // Partner name drawn below the label in the partner-name colour.
            Text(
                text = summary.partner.name,
                color = colorResource(id = ColorIds.partnerNameText),
                style = AppTypography.medium12
            )
        }
    }
}

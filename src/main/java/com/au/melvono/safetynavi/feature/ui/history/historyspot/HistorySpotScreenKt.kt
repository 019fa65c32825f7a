/*
 * Shows one history spot as a back button over a draggable bottom sheet, filled from the view
 * model's UI state. HistorySpotScreen reads that state on each composition and, on success, draws
 * a title row with the summary date, a partner summary line and one tappable location card. A
 * loading overlay is drawn on top whatever the state. Effects from the view model collapse the
 * sheet. The sheet's offset and height go back to the caller through callbacks, and tapping the
 * card sends the location's coordinate to the caller.
 */
package com.au.melvono.safetynavi.feature.ui.history.historyspot

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.partner.Accuracy
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlin.math.roundToInt
import app.bff.BffLocationHistorySummary
import app.bellezo.ui.BelleZoUiState
import resources.R
import designresources.R as DesignR
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import uicommon.backgroundlessbottomsheet.BackgroundLessBottomSheet
import uicommon.backgroundlessbottomsheet.BottomSheetState
import app.uicommon.backbutton.BackButton
import app.ui.bottomsheet.BottomSheetKnob
import app.uicommon.ext.iconLabelRes
import app.icon.BatteryIcon
import app.addresstext.AddressText
import app.util.DateTimePattern

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HistorySpotScreen(

    viewModel: HistorySpotViewModel,
    onChangeBottomSheetOffsetY: (Int) -> Unit,
    onClickPartnerLogCard: (Coordinate) -> Unit,
    onClickBackButton: () -> Unit,
    onChangeBottomSheetHeightPx: (Float) -> Unit ,
) {
    // The sheet opens fully expanded. The remembered swipeable state keeps its position across
    // recompositions.
    val sheetState = rememberSwipeableState(
        initialValue = BottomSheetState.FULL_EXPANDED
    )
    val uiState = viewModel.getUiState()
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the view model and lifecycle owner, so collection restarts if either changes.
    // flowWithLifecycle pauses collection while the lifecycle is below its minimum active state.
    // The effect's value is ignored: any emission animates the sheet to collapsed.
    LaunchedEffect(viewModel, lifecycleOwner) {
        // Every effect from the view model collapses the sheet
        viewModel.effects.onEach {
            sheetState.animateTo(BottomSheetState.COLLAPSED)
        }.flowWithLifecycle(lifecycleOwner.lifecycle).launchIn(this)
    }

    Box {
        BackButton(onClick = onClickBackButton)
        BackgroundLessBottomSheet(
            peekHeight = 40.dp,
            sheetState = sheetState,
            onChangeBottomSheetHeightPx = onChangeBottomSheetHeightPx
        ) {
            // Runs inside the sheet content during composition. Reading the offset state there
            // makes this content recompose as the sheet moves, so the caller gets the rounded
            // pixel offset on each change.
            onChangeBottomSheetOffsetY(sheetState.offset.value.roundToInt())
            Column {
                BottomSheetKnob()
                Column(
                    modifier = Modifier
                        .background(MaterialTheme.colors.surface)
                        .padding(start = 20.dp, end = 20.dp)
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Only the success state draws content. Otherwise the sheet holds just the
                    // knob, and the overlay below still reflects loadingUiModel.
                    if (uiState is BelleZoUiState.Success) {
                        val partnerLog = uiState.belleZoDetail.summary
                        // Only the first location of the detail is shown. first() needs a
                        // non-empty list and throws on an empty one.
                        val location = uiState.belleZoDetail.locations.first()
                        Row(modifier = Modifier.padding(horizontal = 12.dp)) {
                            Text(
                                text = stringResource(id = R.string.history_spot_title),
                                color = colorResource(id = R.color.history_spot_title_text),
                                style = AppTypography.bold14
                            )
                            // The weighted spacer takes the free width, pushing the date text to
                            // the trailing edge.
                            Spacer(modifier = Modifier.weight(1f))
                            // A null datetime gives an empty label, so the row keeps its layout.
                            Text(
                                text = partnerLog.datetime?.format(DateTimePattern.Md_with_unit.toFormatter()) ?: "",
                                fontSize = 14.sp
                            )
                        }
                        // The shown location's isInArea picks the in-area or out-of-area wording.
                        // When it is null, the whole summary row is skipped.
                        PartnerSummaryRow(partnerLog, location.isInArea)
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
        // Placed last in the Box, so it draws above both the back button and the sheet.
        composeLoading(loadingUiModel = uiState.loadingUiModel)
    }
}

/**
 * Draws a bordered, clickable card for one location: acquisition time, an accuracy icon, the
 * address and an optional battery icon. A click passes location.coord to onCoordinate. The
 * caller's modifier is applied first, so its bottom padding of 28 dp lies outside the clickable,
 * bordered area. The border and the 8 dp inner padding lie inside it.
 */
@Composable
private fun BelleZoLocationRow(
    modifier: Modifier,
    location: BffLocation,
    onCoordinate: (Coordinate) -> Unit,
) {
    Box(
        modifier = modifier
            .background(MaterialTheme.colors.surface)
            .clickable {
                onCoordinate(
                    location.coord
                )
            }
            .fillMaxWidth()
            .border(1.dp, colorResource(id = DesignR.color.location_card_border), RoundedCornerShape(8.dp))
            .padding(8.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // A when expression with no else branch must cover every Accuracy value. Adding a constant
        // stops compilation here until an icon is mapped for it.
        val accuracyIconId = when (location.accuracy) {
            Accuracy.HIGH -> R.drawable.ic_accuracy_high
            Accuracy.MIDDLE -> R.drawable.ic_accuracy_middle
            Accuracy.LOW -> R.drawable.ic_accuracy_low
        }

        Column {
            Row(
                modifier = Modifier.height(46.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = location.acquisitionDatetime.format(DateTimePattern.Hmm_colon.toFormatter()) ?: "",
                    style = AppTypography.regular10
                )
                Image(
                    painter = painterResource(id = accuracyIconId),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 4.dp, end = 8.dp)
                        .size(24.dp)
                )
                // The weight lets the address fill the width left between the accuracy icon and
                // the battery icon.
                AddressText(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 4.dp),
                    sourceResult = location.addressName
                )
                // The battery icon appears only when a level is present. Otherwise the address
                // widens into that space.
                location.battery?.let { battery ->
                    BatteryIcon(
                        modifier = Modifier.padding(start = 8.dp),
                        level = battery
                    )
                }
            }
        }
    }
}

/**
 * Draws the partner's icon, a sentence built from the setting name and isInArea, and the partner's
 * name. A null isInArea returns before anything is drawn.
 */
@Composable
private fun PartnerSummaryRow(summary: BffLocationHistorySummary, isInArea: Boolean?) {
    isInArea ?: return
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = summary.partner.icon.iconLabelRes()),
            contentDescription = null,
            modifier = Modifier.padding(vertical = 24.dp)
        )
        Column(modifier = Modifier.padding(start = 12.dp)) {
            // A null setting name drops only the in-area sentence. The partner name below is still
            // shown.
            summary.settingName?.let { areaName ->
                Text(
                    text = stringResource(
                        id = if (isInArea) R.string.partner_in_area_format else R.string.partner_out_of_area_format,
                        areaName
                    ),
                    style = AppTypography.medium12,
                )
            }
            Text(
                text = summary.partner.name,
                color = colorResource(id = R.color.partner_name_text),
                style = AppTypography.regular10
            )
        }
    }
}

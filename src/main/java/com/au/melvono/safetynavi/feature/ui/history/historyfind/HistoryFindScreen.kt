/*
 * Shows a found location-history entry for a partner inside a swipeable bottom sheet, with a back
 * button and a loading indicator layered in one Box. The view model supplies uiState and a
 * cameraEvents flow, and the remembered sheetState is shared between the event collector and the
 * sheet. Each camera event animates that shared state to collapsed, while the sheet's offset and
 * height are reported back through callbacks. On Success the sheet shows a dated header, a partner
 * summary and a card for the first location, and tapping the card passes that location's
 * coordinate to the caller.
 */
package com.au.melvono.safetynavi.feature.ui.history.historyfind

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
import res.ColorIds
import app.res.StringIds
import app.addresstext.AddressText
import app.ui.bottomsheet.BottomSheetKnob
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import app.uicommon.backbutton.BackButton
import app.uicommon.ext.getAccuracyDescriptionRes
import app.uicommon.ext.iconLabelRes
import app.util.DateTimePattern
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.resource.CommonColorIds
import uicommon.backgroundlessbottomsheet.BackgroundLessBottomSheet
import uicommon.backgroundlessbottomsheet.BottomSheetState
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HistoryFindScreen(
    viewModel: HistoryFindViewModel,
    onChangeBottomSheetOffsetY: (Int) -> Unit,
    onClickPartnerLogCard: (Coordinate) -> Unit,
    onClickBackButton: () -> Unit,
    onChangeBottomSheetHeightPx: (Float) -> Unit,
) {
    // Starts fully expanded and is remembered across recompositions, so the collector below and
    // the sheet drive the same instance.
    val sheetState = rememberSwipeableState(initialValue = BottomSheetState.FULL_EXPANDED)
    val uiState = viewModel.uiState
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on viewModel and lifecycleOwner, so collection restarts if either changes.
    // launchIn(this) ties it to the effect scope, which is cancelled when the screen leaves
    // composition. flowWithLifecycle uses its default STARTED state.
    LaunchedEffect(viewModel, lifecycleOwner) {
        // Collapse the sheet on every camera event while the lifecycle is active.
        viewModel.cameraEvents
            .onEach {
                sheetState.animateTo(BottomSheetState.COLLAPSED)
            }
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .launchIn(this)
    }

    // Children stack in order: back button, then the sheet, then the loading indicator, which is
    // drawn last and so above the others.
    Box {
        BackButton(
            onClick = onClickBackButton,
        )
        BackgroundLessBottomSheet(
            peekHeight = 40.dp,
            onChangeBottomSheetHeightPx = onChangeBottomSheetHeightPx,
            sheetState = sheetState,
        ) {
            // Runs inside the sheet content, so the rounded offset is reported whenever this
            // content recomposes. For example, an offset of 123.6 px is reported as 124.
            onChangeBottomSheetOffsetY(sheetState.offset.value.roundToInt())
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                BottomSheetKnob()
                // The scroll state is remembered here, so the scroll position survives
                // recomposition. The surface background keeps the sheet body opaque below the
                // knob.
                Column(
                    modifier = Modifier
                        .background(MaterialTheme.colors.surface)
                        .padding(
                            horizontal = 20.dp,
                        )
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Only Success renders content. Every other state leaves the sheet body empty,
                    // while the loading indicator below still receives the state's loadingUiModel.
                    when (uiState) {
                        is BelleZoUiState.Success -> {
                            val detail = uiState.belleZoDetail
                            val summary = detail.summary
                            // Only the first location is displayed. first() requires locations to
                            // be non-empty and throws NoSuchElementException otherwise.
                            val parterLogRow = detail.locations.first()
                            Row {
                                Text(
                                    text = stringResource(id = StringIds.history_find_header),
                                    color = colorResource(id = ColorIds.history_find_header_text),
                                    style = AppTypography.bold14,
                                )
                                // The weighted spacer takes all free width, pushing the date to
                                // the row's end.
                                Spacer(modifier = Modifier.weight(1f))
                                Text(
                                    text = summary.datetime?.format(DateTimePattern.Md_with_unit.toFormatter()) ?: "",
                                    fontSize = 14.sp,
                                )
                            }
                            PartnerSummaryRow(summary)
                            BelleZoLocationRow(
                                modifier = Modifier.padding(bottom = 28.dp),
                                location = parterLogRow,
                                onClickCoordinate = { onClickPartnerLogCard(it) },
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
        // Placed after the sheet in the Box so it draws above the sheet, whatever the current
        // state is.
        composeLoading(loadingUiModel = uiState.loadingUiModel)
    }
}

/**
 * Draws one bordered, tappable location card. A tap anywhere on the card reports location.coord
 * through onClickCoordinate.
 */
@Composable
private fun BelleZoLocationRow(
    modifier: Modifier,
    location: BffLocation,
    onClickCoordinate: (Coordinate) -> Unit,
) {
    // The order of the modifiers matters. The background and click area cover the full card,
    // border included. The 8dp padding is applied last, so it sits inside the rounded border.
    Box(
        modifier = modifier
            .background(MaterialTheme.colors.surface)
            .clickable {
                onClickCoordinate(location.coord)
            }
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = colorResource(id = CommonColorIds.location_row_border),
                shape = RoundedCornerShape(8.dp),
            )
            .padding(8.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The fixed 46dp height keeps cards uniform, whatever the address length.
        Row(
            modifier = Modifier
                .height(46.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = location.acquisitionDatetime.format(DateTimePattern.Hmm_colon.toFormatter()) ?: "",
                style = AppTypography.regular14,
            )
            Image(
                painter = painterResource(location.accuracy.getAccuracyDescriptionRes()),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 4.dp, end = 8.dp)
                    .size(24.dp),
            )
            // The weight gives the address all width left after the time and accuracy icon, which
            // keeps the battery icon at the row's end.
            AddressText(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 4.dp),
                sourceResult = location.addressName,
            )
            // When battery is null, no icon is drawn and the address takes the freed width.
            location.battery?.let { battery ->
                BatteryIcon(
                    modifier = Modifier.padding(start = 8.dp),
                    level = battery)
            }
        }
    }
}

/**
 * Draws the partner's icon beside a title and the partner's name.
 */
@Composable
private fun PartnerSummaryRow(
    summary: BffLocationHistorySummary,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 24dp vertical padding sets the spacing between the header row above and the location
        // card below.
        Image(
            modifier = Modifier
                .padding(vertical = 24.dp),
            painter = painterResource(id = summary.partner.icon.iconLabelRes()),
            contentDescription = null,
        )
        Column(
            modifier = Modifier
                .padding(start = 12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = StringIds.partner_summary_title),
                style = AppTypography.regular18,
            )
            Text(
                text = summary.partner.name,
                color = colorResource(id = ColorIds.partner_name_text),
                style = AppTypography.regular14,
            )
        }
    }
}

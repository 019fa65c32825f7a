/*
 * Renders a location-history screen: a back button over a draggable bottom sheet whose content,
 * when the view model's state is a success, lists a title with the summary date, a partner summary
 * row and one bordered row per recorded location. HistoryAreaScreen reads the state from the view
 * model, collects close events to collapse the sheet, and forwards sheet geometry and row taps to
 * callbacks from the caller. Each location row picks an accuracy icon from the in-area flag and
 * accuracy, then shows the acquisition time and address. The loading overlay is placed after the
 * sheet in the Box, so it is drawn above it.
 */
package com.au.melvono.safetynavi.feature.ui.history.historyarea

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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.flowWithLifecycle
import app.uicommon.backbutton.BackButton
import app.bff.BffLocationHistorySummary
import uicommon.backgroundlessbottomsheet.BackgroundLessBottomSheetWithHalfExpanded
import uicommon.backgroundlessbottomsheet.BottomSheetState
import com.au.melvono.safetynavi.common.source.StringSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.partner.Accuracy
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import app.util.DateTimePattern
import app.util.format
import app.uicommon.ext.getAccuracyLabelRes
import app.uicommon.ext.iconLabelRes
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.list.CommonListItem
import resources.R
import app.ui.bottomsheet.BottomSheetKnob

/**
 * getOrNull turns a failed Result into null, so a failed address lookup shows the same placeholder
 * text and color as a missing one.
 */
@Composable
private fun AddressText(
    modifier: Modifier = Modifier,
    addressName: Result<StringSource>?,
) {
    val source = addressName?.getOrNull()
    val context = LocalContext.current
    if (source != null) {
        // Only a real address gets ellipsis overflow; the placeholder text is shown without it.
        Text(
            text = source.getString(context),
            modifier = modifier,
            overflow = TextOverflow.Ellipsis,
            style = AppTypography.body,
        )
    } else {
        Text(
            text = stringResource(R.string.no_address),
            modifier = modifier,
            color = colorResource(R.color.text_placeholder),
            style = AppTypography.body,
        )
    }
}

/**
 * Taps on a location row call onClickPartnerLogCard with the current success state and the tapped
 * location, so the caller gets both without reading the view model again.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HistoryAreaScreen(
    viewModel: HistoryAreaViewModel,
    onChangeBottomSheetOffsetY: (Int) -> Unit,
    onClickPartnerLogCard: (HistoryAreaUiState.SuccessState, BffLocation) -> Unit,
    onClickBackButton: () -> Unit,
    onChangeBottomSheetHeightPx: (Float) -> Unit,
) {
    val uiState: HistoryAreaUiState = viewModel.getUiState

    // The sheet starts half expanded, and its state is remembered across recompositions, so drags
    // and programmatic collapses persist.
    val sheetState = rememberSwipeableState(BottomSheetState.HALF_EXPANDED)

    val halfExpandedHeight = 180.dp
    // Converted with the current density; for example 180.dp at density 2.0 gives 360 px.
    val halfExpandedHeightPx = with(LocalDensity.current) { halfExpandedHeight.toPx() }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Collapse the sheet whenever the view model asks for it.
    LaunchedEffect(viewModel, lifecycleOwner) {
        // onEach sits upstream of flowWithLifecycle, so events are handled only while the
        // lifecycle is active enough for collection; launchIn ties the collection to the effect's
        // scope, which is cancelled and restarted when the view model or lifecycle owner changes.
        viewModel.closeBottomSheetEvents
            .onEach { sheetState.animateTo(BottomSheetState.COLLAPSED) }
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .launchIn(this)
    }

    Box {
        BackButton(onClick = onClickBackButton)
        // The height callback ignores the value the sheet passes and always reports
        // halfExpandedHeightPx. The content lambda reports the offset on each recomposition: at
        // density 2, an offset of 120.4 px rounds to 120 and is raised to 360, while 500.6 px is
        // reported as 501.
        BackgroundLessBottomSheetWithHalfExpanded(
            peekHeight = 40.dp,
            halfExpandedHeight = halfExpandedHeight,
            sheetState = sheetState,
            onChangeBottomSheetHeightPx = { onChangeBottomSheetHeightPx(halfExpandedHeightPx) },
        ) {
            // Report the sheet's top offset, never less than the half-expanded height.
            onChangeBottomSheetOffsetY(
                sheetState.offset.value.roundToInt()
                    .coerceAtLeast(with(LocalDensity.current) { halfExpandedHeight.toPx() }.toInt()),
            )
            Column {
                BottomSheetKnob()
                Column(
                    modifier = Modifier
                        .background(MaterialTheme.colors.background)
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // In any other state the scroll column stays empty below the knob, and only
                    // the loading overlay reflects the state.
                    if (uiState is HistoryAreaUiState.SuccessState) {
                        val summary = uiState.belleZoDetail.summary
                        val locations = uiState.belleZoDetail.locations
                        Row(
                            modifier = Modifier
                                .padding(start = 16.dp, end = 16.dp)
                                .height(20.dp),
                        ) {
                            Text(
                                text = stringResource(R.string.location_history_title),
                                color = colorResource(R.color.text_primary),
                                style = AppTypography.subtitle,
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            // A missing summary date becomes an empty string, so the title still
                            // renders and the spacer keeps the date slot at the right edge.
                            Text(
                                text = summary.datetime?.format(DateTimePattern.Md_with_unit) ?: "",
                                color = colorResource(R.color.text_secondary),
                                style = AppTypography.caption,
                            )
                        }
                        PartnerSummaryRow(summary = summary)
                        Column {
                            // Rows follow the order of the locations list. Selection is decided
                            // with ==, so every entry equal to selectedPartnerLocation is
                            // highlighted.
                            for (location in locations) {
                                // The coordinate passed to onCoordinateClick is not used; the
                                // callback forwards the whole location taken from the loop.
                                BelleZoLocationRow(
                                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                                    location = location,
                                    isSelected = location == uiState.selectedPartnerLocation,
                                    onCoordinateClick = { onClickPartnerLogCard(uiState, location) },
                                )
                            }
                        }
                    }
                }
            }
        }
        composeLoading(loadingUiModel = uiState.loadingUiModel)
    }
}

/**
 * The caller's padding comes first in the modifier chain, so the background, click area and border
 * all sit inside that padding on a fixed 56.dp-high box.
 */
@Composable
private fun BelleZoLocationRow(
    modifier: Modifier,
    location: BffLocation,
    isSelected: Boolean,
    onCoordinateClick: (Coordinate) -> Unit,
) {
    val defaultBorderColor = MaterialTheme.colors.surface
    // An unselected row draws its border in the surface color, so only the selected row gets a
    // distinct outline.
    val borderColor = if (isSelected) {
        colorResource(R.color.location_selected_border)
    } else {
        defaultBorderColor
    }
    Box(
        modifier = modifier
            .background(MaterialTheme.colors.background)
            .clickable { onCoordinateClick(location.coord) }
            .fillMaxWidth()
            .height(56.dp)
            .border(1.dp, borderColor, RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        val accuracy = location.accuracy
        // Without an in-area result the icon falls back to the low accuracy one.
        val accuracyIconRes: Int = when (location.isInArea) {
            // This branch ignores location.accuracy and asks getAccuracyLabelRes for the LOW
            // entry.
            null -> Accuracy.LOW.getAccuracyLabelRes()
            // Because this when is used as an expression, each inner branch has to cover every
            // Accuracy value without an else; for example, isInArea false with MIDDLE selects
            // ic_accuracy_middle_out_of_area.
            true -> when (accuracy) {
                Accuracy.HIGH -> R.drawable.ic_accuracy_high_in_area
                Accuracy.MIDDLE -> R.drawable.ic_accuracy_middle_in_area
                Accuracy.LOW -> R.drawable.ic_accuracy_low_in_area
            }
            false -> when (accuracy) {
                Accuracy.HIGH -> R.drawable.ic_accuracy_high_out_of_area
                Accuracy.MIDDLE -> R.drawable.ic_accuracy_middle_out_of_area
                Accuracy.LOW -> R.drawable.ic_accuracy_low_out_of_area
            }
        }
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The time uses the Hmm_colon pattern; a null from format falls back to an empty
            // string, which keeps the icon and address in place.
            Text(
                text = location.acquisitionDatetime.format(DateTimePattern.Hmm_colon.toFormatter()) ?: "",
            )
            Image(
                painter = painterResource(accuracyIconRes),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 8.dp),
            )
            AddressText(addressName = location.addressName)
            // The trailing spacer takes the width left after the time, icon and address.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Shows the partner's icon at 40.dp, the setting name (empty when null) as the main text, and the
 * partner name in the secondary color underneath.
 */
@Composable
private fun PartnerSummaryRow(
    summary: BffLocationHistorySummary,
) {
    CommonListItem(
        leadingContent = {
            Image(
                painter = painterResource(summary.partner.icon.iconLabelRes()),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
            )
        },
        text = {
            Text(
                text = summary.settingName ?: "",
                overflow = TextOverflow.Ellipsis,
            )
        },
        subText = {
            Text(
                text = summary.partner.name,
                color = colorResource(R.color.text_secondary),
            )
        },
    )
}

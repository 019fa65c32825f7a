/*
 * Shows a back button over a swipeable bottom sheet that displays a partner's location history at
 * a chosen time, with a slider to step through the recorded locations. The view model supplies the
 * UI state and a side-effect flow. Any side-effect event collapses the sheet. The sheet offset,
 * the slider choice and a fixed sheet height are passed out to the caller through callbacks.
 * Content appears only for a Success state, while the loading overlay is drawn for every state.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytimer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.flowWithLifecycle
import app.uicommon.backbutton.BackButton
import uicommon.backgroundlessbottomsheet.BackgroundLessBottomSheet
import uicommon.backgroundlessbottomsheet.BottomSheetState
import app.bff.BffLocationHistorySummary
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import app.uicommon.ext.iconLabelRes
import app.ui.bottomsheet.BottomSheetKnob
import app.ui.list.CommonListItem
import app.bellezo.ui.BelleZoUiState
import resource.R
import app.uicommon.slider.FocusSlider
import app.util.DateTimePattern
import app.util.format
import kotlin.math.roundToInt
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HistoryTimerScreen(
    viewModel: HistoryTimerViewModel,
    onClickBackButton: () -> Unit,
    onChangeSwipeOffset: (Int) -> Unit,
    onChangeSliderValue: (BelleZoUiState.Success, BffLocation) -> Unit,
    onChangeBottomSheetHeightPx: (Float) -> Unit
) {
    // The sheet opens fully expanded and drops to COLLAPSED whenever the view model emits a side
    // effect.
    val sheetState = rememberSwipeableState(
        initialValue = BottomSheetState.FULL_EXPANDED
    )
    // The offset State object is remembered and read through the delegate, so any change in the
    // sheet position recomposes this function.
    val offset by remember { sheetState.offset }
    // This call runs during composition, so it fires on every recomposition, not only when the
    // offset changes; an offset of 123.6 is reported as 124.
    onChangeSwipeOffset(offset.roundToInt())

    val state = viewModel.state
    val lifecycleOwner = LocalLifecycleOwner.current
    // 180 dp is converted with the current density, so at a density of 2.0 the caller is always
    // told 360 px.
    val sheetHeightPx = with(LocalDensity.current) { 180.dp.toPx() }
    // Keyed on the view model and the lifecycle owner, so a change to either cancels the old
    // collection and starts a new one.
    LaunchedEffect(viewModel, lifecycleOwner) {
        // flowWithLifecycle collects only while the lifecycle is at least STARTED. The emitted
        // value is ignored, and each event only animates the sheet to COLLAPSED.
        viewModel.sideEffect
            .onEach { sheetState.animateTo(BottomSheetState.COLLAPSED) }
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .launchIn(this)
    }

    Box {
        BackButton(onClickBackButton)
        BackgroundLessBottomSheet(
            peekHeight = 40.dp,
            sheetState = sheetState,
            // Reports a fixed height; the value passed in by the sheet is ignored.
            onChangeBottomSheetHeightPx = {
                onChangeBottomSheetHeightPx(sheetHeightPx)
            },
            sheetContent = {
                Column {
                    BottomSheetKnob()
                    Column(Modifier.background(MaterialTheme.colors.background)) {
                        // Any other state renders just the knob and an empty background column.
                        if (state is BelleZoUiState.Success) {
                            val summary = state.belleZoDetail.summary
                            Row(
                                Modifier
                                    .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
                                    .height(20.dp)
                            ) {
                                Text(
                                    stringResource(R.string.history_timer_title),
                                    color = colorResource(R.color.title_text),
                                    style = AppTypography.title
                                )
                                Spacer(Modifier.weight(1f))
                                // Without a selected location, a placeholder string replaces the
                                // date; a null datetime shows as empty text.
                                if (state.selectedPartnerLocation != null) {
                                    SubTitleText(
                                        summary.datetime?.format(DateTimePattern.Md_with_unit) ?: ""
                                    )
                                } else {
                                    SubTitleText(stringResource(R.string.history_timer_no_selection))
                                }
                            }
                            // The partner row and the slider appear only when a location is
                            // selected.
                            if (state.selectedPartnerLocation != null) {
                                PartnerSummaryRow(summary)
                                // Each slider change sends the current Success state together with
                                // the chosen location to the caller, which decides how to apply
                                // it.
                                FocusSlider(
                                    state.belleZoDetail.locations.toImmutableList(),
                                    state.selectedPartnerLocation,
                                    { onChangeSliderValue(state, it) },
                                    {},
                                    true,
                                    false,
                                    false
                                )
                            }
                        }
                    }
                }
            }
        )
        // This is placed last in the Box, so the loading overlay is drawn above both the sheet and
        // the back button.
        composeLoading(loadingUiModel = state.loadingUiModel)
    }
}

/**
 * Draws secondary header text in the sub-text colour and subtitle style.
 */
@Composable
private fun SubTitleText(text: String) {
    Text(
        text,
        color = colorResource(R.color.sub_text),
        style = AppTypography.subTitle
    )
}

/**
 * Draws the partner's icon at 40 dp, the setting name (blank when null, ellipsized when too long)
 * and the partner name beneath it.
 */
@Composable
private fun PartnerSummaryRow(summary: BffLocationHistorySummary) {
    CommonListItem(
        leadingContent = {
            Image(
                painter = painterResource(summary.partner.icon.iconLabelRes()),
                contentDescription = null,
                modifier = Modifier.size(40.dp)
            )
        },
        text = {
            Text(summary.settingName ?: "", overflow = TextOverflow.Ellipsis)
        },
        subText = {
            Text(summary.partner.name, color = colorResource(R.color.sub_text))
        }
    )
}

/*
 * Renders a day-tracking screen with a back button, a bottom sheet, and a loading overlay. The
 * sheet holds a header and, when a partner location is selected, that partner's summary and a
 * slider over the day's locations. The state is read from the view model, and the sheet offset,
 * sheet height, slider changes and slider release are passed out through callbacks instead of
 * being handled here. Each event from the view model's reload flow animates the sheet to
 * collapsed, but only while the lifecycle is at least started.
 */
package com.au.melvono.safetynavi.feature.ui.history.daytracking

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.flowWithLifecycle
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberSwipeableState
import androidx.compose.ui.res.painterResource
import kotlinx.collections.immutable.toImmutableList
import kotlin.math.roundToInt
import uicommon.backgroundlessbottomsheet.BackgroundLessBottomSheet
import uicommon.backgroundlessbottomsheet.BottomSheetState
import app.util.DateTimePattern
import app.util.format
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import app.uicommon.ext.iconLabelRes
import app.ui.list.CommonListItem
import app.uicommon.slider.FocusSlider
import app.uicommon.backbutton.BackButton
import resource.R
import app.ui.bottomsheet.BottomSheetKnob
import app.bff.BffLocationHistorySummary
import app.bellezo.ui.BelleZoUiState

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DayTrackingScreen(
  viewModel: DayTrackingViewModel,
  onClickBackButton: () -> Unit,
  onChangeSwipeOffset: (Int) -> Unit,
  onChangeSliderValue: (uiState: BelleZoUiState.Success, location: BffLocation) -> Unit,
  onValueChangeFinished: () -> Unit,
  onChangeBottomSheetHeightPx: (Float) -> Unit,
) {
  val sheetState = rememberSwipeableState(
    initialValue = BottomSheetState.FULL_EXPANDED,
  )
  // Holds the offset State object, so reading its value below runs the callback again when the
  // offset changes. For example, an offset of 123.6 is reported as 124.
  val swipeableOffsetState = remember { sheetState.offset }
  onChangeSwipeOffset(swipeableOffsetState.value.roundToInt())
  val uiState: BelleZoUiState = viewModel.getUiState()
  val lifecycleOwner = LocalLifecycleOwner.current
  val sheetPeekHeight = 180.dp
  // Converts the fixed 180dp to pixels at the current density, so a density of 2.0 gives 360f.
  val sheetPeekHeightPx = with(LocalDensity.current) { sheetPeekHeight.toPx() }

  // Keyed on the view model and lifecycle owner, so collection restarts if either changes. Putting
  // onEach before flowWithLifecycle means the collapse animation runs only while the flow is
  // collected.
  LaunchedEffect(key1 = viewModel, key2 = lifecycleOwner) {
    viewModel.reloadEventFlow
      .onEach { sheetState.animateTo(BottomSheetState.COLLAPSED) }
      .flowWithLifecycle(lifecycleOwner.lifecycle)
      .launchIn(this)
  }

  Box {
    BackButton(onClickBackButton)
    // The height callback ignores the height the sheet reports and always forwards the fixed
    // peek-height pixels. Keying remember on both inputs rebuilds the lambda only when one of them
    // changes.
    BackgroundLessBottomSheet(
      peekHeight = 40.dp,
      sheetState = sheetState,
      onChangeBottomSheetHeightPx = remember(onChangeBottomSheetHeightPx, sheetPeekHeightPx) {
        { _: Float -> onChangeBottomSheetHeightPx(sheetPeekHeightPx) }
      },
    ) {
      Column {
        BottomSheetKnob()
        Column(
          modifier = Modifier.background(MaterialTheme.colors.background),
        ) {
          (uiState as? BelleZoUiState.Success)?.let { uiState ->
            val belleZoDetail = uiState.belleZoDetail
            val details = belleZoDetail.summary
            Row(modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp).height(20.dp)) {
              Text(
                text = stringResource(id = R.string.day_tracking_header),
                color = colorResource(id = R.color.header_text),
                style = AppTypography.bold14,
              )
              Spacer(modifier = Modifier.weight(1f))
              if (uiState.selectedPartnerLocation != null) {
                // If the summary has no datetime, the subtitle is an empty string instead of a
                // formatted date.
                SubTitleText(text = details.datetime?.format(DateTimePattern.Md_with_unit) ?: "")
              } else {
                SubTitleText(text = stringResource(id = R.string.day_tracking_no_selection))
              }
            }
            // Uses the same selection check as the header subtitle, so the summary and slider
            // appear only when the subtitle shows a date.
            if (uiState.selectedPartnerLocation != null) {
              PartnerSummaryRow(
                partnerSummary = details,
              )
              // Each slider change forwards the current Success state together with the chosen
              // location, so the receiver has both without reading the view model again.
              FocusSlider(
                partnerLocationList = belleZoDetail.locations.toImmutableList(),
                selectedPartnerLocation = uiState.selectedPartnerLocation,
                onChangeSelectSliderInfo = { location ->
                  onChangeSliderValue(uiState, location)
                },
                onValueChangeFinished = onValueChangeFinished,
                true,
                false,
              )
            }
          }
        }
      }
    }
    // Drawn last in the Box so it sits above the back button and the sheet. It is shown for every
    // state type, not only Success.
    composeLoading(loadingUiModel = uiState.loadingUiModel)
  }
}

/**
 * Applies the shared sub-text color and regular 14 style to the header's right-hand text.
 */
@Composable
private fun SubTitleText(text: String) {
  Text(
    text = text,
    color = colorResource(id = R.color.sub_text),
    style = AppTypography.regular14,
  )
}

/**
 * Lays out one list item with a 40dp partner icon, the partner name limited to one line, and empty
 * trailing content.
 */
@Composable
private fun PartnerSummaryRow(partnerSummary: BffLocationHistorySummary) {
  CommonListItem(
    leadingContent = {
      Image(
        painter = painterResource(id = partnerSummary.partner.icon.iconLabelRes()),
        contentDescription = null,
        modifier = Modifier.size(40.dp),
      )
    },
    trailingContent = {},
    text = {
      Text(
        text = partnerSummary.partner.name,
        color = colorResource(id = R.color.sub_text),
        maxLines = 1,
      )
    },
  )
}

/*
 * Renders a history view made of a back button and a swipeable bottom sheet, with a loading
 * overlay on top. The sheet's current pixel offset is passed to the caller on every recomposition.
 * Each event from the view model's event flow collapses the sheet. When the UI state is Success,
 * the sheet shows a title row. If a partner location is selected, it adds a partner summary row
 * and a slider over the detail's locations, and slider changes go back up together with the
 * current Success state.
 */
package com.au.melvono.safetynavi.feature.ui.history.historywatch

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
import androidx.compose.ui.unit.dp
import androidx.lifecycle.flowWithLifecycle
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.roundToInt
import app.uicommon.backbutton.BackButton
import uicommon.backgroundlessbottomsheet.BackgroundLessBottomSheet
import uicommon.backgroundlessbottomsheet.BottomSheetState
import app.ui.bottomsheet.BottomSheetKnob
import app.util.DateTimePattern
import app.util.format
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import app.bff.BffLocationHistorySummary
import app.uicommon.ext.iconLabelRes
import app.ui.list.CommonListItem
import app.bellezo.ui.BelleZoUiState
import resource.R
import app.uicommon.slider.FocusSlider

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HistoryWatchScreen(
    viewModel: HistoryWatchViewModel,
    onClickBackButton: () -> Unit,
    onChangeSwipeOffset: (Int) -> Unit,
    onChangeSliderValue: (BelleZoUiState.Success, BffLocation) -> Unit,
    onChangeBottomSheetHeightPx: (Float) -> Unit,
) {
    // The sheet starts fully expanded. This one swipeable state drives both the offset reporting
    // below and the collapse animation run on view events.
    val sheetState = rememberSwipeableState(initialValue = BottomSheetState.FULL_EXPANDED)
    // The remembered value is the offset State object, not a snapshot of it. Reading it through
    // the delegate makes this composable recompose as the sheet moves, so the callback below
    // receives each new offset.
    val sheetOffset by remember {
        sheetState.offset
    }

    // 現在の sheet の位置を px 単位で反映（read は composable で行う）
    onChangeSwipeOffset.invoke(sheetOffset.roundToInt())

    val uiState = viewModel.getUiState()
    val lifecycleOwner = LocalLifecycleOwner.current
    // The fixed padding is converted with the current density; for example, at density 2.0 the
    // 180.dp becomes 360f px.
    val basePadding = 180.dp
    val basePaddingPx = with(LocalDensity.current) { basePadding.toPx() }

    // state が変わったら特定の処理を行うパターン
    LaunchedEffect(viewModel, lifecycleOwner) {
        viewModel.viewEventFlow
            .onEach {
                // ViewEvent が流れてきた場合にこの中の処理が行われる。
                // BottomSheet を折りたたむ。
                sheetState.animateTo(BottomSheetState.COLLAPSED)
            }
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .launchIn(this)
    }

    // Box stacks its children in order, so the loading overlay, composed last, draws above both
    // the back button and the sheet.
    Box {
        BackButton(
            onClick = onClickBackButton,
        )

        // The height callback is remembered with the caller's callback and the px value as keys. A
        // new lambda is therefore created only when either of them changes.
        BackgroundLessBottomSheet(
            peekHeight = 40.dp,
            sheetState = sheetState,
            // 受け取った高さではなく、固定の 180.dp を px に変換した値を通知する
            onChangeBottomSheetHeightPx = remember(onChangeBottomSheetHeightPx, basePaddingPx) {
                { _: Float ->
                    onChangeBottomSheetHeightPx.invoke(basePaddingPx)
                }
            },
        ) {
            Column {
                BottomSheetKnob()

                Column(
                    modifier = Modifier.background(MaterialTheme.colors.background)
                ) {
                    // 表示切り替え
                    if (uiState is BelleZoUiState.Success) {
                        // The summary supplies both the subtitle date and the partner shown in the
                        // summary row.
                        val summary = uiState.belleZoDetail.summary
                        val selectedPartnerLocation = uiState.selectedPartnerLocation
                        Row(
                            modifier = Modifier
                                .padding(
                                    start = 12.dp,
                                    end = 12.dp,
                                    bottom = 8.dp
                                )
                                .height(20.dp),
                        ) {
                            Text(
                                text = stringResource(R.string.history_watch_title),
                                color = colorResource(R.color.text_title),
                                style = AppTypography.bold14,
                            )

                            Spacer(modifier = Modifier.weight(1f))

                            // With a selected location, the subtitle is the summary datetime in
                            // the month/day pattern, and a null datetime shows empty text. Without
                            // a selection, a fixed no-location message is shown instead.
                            if (selectedPartnerLocation != null) {
                                val subTitle = summary.datetime?.format(DateTimePattern.Md_with_unit)
                                SubTitleText(subTitle ?: "")
                            } else {
                                SubTitleText(text = stringResource(R.string.history_watch_no_location))
                            }
                        }

                        // The partner row and slider appear only when a location is selected. The
                        // slider receives the full location list as an immutable copy. The finish
                        // callback does nothing, so only per-change updates reach the caller.
                        if (selectedPartnerLocation != null) {
                            PartnerSummaryRow(summary)
                            FocusSlider(
                                partnerLocationList = uiState.belleZoDetail.locations.toImmutableList(),
                                selectedPartnerLocation = selectedPartnerLocation,
                                onChangeSelectSliderInfo = { location ->
                                    onChangeSliderValue(uiState, location)
                                },
                                onValueChangeFinished = {},
                                true,
                                false,
                                false,
                            )
                        }
                    }
                }
            }
        }

        // The loading model is read outside the Success branch, so the overlay is driven for every
        // UI state type.
        composeLoading(loadingUiModel = uiState.loadingUiModel)
    }
}

/**
 * Shows the partner's icon, mapped through iconLabelRes, at 40.dp with no content description,
 * followed by the name clipped to one line, with empty trailing content.
 */
@Composable
private fun PartnerSummaryRow(belleZo: BffLocationHistorySummary) {
    CommonListItem(
        leadingContent = {
            Image(
                painter = painterResource(belleZo.partner.icon.iconLabelRes()),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
            )
        },
        trailingContent = {},
        text = {
            Text(
                text = belleZo.partner.name,
                color = colorResource(R.color.text_body),
                maxLines = 1,
            )
        },
    )
}

/**
 * Gives both subtitle branches the same body colour and medium 14 style.
 */
@Composable
private fun SubTitleText(
    text: String
) {
    Text(
        text = text,
        color = colorResource(R.color.text_body),
        style = AppTypography.medium14,
    )
}

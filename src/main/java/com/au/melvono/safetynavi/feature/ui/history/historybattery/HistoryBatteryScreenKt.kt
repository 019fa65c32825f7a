/*
 * Shows a battery history screen: a back button sits over a swipeable bottom sheet, and once the
 * view model's state is Success the sheet shows a header with the summary date, the partner's icon
 * and name, and a tappable card for one location. Camera events from the view model collapse the
 * sheet. The sheet reports its offset and height to the caller so the host can lay out around it.
 * Tapping the location card passes that location's coordinate out through onClickPartnerLogCard.
 * The loading overlay is drawn last in the Box, so it sits above the sheet.
 */
package com.au.melvono.safetynavi.feature.ui.history.historybattery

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
import app.addresstext.AddressText
import app.ui.bottomsheet.BottomSheetKnob
import app.ui.compose.AppTypography
import app.ui.compose.composeLoading
import app.uicommon.backbutton.BackButton
import app.uicommon.ext.getAccuracyDescriptionRes
import app.uicommon.ext.iconLabelRes
import app.util.DateTimePattern
import app.bellezo.ui.BelleZoUiState
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.resource.R
import com.au.melvono.safetynavi.uicommon.R as UiCommonR
import uicommon.backgroundlessbottomsheet.BackgroundLessBottomSheet
import uicommon.backgroundlessbottomsheet.BottomSheetState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.roundToInt

/**
 * Opt-in is needed because rememberSwipeableState belongs to the experimental Material swipeable
 * API.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HistoryBatteryScreen(
    viewModel: BatteryHistoryViewModel,
    onChangeBottomSheetOffsetY: (Int) -> Unit,
    onClickPartnerLogCard: (Coordinate) -> Unit,
    onClickBackButton: () -> Unit,
    onChangeBottomSheetHeightPx: (Float) -> Unit ,
) {

    // The sheet starts fully expanded; in this code only camera events move it programmatically,
    // to COLLAPSED.
    val sheetState = rememberSwipeableState(initialValue = BottomSheetState.FULL_EXPANDED)
    val uiState = viewModel.currentState()
    val lifecycleOwner = LocalLifecycleOwner.current

    // カメラUIEventが発生した場合はボトムシートを折りたたむ
    LaunchedEffect(viewModel, lifecycleOwner) {
        // viewModel and lifecycleOwner are the effect keys, so collection restarts if either
        // changes; flowWithLifecycle collects only while the lifecycle is at least STARTED, and
        // animateTo suspends until the animation ends, so events are handled one at a time.
        viewModel.cameraEvents.onEach {
            sheetState.animateTo(BottomSheetState.COLLAPSED)
        }.flowWithLifecycle(lifecycleOwner.lifecycle)
            .launchIn(this)
    }

    Box {
        BackButton(onClickBackButton)
        BackgroundLessBottomSheet(
            peekHeight = 40.dp,
            sheetState = sheetState,
            onChangeBottomSheetHeightPx = onChangeBottomSheetHeightPx
        ) {
            // Reading offset.value here ties this content to the sheet position, so the callback
            // receives the new rounded pixel offset, e.g. 312.6 becomes 313, each time this
            // content recomposes while the sheet moves.
            val offsetY = sheetState.offset.value.roundToInt()
            onChangeBottomSheetOffsetY(offsetY)

            Column {
                BottomSheetKnob()

                // bottomSheetの中身
                Column(
                    Modifier
                        .background(MaterialTheme.colors.surface)
                        .padding(start = 20.dp, end = 20.dp)
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.Start
                ) {

                    (uiState as? BelleZoUiState.Success)?.let {
                        // Only the Success state fills the sheet; any other state leaves just the
                        // knob and an empty scrolling column.
                        val detail = it.belleZoDetail
                        val summary = detail.summary
                        // Only the first location is shown; locations must be non-empty here
                        // because first() throws on an empty list.
                        val location = detail.locations.first()

                        Row {
                            Text(
                                text = stringResource(id = R.string.history_header_label),
                                color = colorResource(id = R.color.history_header_text),
                                style = AppTypography.regular14
                            )

                            // The weighted spacer takes all free width, pushing the date to the
                            // right edge of the row.
                            Spacer(Modifier.weight(1f))

                            // The summary datetime is nullable; when it is null an empty text
                            // keeps the row layout unchanged.
                            Text(
                                text = summary.datetime?.format(DateTimePattern.Md_with_unit.toFormatter()) ?: "",
                                fontSize = 14.sp
                            )
                        }

                        // パートナーのアイコンと名前を表示
                        PartnerSummaryRow(
                            summary
                        )

                        // The bottom padding leaves space under the card at the end of the
                        // scrolling content.
                        BelleZoLocationRow(
                            Modifier
                                .padding(bottom = 28.dp) ,
                            location = location,
                            onClick = { coordinate -> onClickPartnerLogCard(coordinate) }
                        )

                    }
                }
            }
        }
        // loadingUiModel is read from every state, not only Success, so loading can show before
        // any content exists.
        composeLoading(loadingUiModel = uiState.loadingUiModel)
    }
}

/**
 * Lays out the partner's icon beside a two-line column holding a fixed label and the partner name;
 * the icon resource is chosen from partner.icon, and the image has no content description.
 */
@Composable
private fun PartnerSummaryRow(summary: BffLocationHistorySummary) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = summary.partner.icon.iconLabelRes()),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    vertical = 24.dp
                ),
        )

        Column(Modifier.padding(start = 12.dp)) {
            Text(
                text = stringResource(id = R.string.partner_label),
                style = AppTypography.medium12
            )
            Text(
                text = summary.partner.name,
                color = colorResource(id = R.color.partner_name_text),
                style = AppTypography.bold14
            )
        }
    }
}

/**
 * Renders one location as a bordered card showing time, accuracy icon and address; clickable comes
 * before padding in the modifier chain, so the whole card, including its 8dp inner padding, is the
 * touch target that passes location.coord to onClick.
 */
@Composable
private fun BelleZoLocationRow(
    modifier : Modifier ,
    location: BffLocation ,
    onClick: (Coordinate) -> Unit
) {
    Box (
        modifier
            .background(MaterialTheme.colors.surface)
            .clickable { onClick.invoke(location.coord) }
            .fillMaxWidth()
            .border(1.dp, colorResource(UiCommonR.color.location_row_border), RoundedCornerShape(8.dp))
            .padding(8.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            Modifier.height(46.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The acquisition time is formatted with the hour-and-minute colon pattern.
            Text(
                text = location.acquisitionDatetime.format(
                    DateTimePattern.Hmm_colon.toFormatter()
                ) ?: "",
                style = AppTypography.bold14
            )

            // The icon is chosen from the location's accuracy value.
            Image(
                painter = painterResource(id = location.accuracy.getAccuracyDescriptionRes()),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
            )

            // weight(1f) gives the address the remaining width, so the time and the icon keep
            // their natural size.
            AddressText(
                Modifier
                    .weight(1f)
                    .padding(start = 4.dp),
                location.addressName
            )
        }
    }
}

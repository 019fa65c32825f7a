/*
 * Draws the partner-focus screen from the view model's uiState: a back button, a floating reload
 * or watch button, a draggable bottom sheet listing the partner's locations on a slider, and an
 * optional dialog and full-screen loading overlay. Every user action is passed straight to a
 * caller-supplied callback rather than handled here. The view model talks back in two ways:
 * through uiState, which drives recomposition, and through viewEventsFlow, whose ScrollRequest
 * collapses the sheet. The one swipeable sheet state is shared: its offset positions the floating
 * button and is reported to the caller.
 */
package com.au.melvono.safetynavi.feature.ui.partnerfocus

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.flowWithLifecycle
import app.dialog2.DialogAction
import res.ColorIds
import res.DrawableIds
import app.res.StringIds
import app.ui.bottomsheet.BottomSheetKnob
import app.ui.compose.AppTypography
import app.uicommon.ext.thenIf
import app.uicommon.backbutton.BackButton
import app.uicommon.slider.FocusSlider
import app.util.DateTimePattern
import app.util.format
import dialog.commonAlertDialog
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import uicommon.backgroundlessbottomsheet.BackgroundLessBottomSheet
import uicommon.backgroundlessbottomsheet.BottomSheetState
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.math.roundToInt

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PartnerFocusScreen(
    viewModel: PartnerFocusViewModel,
    onClickBackButton: () -> Unit,
    onChangeBottomSheetOffsetY: (sheetOffsetY: Int) -> Unit,
    onChangeSelectSliderInfo: (BffLocation) -> Unit,
    onValueChangeFinished: () -> Unit,
    onClickReloadButton: () -> Unit,
    onChangeBottomSheetHeightPx: (heightPx: Float) -> Unit,
) {
    // The sheet starts fully expanded. This same state object is read for the button padding and
    // the reported offset, and it is animated by view events, so all three stay in step.
    var sheetState = rememberSwipeableState(
        initialValue = BottomSheetState.FULL_EXPANDED,
    )
    val uiState = viewModel.uiState
    val lifecycleOwner = LocalLifecycleOwner.current


    // Keyed on viewModel and lifecycleOwner, so collection restarts if either changes.
    // flowWithLifecycle only collects while the lifecycle is at least STARTED, so events sent
    // while the screen is in the background are not handled then. Because animateTo suspends
    // inside onEach, a second ScrollRequest waits until the first collapse animation finishes.
    LaunchedEffect(viewModel, lifecycleOwner) {
        viewModel.viewEventsFlow
            .onEach {
                when (it) {
                    PartnerFocusViewModel.ViewEvent.ScrollRequest -> {
                        sheetState.animateTo(BottomSheetState.COLLAPSED)
                    }
                }
            }
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .launchIn(this)
    }

    Box(
        contentAlignment = Alignment.Center
    ) {
        // 戻るボタン
        BackButton(onClick = onClickBackButton)

        // リロードボタン
        val offSetDp = with(LocalDensity.current) {
            // The swipe offset is in pixels and is converted here to dp. Adding it to the bottom
            // padding makes the reload button follow the sheet as it is dragged or animated.
            sheetState.offset.value.toDp()
        }
        ReloadButton(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 16.dp, bottom = offSetDp + 16.dp),
            partner = uiState.partner,
            isDuringWatch = uiState.isDuringWatch,
            isLoadingReloadButton = uiState.isLoadingReloadButton,
            hasLocation = uiState.hasWatchLocations,
            onClick = onClickReloadButton
        )

        // When collapsed, 40dp of the sheet stays visible, which is enough for the knob to be
        // grabbed.
        BackgroundLessBottomSheet(
            peekHeight = 40.dp,
            sheetState = sheetState,
            onChangeBottomSheetHeightPx = onChangeBottomSheetHeightPx
        ) {
            // Called each time this content recomposes and reads the offset, so the caller gets
            // the current offset rounded to whole pixels; for example, 812.6f is reported as 813.
            onChangeBottomSheetOffsetY(sheetState.offset.value.roundToInt())
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                BottomSheetKnob()
                // Only this inner column scrolls; the knob above it stays fixed while long content
                // is scrolled. The surface background is applied to the contents only.
                Column(
                    modifier = Modifier
                        .background(color = MaterialTheme.colors.surface)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    BottomSheetContents(
                        uiModel = uiState,
                        onChangeSelectSliderInfo = onChangeSelectSliderInfo,
                        onValueChangeFinished = onValueChangeFinished
                    )
                }
            }
        }
        
        // ダイアログ表示
        uiState.dialogUiModel?.let {
            // A dialog is shown only while the ui model holds a non-null dialog model; clearing it
            // in the state removes the dialog.
            commonAlertDialog(
                uiModel = it
            )
        }

        // 画面中央に表示する全画面ローディング
        if (uiState.isLoading) {
            // Composed last in the Box, so the loading indicator is drawn over the other children
            // while isLoading is true.
            app.ui.compose.composeLoading(loadingUiModel = DialogAction.ShowToast)
        }
    }
}

/**
 * ボトムシートの内容表示
 *
 * @param uiModel 画面表示モデル
 * @param onChangeSelectSliderInfo スライダーの現在地情報選択時のイベント
 */
@Composable
private fun BottomSheetContents(
    uiModel: PartnerFocusUiModel,
    onChangeSelectSliderInfo: (BffLocation) -> Unit,
    onValueChangeFinished: () -> Unit,
) {
    // The header and the slider both use this same converted list, so the latest-time text and the
    // slider's range come from identical data.
    val focusPartnerLocations = uiModel.locations.toImmutableList()
    val existLocation = focusPartnerLocations.isNotEmpty()
    val selectedPartnerLocation = uiModel.selectedPartnerLocation

    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 見守り相手の名前と現在の取得状態の表示
        Text(
            text = uiModel.partner.name,
            color = colorResource(ColorIds.partnerNameText),
            style = AppTypography.bold14
        )

        // The weighted spacer takes the free width, which pushes the info message to the right
        // edge of the row.
        Spacer(Modifier.weight(1f))

        val infoMessage = if(existLocation) {
            // The list is oldest first (the slider ends at the newest), so the last element is the
            // latest acquisition time; the isNotEmpty check above keeps last() from throwing.
            val latestTime = formatTimeToString(focusPartnerLocations.last().acquisitionDatetime)
            stringResource(StringIds.latestAcquisitionTime, latestTime)
        } else {
            stringResource(StringIds.noLocation)
        }
        Text(
            modifier = Modifier.padding(bottom = 16.dp),
            text = infoMessage,
            color = colorResource(ColorIds.infoMessageText),
            style = AppTypography.regular14,
        )
    }

    // The slider needs both a selected location and a non-empty list. If either is missing, only
    // the name row is shown, so FocusSlider never receives an empty list or a null selection.
    if(selectedPartnerLocation != null && existLocation) {
        // メイン表示部分
        FocusSlider(
            focusPartnerLocations,
            selectedPartnerLocation,
            onChangeSelectSliderInfo,
            onValueChangeFinished,
            showAccuracy = true,
            markerVisibility = false
        )
    }
}

/**
 * リロードボタン
 *
 * @param modifier ボタンの配置調整
 * @param partner 見守り相手のデータ
 * @param isDuringWatch 見守り相手を見守っているかのフラグ
 * @param isLoadingReloadButton ローディング表示フラグ
 * @param hasLocation ロケーション情報を持っているかのフラグ
 * @param onClick クリック時イベント
 */
@Composable
private fun ReloadButton(
    modifier: Modifier = Modifier,
    partner: BffPartner,
    isDuringWatch: Boolean,
    isLoadingReloadButton: Boolean,
    hasLocation: Boolean,
    onClick: () -> Unit
) {
    // While loading, the colour is always surface, whatever the platform. Otherwise, the V2, WEB
    // and UNKNOWN platforms also get surface. MAMORINO, AFP and V1_SMARTPHONE get a colour from
    // the watch state: for example, watching without a location gives watchingButton, and not
    // watching gives notWatchingButton whatever hasLocation is.
    val buttonBackgroundColor = if(isLoadingReloadButton) {
        MaterialTheme.colors.surface
    } else {
        when(partner.platform) {
            BffPlatform.V2_ANDROID, BffPlatform.V2_IOS, BffPlatform.V2_SMARTPHONE,
            BffPlatform.WEB, BffPlatform.UNKNOWN -> {
                MaterialTheme.colors.surface
            }
            BffPlatform.MAMORINO, BffPlatform.AFP, BffPlatform.V1_SMARTPHONE -> {
                when {
                    isDuringWatch && hasLocation -> {
                        colorResource(ColorIds.watchingWithLocationButton)
                    }
                    isDuringWatch -> colorResource(ColorIds.watchingButton)
                    else -> colorResource(ColorIds.notWatchingButton)
                }
            }
        }
    }

    // Only the button type depends on isSupported; the colour is still picked from the platform
    // branches above.
    if(BffPlatform.isSupported(partner.platform)) {
        // A supported platform gets the plain round refresh button. The watch state is not passed
        // to it, so only the background colour can reflect that state.
        RefreshFloatActionButton(
            isLoading = isLoadingReloadButton,
            modifier = modifier,
            containerColor = buttonBackgroundColor,
            onClick = onClick
        )
    } else {
        // An unsupported platform gets the extended button, which shows a text label and an icon
        // for the watch state.
        WatchFloatingActionButton(
            modifier = modifier,
            containerColor = buttonBackgroundColor,
            isLoading = isLoadingReloadButton,
            isDuringWatch = isDuringWatch,
            hasLocation = hasLocation,
            onClick = onClick,
        )
    }
}

/**
 * リロードボタンの見守り開始用FAB
 *
 * @param modifier ボタンの配置調整
 * @param containerColor FABの色
 * @param isLoading ローディング表示フラグ
 * @param isDuringWatch 見守り相手を見守っているかのフラグ
 * @param hasLocation ロケーション情報を持っているかのフラグ
 * @param onClick クリック時イベント
 */
@Composable
private fun WatchFloatingActionButton(
    modifier: Modifier = Modifier,
    containerColor: Color,
    isLoading: Boolean,
    isDuringWatch: Boolean,
    hasLocation: Boolean,
    onClick: () -> Unit,
) {
    // While loading, the label is dropped, expanded is false and thenIf fixes the width at 48dp.
    // The button therefore shrinks to a 48dp square holding only the spinner. When loading ends,
    // it expands back to icon plus label.
    ExtendedFloatingActionButton(
        text = {
            if(!isLoading) {
                Text(
                    text = stringResource(
                        if (isDuringWatch && hasLocation) {
                            // The label has three cases: watching with a location, watching
                            // without a location, and not watching. When not watching, hasLocation
                            // has no effect on the label.
                            StringIds.watchingWithLocation
                        } else if (isDuringWatch) {
                            StringIds.watchingWithoutLocation
                        } else {
                            StringIds.notWatching
                        }
                    ),
                    color = colorResource(
                        if (isDuringWatch && !hasLocation) {
                            ColorIds.watchingWithoutLocationText
                        } else {
                            ColorIds.watchButtonContent
                        }
                    ),
                    style = AppTypography.medium16
                )
            }
        },
        icon = {
            if (isLoading) {
                NoRippleCircularProgressIndicator()
            } else {
                Icon(
                    painter = painterResource(
                        if (isDuringWatch) {
                            DrawableIds.stopWatch
                        } else {
                            DrawableIds.startWatch
                        }
                    ),
                    contentDescription = "",
                    tint = colorResource(
                        if (isDuringWatch && !hasLocation) {
                            ColorIds.watchingWithoutLocationIcon
                        } else {
                            ColorIds.watchButtonContent
                        }
                    )
                )
            }
        },
        onClick = {
            if(!isLoading) {
                onClick()
            }
        },
        modifier = modifier
            .thenIf(isLoading, Modifier.width(48.dp))
            .height(48.dp),
        expanded = !isLoading,
        shape = RoundedCornerShape(28.dp),
        containerColor = containerColor
    )
}

/**
 * リロードボタンの再読み込みボタン
 *
 * @param modifier ボタンの配置調整
 * @param containerColor FABの色
 * @param isLoading ローディング表示フラグ
 * @param onClick クリック時イベント
 */
@Composable
private fun RefreshFloatActionButton(
    isLoading: Boolean,
    modifier: Modifier,
    containerColor: Color,
    onClick: () -> Unit,
) {
    // Fixed at 48dp, the same height as the extended watch button, so switching platforms does not
    // move the button's bottom edge. As with the watch button, clicks are ignored while isLoading
    // is true.
    FloatingActionButton(
        onClick = {
            if(!isLoading) {
                onClick()
            }
        },
        modifier = modifier.size(48.dp),
        backgroundColor = containerColor,
    ) {
        if(isLoading) {
            NoRippleCircularProgressIndicator()
        } else {
            Image(
                painter = painterResource(DrawableIds.refresh),
                contentDescription = "",
                modifier = Modifier.size(24.dp)
            )
        }
    }
}

/**
 * This has to be a composable because the yesterday branch calls stringResource. "Today" comes
 * from LocalDate.now() when the function runs, so the label only changes on recomposition.
 */
@Composable
private fun formatTimeToString(time: LocalDateTime): String {
    val currentDate = LocalDate.now()
    val yesterdayDate = currentDate.minusDays(1)
    val oneYearAgo = currentDate.minusYears(1)
    val date = time.toLocalDate()
    // The checks run in order. A time three days ago fails the first two checks and is after the
    // one-year-ago date, so it gets the month-day format. A time dated exactly one year ago is not
    // after that date, so it falls through to the format with the year. A date later than today
    // also passes isAfter and gets the month-day format.
    return when {
        date == currentDate -> time.format(DateTimePattern.Hmm_colon)
        date == yesterdayDate -> {
            stringResource(
                StringIds.yesterdayTime,
                time.format(DateTimePattern.Hmm_colon)
            )
        }
        date.isAfter(oneYearAgo) -> {
            time.format(DateTimePattern.MdHmm_with_unit_colon)
        }
        else -> {
            time.format(DateTimePattern.yyyyMdHmm_with_unit_colon)
        }
    }
}

/**
 * ローディング表示
 */
@Composable
private fun NoRippleCircularProgressIndicator() {
    // The empty clickable with no indication takes taps on the spinner without showing a ripple,
    // so a tap there does not reach the button around it. The interaction source is remembered so
    // the same one is reused across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    CircularProgressIndicator(
        modifier = Modifier
            .size(24.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {},
            ),
        color = colorResource(ColorIds.progressIndicator),
        strokeWidth = 2.dp,
    )
}

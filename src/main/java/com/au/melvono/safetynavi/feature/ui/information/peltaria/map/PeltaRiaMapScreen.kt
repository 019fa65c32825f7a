/*
 * Renders a search screen with a top app bar showing the search word, a bottom sheet with the
 * chosen spot, a radius slider and a decide button, and an optional alert dialog over both.
 * PeltaRiaMapScreen reads everything from PeltaRiaMapUiModel and sends every user action up
 * through its callbacks, so this code holds no state except the measured padding. SpotSheet picks
 * what to show from the search area and the loading flag, and passes the display of the spot to
 * SpotListItem and the radius input to PeltaRiaRadiusSlider. The heights of the top bar and the
 * sheet are measured after layout and reported together as one MapPadding.
 */
package com.au.melvono.safetynavi.feature.ui.information.peltaria.map

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui2.CommonButton
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import dialog.commonAlertDialog
import app.ui.layout.BottomElevatedBox
import format.NumberFormatter
import kotlin.math.roundToInt
import app.ui.list.CommonListItem
import ui.compose.loading.AnimatedLoadingBox
import resource.R
import app.peltaria.ui.PeltaRiaTopAppBar
import app.uicommon.slider.CommonSlider
import app.ui.compose.AppTypography

@Composable
fun PeltaRiaMapScreen(
    uiModel: PeltaRiaMapUiModel,
    onClickPeltaRiaTextField: () -> Unit,
    onClickNavigationIcon: () -> Unit,
    onChangeRadius: (Float) -> Unit,
    onClickDecideButton: () -> Unit,
    onChangeMapPartsPadding: (MapPadding) -> Unit,
) {
    Box(modifier = Modifier.systemBarsPadding()) {
        Column {
            // Both measurement callbacks copy from this one value, so each update keeps the other
            // edge's last height. For example, if the top bar measures 120 px and then the sheet
            // measures 400 px, the second report carries top 120 and bottom 400. It starts as
            // MapPadding.zeroPixel until the first layout pass.
            var partsPadding by rememberSaveable { mutableStateOf(MapPadding.zeroPixel) }
            PeltaRiaTopAppBar(
                // Reports the heights of the top bar and the sheet so the map keeps its parts clear of them.
                modifier = Modifier.onGloballyPositioned {
                    // onGloballyPositioned can fire on every layout or position change, so
                    // onChangeMapPartsPadding may be called many times with the same values.
                    partsPadding = partsPadding.copy(topPx = it.size.height.toFloat())
                    onChangeMapPartsPadding(partsPadding)
                },
                text = uiModel.word,
                enabled = false,
                onClick = onClickPeltaRiaTextField,
                onChangeTextFieldValue = {},
                onSearch = {},
                onClickNavigationIcon = onClickNavigationIcon
            )
            // The weighted spacer takes all the free height in the column, which pushes the sheet
            // to the bottom and leaves the space between the bar and the sheet empty.
            Spacer(modifier = Modifier.weight(1f))
            Column(
                modifier = Modifier.onGloballyPositioned {
                    partsPadding = partsPadding.copy(bottomPx = it.size.height.toFloat())
                    onChangeMapPartsPadding(partsPadding)
                }
            ) {
                SpotSheet(
                    area = uiModel.searchArea,
                    radius = uiModel.selectedRadiusMeter,
                    isLoading = uiModel.isLoading,
                    onChangeRadius = onChangeRadius,
                    onClickDecideButton = onClickDecideButton
                )
            }
        }
        // The dialog is placed in the outer Box after the column, so it is drawn above the bar and
        // the sheet whenever the model holds a dialog.
        if (uiModel.dialogUiModel != null) {
            commonAlertDialog(uiModel.dialogUiModel)
        }
    }
}

@Composable
private fun SpotSheet(
    modifier: Modifier = Modifier,
    area: BffSearchArea?,
    radius: Float,
    isLoading: Boolean,
    onChangeRadius: (Float) -> Unit,
    onClickDecideButton: () -> Unit
) {
    Surface(
        modifier = modifier.background(MaterialTheme.colors.surface),
        elevation = 8.dp
    ) {
        // poi is null both when there is no search area and when the area has no centre POI. Both
        // cases show the no-spot text and turn off the decide button.
        val poi = area?.centerPoi
        Column {
            // animateContentSize animates the height change when the slider appears or when the
            // loading placeholder is swapped for the title and subtitle.
            Column(modifier = Modifier.animateContentSize(animationSpec = tween())) {
                SpotListItem(isLoading, poi)
                // The slider is shown only once a search area exists. Before that, the radius
                // value is not displayed at all.
                if (area != null) {
                    PeltaRiaRadiusSlider(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(bottom = 24.dp),
                        radius = radius,
                        isLoading = isLoading,
                        onChangeRadius = onChangeRadius
                    )
                }
            }
            BottomElevatedBox {
                // The button needs a resolved POI and no load in progress. This prevents deciding
                // while the area is still being fetched.
                CommonButton(
                    modifier = Modifier
                        .padding(horizontal = 48.dp, vertical = 16.dp)
                        .fillMaxWidth(),
                    text = stringResource(R.string.spot_search_decide),
                    enabled = poi != null && !isLoading,
                    onClick = onClickDecideButton
                )
            }
        }
    }
}

@Composable
private fun SpotListItem(isLoading: Boolean, poi: Poi?) {
    CommonListItem(
        modifier = Modifier.padding(vertical = 8.dp),
        text = {
            if (isLoading) {
                // While loading, a fixed 20 dp animated bar takes the place of the title, and the
                // subtitle slot is left out entirely.
                AnimatedLoadingBox(
                    Modifier
                        .padding(vertical = 12.dp)
                        .fillMaxWidth()
                        .height(20.dp)
                        .clip(RoundedCornerShape(4.dp))
                )
            } else {
                // The title depends on the POI kind. An address gets a fixed label and keeps its
                // own name for the subtitle, while a spot shows its name here.
                val text = when (poi) {
                    is Poi.Address -> stringResource(R.string.spot_search_address_title)
                    is Poi.Spot -> poi.name
                    null -> stringResource(R.string.spot_search_no_spot_title)
                }
                Text(text = text)
            }
        },
        subText = if (!isLoading) {
            {
                // For a spot, a missing address name becomes an empty string, so the subtitle row
                // still renders, but with no text.
                val text = when (poi) {
                    is Poi.Address -> poi.name
                    is Poi.Spot -> poi.addressName.orEmpty()
                    null -> stringResource(R.string.spot_search_no_spot_description)
                }
                Text(text = text)
            }
        } else {
            null
        }
    )
}

@Composable
private fun PeltaRiaRadiusSlider(
    modifier: Modifier = Modifier,
    radius: Float,
    isLoading: Boolean,
    onChangeRadius: (Float) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .border(
                1.dp,
                colorResource(R.color.spot_search_radius_slider_border),
                RoundedCornerShape(8.dp)
            )
            .padding(vertical = 12.dp)
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.spot_search_radius_title),
                style = AppTypography.body
            )
            // The current radius is rounded before formatting. For example, 123.6f becomes 124 and
            // is then passed to NumberFormatter.
            Text(
                text = stringResource(
                    R.string.spot_search_radius_meter_format,
                    NumberFormatter.format(radius.roundToInt())
                ),
                style = AppTypography.body.copy(color = colorResource(R.color.spot_search_radius_value))
            )
        }
        // The slider reports raw, unrounded floats between 50 and 2000 to onChangeRadius. Rounding
        // is done only for the label above.
        CommonSlider(
            modifier = Modifier.padding(horizontal = 12.dp),
            value = radius,
            onValueChange = onChangeRadius,
            enabled = !isLoading,
            valueRange = 50f..2000f
        )
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // These two captions show the ends of the slider's valueRange. If the range changes,
            // both the captions and the valueRange must be changed together.
            Text(
                text = stringResource(R.string.spot_search_radius_meter_format, 50f.roundToInt().toString()),
                style = AppTypography.caption
            )
            Text(
                text = stringResource(
                    R.string.spot_search_radius_meter_format,
                    NumberFormatter.format(2000f.roundToInt())
                ),
                style = AppTypography.caption
            )
        }
    }
}

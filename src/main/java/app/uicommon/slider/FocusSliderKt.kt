/*
 * Renders a bordered panel for stepping through a partner's location history. A header row shows
 * the time, accuracy icon, address and optional battery level of the chosen location, a slider
 * below gives each list entry one whole-number position, and a footer labels the first and last
 * times. The selection lives with the caller: moving the slider reports a location through
 * onChangeSelectSliderInfo, and the thumb only moves once the caller passes that location back as
 * selectedPartnerLocation.
 */
package app.uicommon.slider

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.addresstext.AddressText
import app.icon.BatteryIcon
import app.resource.ColorResources
import res.IconResources
import res.ResourceIds
import app.ui.compose.AppTypography
import app.uicommon.ext.getAccuracyDescriptionRes
import app.util.DateTimePattern
import app.util.format
import app.util.indexOfOrDefault
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation
import com.au.melvono.safetynavi.domainmodel.partner.Accuracy
import kotlinx.collections.immutable.ImmutableList
import kotlin.math.roundToInt

@Composable
fun FocusSlider(
    partnerLocationList: ImmutableList<BffLocation>,
    selectedPartnerLocation: BffLocation,
    onChangeSelectSliderInfo: (BffLocation) -> Unit,
    onValueChangeFinished: () -> Unit,
    showAccuracy: Boolean,
    markerVisibility: Boolean,
    enabled: Boolean = true,
) {
    val lastIndex = partnerLocationList.size - 1
    // The index comes from indexOfOrDefault with lastIndex as the default, and it feeds both the
    // header row and the slider value, so the header and the thumb always show the same entry.
    val lastValue = partnerLocationList.indexOfOrDefault(selectedPartnerLocation, lastIndex)
    // Material's steps counts the stops between the two ends, so lastIndex - 1 makes every whole
    // index a stop: five locations give lastIndex 4, steps 3 and stops 0, 1, 2, 3, 4.
    // coerceAtLeast keeps it at 0 for a single location.
    val stepSize = (lastIndex - 1).coerceAtLeast(0)
    // With one location there is nothing to slide between, so the slider is disabled and the
    // footer shows placeholders instead of times.
    val sliderEnabled = partnerLocationList.size != 1
    // markerVisibility is passed in as the filtered-mode flag of getAccuracyText.
    val accuracyDescriptionRes = getAccuracyText(
        partnerLocationList,
        selectedPartnerLocation,
        selectedPartnerLocation.accuracy,
        showAccuracy,
        markerVisibility
    )

    Box(
       modifier = Modifier
           .background(color = MaterialTheme.colors.surface)
           .padding(
               start = 16.dp,
               end = 16.dp,
               bottom = 24.dp
           )
           .fillMaxWidth()
           .border(
               width = 1.dp,
               color = colorResource(id = ColorResources.border),
               shape = RoundedCornerShape(8.dp)
           )
    ) {
        Column {
            Row(
                modifier = Modifier
                    .padding(start = 8.dp, top = 12.dp, end = 12.dp)
                    .height(56.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = partnerLocationList[lastValue].acquisitionDatetime.format(DateTimePattern.Hmm_colon),
                    style = AppTypography.regular14
                )
                // contentDescription is null, so accessibility services skip the accuracy icon.
                Image(
                    painter = painterResource(id = accuracyDescriptionRes),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .size(24.dp)
                )
                AddressText(
                    Modifier
                        .weight(1f)
                        .padding(start = 4.dp),
                    partnerLocationList[lastValue].addressName,
                    enabled
                )
                // The battery icon is left out entirely when the location has no battery level.
                partnerLocationList[lastValue].battery?.let {
                    BatteryIcon(
                        modifier = Modifier.padding(start = 8.dp),
                        level = it
                    )
                }
            }
            // The slider's float is rounded to the nearest index before the lookup, so 2.6 selects
            // entry 3; the range 0..lastIndex keeps the rounded value inside the list.
            CommonSlider(
                modifier = Modifier.padding(start = 12.dp, top = 8.dp, end = 12.dp),
                value = lastValue.toFloat(),
                onValueChange = { newValue ->
                    //スライダーを動かした際
                    onChangeSelectSliderInfo(partnerLocationList[newValue.roundToInt()])
                },
                enabled = sliderEnabled,
                valueRange = 0f..lastIndex.toFloat(),
                steps = stepSize,
                onValueChangeFinished = onValueChangeFinished
            )
            // TimeStamp receives sliderEnabled, so the end labels show times exactly when the
            // slider can move.
            TimeStamp(sliderEnabled, partnerLocationList)
        }
    }
}

@Composable
private fun TimeStamp(showTimeStamp: Boolean, partnerLocationList: ImmutableList<BffLocation>) {
    Row(
        modifier = Modifier.padding(
            start = 0.dp,
            top = 0.dp,
            end = 0.dp,
            bottom = 16.dp
        )
    ) {
        // The left label shows the first entry's time and the right label the last entry's time;
        // both fall back to the same placeholder string.
        Text(
            text = if(showTimeStamp){
                partnerLocationList.first().acquisitionDatetime.format(DateTimePattern.Hmm_colon)
            } else {
                stringResource(id = ResourceIds.timeStampPlaceholder)
            },
            modifier = Modifier.padding(start = 12.dp),
            style = AppTypography.regular10
        )
        // The weighted spacer pushes the second label to the row's right edge, under the slider's
        // end.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = if(showTimeStamp){
                partnerLocationList.last().acquisitionDatetime.format(DateTimePattern.Hmm_colon)
            } else {
                stringResource(id = ResourceIds.timeStampPlaceholder)
            },
            modifier = Modifier.padding(start = 0.dp, end = 12.dp),
            style = AppTypography.regular10
        )
    }
}

/**
 * Chooses the icon resource for the selected location's accuracy, giving the first and last
 * entries of the list position-specific variants so the endpoints stand out.
 */
private fun getAccuracyText(
    partnerLocationList: List<BffLocation>,
    targetLocation: BffLocation,
    targetAccuracy: Accuracy,
    showAccuracy: Boolean,
    isFilteredMode: Boolean,

): Int {
    // In filtered mode a single location takes the plain icon; this check must come first, because
    // a one-item list's only entry would otherwise match the first-entry branch.
    if (isFilteredMode && partnerLocationList.size == 1) {
        return targetAccuracy.getAccuracyDescriptionRes()
    }

    // The first and last locations get their own icons
    return when {
        // The first entry's icon does not depend on showAccuracy. Matching uses equality, so any
        // entry equal to the first location also gets this icon.
        partnerLocationList.isNotEmpty() && targetLocation == partnerLocationList.first() -> {
            when (targetAccuracy) {
                Accuracy.HIGH -> IconResources.firstAccuracyHigh
                Accuracy.MIDDLE -> IconResources.firstAccuracyMiddle
                Accuracy.LOW -> IconResources.firstAccuracyLow
            }
        }

        // The last-entry icon needs showAccuracy, and without it the last entry falls through to
        // the plain icon. For a single location outside filtered mode the first branch already
        // wins, so a single LOW location gives firstAccuracyLow.
        partnerLocationList.isNotEmpty() && targetLocation == partnerLocationList.last() && showAccuracy -> {
            when (targetAccuracy) {
                Accuracy.HIGH -> IconResources.lastAccuracyHigh
                Accuracy.MIDDLE -> IconResources.lastAccuracyMiddle
                Accuracy.LOW -> IconResources.lastAccuracyLow
            }
        }

        else -> targetAccuracy.getAccuracyDescriptionRes()
    }
}

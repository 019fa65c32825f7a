/*
 * Shows a read-only detail view of one spot notification setting, inside a scaffold whose top bar
 * has a back button and an edit action. The content stacks a name row (partner icon, notification
 * name, partner name) above a bordered area row (center point and search radius). The area row
 * hands its center point to the address row, which picks its text by the point's kind. All data
 * comes from the passed ui model and the screen holds no state of its own. On each layout pass the
 * measured content height plus the top bar height goes to the caller.
 */
package com.au.melvono.safetynavi.feature.ui.information.spot.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.au.melvono.safetynavi.R
import app.topbar.CommonTopAppBar
import app.topbar.CommonTopAppBarUiModel
import app.ui.compose.AppTypography
import app.uicommon.ext.iconLabelRes
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import java.text.NumberFormat
import java.util.Locale

/**
 * Callers should expect onChangeContentsHeight to fire many times with the same value, because it
 * runs whenever the content's layout coordinates change, not only when the height changes.
 */
@Composable
fun InformationSpotDetailScreen(
    uiModel: InformationSpotDetailUiModel,
    onClickBackButton: () -> Unit,
    onClickEditButton: () -> Unit,
    onChangeContentsHeight: (Int) -> Unit,
) {
    Scaffold(
        topBar = {
            CommonTopAppBar(
                uiModel = CommonTopAppBarUiModel(
                    title = stringResource(R.string.information_spot_detail_title),
                    navigationIcon = painterResource(R.drawable.ic_back),
                ),
                onNavigationClick = onClickBackButton,
            ) {
                // The edit icon sets contentDescription to null, so this button has no spoken
                // label.
                IconButton(onClick = onClickEditButton) {
                    Icon(
                        painter = painterResource(R.drawable.ic_edit),
                        contentDescription = null,
                    )
                }
            }
        },
        backgroundColor = Color.White,
    ) { scaffoldPadding ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(scaffoldPadding)
                .shadow(6.dp)
                .background(MaterialTheme.colors.surface),
        ) {
            // Reported height also includes this dimension, converted to pixels
            val extraHeight = with(LocalDensity.current) {
                // toPx gives a Float and toInt truncates it, so 55dp at density 1.5 (82.5px) adds
                // 82.
                dimensionResource(R.dimen.top_bar_height).toPx()
            }.toInt()
            Column(
                modifier = Modifier
                    .onGloballyPositioned {
                        // onGloballyPositioned comes before padding in the chain, so the measured
                        // size includes the 8dp top and bottom padding.
                        onChangeContentsHeight(it.size.height + extraHeight)
                    }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The name row sits above the area row; the height reported above covers both
                // rows.
                SettingNameRow(uiModel.spotSetting)
                SettingAreaRow(uiModel.spotSetting)
            }
        }
    }
}

@Composable
private fun SettingAddressRow(poi: Poi) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A Spot shows its name and optional address, and an Address shows a fixed title and its
        // name. Any other Poi kind falls to the else branch and leaves this column empty.
        when (poi) {
            is Poi.Spot -> {
                Text(
                    text = poi.name, fontSize = 16.sp,
                    color = colorResource(R.color.function)
                )
                // When addressName is null the second, smaller line is left out.
                poi.addressName?.let {
                    Text(
                        text = it, fontSize = 12.sp,
                        color = colorResource(R.color.additional_information)
                    )
                }
            }
            is Poi.Address -> {
                Text(
                    text = stringResource(R.string.spot_detail_address_title),
                    style = AppTypography.medium14,
                )
                // An empty address name shows only the title, with no blank text line under it.
                if (poi.name.isNotEmpty()) {
                    Text(
                        text = poi.name,
                        style = AppTypography.regular16,
                        color = colorResource(R.color.additional_information)
                    )
                }
            }
            else -> Unit
        }
    }
}

/**
 * Draws the search area as a bordered card: an area icon, the center point from SettingAddressRow,
 * and the radius below it.
 */
@Composable
private fun SettingAreaRow(setting: BffSpotSetting) {
    // Modifier order decides the spacing: the first padding is an 8dp margin outside the border,
    // and the last padding spaces the content inside the border.
    Row(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .border(1.dp, colorResource(R.color.border), RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_spot_area),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 16.dp)
                .size(24.dp),
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SettingAddressRow(setting.searchArea.centerPoi)

            // The radius is formatted with the device's default locale, so grouping separators
            // follow that locale: 1500 becomes "1,500" in a US locale and "1.500" in a German one.
            val num =
                NumberFormat.getNumberInstance(Locale.getDefault())
                    .format(setting.searchArea.radiusMeter)
            // The formatted number fills the argument of the spot_detail_radius string resource,
            // so any unit text comes from that resource.
            Text(
                stringResource(R.string.spot_detail_radius, num),
                modifier = Modifier.padding(top = 8.dp),
                fontSize = 12.sp,
                color = colorResource(R.color.additional_information)
            )
        }
    }
}

/**
 * Shows the setting's identity: a 40dp partner icon next to the notification name and, in smaller
 * grey text, the partner's name.
 */
@Composable
private fun SettingNameRow(setting: BffSpotSetting) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The partner icon is mapped to a local drawable through iconLabelRes.
        Image(
            painter = painterResource(setting.partnership.partner.icon.iconLabelRes()),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 16.dp)
                .size(40.dp),
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = setting.notificationName,
                fontSize = 18.sp,
                color = colorResource(R.color.function)
            )
            // The partner name comes from the same partnership.partner object as the icon, so the
            // icon and the name always describe the same partner.
            Text(
                text = setting.partnership.partner.name,
                fontSize = 12.sp,
                color = colorResource(R.color.additional_information)
            )
        }
    }
}

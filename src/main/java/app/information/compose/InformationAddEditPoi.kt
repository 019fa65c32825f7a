/*
 * Renders a header followed by one clickable list row that summarises a search area. The title
 * line names the area's centre point, and the secondary lines give address detail and the radius.
 * When area is null, the row shows only a not-set title. Every row ends with an arrow.
 */
package app.information.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import res.ColorIds
import app.res.StringIds
import app.text.TextFormatter
import app.ui.list.CommonListArrow
import app.ui.list.CommonListItem
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.poi.Poi

@Composable
fun InformationAddEditPoi(
    modifier: Modifier = Modifier,
    headerTitle: String,
    area: BffSearchArea?,
    onClick: () -> Unit,
) {
    Column(modifier = modifier.background(color = MaterialTheme.colors.background)) {

        InformationHeader(headerTitle)

        // The whole row is clickable and calls onClick, whether or not an area is set.
        CommonListItem(
            modifier = Modifier.clickable { onClick() },
            text = {
                if (area == null) {
                    // With no area, this fixed title is the only text; the subtext below is null.
                    Text(text = stringResource(id = StringIds.areaNotSetTitle))
                } else {
                    // Only a Spot shows its own name as the title; every other kind of centre
                    // point shares one generic title string.
                    Text(
                        text = when (val poi = area.centerPoi) {
                            is Poi.Spot -> poi.name
                            else -> stringResource(id = StringIds.nonSpotTitle)
                        }
                    )
                }
            },
            subText = if (area == null) {
                null
            } else {
                {
                    Column {
                        // The first secondary line depends on the centre point's type. A Spot
                        // shows its address name, and an Address shows its name only when that
                        // name is non-empty. Any other type adds nothing, which leaves the radius
                        // line alone.
                        when (val poi = area.centerPoi) {
                            is Poi.Spot -> {
                                // A null addressName still produces a Text, just an empty one,
                                // whereas an Address with an empty name gets no line at all.
                                Text(
                                    text = poi.addressName ?: "",
                                    color = colorResource(id = ColorIds.secondaryText),
                                )
                            }
                            is Poi.Address ->
                                if (poi.name.isNotEmpty())
                                    Text(
                                        text = poi.name,
                                        color = colorResource(id = ColorIds.secondaryText),
                                    )
                            else -> { }
                        }
                        // Once an area exists, this radius line is always shown, formatted through
                        // TextFormatter and placed into the radiusFormat string.
                        Text(
                            text = stringResource(
                                id = StringIds.radiusFormat,
                                TextFormatter.formatNumber(area.radiusMeter)
                            ),
                            modifier = Modifier
                                .padding(top = 8.dp),
                            color = colorResource(id = ColorIds.secondaryText),
                        )
                    }
                }
            },
            trailingContent = { CommonListArrow() },
        )
    }
}

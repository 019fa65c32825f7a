/*
 * Shows a fixed-height, bordered, rounded, clickable row with a decorative icon, a title and an
 * optional subtitle, all taken from app resources. The whole row is one click target that calls
 * onClickRow; hideSubtitle drops the second line, and the content stays vertically centered either
 * way.
 */
package ralnovik

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import res.AppColors
import res.IconResources
import res.ResourceIds
import app.ui.compose.AppTypography

/**
 * Used as the corner radius for the clip, border and background shapes, not as padding.
 */
private val RowPadding = 12.dp

@Composable
fun RegistrationPartnerRow(
    modifier: Modifier = Modifier,
    hideSubtitle: Boolean,
    onClickRow: () -> Unit,
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(RowPadding))
            .clickable(
                onClick = onClickRow
            )
            .border(
                width = 1.dp,
                colorResource(id = AppColors.border),
                shape = RoundedCornerShape(RowPadding)
            )
            .fillMaxWidth()
            .height(64.dp)
            .background(colorResource(id = AppColors.background), shape = RoundedCornerShape(RowPadding))
            .padding(horizontal = 12.dp, vertical = 0.dp),
        contentAlignment = Alignment.CenterStart
    ) {

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Image(
                painter = painterResource(id = IconResources.registrationPartner),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 12.dp)
                    .size(48.dp)
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = ResourceIds.registrationPartnerTitle),
                    color = colorResource(id = AppColors.text),
                    style = AppTypography.medium16
                )

                // With the subtitle hidden the column holds one line, and the Box's CenterStart
                // alignment keeps it vertically centered.
                if (!hideSubtitle) {
                    Text(
                        text = stringResource(id = ResourceIds.registrationPartnerSubtitle),
                        color = colorResource(id = AppColors.text),
                        style = AppTypography.regular12
                    )
                }
            }
        }
    }
}

/*
 * Draws a rounded, bordered field with the selected partner's name and a drop-down arrow, and
 * tapping it opens or closes a menu that lists every entry of partnerInfoList. Choosing an entry
 * hands that partnership to onSelectedPartner and closes the menu. The field never changes the
 * shown name itself, so the caller must pass the chosen partner back in as selectedPartner.
 * Whether the menu is open is kept only in local remembered state.
 */
package app.information.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import res.AppColors
import app.ui.compose.AppTypography

@Composable
fun InformationPartnerSelectDropDown(
    modifier: Modifier = Modifier,
    selectedPartner: BffPartnership,
    partnerInfoList: List<BffPartnership>,
    onSelectedPartner: (BffPartnership) -> Unit,
) {
    // True while the menu is open. remember keeps it across recompositions, and it starts closed.
    var isEnable by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(24.dp)

    // clip comes before clickable so the ripple stays inside the rounded shape. padding comes
    // after clickable, so the padded area can also be tapped.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .border(
                BorderStroke(
                    1.dp,
                    colorResource(AppColors.dropDownBorder),
                ),
                shape,
            )
            .clickable { isEnable = !isEnable }
            .padding(horizontal = 24.dp, vertical = 12.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The 36.dp end padding keeps long names from running under the arrow icon aligned at
        // CenterEnd.
        Text(
            text = selectedPartner.partner.name,
            modifier = Modifier.padding(end = 36.dp),
            style = AppTypography.regular18,
        )

        Icon(
            imageVector = Icons.Filled.ArrowDropDown,
            contentDescription = "",
            modifier = Modifier.align(alignment = Alignment.CenterEnd),
        )

        // The menu is anchored to this Box. An outside tap or a back press closes it through
        // onDismissRequest.
        DropdownMenu(
            expanded = isEnable,
            onDismissRequest = { isEnable = false }
        ) {
            partnerInfoList.forEach {
                // The callback runs before the menu closes. An empty partnerInfoList gives an open
                // menu with no items.
                DropdownMenuItem(
                    onClick = {
                        onSelectedPartner(it)
                        isEnable = false
                    }
                ) {
                    Text(
                        text = it.partner.name,
                        style = AppTypography.regular18,
                    )
                }
            }
        }
    }
}

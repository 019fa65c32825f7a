/*
 * Shows a list header whose title is bold 16 text in the header colour.
 */
package app.information.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import res.ColorIds
import app.ui.compose.AppTypography
import app.ui.list.CommonListHeader

@Composable
fun InformationHeader(text: String) {
    CommonListHeader(title = {
        Text(
            text = text,
            style = AppTypography.bold16.copy(color = colorResource(id = ColorIds.headerText))
        )
    })
}

/*
 * Draws a small back button built on a Material Button that uses the surface colours. Inside it, a
 * centred row holds a 20dp back icon and a label 8dp to its right. The caller's onClick is passed
 * straight to the button.
 */
package app.uicommon.backbutton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.compose.AppTypography
import res.IconResources
import res.ResourceIds

/**
 * バックボタンのUI.
 */
@Composable
fun BackButton(onClick: ( ) -> Unit) {
  // Padding comes before size, so the 16dp start and top inset sits outside the 40dp button. The
  // 28dp corner radius is more than half of 40dp, so RoundedCornerShape clamps it to 20dp and the
  // button is drawn as a circle.
  Button(
    onClick = onClick,
    modifier = Modifier
      .padding(start = 16.dp, top = 16.dp)
      .size(40.dp),
    shape = RoundedCornerShape(28.dp),
    colors = ButtonDefaults.buttonColors(
      backgroundColor = MaterialTheme.colors.surface,
      contentColor = MaterialTheme.colors.onSurface,
    )
  ) {
    // Centring on both axes keeps the icon and label together as one group in the middle of the
    // button.
    Row(horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.CenterVertically) {
      Icon(
        painter = painterResource(id = IconResources.backIcon),
        contentDescription = stringResource(id = ResourceIds.backIconDescription), // accessibilityテキストが必要
        modifier = Modifier.size(20.dp),
      )
      Text(
        text = stringResource(id = ResourceIds.backLabel),
        modifier = Modifier.padding(start = 8.dp),
        style = AppTypography.medium14
      )
    }
  }
}

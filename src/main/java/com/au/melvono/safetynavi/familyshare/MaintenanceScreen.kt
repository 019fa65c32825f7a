/*
 * Shows a maintenance notice: a full-screen tinted surface centres a rounded card that holds the
 * error's title above its body text. The public MaintenanceScreen only forwards its
 * MaintenanceError to the private content composable, so callers never touch the layout itself.
 */
package com.au.melvono.safetynavi.familyshare

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ui.compose.AppTypography
import com.au.melvono.safetynavi.domainmodel.net.MaintenanceError

@Composable
private fun MaintenanceScreenContent(error: MaintenanceError) {
    // The surface uses the black_25 colour resource and spans the whole screen through the Box
    // below, with the card drawn on top of it.
    Surface(color = colorResource(id = R.color.black_25)) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Modifier order matters here: the 32dp padding applied before background insets the
            // card from the screen edges, while the 24dp padding applied after it spaces the text
            // inside the coloured rounded area. Swapping them would change which region gets
            // painted.
            Column(
                modifier = Modifier
                    .padding(32.dp)
                    .background(
                        shape = RoundedCornerShape(28.dp),
                        color = MaterialTheme.colors.background,
                    )
                    .padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = error.title,
                    style = AppTypography.regular20,
                )
                // The 16dp top padding keeps the body text apart from the title.
                Text(
                    text = error.body,
                    modifier = Modifier.padding(top = 16.dp),
                    style = AppTypography.regular16,
                )
            }
        }
    }
}

@Composable
fun MaintenanceScreen(
    error: MaintenanceError
) {
    MaintenanceScreenContent(error = error)
}

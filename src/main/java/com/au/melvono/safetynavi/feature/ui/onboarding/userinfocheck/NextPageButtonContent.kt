/*
 * Renders the 16 sp "次のページ" label for a button row; being private, it is callable only within this
 * file.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.userinfocheck

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
private fun RowScope.NextPageButtonContent() {
    Text(
        text = "次のページ",
        fontSize = 16.sp
    )
}

/*
 * Defines a private composable lambda that draws a circular progress spinner centered across the
 * full available width.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.partnerregister

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

private val content: @Composable () -> Unit = {
  Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
    // The color comes from the surrounding MaterialTheme, so the spinner follows whichever theme
    // wraps the caller.
    CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
  }
}

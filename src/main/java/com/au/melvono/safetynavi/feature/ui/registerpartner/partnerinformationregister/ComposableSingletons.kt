/*
 * Holds one composable lambda that draws the screen_icon drawable as an Icon with an empty content
 * description.
 */
package com.au.melvono.safetynavi.feature.ui.registerpartner.partnerinformationregister

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import resources.R

internal object ComposableSingletons {
  private val composableLambda: @Composable (() -> Unit) =
      @Composable {
          Icon(painter = painterResource(R.drawable.screen_icon), contentDescription = "")
      }

  /**
   * Read-only access to the single stored lambda, so every caller gets the same instance.
   */
  public val lambda: @Composable (() -> Unit)
      get() = composableLambda
}

/*
 * Holds one shared composable lambda that draws an icon from a drawable resource, with its content
 * description taken from a string resource.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.addedit

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import res.DrawableIds
import app.res.StringIds

object ComposableSingletons {
  /**
   * Being a property of an object, the lambda is created once and every caller gets that same
   * instance.
   */
  val timer_add_edit_preview_content:
      @Composable
      () -> Unit = @Composable {
    Icon(
      painter = painterResource(DrawableIds.icon),
      contentDescription = stringResource(StringIds.iconDescription),
    )
  }

}

/*
 * Builds the navigation action to the web view destination and packs its argument into a Bundle
 * under the key inputArg. Callers can only get it through toWebView, because the action class is
 * private.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.support

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.au.melvono.safetynavi.uicommon.parameter.web.WebViewInputArg
import java.io.Serializable
import navigation.NavigationIds

class MyPageSupportFragmentDirections {
  private data class ToWebView(
    private val inputArg: WebViewInputArg,
  ) : NavDirections {
    public override val actionId: Int = NavigationIds.toWebView

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Checked each time arguments is read: Parcelable is preferred over Serializable, and an
        // argument type that is neither makes the getter throw.
        if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
          result.putParcelable("inputArg", this.inputArg as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
          result.putSerializable("inputArg", this.inputArg as Serializable)
        } else {
          throw UnsupportedOperationException("${WebViewInputArg::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun toWebView(inputArg: WebViewInputArg): NavDirections = ToWebView(inputArg)
  }
}

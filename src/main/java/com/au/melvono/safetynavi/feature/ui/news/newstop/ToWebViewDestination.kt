/*
 * Builds navigation directions to the web view screen for a WebViewInputArg. The public factory
 * returns a private NavDirections implementation, so callers see only the interface. Its action id
 * comes from the navigation resources, and its argument bundle is rebuilt on each read, placing
 * the argument under the key "inputArg".
 */
package com.au.melvono.safetynavi.feature.ui.news.newstop

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.au.melvono.safetynavi.uicommon.parameter.web.WebViewInputArg
import java.io.Serializable
import navigation.R

class ToWebViewDestination {

    companion object {
        fun toWebView(inputArg: WebViewInputArg): NavDirections = ToWebView(inputArg)
    }

    private data class ToWebView(val inputArg: WebViewInputArg) : NavDirections {
        override val actionId: Int = R.id.toWebView

        // The argument is stored as Parcelable when possible, otherwise as Serializable.
        override val arguments: Bundle
            get() = Bundle().apply {
                inputArg.let {
                    // The test uses the declared type, not the runtime object, so every instance
                    // takes the same branch.
                    if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                        putParcelable("inputArg", it as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                        putSerializable("inputArg", it as Serializable)
                    } else {
                        throw UnsupportedOperationException(
                            "${WebViewInputArg::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }
            }
    }
}

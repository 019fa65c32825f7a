/*
 * Converts a `WebViewFragmentArgs` to and from a navigation `Bundle` under the single key
 * "inputArg". `toBundle` checks at runtime which interface `WebViewInputArg` implements and stores
 * the value as Parcelable or Serializable to match. `fromBundle` sets the class loader, requires
 * the key to be present, and casts the stored value back.
 */
package com.au.melvono.safetynavi.feature.ui.web

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.au.melvono.safetynavi.uicommon.parameter.web.WebViewInputArg
import java.io.Serializable

data class WebViewFragmentArgs(
    val inputArg: WebViewInputArg
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
            result.putParcelable("inputArg", this.inputArg as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                throw UnsupportedOperationException(
                    WebViewInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            result.putSerializable("inputArg", this.inputArg as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            // Using this class's loader lets the bundle find the `WebViewInputArg` class when it
            // reads the stored value.
            bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("inputArg")) {
                throw IllegalArgumentException(
                    "Required argument \"inputArg\" is missing and does not have an" +
                            " android:defaultValue"
                )
            }
            if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java) ||
                Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)
            ) {
                // If the key is present but holds null, this throws rather than building args with
                // a null `inputArg`.
                val inputArg = bundle["inputArg"] as WebViewInputArg?
                    ?: throw IllegalArgumentException(
                        "Argument \"inputArg\" is marked as non-null but was passed a null value."
                    )
                return WebViewFragmentArgs(inputArg)
            } else {
                throw UnsupportedOperationException(
                    WebViewInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
    }
}

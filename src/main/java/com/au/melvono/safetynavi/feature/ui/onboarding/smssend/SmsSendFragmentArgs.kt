package com.au.melvono.safetynavi.feature.ui.onboarding.smssend

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Arguments for this screen: the phone number the SMS was sent to (required, never null).
 */
data class SmsSendFragmentArgs(
    val phoneNumber: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SmsSendFragmentArgs =
            SmsSendFragmentArgs(requireNotNull(bundle.getString("phoneNumber")) { "Required argument \"phoneNumber\" is missing" })

        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SmsSendFragmentArgs =
            SmsSendFragmentArgs(requireNotNull(savedStateHandle.get<String>("phoneNumber")) { "Required argument \"phoneNumber\" is missing" })
    }
}

/*
 * Creates a false Boolean state that the name screen uses as the starting value of hasError.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.userSettingName

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object FalseFlagStateFactory : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}

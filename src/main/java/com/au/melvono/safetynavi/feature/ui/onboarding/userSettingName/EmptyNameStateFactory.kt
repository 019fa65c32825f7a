/*
 * Creates the empty text state rememberSaveable starts the name field with when nothing was saved.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.userSettingName

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object EmptyNameStateFactory : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}

/*
 * Builds the navigation action from the name step to the icon step, carrying the name as the
 * "userName" string argument. The private constructor and private data class leave the companion
 * factory as the only way to create it.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.userSettingName

import android.os.Bundle
import androidx.navigation.NavDirections
import navigation.NavigationIds

class UserSettingsNameFragmentDirections private constructor() {
    private data class ToSettingUserIcon(
        private val userName: String
    ) : NavDirections {
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("userName", this@ToSettingUserIcon.userName)
            }

        override val actionId: Int = NavigationIds.actionToSettingUserIcon
    }

    companion object {
        fun toSettingUserIcon(userName: String): NavDirections = ToSettingUserIcon(userName)
    }
}

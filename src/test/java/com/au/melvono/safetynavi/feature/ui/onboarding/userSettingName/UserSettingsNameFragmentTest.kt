/*
 * Checks the name screen. A member is created through appMember, the screen is shown, and its Next
 * button must start disabled. After a name is typed, Next must lead to the icon screen. The typed
 * name is read back from the new back stack entry's arguments under the userName key.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.userSettingName

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.au.melvono.safetynavi.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork

/** A signed-in user without a name can't go on empty; the entered name goes to the icon screen as its argument. */
@RunWith(AppTestRunner::class)
class UserSettingsNameFragmentTest {
    @get:Rule
    val net = StandInNetwork()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun enteredNameGoesToTheIconScreen() {
        runBlocking { net.appMember("taro", "09012345678") }
        val host = OnboardingHost.show(UserSettingsNameFragment(), R.id.user_settings_name_fragment)
        // Blank input keeps Next disabled; this is checked before any text is typed.
        compose.onNodeWithText("Next").assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextInput("Taro")
        compose.onNodeWithText("Next").performClick()
        host.awaitDestination(R.id.user_setting_icon_fragment)
        // The icon screen receives the name under this key, so the key links the two screens.
        assertEquals("Taro", host.nav.currentBackStackEntry?.arguments?.getString("userName"))
    }
}

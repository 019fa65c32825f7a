/*
 * Checks the icon screen. A member is created, and the screen gets Taro as its userName argument.
 * Start must begin disabled. The third clickable node is then tapped and Start pressed. The test
 * polls by signing in again until the server's single user carries the name, and then checks the
 * saved icon.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.usersettingicon

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.os.bundleOf
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork

/** Picking an icon and tapping start saves the name and icon of the user on the server. */
@RunWith(AppTestRunner::class)
class UserSettingIconFragmentTest {
    @get:Rule
    val net = StandInNetwork()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun startSavesTheNameAndIcon() {
        runBlocking { net.appMember("taro", "09012345678") }
        val screen = UserSettingIconFragment().apply { arguments = bundleOf("userName" to "Taro") }
        OnboardingHost.show(screen, R.id.user_setting_icon_fragment)
        compose.onNodeWithText("Start").assertIsNotEnabled()
        // The back button, then the icons in order: the second icon is TYPE2.
        compose.onAllNodes(hasClickAction())[2].performClick()
        // Start may sit below the icons, so it is scrolled into view before the click.
        compose.onNodeWithText("Start").performScrollTo().performClick()
        // Each poll signs in anew to read the stored user, because the save finishes
        // asynchronously after the tap.
        compose.waitUntil(5_000) { runBlocking { net.signIn("taro") }.users.single().name == "Taro" }
        assertEquals(UserIcon.TYPE2, runBlocking { net.signIn("taro") }.users.single().icon)
    }
}

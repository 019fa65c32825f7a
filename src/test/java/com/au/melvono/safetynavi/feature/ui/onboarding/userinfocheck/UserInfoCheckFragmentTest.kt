/*
 * Holds two tests of the user choice screen. The first creates two members, saves both as the
 * app's users without choosing one, taps the second member's phone number and the confirm button,
 * and expects the number registration screen with that member now current. The second writes a
 * default Error ui model into a Parcel, rewinds it and reads it back, so the type must survive
 * parceling.
 */
package com.au.melvono.safetynavi.feature.ui.onboarding.userinfocheck

import android.os.Parcel
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.au.melvono.safetynavi.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.StandInNetwork.Companion.ALICE_PHONE
import testsupport.StandInNetwork.Companion.BOB_PHONE

/** With two users and none chosen, the screen lists them; choosing one makes it the current user and goes on. */
@RunWith(AppTestRunner::class)
class UserInfoCheckFragmentTest {
    @get:Rule
    val net = StandInNetwork()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun choosingAUserGoesOn() {
        // Order matters: users[1] is the member whose number is tapped below.
        val users = runBlocking { listOf(net.member("alice", ALICE_PHONE), net.member("bob", BOB_PHONE)) }
        net.appUsers().saveUsers(users)
        val host = OnboardingHost.show(UserInfoCheckFragment(), R.id.user_info_check_fragment)
        compose.onNodeWithText(BOB_PHONE).performClick()
        // Confirms the pick; the tap on the number alone is not expected to navigate.
        compose.onNodeWithText("選択").performClick()
        host.awaitDestination(R.id.register_telephone_number_fragment)
        // Equality with the saved list entry shows the chosen member, not just any user, became
        // current.
        assertEquals(users[1], net.appUsers().getUser())
    }

    @Test
    fun anErrorStateWithItsDefaultActionParcelsAndReadsBack() {
        // setDataPosition(0) rewinds the parcel; without it the read would start after the written
        // data.
        val parcel = Parcel.obtain().apply { writeParcelable(UserInfoCheckUiModel.Error(), 0); setDataPosition(0) }
        assertTrue(parcel.readParcelable<UserInfoCheckUiModel>(javaClass.classLoader) is UserInfoCheckUiModel.Error)
    }
}

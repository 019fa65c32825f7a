/*
 * Three checks on the user page. The first two create a server member through StandInNetwork, set
 * local-only fields on a copy, store it in the UserLocalDataSource singleton and show
 * MyPageUserFragment with that user under "myPageUser". The icon test first waits for the local
 * store to change, then signs in again to read the server's copy, so both updates must happen. The
 * third test needs no UI and round-trips an Error model through a Parcel.
 */
package com.au.melvono.safetynavi.feature.ui.mypage.user

import android.os.Parcel
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import app.bff.LoginProvider
import app.user.UserLocalDataSource
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.appSingleton
import testsupport.awaitText

/** Picking a new icon in the icon dialog changes the user's icon on the server. */
@RunWith(AppTestRunner::class)
class MyPageUserFragmentTest {
    @get:Rule
    val network = StandInNetwork()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun pickingAnIconChangesTheUsersIcon() {
        // The copy changes only the local object. Starting from TYPE5 means picking the first
        // icon, expected to be TYPE1, can't pass by leaving the icon unchanged.
        val alice = runBlocking { network.member("alice", StandInNetwork.ALICE_PHONE) }.copy(name = "Alice", icon = UserIcon.TYPE5)
        appSingleton<UserLocalDataSource>().setUser(alice)
        OnboardingHost.show(MyPageUserFragment().apply { arguments = bundleOf("myPageUser" to alice) }, R.id.my_page_user_fragment, R.xml.main_navigation)

        // The change button over the icon (the other button is the bar's back arrow), then the first icon.
        compose.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).onFirst().performClick()
        // Limiting the match to click targets inside a dialog skips the page's own buttons behind
        // it; the first such node is expected to be TYPE1, as the checks below require.
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog())).onFirst().performClick()
        // Polls for up to 10 seconds. The local user changing shows the pick was handled before
        // the server is queried.
        compose.waitUntil(10_000) { appSingleton<UserLocalDataSource>().getUser().icon == UserIcon.TYPE1 }

        // A fresh sign-in reads the member back from the server, so this passes only if the change
        // was sent and not just stored locally.
        assertEquals(UserIcon.TYPE1, runBlocking { network.signIn("alice").users.single().icon })
    }

    @Test
    fun aMemberWithTwoMembershipsSeesTheNoticesButtonByItsWord() {
        val alice = runBlocking { network.member("alice", StandInNetwork.ALICE_PHONE) }.copy(name = "Alice")
        // Two payment types, SMARTPASS and GOOGLE, are saved locally; this list is what the page
        // is expected to show the notice for.
        appSingleton<UserLocalDataSource>().apply { setUser(alice); savePaymentTypes(listOf(LoginProvider.SMARTPASS, LoginProvider.GOOGLE)) }
        OnboardingHost.show(MyPageUserFragment().apply { arguments = bundleOf("myPageUser" to alice) }, R.id.my_page_user_fragment, R.xml.main_navigation)

        compose.awaitText("More than one membership")
        // hasClickAction keeps a plain "Check" label from satisfying the assertion; only a
        // clickable node passes.
        compose.onNode(hasText("Check") and hasClickAction()).assertExists()
    }

    @Test
    fun anErrorStateWithItsDefaultActionParcelsAndReadsBack() {
        // setDataPosition(0) rewinds the parcel so the read starts at the written data instead of
        // past its end.
        val parcel = Parcel.obtain().apply { writeParcelable(MyPageUserUiModel.Error(), 0); setDataPosition(0) }
        // The test class's loader lets readParcelable resolve the app's model classes; Error() is
        // written with its default arguments.
        assertTrue(parcel.readParcelable<MyPageUserUiModel>(javaClass.classLoader) is MyPageUserUiModel.Error)
    }
}

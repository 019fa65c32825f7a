package com.au.melvono.safetynavi.feature.ui.mypage.user.nameedit

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.os.bundleOf
import app.user.UserLocalDataSource
import com.au.melvono.safetynavi.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.appSingleton

/** A user with no name yet can't save an empty one; Jiro is saved on the server and the screen goes back. */
@RunWith(AppTestRunner::class)
class MyPageNameEditFragmentTest {
    @get:Rule
    val network = StandInNetwork()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun savingANameUpdatesTheUserOnTheServer() {
        // Not named yet: the field shows all the same.
        val alice = runBlocking { network.member("alice", StandInNetwork.ALICE_PHONE) }
        appSingleton<UserLocalDataSource>().setUser(alice)

        val screen = MyPageNameEditFragment().apply { arguments = bundleOf("myPageUser" to alice) }
        val host = OnboardingHost.show(screen, R.id.my_page_name_edit_fragment, R.xml.main_navigation)
        compose.onNodeWithText("Save").assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextInput("Jiro")
        compose.onNodeWithText("Save").performClick()
        host.awaitDestination(R.id.my_page_top_fragment) // back up the tab

        assertEquals("Jiro", runBlocking { network.signIn("alice").users.single().name })
    }
}

/*
 * Checks the find history detail end to end. Alice issues a FIND command for the partnership, bob
 * then sends one location with battery level 70, and alice's history list for today yields the id
 * of the one find entry. One test shows the detail fragment directly, on top of a map controller
 * initialized on a bare activity. The other opens the same entry from a cold launch through a
 * history deep link.
 */
package com.au.melvono.safetynavi.feature.ui.history.historyfind

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.os.bundleOf
import app.bff.FunctionType
import app.command.CommandRemoteSource
import app.data.DataRepository
import app.location2.MapComponents
import app.logging.LoggingRemoteSource
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import logging.LoggingData
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import partner.PartnerRemoteSource
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.appSingleton
import testsupport.awaitText
import testsupport.launchMain
import testsupport.failingOnCrashes
import testsupport.ok

/** Alice finds bob, whose next fix comes in; the find's detail shows that fix (its battery level). */
@RunWith(AppTestRunner::class)
class HistoryFindFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()
    private val tokyo = Coordinate(35.681236, 139.767125)

    /**
     * Returns the id of the find entry. The calls are spread between sign-ins so that alice issues
     * the command, bob sends the location and alice reads the list. single() throws if today's
     * find list is empty or holds more than one entry.
     */
    private fun findHistory() = runBlocking {
        val id = net.partnership()
        val alice = net.signIn("alice").users.single()
        DataRepository(CommandRemoteSource(net.api()), net.appUsers().apply { setUser(alice) }).fetchCommandId(id, FunctionType.FIND).ok()
        net.signIn("bob")
        LoggingRemoteSource(net.api()).sendLoggingData(LoggingData(tokyo, 20f, 70)).ok()
        net.signIn("alice")
        PartnerRemoteSource(net.api()).fetchLocationHistorySummaryList(listOf(FunctionType.FIND), emptyList(), alice.id, LocalDate.now(), 50, 0).ok().single().historyId
    }

    @Test
    fun showsWhereThePartnerWasFound() {
        val historyId = findHistory()
        val mapScreen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The detail fragment is shown only after the map controller is initialized here, on a
        // frame set as a bare activity's content, with tokyo as its coordinate.
        appSingleton<MapComponents>().controller.initialize(FrameLayout(mapScreen).also(mapScreen::setContentView), mapScreen, tokyo)
        OnboardingHost.show(HistoryFindFragment().apply { arguments = bundleOf("historyId" to historyId) }, R.id.history_find_fragment, R.xml.main_navigation)
        compose.awaitText("Location search")
        compose.awaitText("Bob")
        // "70%" is the battery value 70 sent with bob's location.
        compose.awaitText("70%")
    }

    /** The find's history link opened at a cold start shows the detail, without a crash while the map is not laid out yet. */
    @Test
    fun aFindLinkAtAColdStartShowsTheDetail() {
        val historyId = findHistory()
        // Both the deep-link launch and the wait for the battery text run inside failingOnCrashes.
        failingOnCrashes {
            launchMain("safetynavi://history/detail?historyId=$historyId&functionType=find")
            compose.awaitText("70%")
        }
    }
}

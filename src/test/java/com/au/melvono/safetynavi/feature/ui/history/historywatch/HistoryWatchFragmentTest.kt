/*
 * Checks the watch history detail. Alice issues a WATCH command, and bob sends two locations,
 * tokyo with battery 69... no, tokyo with battery 70 and then a second coordinate with battery 69.
 * Alice's WATCH-filtered list for today yields the single watch entry. One test shows the detail
 * fragment on top of an initialized map controller and checks its route slider. The other opens
 * the same entry from a "watch" deep link.
 */
package com.au.melvono.safetynavi.feature.ui.history.historywatch

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertRangeInfoEquals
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
import testsupport.ok

/** Alice watches bob, who moves from Tokyo to Shinjuku; the watch's detail steps through his route's two points. */
@RunWith(AppTestRunner::class)
class HistoryWatchFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()
    private val tokyo = Coordinate(35.681236, 139.767125)

    /**
     * Returns the id of the one watch entry. The command is issued as alice, the two locations are
     * sent as bob, and the list is read as alice again. single() throws unless exactly one watch
     * entry is listed.
     */
    private fun watchHistory() = runBlocking {
        val id = net.partnership()
        val alice = net.signIn("alice").users.single()
        DataRepository(CommandRemoteSource(net.api()), net.appUsers().apply { setUser(alice) }).fetchCommandId(id, FunctionType.WATCH).ok()
        net.signIn("bob")
        LoggingRemoteSource(net.api()).sendLoggingData(LoggingData(tokyo, 20f, 70)).ok()
        // A second location, sent after the first, gives the watched route its two points.
        LoggingRemoteSource(net.api()).sendLoggingData(LoggingData(Coordinate(35.690921, 139.700258), 20f, 69)).ok()
        net.signIn("alice")
        PartnerRemoteSource(net.api()).fetchLocationHistorySummaryList(listOf(FunctionType.WATCH), emptyList(), alice.id, LocalDate.now(), 50, 0).ok().single().historyId
    }

    @Test
    fun showsTheWatchedRoute() {
        val historyId = watchHistory()
        val mapScreen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        appSingleton<MapComponents>().controller.initialize(FrameLayout(mapScreen).also(mapScreen::setContentView), mapScreen, tokyo)
        OnboardingHost.show(HistoryWatchFragment().apply { arguments = bundleOf("historyId" to historyId) }, R.id.history_watch_fragment, R.xml.main_navigation)
        compose.awaitText("Watched locations")
        compose.awaitText("Bob")
        // The node found is the one with a set-progress action. It must sit at 0 within 0..1 with
        // 0 steps, the start of the two-point route.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .assertRangeInfoEquals(ProgressBarRangeInfo(0f, 0f..1f, 0))
    }

    /** A watch's history link opens the watch's detail. */
    @Test
    fun aWatchLinkOpensTheWatchDetail() {
        val historyId = watchHistory()
        // No map is prepared here. The launch itself opens the detail, with the function type
        // "watch" in the link.
        launchMain("safetynavi://history/detail?historyId=$historyId&functionType=watch")
        compose.awaitText("Watched locations")
    }
}

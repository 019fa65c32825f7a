/*
 * Checks alice's history list view model and screen against a network rule in which bob is her
 * partner. Helpers seed bob's notifications and build HistoryTopViewModel over real repositories.
 * A polling helper waits for the view model's Loaded state. Tests cover paging beyond fifty
 * entries, the hiding of an unfinished find and the function filter, and the order of day headers.
 * Two tests start from the launcher: one opens a filter sheet, and one creates a timer in the
 * app's editor and opens its row from the History tab.
 */
package com.au.melvono.safetynavi.feature.ui.history.historytop

import analytics.AnalyticsReporter
import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import app.settings.remote.InformationSettingRemoteSource
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.LocalTime
import testsupport.awaitText
import androidx.test.core.app.ApplicationProvider
import app.api.UserRemoteSource
import app.bff.FunctionType
import app.command.CommandRemoteSource
import app.data.DataRepository
import app.logging.LoggingRemoteSource
import app.partnermap.PartnerStatusSourceImpl
import app.partnership.cache.PartnershipCache
import app.settings.remote.InformationRemoteSource
import app.user.UserLocalDataSource
import app.user.repository.UserRepositoryImpl
import app.util.DateTimePattern
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import logging.LoggingData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import partner.PartnerRemoteSource
import partner.PartnerUseCase
import repository.partner.PartnerRepositoryImpl
import sms.DefaultSmsSendModeProvider
import testsupport.AppTestRunner
import testsupport.StandInNetwork
import testsupport.appSingleton
import testsupport.launchMain
import testsupport.ok
import java.time.LocalDate
import java.time.LocalDateTime

/** Alice's history list of what her partner bob sent, over the app's repositories and the stand-in server, and its screen. */
@RunWith(AppTestRunner::class)
class HistoryTopViewModelTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val here = Coordinate(35.68, 139.76)

    /** Partners alice and bob; bob sends alice a manual notification at each of [times]; alice is signed in. Returns the partnership id. */
    private fun bobNotifies(times: List<LocalDateTime>): String = runBlocking {
        // FirebaseApp is initialized before any repository is built in this test.
        FirebaseApp.initializeApp(app)
        // The partnership id is kept so that a test can issue a command for it.
        val id = net.partnership()
        val bob = net.signIn("bob").users.single()
        val toAlice = PartnerRemoteSource(net.api()).fetchPartnerships(bob.id).ok()
        // Each time becomes one manual notification to alice, sent while bob is signed in.
        times.forEach { InformationRemoteSource(net.api()).notifyLocations(toAlice, here, it, 10f, 50).ok() }
        net.signIn("alice")
        id
    }

    /** The history list as alice's app builds it, loaded. */
    private fun aliceHistory(): HistoryTopViewModel = runBlocking {
        val account = net.signIn("alice")
        // The user local source holds alice, which is the user the repositories act for.
        val users = UserLocalDataSource(app).apply { setUser(account.users.single()) }
        val partners = PartnerRepositoryImpl(PartnerRemoteSource(net.api()), PartnershipCache, users, AnalyticsReporter(), Dispatchers.IO)
        // The partnership list from the sign-in is saved into the partner repository before the
        // view model reads it.
        partners.saveUserHashWithPartnershipsList(account.userHashWithPartnershipsList)
        val userRepository = UserRepositoryImpl(AnalyticsReporter(), UserRemoteSource(net.api(), DefaultSmsSendModeProvider), users, Dispatchers.IO)
        HistoryTopViewModel(PartnerStatusSourceImpl(userRepository, partners), PartnerUseCase(partners, appSingleton())).apply {
            // onViewCreated starts the first load, and await blocks until the Loaded list holds at
            // least one entry.
            onViewCreated()
            await(this) { it.historySummaryList.isNotEmpty() }
        }
    }

    /**
     * Polls for up to 5 000 ms, roughly every 10 ms plus idle time. On each pass it runs pending
     * main-looper work and returns the first Loaded state that done accepts. States that are not
     * Loaded, or that done rejects, keep the loop going. When time runs out, the AssertionError
     * names the last state.
     */
    private fun await(vm: HistoryTopViewModel, done: (HistoryTopUiState.Loaded) -> Boolean): HistoryTopUiState.Loaded {
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            // Idling the main looper lets the view model's posted work run, because this test
            // thread is not the looper's own loop.
            shadowOf(Looper.getMainLooper()).idle()
            (vm.getState() as? HistoryTopUiState.Loaded)?.takeIf(done)?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("history list not loaded: ${vm.getState()}")
    }

    @Test
    fun listsTheNewestFiftyAndLoadsTheNextPageAtTheEnd() {
        // Fifty-one notifications are sent, one more than the 50 entries the first page is
        // expected to hold.
        bobNotifies(List(51) { LocalDateTime.now() })
        val vm = aliceHistory()
        // Right after loading, the state holds exactly 50 entries, so the fifty-first has not been
        // fetched yet.
        assertEquals(50, (vm.getState() as HistoryTopUiState.Loaded).historySummaryList.size)
        // Reaching the last row requests the next page. The wait ends once the list grows past 50,
        // and the size must then be 51.
        vm.onReachLastHistory()
        assertEquals(51, await(vm) { it.historySummaryList.size > 50 }.historySummaryList.size)
    }

    @Test
    fun anOngoingFindIsHiddenUntilDoneAndTheFunctionFilterKeepsOnlyItsType() {
        val id = bobNotifies(listOf(LocalDateTime.now()))
        runBlocking {
            val alice = net.signIn("alice").users.single()
            // Alice issues a FIND command for the partnership. bob has not answered yet, so the
            // find is still ongoing.
            DataRepository(CommandRemoteSource(net.api()), UserLocalDataSource(app).apply { setUser(alice) })
                .fetchCommandId(id, FunctionType.FIND).ok()
        }
        val vm = aliceHistory()
        // The ongoing find is absent from the list, leaving only the manual notification.
        assertEquals(listOf(FunctionType.MANUAL_NOTIFICATION), (vm.getState() as HistoryTopUiState.Loaded).historySummaryList.map { it.functionType })

        runBlocking {
            net.signIn("bob")
            // bob's location completes the find.
            LoggingRemoteSource(net.api()).sendLoggingData(LoggingData(here, 20f, 70)).ok()
            net.signIn("alice")
        }
        val loaded = vm.getState() as HistoryTopUiState.Loaded
        // Filtering on FIND alone must list only the find entry. The wait keys on the filter being
        // non-empty so that it ends on a state that reflects the new filter.
        vm.setFilter(loaded.functionFilter.copy(filteredFunctions = listOf(FunctionType.FIND)))
        assertEquals(listOf(FunctionType.FIND), await(vm) { it.functionFilter.filteredFunctions.isNotEmpty() }.historySummaryList.map { it.functionType })
    }

    @Test
    fun theScreenShowsOneHeaderPerDayTodayAboveYesterday() {
        bobNotifies(listOf(LocalDateTime.now().minusDays(1), LocalDateTime.now()))
        val vm = aliceHistory()
        // The screen is composed from the already loaded state. Nothing further is loaded.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { HistoryTopScreen(uiModel = vm.getState()) }
        // Each header is found by its date text, formatted the same way the screen formats it.
        val header = { date: LocalDate -> compose.onNodeWithText(date.format(DateTimePattern.yyyyMd_with_unit.toFormatter())).getUnclippedBoundsInRoot() }
        // A smaller top means higher on screen, so today's header sits above yesterday's.
        assertTrue(header(LocalDate.now()).top < header(LocalDate.now().minusDays(1)).top)
    }

    /** From the launcher: a paid parent's first tap on a filter chip opens the sheet on that filter. */
    @Test
    fun theFirstTapOnAFilterChipOpensItsSheet() {
        // Alice is marked paid. This test needs a paid parent to open the filter sheet.
        runBlocking { net.partnership(); net.server.backend().markPaid(net.signIn("alice").users.single().id, "SMARTPASS") }
        launchMain().findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.tab_history
        compose.awaitText(app.getString(R.string.history_filter_date))
        compose.onNodeWithText(app.getString(R.string.history_filter_date)).performClick()
        // runCatching turns a failed display assertion into false, so waitUntil keeps retrying for
        // up to 3 500 ms.
        compose.waitUntil(3_500) { runCatching { compose.onNodeWithText(app.getString(R.string.historyDate)).assertIsDisplayed() }.isSuccess }
    }

    /**
     * From the launcher: a daily timer made in the app's editor records bob's fix in its
     * window; the History tab lists its row, which opens the timer's history.
     */
    @Test
    fun aTimerMadeInTheAppListsItsRowWhichOpensItsHistory() {
        val (alice, toAlice) = runBlocking {
            // The partnership is created with the MAMORINO platform, and bob's partnerships become
            // the notification's recipients later.
            net.partnership(BffPlatform.MAMORINO)
            val toAlice = PartnerRemoteSource(net.api()).fetchPartnerships(net.signIn("bob").users.single().id).ok()
            net.signIn("alice").users.single() to toAlice
        }
        // Alice opens the alert settings, and the timer is then built through the editor's own
        // controls.
        val main = net.launchAlertSettings("alice", compose)
        compose.onNodeWithText("Timer alerts").performClick()
        compose.awaitText("Add")
        compose.onNodeWithText("Add").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Morning")
        // The scroll targets the scrollable node that contains the "Partner" text, which brings
        // "Daily" into view.
        compose.onNode(hasScrollAction() and hasAnyDescendant(hasText("Partner"))).performScrollToNode(hasText("Daily"))
        compose.onNodeWithText("Daily").performClick()
        compose.onNodeWithText("Save alert").performClick()
        val settings = InformationSettingRemoteSource(net.api())
        // The timer is taken as saved once the server lists at least one timer for alice.
        compose.waitUntil(5_000) { runBlocking { settings.fetchSettingsTimer(alice.id).ok().isNotEmpty() } }
        // bob's phone reports a fix five minutes into the window the editor wrote ("H:mm").
        val start = runBlocking { settings.fetchSettingsTimer(alice.id).ok().single().searchTime.start }
        runBlocking {
            net.signIn("bob")
            // The time is the saved start parsed as H:mm on today's date, plus 5 minutes. For
            // example, a start of "7:00" gives 07:05 today.
            InformationRemoteSource(net.api()).notifyLocations(toAlice, here, LocalDate.now().atTime(LocalTime.parse(start, DateTimePattern.Hmm_colon.toFormatter())).plusMinutes(5), 10f, 50).ok()
            net.signIn("alice")
        }

        main.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.tab_history
        // Idling the looper after the tab switch lets the history list start loading before the
        // wait for the row.
        shadowOf(Looper.getMainLooper()).idle()
        compose.awaitText("Morning")
        compose.onNodeWithText("Morning").performClick()
        // "Timer alert" is the heading the timer's history detail shows.
        compose.awaitText("Timer alert")
    }
}

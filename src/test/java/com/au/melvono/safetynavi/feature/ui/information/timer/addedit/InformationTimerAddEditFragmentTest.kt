/*
 * Drives the timer add/edit screen through Compose semantics in three scenarios, and where
 * something is saved it checks the result on the server rather than only on screen. Each test
 * follows the same order: set up the partnership and sign alice in, fill PartnershipCache and the
 * UserLocalDataSource singleton with her data, then host the fragment with the Add setting type.
 * The cache and the stored user are set before OnboardingHost.show, so they are in place when the
 * fragment starts.
 */
package com.au.melvono.safetynavi.feature.ui.information.timer.addedit

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText

import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.core.os.bundleOf
import app.bff.BffUserHashWithPartnerships
import app.bff.DurationHour
import app.bff.EndTime
import app.bff.RepetitionType
import app.bff.Weekday
import app.mapping2.toWeekdayRes
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import app.partnership.cache.PartnershipCache
import app.settings.remote.InformationSettingRemoteSource
import app.user.UserLocalDataSource
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchRepetition
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchTime
import com.au.melvono.safetynavi.domainmodel.bff.base.BffTimerSetting
import com.au.melvono.safetynavi.uicommon.parameter.information.timer.InformationTimerSettingType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import partner.PartnerRemoteSource
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.appSingleton
import testsupport.ok

/** Adding a daily timer named Morning is held by the server; over the server's limit (409) the inline warning shows and nothing is saved; weekly with no day can't be saved. */
@RunWith(AppTestRunner::class)
class InformationTimerAddEditFragmentTest {
    /**
     * The net rule supplies the API that the remote sources call. The compose rule is empty, so
     * the content comes from the fragment that OnboardingHost hosts.
     */
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun addingATimerIsHeldByTheServer() {
        // Setup runs in one runBlocking block and returns alice, so the non-suspending UI steps
        // can use her id and hash.
        val alice = runBlocking {
            net.partnership(BffPlatform.MAMORINO)
            // single() fails the test unless sign-in yields exactly one user.
            val alice = net.signIn("alice").users.single()
            val partnerships = PartnerRemoteSource(net.api()).fetchPartnerships(alice.id).ok()
            // Pairs alice's hash with the partnerships just fetched, so the cache matches what the
            // server holds.
            PartnershipCache.setUserHashPartnerships(listOf(BffUserHashWithPartnerships(alice.hash, partnerships)))
            alice
        }
        appSingleton<UserLocalDataSource>().setUser(alice)
        // The Add setting type opens the screen for a new timer rather than for editing an
        // existing one.
        val screen = InformationTimerAddEditFragment().apply { arguments = bundleOf("settingType" to InformationTimerSettingType.Add) }
        OnboardingHost.show(screen, R.id.information_timer_add_edit_fragment, R.xml.main_navigation)

        // Takes the only node with a set-text action as the name field; onNode fails if more than
        // one matches.
        compose.onNode(hasSetTextAction()).performTextInput("Morning")
        // Scrolls until a Daily node exists, because onNodeWithText only finds nodes that are
        // already composed.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Daily"))
        compose.onNodeWithText("Daily").performClick()
        compose.onNodeWithText("Save alert").performClick()

        val settings = InformationSettingRemoteSource(net.api())
        // Polls the server for up to 5000 ms until alice has any timer, since the save completes
        // after the click returns.
        compose.waitUntil(5_000) { runBlocking { settings.fetchSettingsTimer(alice.id).ok().isNotEmpty() } }
        // single() also proves the save produced exactly one timer and no duplicate.
        val timer = runBlocking { settings.fetchSettingsTimer(alice.id).ok().single() }
        // One Triple compares name, repetition type and active flag together; a newly added timer
        // is expected to be active.
        assertEquals(Triple("Morning", RepetitionType.DAILY, true), Triple(timer.notificationName, timer.searchRepetition.type, timer.isActive))
    }

    @Test
    fun aTimerOverTheServersLimitShowsTheWarningAndIsNotSaved() {
        val alice = runBlocking {
            net.partnership(BffPlatform.MAMORINO)
            val alice = net.signIn("alice").users.single()
            val partnerships = PartnerRemoteSource(net.api()).fetchPartnerships(alice.id).ok()
            PartnershipCache.setUserHashPartnerships(listOf(BffUserHashWithPartnerships(alice.hash, partnerships)))
            // The server takes ten timers per partner and answers 409 to the eleventh.
            repeat(10) {
                // Registers ten timers directly, named Timer 0 to Timer 9 by the loop index. ok()
                // fails setup if any of them is refused.
                InformationSettingRemoteSource(net.api()).registerSettingsTimer(BffTimerSetting("", partnerships.single(), true, "Timer $it",
                    BffSearchRepetition(RepetitionType.DAILY, null, null), BffSearchTime("7:00", "9:00", DurationHour.THREE, EndTime.THIRTY))).ok()
            }
            alice
        }
        appSingleton<UserLocalDataSource>().setUser(alice)
        val screen = InformationTimerAddEditFragment().apply { arguments = bundleOf("settingType" to InformationTimerSettingType.Add) }
        OnboardingHost.show(screen, R.id.information_timer_add_edit_fragment, R.xml.main_navigation)

        compose.onNode(hasSetTextAction()).performTextInput("Evening")
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Daily"))
        compose.onNodeWithText("Daily").performClick()
        compose.onNodeWithText("Save alert").performClick()

        // fetchSemanticsNodes returns an empty list instead of failing when the text is absent, so
        // it can be polled for up to 5000 ms.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("This partner already has the most timer alerts allowed.").fetchSemanticsNodes().isNotEmpty() }
        // The count stays at 10, so the refused Evening timer was not stored.
        assertEquals(10, runBlocking { InformationSettingRemoteSource(net.api()).fetchSettingsTimer(alice.id).ok().size })
    }

    @Test
    fun weeklyWithNoDayCannotBeSaved() {
        // Here the user is stored inside runBlocking, and the partnership list goes straight into
        // the cache without a local variable.
        runBlocking {
            net.partnership(BffPlatform.MAMORINO)
            val alice = net.signIn("alice").users.single()
            PartnershipCache.setUserHashPartnerships(listOf(BffUserHashWithPartnerships(alice.hash, PartnerRemoteSource(net.api()).fetchPartnerships(alice.id).ok())))
            appSingleton<UserLocalDataSource>().setUser(alice)
        }
        val screen = InformationTimerAddEditFragment().apply { arguments = bundleOf("settingType" to InformationTimerSettingType.Add) }
        OnboardingHost.show(screen, R.id.information_timer_add_edit_fragment, R.xml.main_navigation)

        compose.onNode(hasSetTextAction()).performTextInput("Walk")
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Weekly"))
        compose.onNodeWithText("Weekly").performClick()
        // Weekly starts on today's day (the selected chip); taking it off leaves no day.
        val today = ApplicationProvider.getApplicationContext<Context>().getString(Weekday.fromDayOfWeek(LocalDate.now().dayOfWeek).toWeekdayRes())
        // Requires a node that is both labelled with today's day and selected, so the test fails
        // if Weekly did not preselect today. The click deselects it.
        compose.onNode(hasText(today) and isSelected()).performClick()

        // performScrollToNode fails when no node matches, so scrolling to the hint also asserts
        // that it is shown.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Choose at least one day."))
        // With no day chosen, Save is disabled; it is never clicked, so nothing reaches the
        // server.
        compose.onNodeWithText("Save alert").assertIsNotEnabled()
    }
}

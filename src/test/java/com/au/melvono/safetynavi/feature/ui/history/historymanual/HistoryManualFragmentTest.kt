/*
 * Checks that the manual detail takes its kind from its arguments. Bob sends alice one manual
 * location notification, and alice's unfiltered history list for today yields that notification's
 * history id. The fragment is then shown with the id and ManualFunctionType.MANUAL, on top of a
 * map controller initialized on a bare activity. The test expects the partner's name and the title
 * from the manual history string resource.
 */
package com.au.melvono.safetynavi.feature.ui.history.historymanual

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.location2.MapComponents
import app.res.StringIds
import app.settings.remote.InformationRemoteSource
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.location.ManualFunctionType
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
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
import testsupport.ok

/**
 * Unlike the other details, the manual one takes its kind from its arguments: bob's manual
 * notification opens under the manual notification's title.
 */
@RunWith(AppTestRunner::class)
class HistoryManualFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()
    private val tokyo = Coordinate(35.681236, 139.767125)

    @Test
    fun showsTheManualNotificationUnderItsTitle() {
        val historyId = runBlocking {
            net.partnership()
            val bob = net.signIn("bob").users.single()
            // Bob's partnerships are the notification's recipients, so the entry lands in alice's
            // history.
            val toAlice = PartnerRemoteSource(net.api()).fetchPartnerships(bob.id).ok()
            // The notification is timed now, which keeps it in the list for LocalDate.now() that
            // is read below.
            InformationRemoteSource(net.api()).notifyLocations(toAlice, tokyo, LocalDateTime.now(), 10f, 50).ok()
            val alice = net.signIn("alice").users.single()
            // Passing no function types leaves the list unfiltered. single() fails the test unless
            // the one notification is the only entry.
            PartnerRemoteSource(net.api()).fetchLocationHistorySummaryList(emptyList(), emptyList(), alice.id, LocalDate.now(), 50, 0).ok().single().historyId
        }
        val mapScreen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        appSingleton<MapComponents>().controller.initialize(FrameLayout(mapScreen).also(mapScreen::setContentView), mapScreen, tokyo)
        val args = bundleOf("historyId" to historyId, "manualFunctionType" to ManualFunctionType.MANUAL)
        OnboardingHost.show(HistoryManualFragment().apply { arguments = args }, R.id.history_manual_fragment, R.xml.main_navigation)
        compose.awaitText("Bob")
        // The title is read from the same string resource the app uses, so the check does not
        // depend on that resource's wording.
        compose.awaitText(ApplicationProvider.getApplicationContext<android.app.Application>().getString(StringIds.manualHistoryTitle))
    }
}

package com.au.melvono.safetynavi.feature.ui.information.spot.detail

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.core.os.bundleOf
import app.settings.remote.InformationSettingRemoteSource
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSpotSetting
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import kotlinx.coroutines.runBlocking
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import app.location2.MapComponents
import org.junit.Rule
import org.robolectric.Robolectric
import testsupport.appSingleton
import org.junit.Test
import org.junit.runner.RunWith
import partner.PartnerRemoteSource
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.ok

/** J61: a spot's detail shows the spot the server holds: its name, partner, place and radius. */
@RunWith(AppTestRunner::class)
class InformationSpotDetailFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun showsTheSpot() {
        val spot = runBlocking {
            net.partnership()
            val alice = net.signIn("alice").users.single()
            val partnership = PartnerRemoteSource(net.api()).fetchPartnerships(alice.id).ok().single()
            val settings = InformationSettingRemoteSource(net.api())
            val area = BffSearchArea(Poi.Spot("Tokyo Station", Coordinate(35.681236, 139.767125), "S0001", null), 300)
            settings.registerSpotSetting(BffSpotSetting("", partnership, true, "School", area)).ok()
            settings.fetchSettingsSpot(alice.id).ok().single()
        }
        val screen = InformationSpotDetailFragment().apply { arguments = bundleOf("informationSpotSetting" to spot) }
        // The map lies under the screen, attached as the main activity's map fragment attaches it.
        val mapScreen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        appSingleton<MapComponents>().controller.initialize(FrameLayout(mapScreen).also(mapScreen::setContentView), mapScreen, Coordinate(35.681236, 139.767125))
        OnboardingHost.show(screen, R.id.information_spot_detail_fragment, R.xml.main_navigation)
        compose.onNodeWithText("School").assertExists()
        compose.onNodeWithText("Bob").assertExists()
        compose.onNodeWithText("Tokyo Station").assertExists()
        compose.onNodeWithText("Within 300 m").assertExists()
    }
}

package com.au.melvono.safetynavi.feature.ui.information.area.top

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.bff.BffUserHashWithPartnerships
import app.bff.DurationHour
import app.bff.RepetitionType
import app.partnership.cache.PartnershipCache
import app.settings.remote.InformationSettingRemoteSource
import app.user.UserLocalDataSource
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchRepetition
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchTime
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import partner.PartnerRemoteSource
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork
import testsupport.appSingleton
import testsupport.ok

/** J69: an area alert for a partner's kids' phone is listed; switching it off goes through the command and the server holds it. */
@RunWith(AppTestRunner::class)
class InformationAreaTopFragmentTest {
    @get:Rule val net = StandInNetwork()
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun switchingAnAreaOffIsHeldByTheServer() {
        val settings = InformationSettingRemoteSource(net.api())
        val alice = runBlocking {
            net.partnership(BffPlatform.MAMORINO)
            val alice = net.signIn("alice").users.single()
            val partnerships = PartnerRemoteSource(net.api()).fetchPartnerships(alice.id).ok()
            PartnershipCache.setUserHashPartnerships(listOf(BffUserHashWithPartnerships(alice.hash, partnerships)))
            val area = BffSearchArea(Poi.Spot("Home", Coordinate(35.681236, 139.767125), "S0001", null), 300)
            settings.registerAreaSetting(BffAreaSetting("", partnerships.single(), true, "Home",
                BffSearchRepetition(RepetitionType.DAILY, null, null), area, BffSearchTime("7:00", null, DurationHour.THREE, null))).ok()
            alice
        }
        appSingleton<UserLocalDataSource>().setUser(alice)

        OnboardingHost.show(InformationAreaTopFragment(), R.id.information_area_top_fragment, R.xml.main_navigation)
        compose.waitUntil(5_000) { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Home").assertExists()
        compose.onNode(isToggleable()).performClick()
        compose.waitUntil(5_000) { runBlocking { !settings.fetchSettingsArea(alice.id).ok().single().isActive } }
    }
}

/*
 * Registers an area notification setting on a partnership through the remote sources over the
 * StandInNetwork API. The partner then sends fixes, and the history is read back to see which
 * fixes fell inside the circle. A second case registers a partner that no one approves, and
 * expects the area setting on that partnership to fail with a version protocol error. Whichever
 * member signed in last is the one whose requests the API sends, so the order of signIn calls
 * matters.
 */
package app.settings.remote

import android.app.Application
import app.bff.DurationHour
import app.bff.FunctionType
import app.bff.RepetitionType
import app.logging.LoggingRemoteSource
import app.net.error.ServiceException.ProtocolException
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffAreaSetting
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartnership
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchArea
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchRepetition
import com.au.melvono.safetynavi.domainmodel.bff.base.BffSearchTime
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import com.au.melvono.safetynavi.domainmodel.poi.Poi
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import logging.LoggingData
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import partner.PartnerRemoteSource
import testsupport.StandInNetwork
import testsupport.StandInNetwork.Companion.ALICE_PHONE
import testsupport.StandInNetwork.Companion.BOB_PHONE
import testsupport.ok

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InformationSettingRemoteSourceTest {
    @get:Rule val net = StandInNetwork()

    private val station = Coordinate(35.681236, 139.767125)

    /**
     * A daily setting whose start is one hour before now in H:mm form, with a three-hour duration,
     * so now lies within its span. The area is a 500 m circle around the station.
     */
    private fun area(partnership: BffPartnership) = BffAreaSetting(
        "", partnership, true, "Station", BffSearchRepetition(RepetitionType.DAILY, null, null),
        BffSearchArea(Poi.Spot("Tokyo Station", station, "S0001", null), 500), BffSearchTime(LocalTime.now().minusHours(1).format(DateTimeFormatter.ofPattern("H:mm")), null, DurationHour.THREE, null),
    )

    @Test
    fun areaSettingRecordsWhetherEachFixIsInsideItsCircle() = runBlocking {
        // The partnership exists before the first member signs in, so fetchPartnerships returns
        // exactly one.
        net.partnership()
        val alice = net.signIn("alice").users.single()
        val partners = PartnerRemoteSource(net.api())
        val settings = InformationSettingRemoteSource(net.api())
        settings.registerAreaSetting(area(partners.fetchPartnerships(alice.id).ok().single())).ok()
        val stored = settings.fetchSettingsArea(alice.id).ok().single()
        assertEquals("Station" to 500, stored.notificationName to stored.searchArea.radiusMeter)

        net.signIn("bob")
        // The partner's first fix is the station coordinate itself, and the second lies elsewhere;
        // the expected flags, true then false, follow this send order.
        LoggingRemoteSource(net.api()).sendLoggingData(LoggingData(station, 10f, 80)).ok()
        LoggingRemoteSource(net.api()).sendLoggingData(LoggingData(Coordinate(35.690921, 139.700258), 10f, 79)).ok()
        net.signIn("alice")
        // single() requires exactly one area history for today.
        val history = partners.fetchLocationHistorySummaryList(listOf(FunctionType.AREA), emptyList(), alice.id, LocalDate.now(), 50, 0).ok().single()
        assertEquals(listOf(true, false), partners.fetchHistoryLocationList(history.historyId).ok().locations.map { it.isInArea })
    }

    @Test
    fun areaOnAPartnershipNotYetApprovedIsRefused() = runBlocking {
        net.member("alice", ALICE_PHONE)
        val partner = BffPartner("Bob", null, BffPlatform.V2_ANDROID, BOB_PHONE, UserIcon.TYPE1)
        val partners = PartnerRemoteSource(net.api())
        // Registering the partner creates a partnership that no one approves, so the fetched one
        // is still temporary.
        partners.registerPartner(partner).ok()
        val temporary = partners.fetchPartnerships(net.signIn("alice").users.single().id).ok().single()
        // The refusal comes back as a Failure carrying ProtocolException.Version, not as a thrown
        // exception.
        assertEquals(Result.Failure(ProtocolException.Version), InformationSettingRemoteSource(net.api()).registerAreaSetting(area(temporary)))
    }
}

package partner

import analytics.AnalyticsReporter
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.bff.FunctionType
import app.bff.RegisterStatus
import app.logging.LoggingRemoteSource
import app.partnership.cache.PartnershipCache
import app.settings.remote.InformationRemoteSource
import app.user.UserLocalDataSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPartner
import com.au.melvono.safetynavi.domainmodel.bff.base.BffPlatform
import com.au.melvono.safetynavi.domainmodel.bff.base.BffUser
import com.google.firebase.FirebaseApp
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.partner.UserIcon
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import logging.LoggingData
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import repository.partner.PartnerRepositoryImpl
import testsupport.StandInNetwork
import testsupport.StandInNetwork.Companion.ALICE_PHONE
import testsupport.StandInNetwork.Companion.BOB_PHONE
import testsupport.ok

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PartnerRemoteSourceTest {
    @get:Rule val net = StandInNetwork()

    private val tokyoStation = Coordinate(35.681236, 139.767125)

    /** The app's partner repository for [user], over the remote source and the partnership cache. */
    private fun repository(user: BffUser) = PartnerRepositoryImpl(
        PartnerRemoteSource(net.api()), PartnershipCache,
        UserLocalDataSource(ApplicationProvider.getApplicationContext()).apply { setUser(user) },
        AnalyticsReporter(), Dispatchers.IO,
    )

    @Test
    fun registeredPartnerIsRequestedUntilApprovedThenRenamed() = runBlocking {
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext<Application>())
        // member signs each account in, so after these two lines the "alice" token is the one
        // sent.
        val bob = net.member("bob", BOB_PHONE)
        val alice = net.member("alice", ALICE_PHONE)
        val aliceRepository = repository(alice)
        // Saves the list returned by a fresh "alice" sign-in before any partner call of the
        // repository.
        aliceRepository.saveUserHashWithPartnershipsList(net.signIn("alice").userHashWithPartnershipsList)
        aliceRepository.registerPartner(BffPartner("Bob", null, BffPlatform.V2_ANDROID, BOB_PHONE, UserIcon.TYPE2)).ok()
        aliceRepository.synchronizePartnershipList().ok()
        val requested = aliceRepository.getPartnerships().single()
        // alice's own request waits (TEMPORARY to her; bob sees it REQUESTED and approves it).
        assertEquals(RegisterStatus.TEMPORARY to "Bob", requested.registerStatus to requested.partner.name)
        net.signIn("bob")
        // The "bob" token must be the one sent for the approval. "alice" then signs in again so
        // that the sync reads her side.
        repository(bob).approvePartner(requested.partnershipId).ok()
        net.signIn("alice")
        aliceRepository.synchronizePartnershipList().ok()
        assertEquals(RegisterStatus.REGISTERED, aliceRepository.getPartnerships().single().registerStatus)
        aliceRepository.updatePartner(requested.copy(partner = requested.partner.copy(name = "Robert"))).ok()
        // Reading straight from the remote source confirms that the new name reached the server,
        // not only the repository.
        assertEquals("Robert", PartnerRemoteSource(net.api()).fetchPartnerships(alice.id).ok().single().partner.name)
    }

    @Test
    fun loggedFixIsThePartnersLatestAndDailyLocation() = runBlocking {
        // partnership() leaves "alice" signed in, so "bob" signs in before logging his fix at
        // tokyoStation with accuracy 12 and battery 64.
        val id = net.partnership()
        net.signIn("bob")
        LoggingRemoteSource(net.api()).sendLoggingData(LoggingData(tokyoStation, 12f, 64)).ok()
        val alice = net.signIn("alice").users.single()
        val partners = PartnerRemoteSource(net.api())
        // The latest location "alice" sees for her partner carries the battery level sent in the
        // log. The day's command-location list for the partnership holds that one coordinate.
        val latest = partners.fetchPartnerLocationList(alice.id).ok().single().location!!
        assertEquals(tokyoStation to 64, latest.coord to latest.battery)
        assertEquals(listOf(tokyoStation), partners.fetchPartnerCommandLocation(id, LocalDate.now()).ok().locations.map { it.coord })
    }

    @Test
    fun manualNotificationsAreHistoriesPagedNewestFirst() = runBlocking {
        net.partnership()
        val bobsSide = PartnerRemoteSource(net.api()).fetchPartnerships(net.signIn("bob").users.single().id).ok()
        val notify = InformationRemoteSource(net.api())
        val now = LocalDate.now().atTime(12, 0)
        // Two manual notifications are sent from the "bob" side: tokyoStation at 11:55 with
        // battery 50, then another coordinate at noon with battery 49.
        notify.notifyLocations(bobsSide, tokyoStation, now.minusMinutes(5), 10f, 50).ok()
        notify.notifyLocations(bobsSide, Coordinate(35.690921, 139.700258), now, 10f, 49).ok()
        val alice = net.signIn("alice").users.single()
        val partners = PartnerRemoteSource(net.api())
        // Only today's MANUAL_NOTIFICATION histories are asked for, with the last two arguments
        // both 1. The single summary returned is the 11:55 notification, and its history id opens
        // a detail holding one coordinate.
        val page = partners.fetchLocationHistorySummaryList(listOf(FunctionType.MANUAL_NOTIFICATION), emptyList(), alice.id, now.toLocalDate(), 1, 1).ok()
        assertEquals(listOf(now.minusMinutes(5)), page.map { it.datetime })
        val detail = partners.fetchHistoryLocationList(page.single().historyId).ok()
        assertEquals(tokyoStation, detail.locations.single().coord)
    }
}

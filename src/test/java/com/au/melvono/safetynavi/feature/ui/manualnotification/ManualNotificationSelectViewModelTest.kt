/*
 * Builds ManualNotificationSelectViewModel by hand from real repositories connected to the test
 * network, with Robolectric supplying the permission and a GPS fix, instead of hosting a screen.
 * The test selects the only partner, submits, and drives the main looper until a dialog model
 * appears. It then signs in as bob and checks that the server recorded a manual-notification
 * history entry for him. Firebase is initialised, and the permission and location are set, before
 * the view model is built.
 */
package com.au.melvono.safetynavi.feature.ui.manualnotification

import analytics.AnalyticsReporter
import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.bff.FunctionType
import app.location3.LocationAccuracy
import app.partnership.cache.PartnershipCache
import app.res.StringIds
import app.settings.remote.InformationRemoteSource
import app.user.UserLocalDataSource
import com.au.melvono.safetynavi.common.source.StringSource
import com.google.android.gms.location.LocationServices
import com.google.firebase.FirebaseApp
import device.AndroidDeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import partner.PartnerRemoteSource
import positioning.datasource.FusedLocationSource
import repository.information.InformationRepositoryImpl
import repository.partner.PartnerRepositoryImpl
import testsupport.StandInNetwork
import testsupport.ok
import usecase.ManualNotificationUseCase
import java.time.LocalDate

/** Choosing a partner and sending my location leaves a manual-notification history for them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManualNotificationSelectViewModelTest {
    @get:Rule val net = StandInNetwork()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun sendsMyLocationToTheChosenPartner() = runBlocking {
        FirebaseApp.initializeApp(app)
        net.partnership()
        val account = net.signIn("alice")
        // The user data source holds alice's user before the repository receives it.
        val partners = PartnerRepositoryImpl(PartnerRemoteSource(net.api()), PartnershipCache,
            UserLocalDataSource(app).apply { setUser(account.users.single()) }, AnalyticsReporter(), Dispatchers.IO)
        // Saves the partnership list from alice's sign-in result, which gives the view model the
        // partner it lists below.
        partners.saveUserHashWithPartnershipsList(account.userHashWithPartnershipsList)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Simulated GPS fix timestamped with the current time and 10 m accuracy.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 35.681; longitude = 139.767; accuracy = 10f; time = System.currentTimeMillis()
        })
        val vm = ManualNotificationSelectViewModel(ManualNotificationUseCase(partners,
            InformationRepositoryImpl(InformationRemoteSource(net.api()), Dispatchers.IO),
            FusedLocationSource(app, LocationServices.getFusedLocationProviderClient(app), LocationAccuracy), AndroidDeviceInfo(app)))

        // single() requires exactly one listed partner; first is the partnership half of the pair,
        // which is then toggled to selected.
        vm.togglePartnership(vm.uiState.value.partnerWithSelectedList.single().first)
        vm.onClickSubmitButton()
        // Sets a 5000 ms deadline. Each pass idles the main looper so posted work runs, then
        // sleeps 10 ms so IO work can progress, and the loop stops once a dialog model is set.
        val end = System.currentTimeMillis() + 5_000
        while (vm.uiState.value.dialogUiModel == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        // Any dialog ends the loop, so the title is what separates success from failure.
        assertEquals(StringSource.fromResource(StringIds.notifySuccessTitle), vm.uiState.value.dialogUiModel?.title)

        // Signs in as bob to get his id for the history query.
        val bob = net.signIn("bob").users.single()
        // Queries bob's history summary for today; single() requires exactly one entry, the one
        // this send created.
        val history = PartnerRemoteSource(net.api())
            .fetchLocationHistorySummaryList(emptyList(), emptyList(), bob.id, LocalDate.now(), 50, 0).ok().single()
        assertEquals(FunctionType.MANUAL_NOTIFICATION, history.functionType)
    }
}

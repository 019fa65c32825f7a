package com.au.melvono.safetynavi.feature.ui.onboarding.identificationdone

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.login.LoginLocalSource
import com.au.melvono.safetynavi.R
import headers.store.HeaderStore
import kotlinx.coroutines.runBlocking
import model.relation.Relation
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.OnboardingHost
import testsupport.StandInNetwork

/** A parent with a verified number sees the screen, which sends the ad SMS once. */
@RunWith(AppTestRunner::class)
class IdentificationDoneFragmentTest {
    @get:Rule
    val net = StandInNetwork()

    @Test
    fun aParentGetsTheAdSms() {
        // Runs pending main-thread work first so the headers read below are in place.
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking {
            net.member("alice", StandInNetwork.ALICE_PHONE)
            // Signed in from this device (the app's own X-Uuid header, set at start).
            net.appUsers().setUser(net.signIn("alice", HeaderStore.instance.headers.getValue("X-Uuid")).users.single())
            LoginLocalSource(ApplicationProvider.getApplicationContext()).updateRoleMode(Relation.PARENT)
        }
        OnboardingHost.show(IdentificationDoneFragment(), R.id.identification_done_fragment)
        val end = System.currentTimeMillis() + 5_000
        // Idling the main looper and sleeping 20 ms per pass lets the screen's background work
        // reach the server; the loop stops at the first request or the deadline.
        while (net.server.backend().adSmsRequests().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }

        // Exactly 1: a second request already recorded when the loop ends fails the test.
        assertEquals(1, net.server.backend().adSmsRequests().size)
    }
}

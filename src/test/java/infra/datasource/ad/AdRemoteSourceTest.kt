package infra.datasource.ad

import android.app.Application
import app.net.error.NullRoute
import app.result.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInNetwork
import testsupport.StandInNetwork.Companion.ALICE_PHONE
import testsupport.ok

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdRemoteSourceTest {
    @get:Rule val net = StandInNetwork()

    @Test
    fun adSmsGoesToTheVerifiedNumberOnly() = runBlocking {
        val ads = AdRemoteSource(net.api())
        val unverified = net.signIn("bob").users.single()
        // An account that has only signed in has no verified number, so the call fails with
        // NullRoute.
        assertEquals(Result.Failure(NullRoute.INSTANCE), ads.sendAdSms(unverified))
        ads.sendAdSms(net.member("alice", ALICE_PHONE)).ok()
        // single() also proves the failed call recorded nothing. The one request carries the
        // verified number, the scene phoneVerified and the desired ad subscriptionAppeal.
        val sent = net.server.backend().adSmsRequests().single()
        assertEquals(listOf(ALICE_PHONE, "phoneVerified", "subscriptionAppeal"), listOf(sent["phoneNumber"], sent["scene"], sent["desiredAd"]))
    }
}

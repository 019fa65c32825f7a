/*
 * Checks AuthRemoteSource and sign-in against StandInNetwork. Payment types stay empty until the
 * backend marks the user paid, and a session update answers with the normal map mode. A session is
 * refused once its account has logged out or another device has signed in to it.
 */
package app.api.auth

import android.app.Application
import app.bff.LoginProvider
import app.bff.MapMode
import app.net.error.ServiceException.SessionException
import app.result.Result
import auth.error.HeaderKey
import com.au.melvono.safetynavi.domainmodel.auth.AuToken
import headers.store.HeaderStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInNetwork

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthRemoteSourceTest {
    @get:Rule val net = StandInNetwork()

    /**
     * Sent as the au token on every update and logout in both tests.
     */
    private val token = AuToken("auone-alice", "oidc-alice")

    @Test
    fun loginReportsPaymentTypesOnlyOncePaid() = runBlocking {
        val account = net.signIn("alice")
        assertEquals(emptyList<LoginProvider>(), account.paymentTypes)
        net.server.backend().markPaid(account.users.single().id, "SMARTPASS")
        assertEquals(listOf(LoginProvider.SMARTPASS), net.signIn("alice").paymentTypes)
        val update = AuthRemoteSource(net.api()).update(token, "fcm") as Result.Success
        assertEquals(MapMode.NORMAL, update.value.mapMode)
    }

    @Test
    fun sessionTakenOverOrLoggedOutIsRefused() = runBlocking {
        val auth = AuthRemoteSource(net.api())
        net.signIn("alice", uuid = "phone-1")
        val first = HeaderStore.instance.headers.getValue(HeaderKey.AUTHORIZATION_TOKEN.key)
        net.signIn("alice", uuid = "phone-2")
        // Logs out the phone-2 session, which holds the latest sign-in, so its next update fails
        // with EndSession.
        assertEquals(Result.Success(Unit), auth.logout(token))
        assertEquals(Result.Failure(SessionException.EndSession), auth.update(token, "fcm"))
        // Restores the phone-1 headers by hand, so the update runs as the session that phone-2
        // took over and yields DuplicateLogin.
        net.header(HeaderKey.UUID, "phone-1")
        net.header(HeaderKey.AUTHORIZATION_TOKEN, first)
        assertEquals(Result.Failure(SessionException.DuplicateLogin), auth.update(token, "fcm"))
    }
}

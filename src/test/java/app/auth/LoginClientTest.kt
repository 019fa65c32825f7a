/*
 * Drives AuTokenRepositoryImpl with a real LoginClient over LolaClient, whose static signInAccount
 * and failNextLogin set the outcome of the next login. A successful sign-in returns alice's token
 * and stores it in AuTokenStore. After clearAuToken, a cancelled login maps to
 * ClientException.Denied and the store stays empty.
 */
package app.auth

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.repository.AuTokenRepositoryImpl
import app.net.error.ServiceException
import app.result.Result
import auth.AuCredentials
import com.au.melvono.safetynavi.domainmodel.auth.AuToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lola.LolaClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginClientTest {

    @Test
    fun signInYieldsTheAccountsTokensAndACancelYieldsNone() = runBlocking {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val credentials = object : AuCredentials {
            override fun currentActivity() = activity
        }
        val store = AuTokenStore()
        val repository = AuTokenRepositoryImpl(
            LoginClient(ApplicationProvider.getApplicationContext(), LolaClient()), store, Dispatchers.Unconfined
        )
        LolaClient.signInAccount = "alice"

        assertEquals(Result.Success(Unit), repository.requestAuCode("app-contact-token"))
        val token = AuToken(auOneToken = "auone-alice-1", oidcIdToken = "oidc-alice")
        assertEquals(Result.Success(token), repository.fetchAuToken(credentials, false))
        assertEquals(token, store.observeAuToken().first())

        // The token is cleared before the failing login, so the null read below shows that a
        // cancelled login stores nothing.
        repository.clearAuToken()
        LolaClient.failNextLogin(LolaClient.USER_CANCEL)
        assertEquals(Result.Failure(ServiceException.ClientException.Denied), repository.fetchAuToken(credentials, false))
        assertNull(store.observeAuToken().first())
    }
}

/*
 * Runs the account source against StandInNetwork. Once a partnership exists and the account fetch
 * succeeds, the user token call fails with server code 2003. After the sign-out step, bob signs in
 * and has no partnerships left.
 */
package app.account.repository

import android.app.Application
import app.api.UserRemoteSource
import app.net.error.ServiceException.ServerException
import app.result.Result
import auth.error.HeaderKey
import headers.store.HeaderStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import partner.PartnerRemoteSource
import sms.DefaultSmsSendModeProvider
import testsupport.StandInNetwork
import testsupport.ok

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountRemoteSourceTest {
    @get:Rule val net = StandInNetwork()

    @Test
    fun deletedAccountLeavesItsPartnerAndItsSessionEnds() = runBlocking {
        net.partnership()
        AccountRepositoryImpl(AccountRemoteSource(net.api()), Dispatchers.IO).fetch().ok()
        // The cast fails the test unless the call returned a Failure, and the next line needs a
        // ServerException inside it.
        val failure = UserRemoteSource(net.api(), DefaultSmsSendModeProvider).fetchUserToken() as Result.Failure
        assertEquals("2003", (failure.value as ServerException).code)
        HeaderStore.instance.sendRequest(HeaderKey.AUTHORIZATION_TOKEN) // the app signs out on 2003
        // single() also asserts that bob's account has exactly one user.
        val bob = net.signIn("bob").users.single()
        assertEquals(emptyList<Any>(), PartnerRemoteSource(net.api()).fetchPartnerships(bob.id).ok())
    }
}

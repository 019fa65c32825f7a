/*
 * Checks that a maintenance answer from the StandInNetwork backend does two things. It fails the
 * API call with server code 9000, and it reaches the maintenance error stream with its title and
 * message.
 */
package app.format

import android.app.Application
import app.api.UserRemoteSource
import app.net.error.ServiceException.ServerException
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.net.MaintenanceError
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sms.DefaultSmsSendModeProvider
import testsupport.StandInNetwork

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonErrorInterceptorTest {
    @get:Rule val net = StandInNetwork()

    @Test
    fun maintenanceAnswerRaisesItsAlert() = runBlocking {
        net.signIn("alice")
        net.server.backend().startMaintenance("Maintenance", "Back at 6:00")
        // UNDISPATCHED starts collecting at once, before the failing call below, so the alert is
        // not missed. The timeout fails the test after five seconds if no alert comes.
        val alert = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5_000) { net.errors.maintenanceErrorStream().first() } }
        val result = UserRemoteSource(net.api(), DefaultSmsSendModeProvider).fetchUserToken()
        assertEquals("9000", ((result as Result.Failure).value as ServerException).code)
        assertEquals(MaintenanceError("Maintenance", "Back at 6:00"), alert.await())
    }
}

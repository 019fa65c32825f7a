/*
 * Checks UserRemoteSource against StandInNetwork, where each net.signIn makes later calls run as
 * that account. One test registers alice's phone, rejects a wrong code and accepts the code the
 * backend sent. It then shows that carol cannot register the number again but can find alice by
 * it. The other test shows that a user token resolves to alice for bob, and resolves to nothing
 * once the backend clock is six minutes ahead.
 */
package app.api

import android.app.Application
import app.net.error.NullMarker
import app.net.error.ServiceException
import app.result.Result
import java.time.Clock
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sms.DefaultSmsSendModeProvider
import testsupport.StandInNetwork
import testsupport.StandInNetwork.Companion.ALICE_PHONE
import testsupport.ok

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserRemoteSourceTest {
    @get:Rule val net = StandInNetwork()

    private fun users() = UserRemoteSource(net.api(), DefaultSmsSendModeProvider)

    @Test
    fun phoneIsVerifiedOnlyWithTheSentCodeAndOnlyOnce() = runBlocking {
        val alice = net.signIn("alice").users.single()
        users().registerPhoneNumber(ALICE_PHONE).ok()
        // A wrong code yields ValidationException.Missing but does not use up the sent code, since
        // the real code still verifies on the next line.
        assertEquals(Result.Failure(ServiceException.ValidationException.Missing), users().verifyPhoneNumber("wrong"))
        users().verifyPhoneNumber(net.server.backend().smsCode(ALICE_PHONE)).ok()
        net.signIn("carol")
        assertEquals(Result.Failure(NullMarker.INSTANCE), users().registerPhoneNumber(ALICE_PHONE))
        assertEquals(listOf(alice.id), users().searchUserWithPhoneNumber("carol", ALICE_PHONE).ok().map { it.user.id })
    }

    @Test
    fun qrTokenFindsItsUserForFiveMinutes() = runBlocking {
        val alice = net.signIn("alice").users.single()
        val token = users().fetchUserToken().ok()
        net.signIn("bob")
        assertEquals(alice.id, users().searchUserWithToken("bob", token).ok().single().user.id)
        net.server.backend().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofMinutes(6)))
        assertEquals(emptyList<Any>(), users().searchUserWithToken("bob", token).ok())
    }
}

/*
 * Runs the command calls of DataRepository against StandInNetwork for one partnership. A WATCH
 * command starts ONGOING, and a FIND on the same partnership conflicts with it. A location that
 * bob logs shows up in alice's WATCH history, and executing the watch marks it DONE.
 */
package app.command

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.bff.CommandStatus
import app.bff.ConflictKind
import app.bff.FunctionType
import app.data.DataRepository
import app.logging.LoggingRemoteSource
import app.net.error.ServiceException.CommandException
import app.result.Result
import app.user.UserLocalDataSource
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import kotlinx.coroutines.runBlocking
import logging.LoggingData
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInNetwork
import testsupport.ok

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommandRemoteSourceTest {
    @get:Rule val net = StandInNetwork()

    @Test
    fun watchCollectsThePartnersFixesAndBlocksAFindUntilSuspended() = runBlocking {
        val id = net.partnership()
        val alice = net.signIn("alice").users.single()
        // The local source holds alice as the current user while the repository issues her
        // commands.
        val commands = DataRepository(CommandRemoteSource(net.api()),
            UserLocalDataSource(ApplicationProvider.getApplicationContext()).apply { setUser(alice) })
        val watch = commands.fetchCommandId(id, FunctionType.WATCH).ok()
        assertEquals(CommandStatus.ONGOING, commands.fetchCommand(watch.commandId!!).ok().status)

        // The double cast fails the test unless FIND fails with a CommandException. That exception
        // names the watch's command id and its WATCH type as the conflict.
        val conflict = (commands.fetchCommandId(id, FunctionType.FIND) as Result.Failure).value as CommandException
        assertEquals(Triple(ConflictKind.CONFLICT, watch.commandId, FunctionType.WATCH),
            Triple(conflict.error.code, conflict.conflictCommandId, conflict.functionType))

        // Bob signs in to send the location, then alice signs back in to read the history, so each
        // call runs as the last account signed in.
        net.signIn("bob")
        LoggingRemoteSource(net.api()).sendLoggingData(LoggingData(Coordinate(35.68, 139.76), 20f, 70)).ok()
        net.signIn("alice")
        val found = commands.fetchHistoriesLocations(listOf(id), listOf(FunctionType.WATCH)).ok().single()
        assertEquals(listOf(Coordinate(35.68, 139.76)), found.locations.map { it.coord })

        commands.executeCommand(watch).ok()
        assertEquals(CommandStatus.DONE, commands.fetchCommand(watch.commandId!!).ok().status)
    }
}

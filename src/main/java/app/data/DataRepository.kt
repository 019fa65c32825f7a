/*
 * Implements CommandRepository by passing each call on to CommandDataSource. Command id lookup,
 * command execution and status fetch go through unchanged. The history search also reads the
 * current user from UserLocalDataSource to supply its id.
 */
package app.data

import app.bff.BffCommandId
import app.bff.FunctionType
import app.partnership.BffHistoriesLocations
import app.user.repository.UserLocalDataSource
import com.au.melvono.safetynavi.domainmodel.bff.base.BffCommand
import app.result.Result
import javax.inject.Inject

class DataRepository @Inject constructor(
    private val dataSource: CommandDataSource,
    private val userLocalDataSource: UserLocalDataSource
) : CommandRepository {

    override suspend fun executeCommand(commandId: BffCommandId) = dataSource.suspendCommandLocations(commandId)

    override suspend fun fetchCommandId(
        userId: String,
        commandType: FunctionType,
    ): Result<BffCommandId> {
        return dataSource.commandLocations(userId, commandType)
    }

    override suspend fun fetchCommand(
        commandId: String,
    ): Result<BffCommand> {
        return dataSource.fetchStatus(commandId)
    }

    override suspend fun fetchHistoriesLocations(
        ids: List<String>,
        functionTypes: List<FunctionType>,
    ): Result<List<BffHistoriesLocations>> {
        // With the app.user implementation, getUser throws until setUser has stored a user, so a
        // user must be set before histories are searched.
        val user = userLocalDataSource.getUser()
        // The data source takes the user id first and the ids last, the reverse of this method's
        // parameter order.
        return dataSource.fetchLocationsSearch(user.id, functionTypes, ids)
    }
}

package app.data

import app.bff.BffCommandId
import app.bff.FunctionType
import app.partnership.BffHistoriesLocations
import app.result.Result
import com.au.melvono.safetynavi.domainmodel.bff.base.BffCommand

/**
 * Find/watch commands on the server: start one for a partnership, stop a watch, read a command's
 * status and the locations the commands found.
 */
interface CommandDataSource {
    suspend fun suspendCommandLocations(id: BffCommandId): Result<Unit>

    suspend fun commandLocations(ownerUserId: String, requestTarget: FunctionType): Result<BffCommandId>

    suspend fun fetchStatus(commandId: String): Result<BffCommand>

    suspend fun fetchLocationsSearch(
        ownerUserId: String,
        requestTargets: List<FunctionType>,
        continuationTokens: List<String>,
    ): Result<List<BffHistoriesLocations>>
}
